package com.solberix.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values, in one SharedPreferences file of the context that CometChat was given.
 */
public class PreferenceHelper {
    private static SharedPreferences preferences;

    public static void initialize(Context context) {
        preferences = context.getSharedPreferences("SDK_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a key that was never saved, so the value can always be sent.
     */
    public static String get(String key) {
        return preferences.getString(key, "");
    }

    public static void cleanUp() {
        preferences.edit().clear().apply();
    }
}
