/*
 * Queries the camera over HTTP for either the digital PTZ position or the auto status holding the
 * DIS level, and delivers the parsed result to a caller listener. request and requestDIS each
 * store their listener, then send through the base class with one shared inner listener as the
 * receiver. Only one query of either kind may be pending, because both check hasListener across
 * the two slots. onResponse parses reply text into a DataBundle chosen by the echoed command name.
 * The inner listener's onResponsed routes a bundle by that name to the matching handler, which
 * clears its slot before calling back.
 */
package com.renvetro.streaming_camera.single.middle.camera.ptz;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.single.middle.webapi.AutoStatusParser;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.single.middle.webapi.DigitalPTZPositionParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * DigitalPTZの状態を確認するためのClass<br>
 * 
 *
 */
public class DigitalPTZStatusImpl extends Status implements DigitalPTZStatus {
	private static final String TAG = "C2N DigitalPTZStatusImpl"; //$NON-NLS-1$
	private static final boolean D = false;

    /**
     * One instance serves both query kinds. Which listener field is set tells its handlers which
     * kind is pending.
     */
    private final OnResponseListenerImpl onResponseListenerImpl;
    /**
     * At most one of these two fields is non-null through request and requestDIS, since both
     * refuse while either is set.
     */
    private OnDigitalPTZStatusListener onDigitalPTZStatusListener;
    private OnDigitalPTZStatusDISListener onDigitalPTZStatusDISListener;

    /**
     * DigitalPTZの状態レスポンスを受け取るListener<br>
     * 
     *
     */
    private class OnResponseListenerImpl implements OnResponseListener {
        /**
         * DigitalPTZの状態を受け取り後処理を行う
         * @param data 戻り値
         */
        @Override
        public void onResponsed(Object data) {
            // A null or non-DataBundle value skips routing and ends in callErrorCallback.
            DataBundle temp = null;
            if(data instanceof DataBundle) {
                temp = (DataBundle) data;
            }
            
            if(temp != null) {
                String req = temp.getString(CommandParser.KEY_REQUESTED);
                // The handler is chosen by the command name echoed in the response, when that
                // request is pending. It returns at once, so a request issued from inside the
                // listener's callback keeps its new listener.
                if(DigitalPTZPositionParser.REQUESTED.equals(req) && getPTZListener() != null) {
                    responsedGetDigitalPTZPosition(temp);
                    return;
                }
                else if(AutoStatusParser.REQUESTED.equals(req) && getDISListener() != null) {
                    responsedGetCamAutoStatus(temp);
                    return;
                }
            }
            
            // Reports failure to the listener still set, for example when Requested names
            // neither command or names the other one.
            callErrorCallback();
        }
        
        /**
         * Response NG処理<br>
         */
        @Override
        public void onResponseError(int errorCode) {
            // Every error code is handled alike; the code itself is not inspected.
            callErrorCallback();
        }
        
        /**
         * Request リジェクト発生時の呼び出し
         */
        @Override
        public void onRequestError() {
            // A refused request also fails whichever listener is pending.
            callErrorCallback();
        }
        
        /**
         * GetDigitalPTZPosition結果
         * @param resData 戻り値
         */
        public void responsedGetDigitalPTZPosition(final DataBundle resData) {
            // The defaults stand for failure: a null bundle or an unsuccessful parse reports
            // isValid false with zero coordinates.
            boolean isValid = false;
            int x = 0;
            int y = 0;
            int deciZoom = 0;

            if (resData != null) {
                isValid = DigitalPTZPositionParser.isSuccess(resData);
                if(isValid) {
                    x = DigitalPTZPositionParser.getX(resData);
                    y = DigitalPTZPositionParser.getY(resData);
                    deciZoom = DigitalPTZPositionParser.getDeciZoom(resData);
                }
            }
            
            // The listener is read again here rather than taken from the routing check, so if
            // abort cleared it in between, nothing is delivered. Clearing before the call lets the
            // listener issue a new request from inside its callback.
            OnDigitalPTZStatusListener l = getPTZListener();
            if (l != null) {
                clearPTZListener();
                l.onResponse(isValid, x, y, deciZoom);
            }
        }

        /**
         * GetCamAutoStatus結果
         * @param resData 戻り値
         */
        public void responsedGetCamAutoStatus(final DataBundle resData) {
            boolean isValid = false;
            // DIS_OFF is also the result for a failed reply and for any DIS value outside 0 to 3,
            // because the switch has no default. For example, a raw value of 5 gives isValid true
            // with DIS_OFF.
            int dis = DIS_OFF;

            if (resData != null) {
                isValid = AutoStatusParser.isSuccess(resData);
                
                if(isValid) {
                    int disSource = AutoStatusParser.getDIS(resData);
                    /** 取得したDIS値を状態コードに変換する */
                    switch(disSource) {
                        case 0:
                            dis = DIS_OFF;
                            break;
                        case 1:
                            dis = DIS_SOFT;
                            break;
                        case 2:
                            dis = DIS_MEDIUM;
                            break;
                        case 3:
                            dis = DIS_STRONG;
                            break;
                    }

                }
            }
            
            OnDigitalPTZStatusDISListener l = getDISListener();
            if (l != null) {
                clearDISListener();
                l.onResponse(isValid, dis);
            }
        }
        
