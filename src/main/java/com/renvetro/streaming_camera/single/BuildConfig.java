package com.renvetro.streaming_camera.single;

/** 
 * デバッグ時のプロジェクトを識別する.
 */
public final class BuildConfig {
	/** デバッグフラグ */
	public final static boolean DEBUG = false;
}
