/*
 * Sends a stream-setting POST through the Controller base and judges each reply with
 * CommandParser. setStream maps the format and frame-rate index constants to the strings the
 * request carries, and CommandBuilder builds the request from them. onResponse returns true only
 * when the parser reports success.
 */
package com.renvetro.streaming_camera.single.middle.camera;

import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.single.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.single.platform.http.HttpClientString;

/**
 * SettingMenuアクセスクラス.
 * onResponseListenerにセットしたリクエスト結果受信クラスは、必ずコールされる.
 */
public class SettingMenu extends Controller {
    private static final String TAG = "C2N SettingMenu";		// TAG.
    private static final boolean D = false;

    /**
     * 生成クラス.
     * @param hs HTTPクラス.
     */
    public SettingMenu(HttpClientString hs) {
        super(hs);
    }

    @Override
    public boolean onResponse(Object resp) {
        boolean ret = false;
        CommandParser param = null;
        // A non-String reply, or one that CommandParser rejects with IllegalArgumentException,
        // leaves param null, so the result stays false.
        if( resp instanceof String  ) {
            try {
                param = new CommandParser((String)resp);
            } catch (IllegalArgumentException e) {
                // 不正な応答.
            }
        }

        if ( null != param ) {
            ret = param.isSuccess();
        }
        return ret;
    }

    /**
     * ストリーム設定リクエスト送信.
     * @param formatIndex 配信ストリーム FORMAT_INDEX.
     * @param framerateIndex 配信フレームレート RATE_INDEX.
     * @param l リクエスト結果受信クラス.
     * @return true リクエスト成功.
     */
    public boolean setStream(int formatIndex, int framerateIndex, OnResponseListener l) {
        // An unknown formatIndex hits default, which shares the OFF branch, so for example 7 sends
        // JPEG.
        String format;
        switch(formatIndex) {
        case FORMAT_INDEX.HD:
            format = "MPEG2TSHD_JPEG";
            break;
        case FORMAT_INDEX.SD:
            format = "MPEG2TS_JPEG";
            break;
        default:
        case FORMAT_INDEX.OFF:
            format = "JPEG";
            break;
        }
        String rate;
        // Because default shares the DIV_2 branch, any index other than DIV_4 (1) sends 1_2. For
        // example, 5 gives 1_2.
        switch(framerateIndex) {
        default:
        case RATE_INDEX.DIV_2:
            rate = "1_2";
            break;
        case RATE_INDEX.DIV_4:
            rate = "1_4";
            break;
        }
        // CommandBuilder combines the chosen format and rate strings into the request for
        // execPost, and execPost's boolean is returned unchanged.
        return execPost(CommandBuilder.toStringSetStream(format, rate), l);
    }

    /**
     * フレームレートカテゴリ定義.
     */
    public interface RATE_INDEX {
        /** 1/2フレームレート. */
        public static final int DIV_2 = 0;
        /** 1/4フレームレート. */
        public static final int DIV_4 = 1;
    }

    /**
     * ストリーム配信フォーマットカテゴリ定義.
     */
    public interface FORMAT_INDEX {
        /** HD動画を配信する. */
        public static final int HD = 0;
        /** SD動画を配信する. */
        public static final int SD = 1;
        /** 動画を配信しない. */
        public static final int OFF = 2;
        
    }
}
// End of file
