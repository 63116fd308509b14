package com.renvetro.streaming_camera.single.middle.camera;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZCamera;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZControllerImpl;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZPreset;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZPresetImpl;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.single.middle.camera.ptz.DigitalPTZStatusImpl;
import com.renvetro.streaming_camera.single.middle.camera.ptz.MechaPTZControllerImpl;
import com.renvetro.streaming_camera.single.middle.camera.ptz.MechaPTZPresetImpl;
import com.renvetro.streaming_camera.single.middle.camera.ptz.MechaPTZStatusImpl;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZCamera;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZPreset;
import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZStatus;
import com.renvetro.streaming_camera.single.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.database.BaseCameraDatabase;
import com.renvetro.streaming_camera.single.platform.http.ConnectInfo;
import com.renvetro.streaming_camera.single.platform.http.HttpClientInputStream;
import com.renvetro.streaming_camera.single.platform.http.HttpClientMultipart;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;
import com.renvetro.streaming_camera.single.platform.widget.SurfaceImageView;

import java.util.ArrayList;

/**
 * アクティビティ側で1台のカメラを表すクラス.
 * <p>
 * BaseActivity builds it from what SelectorService reports (name, ConnectInfo with the session
 * cookie, hello, LAN flag) and hands it to the views. It builds every HTTP client from the
 * ConnectInfo and hands out the camera's functions: status polling, auto status, controllers,
 * streams and the PTZ interfaces.
 * <p>
 * Controllers start disabled (see Controller); the Camera enables the ones it holds while it is
 * connected and disables them when disconnected. setConnected also starts the status polling;
 * setDisconnected and deinit stop it.
 * <p>
 * The MJPEG and LPCM getters give a new instance on every call (the caller starts and stops it);
 * every other getter gives the one instance the Camera holds until released or deinit.
 */
public class Camera implements PTZCamera, DigitalPTZCamera {
    private static final String TAG = "C2N Camera";		// TAG.
    private static final boolean D = false;

    /** 状態: 接続. */
    public static final int STATE_CONNECTED = 0;
    /** 状態: 切断. */
    public static final int STATE_DISCONNECTED = 3;

    /**
     * 接続状態の変化通知.
     */
    public interface OnStateChangedListener {
        /**
         * @param state STATE_CONNECTED (0) or STATE_DISCONNECTED (3).
         */
        public void onStateChanged(int state);
    }

    private final String name;
    private final ConnectInfo connectInfo;
    private final boolean isLan;
    private final BaseCameraDatabase db;
    private final ArrayList<OnStateChangedListener> stateListeners;

    private volatile DataBundle helloInfo;
    private volatile boolean videoOn;
    private volatile boolean audioOn;
    private volatile boolean controlOn;
    private volatile boolean connected;

    private CameraStatus cameraStatus;
    private CameraAutoStatus cameraAutoStatus;
    private CameraController cameraController;
    private ResourceRelease resourceRelease;
    private SettingMenu settingMenu;
    private UserKick userKick;
    private MJpegServerPush mjpegServerPush;
    private LpcmServerPush lpcmServerPush;
    private MJpegClientPull mjpegClientPull;
    private DigitalPTZController digitalPTZController;
    private DigitalPTZStatus digitalPTZStatus;
    private DigitalPTZPreset digitalPTZPreset;
    private PTZController ptzController;
    private PTZStatus ptzStatus;
    private PTZPreset ptzPreset;

    /**
     * 生成クラス.
     * @param name カメラ名.
     * @param connectInfo 接続情報(セッションクッキー、認証情報を含む).
     * @param hello Helloの応答(null可).
     * @param isLan true = LANカメラ.
     * @param db プリセットの保存先(LAN/WANのデータベース).
     */
    public Camera(String name, ConnectInfo connectInfo, DataBundle hello, boolean isLan, BaseCameraDatabase db) {
        this.name = name;
        this.connectInfo = connectInfo;
        this.helloInfo = hello;
        this.isLan = isLan;
        this.db = db;
        this.stateListeners = new ArrayList<OnStateChangedListener>(8);
        this.videoOn = false;
        this.audioOn = false;
        this.controlOn = false;
        this.connected = false;
    }

