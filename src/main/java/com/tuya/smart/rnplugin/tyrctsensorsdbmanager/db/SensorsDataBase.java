package com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * A database of sensor samples; the module opens one per name.
 */
@Database(entities = {SensorsData.class}, version = 1, exportSchema = false)
public abstract class SensorsDataBase extends RoomDatabase {

    public abstract SensorsDataDao sensorsDataDao();
}
