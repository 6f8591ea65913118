/*
 * Reads the language saved in the default shared preferences, falling back to
 * DEFAULT_LANGUAGE_CODE, and makes it both the JVM default locale and the locale of a resource
 * configuration. forceLocaleForContext applies that configuration to a context's resources. isRtl,
 * isEnglish and getLanguageCode read only Locale.getDefault, so they reflect the stored preference
 * only after setupConfigLocale has run.
 */
package com.talviren.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.talviren.common.R;
import com.talviren.common.activity.BaseApplication;

import java.util.Locale;

public class LocaleUtils {
    public static final String DEFAULT_LANGUAGE_CODE = "iw";

    public static boolean isRtl() {
        return Locale.getDefault() != null && DEFAULT_LANGUAGE_CODE.equals(Locale.getDefault().getLanguage());
    }


    public static String getMoneySymbol(BaseApplication application) {
        return application.getString(R.string.money_symbol);
    }

    public static void forceLocaleForContext(Context context) {
        Resources resources = context.getResources();
        Configuration config = new Configuration();
        setupConfigLocale(context, config);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Besides filling config, this sets the process-wide default locale, so every later
     * Locale.getDefault caller sees the stored language too.
     */
    public static Configuration setupConfigLocale(Context context, Configuration config) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String language = preferences.getString(context.getString(R.string.pref_key_language), DEFAULT_LANGUAGE_CODE);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        config.locale = locale;
        config.setLayoutDirection(locale);
        return config;
    }

    public static boolean isEnglish() {
        return getLanguageCode().equalsIgnoreCase("en");
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}
