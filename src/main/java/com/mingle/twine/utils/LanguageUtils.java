package com.mingle.twine.utils;

import android.content.Context;

import java.util.Locale;

public class LanguageUtils {
    /**
     * Order matters: the pickers' rows and checked indexes follow it.
     */
    private static final String[] LANGUAGE_CODES = {"en", "af", "zu", "xh", "st", "tn"};

    /** The app's languages; the language pickers list them in this order. */
    public static String[] getLanguageCodes() {
        // Returns the array itself, not a copy; changing it changes every picker.
        return LANGUAGE_CODES;
    }

    /** The language's name in that language. */
    public static String getDisplayName(String code) {
        Locale locale = new Locale(code);
        return locale.getDisplayLanguage(locale);
    }

    /** The saved language, else the device's. */
    public static String getCurrentLanguage(Context context) {
        // With nothing saved, the device's default, which updateLanguage also sets.
        return AppPreferences.get(context).getString("language", Locale.getDefault().getLanguage());
    }

    public static void saveLanguage(Context context, String language) {
        AppPreferences.get(context).edit().putString("language", language).apply();
    }
}
