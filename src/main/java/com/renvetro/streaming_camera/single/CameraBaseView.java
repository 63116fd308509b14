/*
 * Base for views that follow one Camera: it holds the current Camera, registers an inner listener
 * on it, and keeps a connected flag that the listener clears when the Camera reports
 * STATE_DISCONNECTED. setCamera detaches the old Camera through clearCamera before attaching a new
 * one, so this base code keeps its listener on one Camera at a time.
 */
package com.renvetro.streaming_camera.single;

import com.renvetro.streaming_camera.single.middle.camera.Camera;

/**
 * カメラ毎の制御・操作を行うViewクラスの基底クラス.
 * </p> ファインダー画面を構成するViewクラスのうちカメラを直接取り扱うものは本クラスを継承すること
 * 各Viewのカメラの操作はカメラ情報保持クラス<code>Camera</code>
 * を経由するように統一している
 */
public abstract class CameraBaseView {
    /** 定数: ログ出力の有無 */
    private static final boolean D = BuildConfig.DEBUG & true;
    /** 定数: ログ用のタグ */
    private static final String TAG = "C2N CameraBaseView";
    
	/** 本クラスでViewの動作を制御・設定するカメラの参照 */
	private Camera camera;
	/** カメラ状態変化で呼ばれるリスナ */
	private final OnCameraConnectListenerImpl onCameraConnectListener;
	/**
	 * 本カメラのView表示状態を素早く取得するための
	 * 本Viewのカメラコネクションの接続/切断状態メンバー。
	 */
	private boolean isConnected;
	/**
	 * コンストラクタ.
	 */
	public CameraBaseView()
	{
		onCameraConnectListener = new OnCameraConnectListenerImpl();
		isConnected				= false;
	}
	/**
	 * 本クラスの制御・操作を行うカメラの設定する.
	 * @param c 本クラスの制御・操作を行うカメラ
	 */
	public void setCamera(Camera c)
	{
		// A null argument is ignored; clearCamera is the way to detach.
		if (c != null) {
			if (camera != null) {
				// Setting an equal Camera again does nothing, so the listener is not registered
				// twice.
				if (!c.equals(camera)) {
					clearCamera(camera);
					camera = c;
					camera.setOnStateChangedListener(onCameraConnectListener);
				}
			} else {
				camera = c;
				camera.setOnStateChangedListener(onCameraConnectListener);
			}
		}
	}
	/**
	 * 本クラスの制御・操作を行うカメラの設定を解除する.
	 * </p> 本クラスの制御・操作を行うカメラの設定を解除する際に呼ばれる
	 * @param c 設定を解除するカメラ
	 */
	public void clearCamera(Camera c)
	{
		/* カメラを切断状態に設定 */
		setDisconnected();
		// The flag is reset before detaching, so a view without a Camera reads as disconnected.
		if (camera != null) {
			camera.clearOnStateChangedListener(onCameraConnectListener);
		}
		camera = null;
	}
	/**
	 * 本クラスの制御・操作を行うカメラを取得する.
	 * @return 本クラスの制御・操作を行うカメラ
	 */
	public Camera getCamera()
	{
		return camera;
	}

	/**
	 * ＨＳカメラコネクションの接続されている設定を行う
	 */
	public void setConnected() {
		// The flag changes only through these setters and the listener; it stays false after
		// setCamera until setConnected is called.
		isConnected = true;
	}
	/**
	 * ＨＳカメラコネクションの切断されている設定を行う
	 */
	public void setDisconnected() {
		isConnected = false;
	}
	/**
	 * 映像・音声・制御の有効状態の変更を受け取る(本クラスでは何も行わない)
	 */
	public void changeResource(boolean video, boolean audio, boolean control) {
	}


	/**
	 * ＨＳカメラコネクションの接続状態を取得する
	 * @return true 接続中 false 未接続
	 */
	public boolean isConnected() {
		return isConnected;
	}
	
	/**
	 * <code>Camera</code>クラスにてカメラ接続 or カメラ切断が通達されたとき、その旨を通知される.
	 * @see Camera.OnStateChangedListener
	 */
	private class OnCameraConnectListenerImpl
		implements Camera.OnStateChangedListener
	{
		/**
		 * Only the disconnect state is handled; other states leave the flag as it is.
		 */
		@Override
		public void onStateChanged(int state)
		{
			/* カメラの切断を検出 */
			switch (state)
			{
			/* 切断状態だった場合の処理 */
			case Camera.STATE_DISCONNECTED:
				/* ＨＳカメラコネクションの切断処理 */
				setDisconnected();
				break;
			}
		}
	}
}
