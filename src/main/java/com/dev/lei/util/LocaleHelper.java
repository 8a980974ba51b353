/*
 * Persists the chosen language in the "settings" preferences and applies it to a Context.
 * setLocale reads the saved tag, parses it into a Locale and sets it as the JVM default. It then
 * updates the context's resources in place and returns a configuration context built from the same
 * configuration.
 */
package com.dev.lei.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 多语言切换
 */
public class LocaleHelper {

    private static final String PREFS_NAME = "settings";
    private static final String KEY_LANGUAGE = "selected_language";

    /**
     * 获取已保存的语言设置
     */
    public static String getSavedLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The fallback reads Locale.getDefault, which updateResources itself changes. After the
        // first apply, the fallback is therefore the last applied locale, not the system one.
        return prefs.getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * 保存语言设置（持久化到 SharedPreferences）
     */
    public static void saveLanguage(Context context, String language) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * 设置语言
     * @param context 原始 Context
     * @return 应用了语言配置的 Context
     */
    public static Context setLocale(Context context) {
        String language = getSavedLanguage(context);
        return updateResources(context, language);
    }

    /**
     * 更新 Resources 中的 Locale 配置
     */
    private static Context updateResources(Context context, String language) {
        Locale locale = parseLocale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // This configuration object is modified directly, then written back and also used for the
        // returned context.
        Configuration configuration = resources.getConfiguration();

        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context.createConfigurationContext(configuration);
    }

    private static Locale parseLocale(String language) {
        if (language == null || language.length() == 0) {
            return Locale.getDefault();
        }
        // Accepts resource-style tags such as "zh-rCN", which gives ("zh", "CN"). It also accepts
        // "pt_BR" or "pt-BR", which give ("pt", "BR"), and plain "en", which gives a language-only
        // Locale. Null or empty input returns the current default.
        String[] resLocaleParts = language.split("-r", 2);
        if (resLocaleParts.length == 2) {
            return new Locale(resLocaleParts[0], resLocaleParts[1]);
        }
        String normalized = language.replace('_', '-');
        String[] parts = normalized.split("-", 2);
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(language);
    }
}
