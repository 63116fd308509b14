/*
 * Declares how callers drive a PTZ camera: they ask which kind of controller exists, run numbered
 * commands, send absolute pan/tilt targets, read a capacity array and abort motion. The integer
 * tables give callers shared values for signed direction and speed, for absolute-move speeds, and
 * for the ids accepted by execCommand. The monitor is handed in through setMonitor, separately
 * from construction.
 */
package com.renvetro.streaming_camera.single.middle.ptz.controller;

import com.renvetro.streaming_camera.single.middle.ptz.monitor.PTZMonitor;

public interface PTZControllerAdapter {

	/**
	 * Action values are signed: the sign gives direction, the magnitude gives speed, and zero
	 * stops motion. Pan goes right when positive and left when negative, at speeds 1 to 8.
	 */
	static final int ACTION_COMMAND_STOP                 = 0x0000;
	static final int ACTION_COMMAND_PAN_RIGHT_SPEED_1    = 0x0001;
	static final int ACTION_COMMAND_PAN_RIGHT_SPEED_2    = 0x0002;
	static final int ACTION_COMMAND_PAN_RIGHT_SPEED_3    = 0x0003;
	static final int ACTION_COMMAND_PAN_RIGHT_SPEED_4    = 0x0004;
	static final int ACTION_COMMAND_PAN_RIGHT_SPEED_5    = 0x0005;
	static final int ACTION_COMMAND_PAN_RIGHT_SPEED_6    = 0x0006;
	static final int ACTION_COMMAND_PAN_RIGHT_SPEED_7    = 0x0007;
	static final int ACTION_COMMAND_PAN_RIGHT_SPEED_8    = 0x0008;
	static final int ACTION_COMMAND_PAN_LEFT_SPEED_1     = -0x0001;
	static final int ACTION_COMMAND_PAN_LEFT_SPEED_2     = -0x0002;
	static final int ACTION_COMMAND_PAN_LEFT_SPEED_3     = -0x0003;
	static final int ACTION_COMMAND_PAN_LEFT_SPEED_4     = -0x0004;
	static final int ACTION_COMMAND_PAN_LEFT_SPEED_5     = -0x0005;
	static final int ACTION_COMMAND_PAN_LEFT_SPEED_6     = -0x0006;
	static final int ACTION_COMMAND_PAN_LEFT_SPEED_7     = -0x0007;
	static final int ACTION_COMMAND_PAN_LEFT_SPEED_8     = -0x0008;
	/**
	 * Tilt reuses the pan numbers, up positive and down negative, but stops at speed 7. A value
	 * such as 3 means right pan at speed 3 or tilt up at speed 3, so the axis must come from where
	 * the value is used.
	 */
	static final int ACTION_COMMAND_TILT_UP_SPEED_1      = 0x0001;
	static final int ACTION_COMMAND_TILT_UP_SPEED_2      = 0x0002;
	static final int ACTION_COMMAND_TILT_UP_SPEED_3      = 0x0003;
	static final int ACTION_COMMAND_TILT_UP_SPEED_4      = 0x0004;
	static final int ACTION_COMMAND_TILT_UP_SPEED_5      = 0x0005;
	static final int ACTION_COMMAND_TILT_UP_SPEED_6      = 0x0006;
	static final int ACTION_COMMAND_TILT_UP_SPEED_7      = 0x0007;
	static final int ACTION_COMMAND_TILT_DOWN_SPEED_1    = -0x0001;
	static final int ACTION_COMMAND_TILT_DOWN_SPEED_2    = -0x0002;
	static final int ACTION_COMMAND_TILT_DOWN_SPEED_3    = -0x0003;
	static final int ACTION_COMMAND_TILT_DOWN_SPEED_4    = -0x0004;
	static final int ACTION_COMMAND_TILT_DOWN_SPEED_5    = -0x0005;
	static final int ACTION_COMMAND_TILT_DOWN_SPEED_6    = -0x0006;
	static final int ACTION_COMMAND_TILT_DOWN_SPEED_7    = -0x0007;

