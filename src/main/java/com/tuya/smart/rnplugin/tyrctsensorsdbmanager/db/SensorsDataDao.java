/*
 * The four package-private abstract methods are Room-generated queries. Callers use only the
 * public methods, each of which wraps one query in Single.fromCallable, so the database work runs
 * on the subscriber's chosen scheduler.
 */
package com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;

/**
 * The sensor samples: the queries are Room's, and each is handed out as an Rx Single that runs it
 * when subscribed.
 */
@Dao
public abstract class SensorsDataDao {

    @Insert
    abstract List<Long> insert(List<SensorsData> data);

    /**
     * Removes every row and returns how many were deleted.
     */
    @Query("DELETE FROM sensors_data")
    abstract int delete();

    @Query("SELECT * FROM sensors_data ORDER BY timeStamp")
    abstract List<SensorsData> loadAll();

    /**
     * BETWEEN includes both ends, so samples stamped exactly at start or end are returned.
     */
    @Query("SELECT * FROM sensors_data WHERE timeStamp BETWEEN :start AND :end ORDER BY timeStamp")
    abstract List<SensorsData> loadByTime(long start, long end);

    public Single<List<Long>> insertSensorsData(List<SensorsData> data) {
        // data is captured now but inserted at subscription, and each further subscription inserts
        // the same rows again.
        return Single.fromCallable(() -> insert(data));
    }

    public Single<Integer> deleteAll() {
        return Single.fromCallable(this::delete);
    }

    public Single<List<SensorsData>> getAll() {
        return Single.fromCallable(this::loadAll);
    }

    public Single<List<SensorsData>> findByTime(long start, long end) {
        return Single.fromCallable(() -> loadByTime(start, end));
    }
}
