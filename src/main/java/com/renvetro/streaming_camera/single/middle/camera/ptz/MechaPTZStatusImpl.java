package com.renvetro.streaming_camera.single.middle.camera.ptz;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.single.middle.webapi.AutoStatusParser;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.single.middle.webapi.PTZPositionParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * Mechanical PTZの状態を確認するためのClass<br>
 * Position from CommandBuilder.PATH_PTZ_POSITION, DIS from PATH_AUTO_STATUS. One request is
 * pending at a time, and its listener gets exactly one onResponse.
 *
 */
public class MechaPTZStatusImpl extends Status implements PTZStatus {
    private static final String TAG = "C2N MechaPTZStatusImpl"; //$NON-NLS-1$
    private static final boolean D = false;

    /**
     * A single listener serves both position and DIS requests. The Requested field of each
     * response picks the handler.
     */
    private final OnResponseListenerImpl onResponseListenerImpl;
    /**
     * At most one of these two is non-null, because each request is refused while either is set.
     */
    private OnPTZStatusListener onPTZStatusListener;
    private OnPTZStatusDISListener onPTZStatusDISListener;

    /**
     * PTZの状態レスポンスを受け取るListener<br>
     *
     */
    private class OnResponseListenerImpl implements OnResponseListener {
        @Override
        public void onResponsed(Object data) {
            if(data instanceof DataBundle) {
                DataBundle temp = (DataBundle) data;
                String req = temp.getString(CommandParser.KEY_REQUESTED);
                // A handler whose request is pending returns at once, so a request issued from
                // inside the listener's callback keeps its new listener.
                if(PTZPositionParser.REQUESTED.equals(req) && getPTZListener() != null) {
                    responsedGetPTZPosition(temp);
                    return;
                }
                else if(AutoStatusParser.REQUESTED.equals(req) && getDISListener() != null) {
                    responsedGetCamAutoStatus(temp);
                    return;
                }
            }
            // A listener still set here got no matching reply and is told of a failure.
            callErrorCallback();
        }

        @Override
        public void onResponseError(int errorCode) {
            callErrorCallback();
        }

        @Override
        public void onRequestError() {
            callErrorCallback();
        }

        private void responsedGetPTZPosition(final DataBundle resData) {
            boolean isValid = PTZPositionParser.isSuccess(resData);
            int pan = 0;
            int tilt = 0;
            int deciZoom = 0;
            if(isValid) {
                pan = PTZPositionParser.getPan(resData);
                tilt = PTZPositionParser.getTilt(resData);
                deciZoom = PTZPositionParser.getDeciZoom(resData);
            }

            OnPTZStatusListener l = getPTZListener();
            if (l != null) {
                // Cleared before the call so the listener can request again from its callback.
                clearPTZListener();
                l.onResponse(isValid, pan, tilt, deciZoom);
            }
        }

        private void responsedGetCamAutoStatus(final DataBundle resData) {
            boolean isValid = AutoStatusParser.isSuccess(resData);
            int dis = DIS_OFF;
            if(isValid) {
                // Camera values 0 to 3 are DIS_OFF to DIS_STRONG; any other value stays DIS_OFF.
                int disSource = AutoStatusParser.getDIS(resData);
                if(disSource >= DIS_OFF && disSource <= DIS_STRONG) {
                    dis = disSource;
                }
            }

            OnPTZStatusDISListener l = getDISListener();
            if (l != null) {
                clearDISListener();
                l.onResponse(isValid, dis);
            }
        }

        /**
         * Failure: (false, 0, 0, 0) to a position listener, (false, DIS_OFF) to a DIS listener.
         */
        private void callErrorCallback() {
            OnPTZStatusListener ptz = getPTZListener();
            if(ptz != null) {
                clearPTZListener();
                ptz.onResponse(false, 0, 0, 0);
            }

            OnPTZStatusDISListener dis = getDISListener();
            if(dis != null) {
                clearDISListener();
                dis.onResponse(false, DIS_OFF);
            }
        }
    }

    /**
     * コンストラクタ
     */
    public MechaPTZStatusImpl(HttpClientString clientStr) {
        super(clientStr);
        this.onResponseListenerImpl = new OnResponseListenerImpl();
        this.onPTZStatusListener = null;
        this.onPTZStatusDISListener = null;
    }

    /**
     * The listener is recorded before sending, because the reply can arrive before request
     * returns; it is dropped again when the request is refused.
     */
    @Override
    public synchronized boolean request(OnPTZStatusListener l) {
        boolean ret = false;
        /** 既に同じリクエストが登録されているか*/
        if(!hasListener()) {
            setPTZListener(l);
            ret = super.request(CommandBuilder.PATH_PTZ_POSITION, onResponseListenerImpl);
            if(!ret) {
                clearPTZListener();
            }
        }
        return ret;
    }

    @Override
    public synchronized boolean requestDIS(OnPTZStatusDISListener l) {
        boolean ret = false;
        if(!hasListener()) {
            setDISListener(l);
            ret = super.request(CommandBuilder.PATH_AUTO_STATUS, onResponseListenerImpl);
            if(!ret) {
                clearDISListener();
            }
        }
        return ret;
    }

    @Override
    public void abort() {
        super.abort();
        clearPTZListener();
        clearDISListener();
    }

    /**
     * @param response 非同期リクエストのレスポンス
     * @return the reply's DataBundle, or null for anything else
     */
    @Override
    public Object onResponse(Object response) {
        DataBundle recBundle = null;
        if(response instanceof String) {
            CommandParser parser = new CommandParser((String)response);
            String requested = parser.getRequested();
            if(PTZPositionParser.REQUESTED.equals(requested)) {
                recBundle = parser.getPTZPosition();
            }
            else if(AutoStatusParser.REQUESTED.equals(requested)) {
                recBundle = parser.getAutoStatus();
            }
        }
        return recBundle;
    }

    private synchronized boolean hasListener() {
        return (onPTZStatusListener != null) || (onPTZStatusDISListener != null);
    }

    private synchronized void setPTZListener(OnPTZStatusListener l) {
        if(onPTZStatusListener == null) {
            onPTZStatusListener = l;
        }
    }

    private synchronized void clearPTZListener() {
        onPTZStatusListener = null;
    }

    private synchronized OnPTZStatusListener getPTZListener() {
        return onPTZStatusListener;
    }

    private synchronized void setDISListener(OnPTZStatusDISListener l) {
        if(onPTZStatusDISListener == null) {
            onPTZStatusDISListener = l;
        }
    }

    private synchronized void clearDISListener() {
        onPTZStatusDISListener = null;
    }

    private synchronized OnPTZStatusDISListener getDISListener() {
        return onPTZStatusDISListener;
    }
}
