package com.renvetro.streaming_camera.single.middle.camera.ptz;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.single.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * Mechanical PTZ 制御を行う<br>
 * Every command is one POST built by CommandBuilder. As in DigitalPTZControllerImpl, one request
 * is pending at a time and its listener gets exactly one onResponse.
 *
 */
public class MechaPTZControllerImpl extends Controller implements PTZController {
    private static final String TAG = "C2N MechaPTZControllerImpl"; //$NON-NLS-1$
    private static final boolean D = false;

    /** Zoom action directions of CommandBuilder.toStringSetZoomAction */
    private static final int ZOOM_TELE = 1;
    private static final int ZOOM_WIDE = -1;
    private static final int ZOOM_STOP = 0;

    /**
     * Filled once in the constructor from the Hello response (HelloParser.KEY_PAN_MAX to
     * KEY_DECI_ZOOM_MIN). getCapacity returns this same array each time.
     */
    private final int[] capacity;
    private final OnResponseListenerImpl onResponseListenerImpl;
    /**
     * Non-null while a request is pending. It acts as the busy flag that refuses a second
     * request.
     */
    private OnPTZControllerListener onPTZControllerListener;

    /**
     * コンストラクタ
     *
     * @param clientStr Cameraへの書き出し用Client
     * @param helloData Helloのレスポンス
     */
    public MechaPTZControllerImpl(HttpClientString clientStr, DataBundle helloData) {
        super(clientStr);
        this.capacity = new int[INDEX_MAX];
        if(helloData != null) {
            this.capacity[INDEX_PAN_MAX] = helloData.getInt(HelloParser.KEY_PAN_MAX);
            this.capacity[INDEX_PAN_MIN] = helloData.getInt(HelloParser.KEY_PAN_MIN);
            this.capacity[INDEX_TILT_MAX] = helloData.getInt(HelloParser.KEY_TILT_MAX);
            this.capacity[INDEX_TILT_MIN] = helloData.getInt(HelloParser.KEY_TILT_MIN);
            this.capacity[INDEX_ZOOM_MAX] = helloData.getInt(HelloParser.KEY_DECI_ZOOM_MAX);
            this.capacity[INDEX_ZOOM_MIN] = helloData.getInt(HelloParser.KEY_DECI_ZOOM_MIN);
        }
        this.onResponseListenerImpl = new OnResponseListenerImpl();
    }

    @Override
    public boolean setPanTilt(int pan, int tilt, int speed, OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetPanTilt(pan, tilt, speed), listener);
    }

    /**
     * panDirection and tiltDirection are signed (PTZControllerAdapter ACTION_COMMAND_ values):
     * the sign is the direction and the size the speed, 0 stops. Both go to the camera as given.
     */
    @Override
    public boolean setPanTiltAction(int panDirection, int tiltDirection, OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetPanTiltAction(panDirection, tiltDirection), listener);
    }

    @Override
    public boolean setPanTiltPosition(int pan, int tilt, int panSpeed, int tiltSpeed, OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetPanTiltPosition(pan, tilt, panSpeed, tiltSpeed), listener);
    }

    @Override
    public boolean setDeciZoomPosition(int deciZoom, int speed, OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetDeciZoomPosition(deciZoom, speed), listener);
    }

    @Override
    public boolean setRelativeZoom(int step, OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetRelativeZoom(step), listener);
    }

    @Override
    public boolean wideBegin1(OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetZoomAction(ZOOM_WIDE, 1), listener);
    }

    @Override
    public boolean wideBegin2(OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetZoomAction(ZOOM_WIDE, 2), listener);
    }

    @Override
    public boolean wideBegin3(OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetZoomAction(ZOOM_WIDE, 3), listener);
    }

    @Override
    public boolean teleBegin1(OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetZoomAction(ZOOM_TELE, 1), listener);
    }

    @Override
    public boolean teleBegin2(OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetZoomAction(ZOOM_TELE, 2), listener);
    }

    @Override
    public boolean teleBegin3(OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetZoomAction(ZOOM_TELE, 3), listener);
    }

    /**
     * Stop carries the slowest speed, 1, so that the speed stays in its 1 to 3 range.
     */
    @Override
    public boolean wideEnd(OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetZoomAction(ZOOM_STOP, 1), listener);
    }

    @Override
    public boolean teleEnd(OnPTZControllerListener listener) {
        return send(CommandBuilder.toStringSetZoomAction(ZOOM_STOP, 1), listener);
    }

    /**
     * Listenerを通さず停止
     */
    @Override
    public void abort() {
        super.abort();
        clearListener();
    }

    /**
     * PTZの各パラメータのMax/Min値を取得<br>
     *
     * @return [INDEX_PAN_MAX] to [INDEX_ZOOM_MIN]
     */
    @Override
    public int[] getCapacity() {
        return capacity;
    }

    /**
     * レスポンスの成否を判定する<br>
     *
     * @param response 非同期リクエストのレスポンス (null after an HTTP error)
     */
    @Override
    public boolean onResponse(Object response) {
        CommandParser parser = null;
        boolean ret = false;
        if(response instanceof String) {
            parser = new CommandParser((String)response);
        }
        if(parser != null) {
            ret = parser.isSuccess();
        }
        return ret;
    }

    /**
     * Sends one command. The listener is stored before sending, because the reply can arrive
     * before execPost returns; it is dropped again when execPost refuses.
     */
    private synchronized boolean send(String[] reqStr, OnPTZControllerListener listener) {
        boolean ret = false;
        /** 既に処理中かを判断*/
        if(!hasListener()) {
            setListener(listener);
            ret = super.execPost(reqStr, onResponseListenerImpl);
            if(!ret) {
                clearListener();
            }
        }
        return ret;
    }

    private synchronized boolean hasListener() {
        return onPTZControllerListener != null;
    }
    private synchronized void setListener(OnPTZControllerListener l) {
        if(onPTZControllerListener == null) {
            onPTZControllerListener = l;
        }
    }
    private synchronized void clearListener() {
        onPTZControllerListener = null;
    }
    private synchronized OnPTZControllerListener getListener() {
        return onPTZControllerListener;
    }

    private class OnResponseListenerImpl implements OnResponseListener {
        @Override
        public void onResponse(boolean isSuccess) {
            OnPTZControllerListener l = getListener();
            if(l != null) {
                // Cleared before the call so the listener can send the next command from inside
                // its own callback.
                clearListener();
                l.onResponse(isSuccess);
            }
        }

        @Override
        public void onRequestError() {
            OnPTZControllerListener l = getListener();
            if(l != null) {
                clearListener();
                l.onResponse(false);
            }
        }
    }
}
