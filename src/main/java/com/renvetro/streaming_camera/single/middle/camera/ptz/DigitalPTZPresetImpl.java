/*
 * Keeps digital PTZ presets for one named camera in a BaseCameraDatabase, keyed by camera name and
 * preset type. get copies the stored pan, tilt and decizoom fields into the INDEX_* slots, and set
 * writes the three values back.
 */
package com.renvetro.streaming_camera.single.middle.camera.ptz;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.database.BaseCameraDatabase;

/**
 * DigitalPTZのプリセットを扱うClass<br>
 * 
 * */
public class DigitalPTZPresetImpl implements DigitalPTZPreset{
    /** Databaseインスタンス */
    private final BaseCameraDatabase db;
    /** カメラ名 */
    private final String name;

    public DigitalPTZPresetImpl(String name, BaseCameraDatabase db) {
        this.name = new String(name);
        this.db = db;
    }
    
    @Override
    public int[] get(int type) {
        DataBundle bundle;
        // With no database or no stored row, the array stays all zero, which leaves INDEX_VALID at
        // INVALID. VALID is written only after the three values are read.
        int[] ret = new int[INDEX_MAX];
        ret[INDEX_VALID] = INVALID;
        if(this.db != null) {
            bundle = this.db.getDigitalPTZPreset(this.name, type);
            if(bundle != null) {
                ret[INDEX_X] = bundle.getInt("digital_ptz_preset_pan");
                ret[INDEX_Y] = bundle.getInt("digital_ptz_preset_tilt");
                ret[INDEX_DECI_ZOOM] = bundle.getInt("digital_ptz_preset_decizoom");
                ret[INDEX_VALID] = VALID;
            }
        }
        return ret;
    }

    @Override
    public boolean set(int type, int x, int y, int deciZoom) {
        // true means only that a database was present and the update was issued; the update's own
        // outcome is not checked.
        boolean ret = false;
        if(this.db != null) {
            this.db.updateDigitalPTZPreset(this.name, type, x, y, deciZoom);
            ret = true;
        }
        return ret;
    }

}
