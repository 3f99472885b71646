/*
 * Keeps the running Application in a static field and, on request, switches both the default
 * locale and the resource locale to a language code.
 */
package com.mingle.twine;

import android.app.Application;
import android.content.res.Configuration;

import java.util.Locale;

public class TwineApplication extends Application {
    private static TwineApplication instance;

    public static TwineApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate runs, getInstance returns null, and code that reaches resources or
        // preferences through it, such as UserRepository.getInstance, would fail.
        instance = this;
    }

    /** Applies the locale of this language code to the app. */
    public void updateLanguage(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }
}