        /**
         * エラー発生時の後処理<br>
         */
        private void callErrorCallback() {
            // Both slots are checked, so whichever query is pending gets the failure, and each
            // slot is cleared before its callback.
            OnDigitalPTZStatusListener ptz = getPTZListener();
            if(ptz != null) {
                clearPTZListener();
                ptz.onResponse(false, 0, 0, 0);
            }
            
            OnDigitalPTZStatusDISListener dis = getDISListener();
            if(dis != null) {
                clearDISListener();
                dis.onResponse(false, DIS_OFF);
            }
        }
    }

    /**
     * コンストラクタ
     */
    public DigitalPTZStatusImpl(HttpClientString clientStr) {
        super(clientStr);

        this.onResponseListenerImpl = new OnResponseListenerImpl();
        // Both slots start empty, so the first request or requestDIS is accepted.
        this.onDigitalPTZStatusListener = null;
        this.onDigitalPTZStatusDISListener = null;
    }

    /**
     * Returns false without sending while any query, position or DIS, is still pending, and the
     * given listener is then never called.
     */
    @Override
    public synchronized boolean request(OnDigitalPTZStatusListener l) {
        
        boolean ret = false;
        /** 既に同じリクエストが登録されているか*/
        if(!hasListener()) {
            // Recorded before sending, because the reply can arrive before request returns. It is
            // dropped again when the base class refuses the request.
            setPTZListener(l);
            // The position query uses a fixed CGI path. A reply is routed to the position handler
            // only when its Requested value equals DigitalPTZPositionParser.REQUESTED.
            ret = super.request("/cgi-bin/digital_ptz_position.cgi", onResponseListenerImpl);
            if(!ret) {
                clearPTZListener();
            }
        }
        return ret;
    }
    
    /**
     * Shares the pending check with request, so a DIS query is refused while a position query
     * waits, and the reverse.
     */
    @Override
    public synchronized boolean requestDIS(OnDigitalPTZStatusDISListener l) {
        boolean ret = false;
        /** 既に同じリクエストが登録されているか*/
        if(!hasListener()) {
            // As in request, recorded before sending and dropped on refusal.
            setDISListener(l);
            ret = super.request(CommandBuilder.PATH_AUTO_STATUS, onResponseListenerImpl);
            if(!ret) {
                clearDISListener();
            }
        }
        
        return ret;
    }
    
    /**
     * Clears both slots after the base abort without calling either listener, so an aborted query
     * produces no callback.
     */
    @Override
    public void abort() {
        super.abort();
        clearPTZListener();
        clearDISListener();
    }
    
    /**
     * レスポンスの後処理を行う
     * @param response 非同期リクエストのレスポンス
     */
    @Override
    public Object onResponse(Object response) {
        /** 同期処理→DataBundleをすぐわたす*/
        DataBundle recBundle = null;
        // Returns null for a non-String reply, and for text whose Requested value names neither
        // command.
        if(response instanceof String) {
            CommandParser parser = new CommandParser((String)response);
            String requested = parser.getRequested();
            if(DigitalPTZPositionParser.REQUESTED.equals(requested)) {
                recBundle = parser.getDigitalPTZPosition();
            }
            else if(AutoStatusParser.REQUESTED.equals(requested)) {
                recBundle = parser.getAutoStatus();
            }
        }
        return recBundle;
    }

    /**
     * 現在、PTZのListenerがセットされているか否かを確認
     * @return true : セットされている。false : セットされていない
     */
    private synchronized boolean hasListener() {
        boolean ret = false;
        if(onDigitalPTZStatusListener != null) {
            ret = true;
        }
        else if(onDigitalPTZStatusDISListener != null) {
            ret = true;
        }
        return ret;
    }
    
    /**
     * PTZのListenerをセットする
     * @param l セットするListener
     */
    private synchronized void setPTZListener(OnDigitalPTZStatusListener l) {
        // Fills only an empty slot, so a pending listener is never overwritten.
        if(onDigitalPTZStatusListener == null) {
            onDigitalPTZStatusListener = l;
        }
    }
    
    /**
     * PTZのListenerをクリア
     */
    private synchronized void clearPTZListener() {
        onDigitalPTZStatusListener = null;
    }
    
    /**
     * PTZのListenerを取得
     * @return onDigitalPTZStatusListener
     */
    private synchronized OnDigitalPTZStatusListener getPTZListener() {
        return onDigitalPTZStatusListener;
    }

    /**
     * DISのListenerをセットする
     * @param l セットするListener
     */
    private synchronized void setDISListener(OnDigitalPTZStatusDISListener l) {
        if(onDigitalPTZStatusDISListener == null) {
            onDigitalPTZStatusDISListener = l;
        }
    }

    /**
     * DISのListenerをクリア
     */
    private synchronized void clearDISListener() {
        onDigitalPTZStatusDISListener = null;
    }
    
    /**
     * DISのListenerを取得
     * @return onDigitalPTZStatusDISListener
     */
    private synchronized OnDigitalPTZStatusDISListener getDISListener() {
        return onDigitalPTZStatusDISListener;
    }

}
