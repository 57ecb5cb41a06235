/*
 * Stand-in for MMKV (com.tencent:mmkv). The real package is served, but it is native Android code
 * that cannot load under Robolectric or on a plain JVM. This keeps the members the app calls and
 * stores the values in memory for the life of the process.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {

    private static final MMKV DEFAULT = new MMKV();

    private final Map<String, String> strings = new ConcurrentHashMap<>();

    public static String initialize(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return DEFAULT;
    }

    public boolean encode(String key, String value) {
        strings.put(key, value);
        return true;
    }

    public String decodeString(String key) {
        return strings.get(key);
    }

    public String decodeString(String key, String defaultValue) {
        return strings.getOrDefault(key, defaultValue);
    }
}
