/*
 * Index constants for the resource info screen's views: one list at 0, with VIEW_MAX as 1.
 */
package com.renvetro.streaming_camera.single;

public interface SingleResourceInfoViewIds {

	public static final int LIST_RESOURCE      = 0;
	/* 各Viewの番号最大値はこの値とする */
	public static final int VIEW_MAX           = 1;

}
