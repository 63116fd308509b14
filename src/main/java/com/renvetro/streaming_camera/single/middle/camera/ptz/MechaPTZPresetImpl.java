package com.renvetro.streaming_camera.single.middle.camera.ptz;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.database.BaseCameraDatabase;

/**
 * Mechanical PTZのプリセットを扱うClass<br>
 * Stored like the digital preset: the database's preset row of this camera and preset number,
 * with pan, tilt and deciZoom in its three value columns. A camera has either mechanical or
 * digital PTZ, so the two kinds never share a row.
 *
 * */
public class MechaPTZPresetImpl implements PTZPreset {
    /** Databaseインスタンス */
    private final BaseCameraDatabase db;
    /** カメラ名 */
    private final String name;

    public MechaPTZPresetImpl(String name, BaseCameraDatabase db) {
        // new String throws NullPointerException on a null name, so a name is required.
        this.name = new String(name);
        this.db = db;
    }

    @Override
    public int[] getPTZ(int index) {
        DataBundle bundle;
        int[] ret = new int[INDEX_MAX];
        // INVALID with zero values when there is no database or no stored preset.
        ret[INDEX_VALID] = INVALID;
        if(this.db != null) {
            bundle = this.db.getDigitalPTZPreset(this.name, index);
            if(bundle != null) {
                ret[INDEX_PAN] = bundle.getInt("digital_ptz_preset_pan");
                ret[INDEX_TILT] = bundle.getInt("digital_ptz_preset_tilt");
                ret[INDEX_DECI_ZOOM] = bundle.getInt("digital_ptz_preset_decizoom");
                ret[INDEX_VALID] = VALID;
            }
        }
        return ret;
    }

    @Override
    public boolean setPTZ(int index, int pan, int tilt, int deciZoom) {
        boolean ret = false;
        if(this.db != null) {
            ret = this.db.updateDigitalPTZPreset(this.name, index, pan, tilt, deciZoom);
        }
        return ret;
    }

}
