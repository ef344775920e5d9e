/*
 * Wraps one private SharedPreferences file and picks the typed put or get call from the runtime
 * class of the value or default, checked as Boolean, Integer, Long, then Float. Any other type is
 * kept as a string. A key must be read with a default of the type it was written with, because put
 * and get choose their branch independently.
 */
package com.ixvelix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. A value is stored and read back as the type of the value given.
 */
public class SPUtil {
    private static final String FILE_NAME = "ixvelix_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Everything else lands here as String.valueOf text: a null value is stored as the
            // string "null", and a Double such as 1.5 as "1.5", readable afterwards only as a
            // String.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but a get straight after sees the value because
        // SharedPreferences updates its in-memory copy at once.
        editor.apply();
    }

    /**
     * Reads key as the type of defaultValue; a missing key gives defaultValue back.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String or null default reads a string. A null default gives null for a missing key;
        // any other default, such as the Double 1.5, comes back as its text "1.5".
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
