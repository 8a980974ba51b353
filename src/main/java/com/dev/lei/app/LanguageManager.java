/*
 * Singleton holding the fixed list of selectable languages and applying a choice app-wide. A
 * dialog pick goes through onLanguageSelected to changeLanguage, which closes the dialog and saves
 * the tag via LocaleHelper. It then applies the locale with restart, directly or, when logged in,
 * after reporting it to the server, whether that call succeeds or fails. At most one dialog is
 * kept, since each show dismisses the previous one.
 */
package com.dev.lei.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.dev.lei.mode.bean.Language;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.util.LocaleHelper;
import com.dev.lei.view.widget.LanguageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 此类 用来管理所有语言切换的
 */
public class LanguageManager {


    /**
     * The dialog currently shown, or null once dismissDialog has run.
     */
    private LanguageDialog languageDialog;


    /**
     * Order of the dialog's entries; getLanguages returns this list itself, not a copy, so callers
     * share it.
     */
    private List<Language> languages = new ArrayList<>();

    public static Context wrapContext(Context base) {
        return LanguageUtils.attachBaseContext(base);
    }

    /**
     * Gives the tag saved locally and sent to the server: zh with country TW yields "zh-rTW", any
     * other locale only its language, so ms_MY yields "ms".
     */
    private String toLanguageTag(Locale locale) {
        if ("zh".equals(locale.getLanguage()) && "TW".equals(locale.getCountry())) {
            return "zh-rTW";
        }
        return locale.getLanguage();
    }

    /**
     * Every entry's tag equals what toLanguageTag returns for its locale, including "zh-rTW" and
     * "ms" for ms_MY.
     */
    private LanguageManager() {
        languages.add(new Language("简体中文", "zh", new Locale("zh")));
        languages.add(new Language("繁体中文", "zh-rTW", new Locale("zh", "TW")));
        languages.add(new Language("English", "en", new Locale("en")));
        languages.add(new Language("Spanish", "es", new Locale("es")));
        languages.add(new Language("Tiếng  Việt", "vi", new Locale("vi")));
        languages.add(new Language("한국어", "ko", new Locale("ko")));
        languages.add(new Language("Čeština", "cs", new Locale("cs")));
        languages.add(new Language("بالعربية", "ar", new Locale("ar")));
        languages.add(new Language("Русский", "ru", new Locale("ru")));
        languages.add(new Language("Melayu", "ms", new Locale("ms", "MY")));
        languages.add(new Language("فارسی", "fa", new Locale("fa")));
        languages.add(new Language("日本語", "ja", new Locale("ja")));
        languages.add(new Language("Français", "fr", new Locale("fr")));
        languages.add(new Language("Deutsch", "de", new Locale("de")));
        languages.add(new Language("Português", "pt", new Locale("pt")));
        languages.add(new Language("ไทย", "th", new Locale("th")));
        languages.add(new Language("Bahasa Indonesia", "id", new Locale("id")));
    }


    private static LanguageManager instance;

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }

        return instance;
    }

    /**
     * A null language only closes the dialog; otherwise the caller's action runs before the locale
     * is changed.
     */
    private void onLanguageSelected(ZLAction action, boolean isLogin, int position, Language language) {
        if (language == null) {
            dismissDialog();
            return;
        }

        if (action != null) {
            action.onAction(position, language);
        }
        changeLanguage(language.getLocale(), isLogin);
    }

    /**
     * 切换语言
     */
    public void changeLanguage(Locale locale, boolean isLogin) {
        if (locale == null) {
            return;
        }

        dismissDialog();


        // 保存当前语言
        Activity topActivity = ActivityUtils.getTopActivity();
        // Falls back to the application context when no activity is on top, so the choice is still
        // saved.
        Context context = topActivity != null ? topActivity : BaseMainApplication.getInstance();
        LocaleHelper.saveLanguage(context, toLanguageTag(locale));

        // 登录则修改后台
        if (isLogin) {
            uploadLanguage(locale, true);
        } else {
            LanguageUtils.applyLanguage(locale, true);
        }
    }

    public void dismissDialog() {
        if (languageDialog != null) {
            if (languageDialog.isShowing()) {
                languageDialog.dismiss();
            }

            languageDialog = null;
        }
    }

    /**
     * Resources.getSystem reports the device configuration, so with no in-app choice this returns
     * the first system locale.
     */
    public Locale getCurrentLocale() {
        Locale appliedLanguage = LanguageUtils.getAppliedLanguage();
        
        // 如果应用内语言为空，获取系统默认语言
        if (appliedLanguage == null) {

            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        
        return appliedLanguage;
    }


    public List<Language> getLanguages() {
        return languages;
    }


    /**
     * Applies the saved or system locale without the restart flag; BaseMainApplication calls it
     * during onCreate.
     */
    public void applyCurrentLanguage() {
        Locale locale = getCurrentLocale();

        LanguageUtils.applyLanguage(locale);
    }

    public void uploadLanguage(Locale locale, boolean isRestart) {

        ApiClient.getInstance().setLanguage(toLanguageTag(locale), new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object o, String msg) {
                LanguageUtils.applyLanguage(locale, isRestart);
            }

            @Override
            public void onError(int errorCode, String error, Throwable throwable) {
                LanguageUtils.applyLanguage(locale, isRestart);
            }
        });
    }

    public void showLanguageDialog(boolean isLogin) {
        showLanguageDialogWithAction(isLogin, null);
    }

    public void showLanguageDialogWithAction(boolean isLogin, ZLAction<Language> action) {
        Activity topActivity = ActivityUtils.getTopActivity();
        // Nothing is shown when no live activity can host the dialog.
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        dismissDialog();
        languageDialog = new LanguageDialog(topActivity);
        // action and isLogin are captured here and used only when the user picks an entry.
        languageDialog.setOnLanguageSelected((position, language) -> onLanguageSelected(action, isLogin, position, language));
        languageDialog.show();
    }


}
