/*
 * Gives one private preferences file for the app, which holds the device id, the chosen language
 * and the language-selection flag.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mingle.twine.TwineApplication;

public class AppPreferences {

    /** The app's preferences. */
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("twine", Context.MODE_PRIVATE);
    }

    /**
     * Goes through the application instance, so TwineApplication.onCreate must have run.
     */
    public static void setShowLanguageSelection(boolean show) {
        get(TwineApplication.getInstance()).edit().putBoolean("show_language_selection", show).apply();
    }
}
