/*
 * A React Native module that stores sensor readings in an encrypted Room database and returns them
 * sampled by time segment. Each bridge method first calls createDB, which opens the database named
 * by the JS caller or switches to it, then runs a DAO call on the io scheduler and answers through
 * the callback with a boolean or an array. insertData turns a JS array of maps into SensorsData
 * rows. queryData reads either every row or a time range, splits the rows into two-hour segments
 * with TuyaDataSamplingManager, samples each segment and returns an array of arrays. The database,
 * its name and its factory are shared fields that are replaced together when dbName changes.
 * mDisposable holds only the newest query.
 */
package com.tuya.smart.rnplugin.tyrctsensorsdbmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.room.Room;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.tuya.smart.encrypteddb.TYRoomEncryptFactory;
import com.tuya.smart.rnplugin.tyrctsensorsdbmanager.core.LogUtil;
import com.tuya.smart.rnplugin.tyrctsensorsdbmanager.core.TimeUtils;
import com.tuya.smart.rnplugin.tyrctsensorsdbmanager.core.TuyaDataSamplingManager;
import com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db.SensorsData;
import com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db.SensorsDataBase;
import com.tuya.tyutils.logger.TYLogUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@ReactModule(name = "TYRCTSensorsDBManager")
public class TYRCTSensorsDBManager extends ReactContextBaseJavaModule implements ITYRCTSensorsDBManagerSpec {
    private static final String TAG = "TYRCTSensorsDBManager";
    /**
     * The open database. createDB compares dataBaseName with the requested name to decide whether
     * to rebuild it.
     */
    SensorsDataBase dataBase;
    String dataBaseName;
    TYRoomEncryptFactory tyRoomEncryptFactory;

    public TYRCTSensorsDBManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Builds the database when a call names another one than the last built, while an activity
     * exists, and closes the one it replaces. Without an activity, the last built instance (or
     * null) stays in use, whatever dbName was passed.
     */
    private void createDB(String dbName) {
        if (mTuyaDataSamplingManager == null) {
            mTuyaDataSamplingManager = new TuyaDataSamplingManager();
        }
        if (getCurrentActivity() != null && (dataBase == null || !dbName.equals(dataBaseName))) {
            if (dataBase != null) {
                dataBase.close();
            }
            dataBaseName = dbName;
            tyRoomEncryptFactory = new TYRoomEncryptFactory(dbName);
            // The database is built against the current activity as context and opened through the
            // encrypting helper factory made for this name.
            dataBase = Room.databaseBuilder(getCurrentActivity(), SensorsDataBase.class, dbName).openHelperFactory(tyRoomEncryptFactory).build();
        }
    }

    /**
     * Created on the first createDB call. Every bridge method calls createDB before any DAO work,
     * so the sampling callbacks always find it set.
     */
    private TuyaDataSamplingManager mTuyaDataSamplingManager;

