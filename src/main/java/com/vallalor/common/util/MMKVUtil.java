/*
 * Singleton wrapper over the default MMKV instance; MMKV.initialize must run first, as
 * App.onCreate does.
 */
package com.vallalor.common.util;

import com.tencent.mmkv.MMKV;

/**
 * 本地键值存储
 */
public class MMKVUtil {

    private static final MMKVUtil INSTANCE = new MMKVUtil();

    public static MMKVUtil get() {
        return INSTANCE;
    }

    public String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }

    public String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }
}
