/*
 * Key-value storage on MMKV with one instance per account uid and environment id, kept in a static
 * map keyed by the MMKV name. Writes go only to the instance's own store. A read that misses there
 * falls back to one shared global store, while remove and clear act on both stores. Callers get
 * instances through getInstance, which builds the key from the current user and the context's
 * environment.
 */
package com.tuya.smart.plugin.tyunistoragemanager.utils;

import com.tuya.android.universal.base.TYUniContext;
import com.tuya.android.universal.base.TYUniExtraEnv;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin;
import com.tuya.sdk.user.model.IUser;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.plugin.tyunistoragemanager.ITYKVStorageUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// TYStorageUtils 按账户和应用区分实例，读取时未命中的 key 会回退到公共存储
public class TYStorageUtils implements ITYKVStorageUtils {
    /*
     * 公共 MMKVManager 的 key，不区分用户
     * 注意：请不要更改 GLOBAL_KEY 的值，否则已保存的公共信息将无法获取
     * */
    private static final String GLOBAL_KEY = "ty_uni_key_cache";
    private static final String MMKV_KEY_PREFIX = "ty_uni_storage";
    /**
     * Maps each full MMKV name to its instance, so repeated getInstance calls for the same account
     * and environment share one store.
     */
    private static final Map<String, TYStorageUtils> instanceCache = new ConcurrentHashMap<>();
    private final MMKVManager sMMKVManager;

    // 私有构造器，通过 getInstance() 方法获取实例
    private TYStorageUtils(String mmkvKey) {
        sMMKVManager = new MMKVManager(MicroContext.getApplication(), mmkvKey);
    }

    // 从 user 中获取当前账户 uid
    private static String getUid() {
        // Each missing link in the chain yields "", so with no logged-in user all environments
        // fall under an empty uid segment.
        ITuyaUserAggregationPlugin plugin = PluginManager.service(ITuyaUserAggregationPlugin.class);
        if (plugin == null) {
            return "";
        }
        IUser iUser = plugin.getUserCoreManager();
        if (iUser == null) {
            return "";
        }
        User user = iUser.getUser();
        if (user == null) {
            return "";
        }
        String uid = user.getUid();
        return uid == null ? "" : uid;
    }

    /*
     * 获取 TYStorageUtils 实例，按账户和应用区分
     * param: context -> 上下文
     * return: TYStorageUtils 实例
     * */
    public static TYStorageUtils getInstance(TYUniContext context) {
        // 其中 mmkvKey = MMKV_KEY_PREFIX + "_" + uid + "_" + envId
        String envId = "";
        // 根据账户和应用信息获取 uid 和 envId 生成 mmkvKey 作为创建私有 MMKVManager 的 key，来保证不同账户和不同应用间信息隔离
        if (context != null) {
            TYUniExtraEnv extraEnv = context.getExtraEnv();
            if (extraEnv != null) {
                String extraEnvId = extraEnv.getEnvId();
                if (extraEnvId != null) {
                    envId = extraEnvId;
                }
            }
        }
        String uid = getUid();
        // For example, uid "u1" and envId "e2" give "ty_uni_storage_u1_e2"; with both empty the
        // key is "ty_uni_storage__".
        String mmkvKey = MMKV_KEY_PREFIX + "_" + uid + "_" + envId;

        // 优先从缓存中获取，利于提高效率
        if (instanceCache.containsKey(mmkvKey) && instanceCache.get(mmkvKey) != null) {
            return instanceCache.get(mmkvKey);
        } else {
            TYStorageUtils storageUtils = new TYStorageUtils(mmkvKey);
            instanceCache.put(mmkvKey, storageUtils);
            return storageUtils;
        }
    }

    @Override
    public boolean put(String key, String value) {
        // Writes never touch the global store, and the result is true whatever MMKV does.
        sMMKVManager.putString(key, value);
        return true;
    }

    @Override
    public boolean remove(String key) {
        sMMKVManager.remove(key);
        // The key is also deleted from the global store, which every account and environment reads
        // as a fallback.
        GlobalMMKVManagerHolder.INSTANCE.remove(key);
        return true;
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    @Override
    public String getString(String key, String defValue) {
        // contains decides which store answers. A key present here returns its own value even when
        // the global store has another; a missing key returns the global value, or defValue if the
        // global store lacks it too.
        if (sMMKVManager.contains(key)) {
            return sMMKVManager.getString(key, defValue);
        } else {
            return GlobalMMKVManagerHolder.INSTANCE.getString(key, defValue);
        }
    }

    @Override
    public boolean clear() {
        sMMKVManager.clear();
        // This empties the shared global store as well, so fallback reads from every other
        // instance lose their values.
        GlobalMMKVManagerHolder.INSTANCE.clear();
        return true;
    }

    @Override
    public long actualSize() {
        // Counts only this instance's store, not the global one, and gives 0 when the underlying
        // MMKV handle is null.
        if (sMMKVManager.mMMKV != null) {
            return sMMKVManager.mMMKV.actualSize();
        } else {
            return 0;
        }
    }

    // 静态内部类实现全局 MMKVManager 懒加载单例
    private static final class GlobalMMKVManagerHolder {
        /**
         * Built the first time remove, a fallback getString or clear touches it.
         */
        private static final MMKVManager INSTANCE = new MMKVManager(MicroContext.getApplication(), GLOBAL_KEY);
    }
}