    /* **************************************************** */
    /* Life cycle                                           */
    /* **************************************************** */
    /**
     * 初期化する: 映像・音声・制御の有効状態を設定する.
     */
    public void init(boolean video, boolean audio, boolean control) {
        this.videoOn = video;
        this.audioOn = audio;
        this.controlOn = control;
    }

    /**
     * 接続状態にする: controllers enabled, status polling started, listeners told STATE_CONNECTED.
     */
    public void setConnected() {
        synchronized (this) {
            connected = true;
            enable(cameraController);
            enable(resourceRelease);
            enable(settingMenu);
            enable(userKick);
            enable(digitalPTZController);
            enable(ptzController);
            getCameraStatus().start();
        }
        callOnStateChanged(STATE_CONNECTED);
    }

    /**
     * 切断状態にする: status polling stopped, controllers disabled, listeners told
     * STATE_DISCONNECTED (only when it was connected).
     */
    public void setDisconnected() {
        boolean was;
        synchronized (this) {
            was = connected;
            connected = false;
            if (cameraStatus != null) {
                cameraStatus.stop();
            }
            disable(cameraController);
            disable(resourceRelease);
            disable(settingMenu);
            disable(userKick);
            disable(digitalPTZController);
            disable(ptzController);
        }
        if (was) {
            callOnStateChanged(STATE_DISCONNECTED);
        }
    }

    /**
     * 終了処理: disconnects, stops the streams handed out last and aborts every request.
     */
    public void deinit() {
        setDisconnected();
        synchronized (this) {
            if (mjpegServerPush != null) {
                mjpegServerPush.stop();
                mjpegServerPush = null;
            }
            if (lpcmServerPush != null) {
                lpcmServerPush.stop();
                lpcmServerPush = null;
            }
            if (mjpegClientPull != null) {
                mjpegClientPull.stop();
                mjpegClientPull = null;
            }
            if (cameraAutoStatus != null) {
                cameraAutoStatus.abort();
            }
            if (cameraController != null) {
                cameraController.abort();
            }
            if (resourceRelease != null) {
                resourceRelease.abort();
            }
            releaseSettingMenu();
            releaseUserKick();
            releaseDigitalPTZController();
            releaseDigitalPTZStatus();
            releasePTZController();
            releasePTZStatus();
        }
    }

    /**
     * Helloの応答を更新する.
     * Instances built from the old hello (PTZ controllers) stay until released.
     */
    public void updateHelloInfo(DataBundle hello) {
        this.helloInfo = hello;
    }

    /**
     * 映像・音声・制御の有効状態を変更する.
     */
    public void changeResource(boolean video, boolean audio, boolean control) {
        this.videoOn = video;
        this.audioOn = audio;
        this.controlOn = control;
    }

    public synchronized void setOnStateChangedListener(OnStateChangedListener l) {
        if (!stateListeners.contains(l)) {
            stateListeners.add(l);
        }
    }

    public synchronized void clearOnStateChangedListener(OnStateChangedListener l) {
        stateListeners.remove(l);
    }

    /* **************************************************** */
    /* Properties                                           */
    /* **************************************************** */
    public String getName() {
        return name;
    }

    public ConnectInfo getConnectInfo() {
        return connectInfo;
    }

