package com.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage in the SharedPreferences file named SPFName.
 */
public class ZHDataExecute {

    public static String SPFName = "ZHDataExecute";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SPFName, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never saved.
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void addItem(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void removeKey(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
