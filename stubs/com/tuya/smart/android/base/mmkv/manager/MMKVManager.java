/* Stand-in for the smart-home SDK's MMKV wrapper (not served by Maven): one MMKV store by id. */
package com.tuya.smart.android.base.mmkv.manager;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MMKVManager {

    public final MMKV mMMKV;

    public MMKVManager(Context context, String mmapId) {
        mMMKV = MMKV.mmkvWithID(context, mmapId);
    }

    public void putString(String key, String value) {
        mMMKV.encode(key, value);
    }

    public String getString(String key, String defValue) {
        return mMMKV.decodeString(key, defValue);
    }

    public boolean contains(String key) {
        return mMMKV.containsKey(key);
    }

    public void remove(String key) {
        mMMKV.removeValueForKey(key);
    }

    public void clear() {
        mMMKV.clearAll();
    }
}