	/**
	 * Unlike the action values, these carry no sign and run 1 to 8 on both axes.
	 */
	static final int POSITION_PAN_SPEED_1                = 0x0001;
	static final int POSITION_PAN_SPEED_2                = 0x0002;
	static final int POSITION_PAN_SPEED_3                = 0x0003;
	static final int POSITION_PAN_SPEED_4                = 0x0004;
	static final int POSITION_PAN_SPEED_5                = 0x0005;
	static final int POSITION_PAN_SPEED_6                = 0x0006;
	static final int POSITION_PAN_SPEED_7                = 0x0007;
	static final int POSITION_PAN_SPEED_8                = 0x0008;
	static final int POSITION_TILT_SPEED_1               = 0x0001;
	static final int POSITION_TILT_SPEED_2               = 0x0002;
	static final int POSITION_TILT_SPEED_3               = 0x0003;
	static final int POSITION_TILT_SPEED_4               = 0x0004;
	static final int POSITION_TILT_SPEED_5               = 0x0005;
	static final int POSITION_TILT_SPEED_6               = 0x0006;
	static final int POSITION_TILT_SPEED_7               = 0x0007;
	static final int POSITION_TILT_SPEED_8               = 0x0008;

	/**
	 * Command ids cover 0x00 to 0x19 with no gaps and no repeats. Long zoom ids come in fours, an
	 * end id then three begin ids: tele at 0 to 3 and wide at 4 to 7. 0x17 and 0x18 are declared
	 * out of order, so any table indexed by id must follow the values, not the declaration order.
	 */
	static final int COMMAND_LONG_ZOOM_TELE_END          = 0x0000;
	static final int COMMAND_LONG_ZOOM_TELE_BEGIN_1      = 0x0001;
	static final int COMMAND_LONG_ZOOM_TELE_BEGIN_2      = 0x0002;
	static final int COMMAND_LONG_ZOOM_TELE_BEGIN_3      = 0x0003;
	static final int COMMAND_LONG_ZOOM_WIDE_END          = 0x0004;
	static final int COMMAND_LONG_ZOOM_WIDE_BEGIN_1      = 0x0005;
	static final int COMMAND_LONG_ZOOM_WIDE_BEGIN_2      = 0x0006;
	static final int COMMAND_LONG_ZOOM_WIDE_BEGIN_3      = 0x0007;
	static final int COMMAND_SHORT_WIDE                  = 0x0008;
	static final int COMMAND_SHORT_TELE                  = 0x0009;
	static final int COMMAND_SHORT_PAN_LEFT              = 0x000A;
	static final int COMMAND_SHORT_PAN_RIGHT             = 0x000B;
	static final int COMMAND_SHORT_TILT_UP               = 0x000C;
	static final int COMMAND_SHORT_TILT_DOWN             = 0x000D;
	static final int COMMAND_START_LONG_PAN_LEFT         = 0x000E;
	static final int COMMAND_START_LONG_PAN_RIGHT        = 0x000F;
	static final int COMMAND_START_LONG_TILT_UP          = 0x0010;
	static final int COMMAND_START_LONG_TILT_DOWN        = 0x0011;
	static final int COMMAND_STOP_LONG_PAN_OR_TILT       = 0x0012;
	static final int COMMAND_RECALL_PRESET_ZOOM_POSITION = 0x0013;
	static final int COMMAND_RECALL_PRESET_PAN_TILT_POSITION = 0x0014;
	static final int COMMAND_RECALL_PRESET               = 0x0015;
	static final int COMMAND_SET_HOME_POSITION           = 0x0016;
	static final int COMMAND_FREE_FRAMING_ZOOM           = 0x0018;
	static final int COMMAND_FLICK_PAN_TILT              = 0x0017;
	static final int COMMAND_MOTION_PAN_TILT             = 0x0019;

	void setMonitor(final PTZMonitor monitor);
	boolean available();
	boolean hasMechaController();
	boolean hasDigitalController();
	/**
	 * The command id is handed to the command factory; false means no command was sent or no reply
	 * came back.
	 */
	boolean execCommand(final int commandId);
	/**
	 * Takes absolute pan and tilt targets with a speed for each axis, instead of a command id.
	 */
	boolean setPanTiltPosition(int pan, int tilt, int panSpeed, int tiltSpeed);
	int[] getCapacity();
	void abort();

}