    public DataBundle getHelloInfo() {
        return helloInfo;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public boolean isControlOn() {
        return controlOn;
    }

    /**
     * @return true when the hello says this user is the camera's administrator.
     */
    public boolean isAdmin() {
        DataBundle hello = helloInfo;
        return (hello != null) && HelloParser.isAdmin(hello);
    }

    @Override
    public boolean hasMechaPTZ() {
        DataBundle hello = helloInfo;
        return (hello != null) && HelloParser.hasMechaPTZ(hello);
    }

    @Override
    public boolean hasDigitalPTZ() {
        DataBundle hello = helloInfo;
        return (hello != null) && HelloParser.hasDigitalPTZ(hello);
    }

    /**
     * The live picture as last laid out (SurfaceImageView), in the coordinates of the touches on
     * it: top 0, left 0, right its width, bottom its height. Every entry is 0 before the layout.
     */
    @Override
    public int[] getMonitorInfo() {
        int[] size = SurfaceImageView.getPictureSize();
        int[] info = new int[INDEX_MONITOR_INFO_MAX];
        info[INDEX_MONITOR_RIGHT] = size[0];
        info[INDEX_MONITOR_BOTTOM] = size[1];
        return info;
    }

    /* **************************************************** */
    /* Functions                                            */
    /* **************************************************** */
    /**
     * @return カメラ状態の定期取得(polled while connected).
     */
    public synchronized CameraStatus getCameraStatus() {
        if (cameraStatus == null) {
            cameraStatus = new CameraStatus(new HttpClientString(connectInfo));
        }
        return cameraStatus;
    }

    /**
     * @return カメラ自動状態の取得.
     */
    public synchronized CameraAutoStatus getCameraAutoStatus() {
        if (cameraAutoStatus == null) {
            cameraAutoStatus = new CameraAutoStatus(new HttpClientString(connectInfo));
        }
        return cameraAutoStatus;
    }

    /**
     * @return カメラ制御(モード、録画、フォーカス、設定).
     */
    public synchronized CameraController getCameraController() {
        if (cameraController == null) {
            cameraController = new CameraController(new HttpClientString(connectInfo));
            enableIfConnected(cameraController);
        }
        return cameraController;
    }

    /**
     * @return リソース解放.
     */
    public synchronized ResourceRelease getResourceRelease() {
        if (resourceRelease == null) {
            resourceRelease = new ResourceRelease(new HttpClientString(connectInfo));
            enableIfConnected(resourceRelease);
        }
        return resourceRelease;
    }

    /**
     * @return 設定メニュー; the same one until releaseSettingMenu.
     */
    public synchronized SettingMenu getSettingMenu() {
        if (settingMenu == null) {
            settingMenu = new SettingMenu(new HttpClientString(connectInfo));
            enableIfConnected(settingMenu);
        }
        return settingMenu;
    }

    /**
     * 設定メニューを解放する.
     */
    public synchronized void releaseSettingMenu() {
        if (settingMenu != null) {
            settingMenu.clearOnResponseListener();
            disable(settingMenu);
            settingMenu = null;
        }
    }

    /**
     * @return ユーザーキック; the same one until releaseUserKick.
     */
    public synchronized UserKick getUserKick() {
        if (userKick == null) {
            userKick = new UserKick(new HttpClientString(connectInfo));
            enableIfConnected(userKick);
        }
        return userKick;
    }

    /**
     * ユーザーキックを解放する.
     */
    public synchronized void releaseUserKick() {
        if (userKick != null) {
            userKick.clearOnResponseListener();
            disable(userKick);
            userKick = null;
        }
    }

    /**
     * @return a new MJPEG server push stream (the caller starts and stops it).
     */
    public synchronized MJpegServerPush getMJpegServerPush() {
        mjpegServerPush = new MJpegServerPush(new HttpClientMultipart(connectInfo));
        return mjpegServerPush;
    }

    /**
     * @return a new LPCM server push stream (the caller starts and stops it).
     */
    public synchronized LpcmServerPush getLpcmServerPush() {
        lpcmServerPush = new LpcmServerPush(new HttpClientMultipart(connectInfo));
        return lpcmServerPush;
    }

    /**
     * @return a new JPEG client pull stream (the caller starts and stops it).
     */
    public synchronized MJpegClientPull getMJpegClientPull() {
        mjpegClientPull = new MJpegClientPull(new HttpClientInputStream(connectInfo));
        return mjpegClientPull;
    }

    /* **************************************************** */
    /* DigitalPTZCamera                                     */
    /* **************************************************** */
    /**
     * @return the digital PTZ controller, or null without hello.
     */
    @Override
    public synchronized DigitalPTZController getDigitalPTZController() {
        DataBundle hello = helloInfo;
        if ((digitalPTZController == null) && (hello != null)) {
            digitalPTZController = new DigitalPTZControllerImpl(new HttpClientString(connectInfo), hello);
            enableIfConnected(digitalPTZController);
        }
        return digitalPTZController;
    }

    @Override
    public synchronized DigitalPTZStatus getDigitalPTZStatus() {
        if (digitalPTZStatus == null) {
            digitalPTZStatus = new DigitalPTZStatusImpl(new HttpClientString(connectInfo));
        }
        return digitalPTZStatus;
    }

    @Override
    public synchronized DigitalPTZPreset getDigitalPTZPreset() {
        if (digitalPTZPreset == null) {
            digitalPTZPreset = new DigitalPTZPresetImpl(name, db);
        }
        return digitalPTZPreset;
    }

    @Override
    public synchronized void releaseDigitalPTZController() {
        if (digitalPTZController != null) {
            digitalPTZController.abort();
            disable(digitalPTZController);
            digitalPTZController = null;
        }
    }

    @Override
    public synchronized void releaseDigitalPTZStatus() {
        if (digitalPTZStatus != null) {
            digitalPTZStatus.abort();
            digitalPTZStatus = null;
        }
    }

    @Override
    public synchronized void releaseDigitalPTZPreset() {
        digitalPTZPreset = null;
    }

    /* **************************************************** */
    /* PTZCamera (mechanical)                               */
    /* **************************************************** */
    /**
     * @return the mechanical PTZ controller, or null when the camera has no mechanical PTZ.
     */
    @Override
    public synchronized PTZController getPTZController() {
        DataBundle hello = helloInfo;
        if ((ptzController == null) && hasMechaPTZ()) {
            ptzController = new MechaPTZControllerImpl(new HttpClientString(connectInfo), hello);
            enableIfConnected(ptzController);
        }
        return ptzController;
    }

    /**
     * @return the mechanical PTZ status, or null when the camera has no mechanical PTZ.
     */
    @Override
    public synchronized PTZStatus getPTZStatus() {
        if ((ptzStatus == null) && hasMechaPTZ()) {
            ptzStatus = new MechaPTZStatusImpl(new HttpClientString(connectInfo));
        }
        return ptzStatus;
    }

    /**
     * @return the mechanical PTZ presets, or null when the camera has no mechanical PTZ.
     */
    @Override
    public synchronized PTZPreset getPTZPreset() {
        if ((ptzPreset == null) && hasMechaPTZ()) {
            ptzPreset = new MechaPTZPresetImpl(name, db);
        }
        return ptzPreset;
    }

    @Override
    public synchronized void releasePTZController() {
        if (ptzController != null) {
            ptzController.abort();
            disable(ptzController);
            ptzController = null;
        }
    }

    @Override
    public synchronized void releasePTZStatus() {
        if (ptzStatus != null) {
            ptzStatus.abort();
            ptzStatus = null;
        }
    }

    @Override
    public synchronized void releasePTZPreset() {
        ptzPreset = null;
    }

    /* **************************************************** */
    /* Private                                              */
    /* **************************************************** */
    /**
     * Enables a Controller handed out while connected.
     */
    private void enableIfConnected(Object o) {
        if (connected) {
            enable(o);
        }
    }

    private static void enable(Object o) {
        if (o instanceof Controller) {
            ((Controller)o).setEnable();
        }
    }

    private static void disable(Object o) {
        if (o instanceof Controller) {
            ((Controller)o).setDisable();
        }
    }

    /**
     * Tells the state listeners, on a snapshot so a listener may unbind itself.
     */
    private void callOnStateChanged(int state) {
        ArrayList<OnStateChangedListener> list;
        synchronized (this) {
            list = new ArrayList<OnStateChangedListener>(stateListeners);
        }
        for (OnStateChangedListener l : list) {
            if (l != null) {
                l.onStateChanged(state);
            }
        }
    }
}
// End of file
