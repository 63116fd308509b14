/*
 * Wraps the two zoom arrow buttons (TELE and WIDE), connecting them to the PTZ manager's UI event
 * handler and switching them on or off as the camera connection changes. The constructor takes the
 * first two views, disables them and casts them to ImageButtonEx. Each button then gets a touch
 * listener and a long-click listener, both built from the same handler and that button's zoom
 * constant. The buttons stay disabled until setConnected finds a camera with control on, and
 * setDisconnected disables them again.
 */
package com.renvetro.streaming_camera.single;

import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.single.middle.ptz.UIEventHandler;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnZoomButtonLongClickListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.OnZoomButtonTouchListener;
import com.renvetro.streaming_camera.single.middle.ptz.view.ViewConstants;
import com.renvetro.streaming_camera.single.platform.widget.ImageButtonEx;

/**
 * Zoomの矢印ボタンのエクステンションクラスです。<br>
 */
public class ZoomControlView extends CameraBaseView {
    // ===============================================================
    // Private constants
    // ===============================================================
    /** デバッグログ出力のオンオフフラグ */
    private static final boolean D = false;
    /** デバッグログ出力用のTAG */
    private static final String TAG = "C2N ZoomControlView";

    // ===============================================================
    // Public constants
    // ===============================================================
    public interface ViewId {
        /**
         * TELE(ズームアップ)矢印ボタン
         */
        int TELE= 0;
        /**
         * WIDE(ズームダウン)矢印ボタン
         */
        int WIDE= 1;

        /**
         * 矢印ボタンの個数
         */
        int MAX = 2;
    }

    // ===============================================================
    // Private fields
    // ===============================================================
    /** ViewId.MAXの数の矢印ボタン */
    private final View[] views = new View[ViewId.MAX];
    /** 拡大ボタン */
    private final ImageButtonEx teleButton;
    /** 縮小ボタン */
    private final ImageButtonEx wideButton;

    /** PTZManager */
    private final PTZManager mManager;

    /**
     * These listeners stay null when ptzManager or its UIEventHandler is null, and in that case
     * the buttons get no listeners at all.
     */
    private OnZoomButtonLongClickListener mOnTeleButtonLongClickListener;
    private OnZoomButtonTouchListener mOnTeleButtonTouchListener;

    private OnZoomButtonLongClickListener mOnWideButtonLongClickListener;
    private OnZoomButtonTouchListener mOnWideButtonTouchListener;

    // ===============================================================
    // Constructor
    // ===============================================================
    /**
     * コンストラクタ。引数を元に保持し、矢印ボタンにタッチ・長押しのリスナーを設定します。
     *
     * @param v ZoomControlViewのView一覧を格納したView配列
     * @param ptzManager PTZManager
     */
    public ZoomControlView(View[] v, PTZManager ptzManager) {
        // v must hold at least ViewId.MAX entries, or this throws ArrayIndexOutOfBoundsException.
        // Extra entries are ignored, and null entries are kept and skipped.
        for (int i = 0; i < ViewId.MAX; ++i) {
            views[i] = v[i];    // viewsに矢印ボタンのViewをコピー
            if (views[i] != null) {
                // Buttons start disabled, so no zoom input reaches the handler before setConnected
                // checks the camera.
                views[i].setEnabled(false);
            }
        }
        // A non-null view that is not an ImageButtonEx throws ClassCastException here. A null view
        // casts to null, and its listener setup is skipped below.
        teleButton = (ImageButtonEx)views[ViewId.TELE];
        wideButton = (ImageButtonEx)views[ViewId.WIDE];

        // PTZManager
        mManager = ptzManager;
        // With no manager or no handler, the buttons can still be enabled, but pressing them sends
        // nothing.
        if (ptzManager != null) {
            UIEventHandler handler = ptzManager.getUIEventHandler();
            if (handler != null) {
                // 4: ズームアップのメッセージ
                mOnTeleButtonLongClickListener =
                        new OnZoomButtonLongClickListener(handler, ViewConstants.BUTTON_ZOOM_TELE);
                mOnTeleButtonTouchListener =
                        new OnZoomButtonTouchListener(handler, ViewConstants.BUTTON_ZOOM_TELE);
                if (teleButton != null) {
                    // The touch and long-click listeners share the handler and
                    // ViewConstants.BUTTON_ZOOM_TELE, so both paths report the same zoom
                    // direction.
                    teleButton.setOnTouchListener(mOnTeleButtonTouchListener);
                    teleButton.setOnLongClickListener(mOnTeleButtonLongClickListener);
                }
                // 5: ズームダウンのメッセージ
                mOnWideButtonLongClickListener =
                        new OnZoomButtonLongClickListener(handler, ViewConstants.BUTTON_ZOOM_WIDE);
                mOnWideButtonTouchListener =
                        new OnZoomButtonTouchListener(handler, ViewConstants.BUTTON_ZOOM_WIDE);
                if (wideButton != null) {
                    wideButton.setOnTouchListener(mOnWideButtonTouchListener);
                    wideButton.setOnLongClickListener(mOnWideButtonLongClickListener);
                }
            }
        }
    }

    // ===============================================================
    // Public method
    // ===============================================================
    /* (non-Javadoc)
     * @see com.renvetro.streaming_camera.single.CameraBaseView#setConnected()
     */
    @Override
    public void setConnected() {
        final Camera c = getCamera();
        // With no camera, the buttons keep whatever enabled state they already had.
        if (c != null) {
            // Being connected is not enough: the buttons are enabled only when the camera reports
            // control on, and otherwise they are disabled.
            if (c.isControlOn()) {
                enabled();
            } else {
                disabled();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.renvetro.streaming_camera.single.CameraBaseView#setDisconnected()
     */
    @Override
    public void setDisconnected() {
        // Disables the buttons unconditionally, whatever the camera's control state.
        disabled();
    }

    // ===============================================================
    // Private method
    // ===============================================================
    /**
     * 全ての矢印ボタンが有効化されます。
     */
    private void enabled() {
        // Null slots are skipped, so a missing button does not stop the other one from being
        // enabled.
        for (int i = 0; i < ViewId.MAX; ++i) {
            if (views[i] != null) {
                views[i].setEnabled(true);
            }
        }
    }

    /**
     * 全ての矢印ボタンが無効化されます。
     */
    private void disabled() {
        // Mirrors enabled(), and it also skips null slots.
        for (int i = 0; i < ViewId.MAX; ++i) {
            if (views[i] != null) {
                views[i].setEnabled(false);
            }
        }
    }
}
