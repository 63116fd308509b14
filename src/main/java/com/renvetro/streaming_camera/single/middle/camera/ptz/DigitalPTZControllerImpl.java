/*
 * Sends digital PTZ move commands to the camera over HTTP and passes the outcome to one caller
 * listener at a time. The movement limits are read once from the hello response in the
 * constructor, and getCapacity returns them unchanged. setCtrl builds the request text with
 * CommandBuilder and posts it through the base class, with the shared inner listener as the
 * receiver. onResponse turns a raw reply into success or failure. The inner listener clears the
 * stored caller listener before notifying it. While a listener is stored, further setCtrl calls
 * are refused, so only one command is outstanding.
 */
package com.renvetro.streaming_camera.single.middle.camera.ptz;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * Digital PTZ 制御を行う<br>
 *
 */
public class DigitalPTZControllerImpl extends Controller implements DigitalPTZController {
    private static final String TAG = "C2N DigitalPTZContollerImpl"; //$NON-NLS-1$
    private static final boolean D = false;

    /**
     * Indexed by the INDEX_* constants of DigitalPTZController. getCapacity returns this array
     * itself, so every caller shares one instance.
     */
    private final int[] capacity;
    private final OnResponseListenerImpl onResponseListenerImpl;
    /**
     * Non-null exactly while a command is outstanding. setCtrl uses it as the busy flag.
     */
    private OnDigitalPTZControllerListener onDigitalPTZControllerListener;

    /**
     * コンストラクタ
     *
     * @param clientStr Cameraへの書き出し用Client
     * @param helloData Helloのレスポンス
     */
    public DigitalPTZControllerImpl(HttpClientString clientStr, DataBundle helloData) {
        super(clientStr);
        this.capacity = new int[INDEX_MAX];
        this.capacity[INDEX_X_MAX] = helloData.getInt("DigitalXMax");
        this.capacity[INDEX_X_MIN] = helloData.getInt("DigitalXMin");
        this.capacity[INDEX_Y_MAX] = helloData.getInt("DigitalYMax");
        this.capacity[INDEX_Y_MIN] = helloData.getInt("DigitalYMin");
        this.capacity[INDEX_ZOOM_MAX] = helloData.getInt("DigitalDeciZoomMax");
        this.capacity[INDEX_ZOOM_MIN] = helloData.getInt("DigitalDeciZoomMin");
        this.capacity[INDEX_SPEED_MAX] = helloData.getInt("DigitalPTZSpeedMax");
        this.capacity[INDEX_SPEED_MIN] = helloData.getInt("DigitalPTZSpeedMin");

        this.onResponseListenerImpl = new OnResponseListenerImpl();
    }

    /**
     * Returns false without sending while an earlier command is unanswered and not aborted, and
     * the new listener is then never called. Synchronized on this object like the listener
     * helpers, so two callers cannot both pass the busy check.
     */
    @Override
    public synchronized boolean setCtrl(int x, int y, int deciZoom, int speed, boolean stoppable, OnDigitalPTZControllerListener listener) {
        String[] reqStr;
        boolean ret = false;
        /** 既に処理中かを判断*/
        if(!hasListener()) {
            // Stored before sending, because the reply can arrive before execPost returns. On
            // refusal it is dropped again and the caller only gets false.
            setListener(listener);
            /** Stringを取得↓*/
            reqStr = CommandBuilder.toStringSetDigitalPTZCtrl(x, y, deciZoom, speed, stoppable);
            /** リクエスト送信*/
            ret = super.execPost(reqStr, onResponseListenerImpl);
            if(!ret) {
                clearListener();
            }
        }
        return ret;
    }

    /**
     * Listenerを通さず停止
     */
    @Override
    public void abort() {
        /** super実行*/
        super.abort();
        /** Listenerをクリア*/
        clearListener();
    }

    /**
     * Digital PTZの各パラメータのMax/Min値を取得<br>
     * [0]からが可動範囲<br>
     * Monitorとの座標変換は別途...<br>
     *
     * @return Digital PTZのMax/Min値<br>
     *         [INDEX_X_MAX]
     *         [INDEX_X_MIN]
     *         [INDEX_Y_MAX]
     *         [INDEX_Y_MIN]
     *         [INDEX_ZOOM_MAX]
     *         [INDEX_ZOOM_MIN]
     *         [INDEX_SPEED_MAX]
     *         [INDEX_SPEED_MIN]
     */
    @Override
    public int[] getCapacity() {
        /** インスタンス生成時に取得*/
        return capacity;
    }

    /**
     * レスポンスの成否を判定する<br>
     *
     * @param response 非同期リクエストのレスポンス
     */
    @Override
    public boolean onResponse(Object response) {
        // A reply counts as success only when it is a String that CommandParser accepts and
        // reports as successful. A null or non-String reply, or text the parser rejects with
        // IllegalArgumentException, leaves parser null and yields false.
        CommandParser parser = null;
        boolean ret = false;
        if(response instanceof String) {
            try {
                parser = new CommandParser((String)response);
            }
            catch(IllegalArgumentException e) {
                /** 解析できない場合は失敗扱い*/
            }
        }
        if(parser != null) {
            ret = parser.isSuccess();
        }
        return ret;
    }

    private synchronized boolean hasListener() {
        boolean ret = false;
        if(onDigitalPTZControllerListener != null) {
            ret = true;
        }
        return ret;
    }
    /**
     * Fills only an empty slot, so a listener already stored is never replaced.
     */
    private synchronized void setListener(OnDigitalPTZControllerListener l) {
        if(onDigitalPTZControllerListener == null) {
            onDigitalPTZControllerListener = l;
        }
    }
    private synchronized void clearListener() {
        onDigitalPTZControllerListener = null;
    }
    private synchronized OnDigitalPTZControllerListener getListener() {
        return onDigitalPTZControllerListener;
    }

    /**
     * Each handler reads the stored listener and clears it before calling it, so the callback runs
     * with the slot empty and may start a new setCtrl. If abort has already cleared the slot, the
     * outcome is dropped.
     */
    private class OnResponseListenerImpl implements OnResponseListener {
        @Override
        public void onResponse(boolean isSuccess) {
            OnDigitalPTZControllerListener l = getListener();
            if(l != null) {
                clearListener();
                l.onResponse(isSuccess);
            }
        }

        @Override
        public void onRequestError() {
            // A rejected request reaches the caller as a plain failure.
            OnDigitalPTZControllerListener l = getListener();
            if(l != null) {
                clearListener();
                l.onResponse(false);
            }
        }
    }
}