    @Override
    @ReactMethod
    public void insertData(String dbName, ReadableArray params, Callback callback) {
        try {
            createDB(dbName);
            if (params != null) {
                // Entries that are not maps are skipped, so a mixed array inserts only its map
                // entries.
                ArrayList<SensorsData> list = parseToSensorsDataList(params);
                if (dataBase != null) {
                    // The row ids returned by the insert are ignored. The callback gets true on
                    // success and false on failure, delivered on the main thread through
                    // observeOn.
                    dataBase.sensorsDataDao()
                            .insertSensorsData(list)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<List<Long>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(List<Long> longs) {
                                    callback.invoke(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    TYLogUtil.e("Sensor", "insertData fail: " + e.getMessage());
                                    callback.invoke(false);
                                }
                            });
                } else {
                    // Reached when no database has been built yet, such as a first call made while
                    // no activity exists.
                    callback.invoke(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TYLogUtil.e("Sensor", "insertData fail: " + e.getMessage());
            callback.invoke(false);
        }
    }

    /**
     * A null array gives an empty list. Otherwise the list is sized to the array and keeps the
     * order of the parsed map entries.
     */
    public static ArrayList<SensorsData> parseToSensorsDataList(ReadableArray readableArray) {
        ArrayList<SensorsData> sensorsDataList;
        if (readableArray == null) {
            sensorsDataList = new ArrayList<>();
        } else {
            sensorsDataList = new ArrayList<>(readableArray.size());
        }
        for (int i = 0; readableArray != null && i < readableArray.size(); i++) {
            if (readableArray.getType(i) == ReadableType.Map) {
                SensorsData sensorsData = parseToSensorsData(readableArray.getMap(i));
                if (sensorsData != null) {
                    sensorsDataList.add(sensorsData);
                }
            }
        }
        return sensorsDataList;
    }

    /**
     * Keys other than timestamp, value and dpId are ignored, and a missing key leaves that field
     * at its SensorsData default. A null map gives null, which parseToSensorsDataList drops.
     */
    public static SensorsData parseToSensorsData(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        SensorsData sensorsData = new SensorsData();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (key) {
                case "timestamp":
                    ReadableType type = readableMap.getType(key);
                    if (type == ReadableType.Number) {
                        double ts = readableMap.getDouble(key);
                        // A timestamp that is not a number leaves timeStamp unset. For example,
                        // 1700000000000.0 is whole and above Integer.MAX_VALUE (2147483647), so it
                        // is stored through the long cast, and 12.7 is not whole, so the long cast
                        // truncates it to 12.
                        boolean equalsWhole = (ts % 1.0) == 0.0;
                        try {
                            if (equalsWhole) {
                                if (ts >= Integer.MIN_VALUE && ts <= Integer.MAX_VALUE) {
                                    sensorsData.timeStamp = (int) ts;
                                } else if (ts > Integer.MAX_VALUE || ts < Integer.MIN_VALUE) {
                                    sensorsData.timeStamp = (long) ts;
                                }
                            } else {
                                sensorsData.timeStamp = (long) ts;
                            }
                        } catch (Exception ignored) {
                            sensorsData.timeStamp = (long) ts;
                        }
                    }
                    break;
                case "value":
                    // The JS number arrives as a double and is narrowed to float, so values with
                    // more precision than float can hold are rounded.
                    sensorsData.value = (float) readableMap.getDouble(key);
                    break;
                case "dpId":
                    sensorsData.dpId = readableMap.getInt(key);
                    break;
            }
        }
        return sensorsData;
    }

    //清空数据
    @Override
    @ReactMethod
    public void clearData(String dbName, Callback callback) {
        try {
            // The database named by dbName is opened or switched to first, so the deletion targets
            // that database.
            createDB(dbName);
            if (dataBase != null) {
                // deleteAll returns the number of deleted rows, which is ignored. The callback
                // only reports true or false, on the main thread.
                dataBase.sensorsDataDao()
                        .deleteAll()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                callback.invoke(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                TYLogUtil.d("Sensor", "clear fail: " + e.getMessage());
                                callback.invoke(false);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            TYLogUtil.d("Sensor", "clear fail: " + e.getMessage());
            callback.invoke(false);

        }
    }

    /**
     * Holds the subscription of the latest queryData call so that the next call can cancel it.
     */
    private Disposable mDisposable;

    @Override
    @ReactMethod
    public void queryData(String dbName, ReadableMap params, Callback callback) {
        try {
            createDB(dbName);
            if (params != null) {
                // A key that is missing or not a number gives 0. Only when both are 0 is getAll
                // used. With a single 0, such as startTime 0 and endTime 1700000000000, that 0 is
                // passed to findByTime as the bound.
                long startTime = analysisParams(params, "startTime");
                long endTime = analysisParams(params, "endTime");
                if (dataBase != null) {
                    if (startTime == 0 && endTime == 0) {
                        LogUtil.i("TYRCTSensorsDBManager--queryData  getAll");
                        // Disposing a query that is still running means its callback is never
                        // invoked, so only the newest query answers JS.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        // Subscribed on io with no observeOn, so the result is built and the
                        // callback invoked on an io thread. A failed read reports false.
                        mDisposable = dataBase.sensorsDataDao().getAll()
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<List<SensorsData>>() {
                                    @Override
                                    public void accept(List<SensorsData> sensorsDataList) {
                                        // split into two-hour segments, then sample each
                                        List<List<SensorsData>> lists = mTuyaDataSamplingManager.divideData(sensorsDataList, 7200000);
                                        List<List<SensorsData>> resultToDeviceList = mTuyaDataSamplingManager.dataSampling(lists);

                                        // Each sampled segment becomes one inner array of maps.
                                        // Each timeStamp is sent as its decimal string, for
                                        // example "1700000000000", and the float value is widened
                                        // to a double.
                                        WritableArray arrayArray = Arguments.createArray();
                                        for (List<SensorsData> list : resultToDeviceList) {
                                            WritableArray array = Arguments.createArray();
                                            for (SensorsData sensorsData : list) {
                                                WritableMap sensorMap = Arguments.createMap();
                                                sensorMap.putString("timestamp", String.valueOf(sensorsData.timeStamp));
                                                sensorMap.putDouble("value", sensorsData.value);
                                                sensorMap.putInt("dpId", sensorsData.dpId);
                                                array.pushMap(sensorMap);
                                            }
                                            arrayArray.pushArray(array);
                                        }
                                        callback.invoke(arrayArray);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        callback.invoke(false);
                                    }
                                });
                    } else {
                        LogUtil.i("TYRCTSensorsDBManager--queryData  getByTime  startTime=" + TimeUtils.showTimeFormat(startTime) + ",endTime=" + TimeUtils.showTimeFormat(endTime));
                        // Same cancellation as the getAll branch: a range query replaces any query
                        // still in flight.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            LogUtil.e("TYRCTSensorsDBManager--queryData  dispose");
                            mDisposable.dispose();
                        }
                        // Like the getAll branch, this has no observeOn, so sampling and the
                        // callback run on the io thread.
                        mDisposable = dataBase.sensorsDataDao().findByTime(startTime, endTime)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<List<SensorsData>>() {
                                    @Override
                                    public void accept(List<SensorsData> sensorsDataList) {

                                        // The guard keeps get(0) from failing on an empty result.
                                        // An empty list still goes through sampling and is
                                        // answered.
                                        if (sensorsDataList.size() > 0) {
                                            LogUtil.e("TYRCTSensorsDBManager--queryData  accept  startTime=" + TimeUtils.showTimeFormat(sensorsDataList.get(0).timeStamp) + ",endTime=" + TimeUtils.showTimeFormat(sensorsDataList.get(sensorsDataList.size() - 1).timeStamp));
                                        }
                                        // Range results are split and sampled exactly as in the
                                        // getAll branch, with 7200000 ms (two hours) per segment.
                                        List<List<SensorsData>> lists = mTuyaDataSamplingManager.divideData(sensorsDataList, 7200000);
                                        List<List<SensorsData>> resultToDeviceList = mTuyaDataSamplingManager.dataSampling(lists);

                                        WritableArray arrayArray = Arguments.createArray();
                                        for (List<SensorsData> list : resultToDeviceList) {
                                            WritableArray array = Arguments.createArray();
                                            for (SensorsData sensorsData : list) {
                                                WritableMap sensorMap = Arguments.createMap();
                                                sensorMap.putString("timestamp", String.valueOf(sensorsData.timeStamp));
                                                sensorMap.putDouble("value", sensorsData.value);
                                                sensorMap.putInt("dpId", sensorsData.dpId);
                                                array.pushMap(sensorMap);
                                            }
                                            arrayArray.pushArray(array);
                                        }
                                        callback.invoke(arrayArray);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        callback.invoke(false);
                                    }
                                });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("TYRCTSensorsDBManager--queryData  error=" + e.getMessage());
            TYLogUtil.d("Sensor", "query fail: " + e.getMessage());
            callback.invoke(false);
        }
    }

    /**
     * Converts a numeric entry of the query map to a long, using the same whole-number test as
     * parseToSensorsData. For example, {startTime: 1700000000000} gives 1700000000000 through the
     * long branch, {startTime: 12.7} gives 12, and a missing key or a string value gives 0.
     */
    private static long analysisParams(ReadableMap readableMap, String timestamp) {
        ReadableType type = readableMap.hasKey(timestamp) ? readableMap.getType(timestamp) : null;
        if (type == ReadableType.Number) {
            double ts = readableMap.getDouble(timestamp);
            boolean equalsWhole = (ts % 1.0) == 0.0;
            try {
                if (equalsWhole) {
                    if (ts >= Integer.MIN_VALUE && ts <= Integer.MAX_VALUE) {
                        return (int) ts;
                    } else if (ts > Integer.MAX_VALUE || ts < Integer.MIN_VALUE) {
                        return (long) ts;
                    }
                } else {
                    return (long) ts;
                }
            } catch (Exception ignored) {
                return (long) ts;
            }
        }
        return 0;
    }

    /**
     * Resolves the application label resource to a string. A null context gives an empty string,
     * and so does a failed lookup, such as getString throwing when labelRes is 0 because the label
     * is not a resource.
     */
    private synchronized String getAppName(Context context) {
        if (context == null) {
            return "";
        }

        try {
            ApplicationInfo ai = context.getApplicationInfo();
            int stringId = ai.labelRes;
            return context.getString(stringId);
        } catch (Exception e) {
            TYLogUtil.e("AppName", "getAppName fail");
            e.printStackTrace();

        }

        return "";
    }

    @Override
    public String getName() {
        return "TYRCTSensorsDBManager";
    }

}
