package com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One sensor sample: when (ms), its value, and the data point it belongs to.
 */
@Entity(tableName = "sensors_data")
public class SensorsData {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long timeStamp;
    public float value;
    public int dpId;
}
