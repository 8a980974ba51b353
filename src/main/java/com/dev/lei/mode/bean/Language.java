package com.dev.lei.mode.bean;

import java.util.Locale;

/**
 * One entry of the language list.
 */
public class Language {
    private String name;
    private String code; // e.g. "zh-rTW"
    private Locale locale;

    public Language(String name, String code, Locale locale) {
        this.name = name;
        this.code = code;
        this.locale = locale;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }
}
