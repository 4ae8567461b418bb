package com.briritor.kernel.language;

import java.io.Serializable;
import java.util.Locale;

/**
 * One language the app offers: the name shown in the list, its locale, and the app's short code
 * ("cn", "en", "br", ...) that picks the per-language asset files. Saved as JSON under
 * "select_languagetype".
 */
public class LanguageModel implements Serializable {
    private String languageName;
    private Locale locale;
    private String internalCoutry;

    public LanguageModel(String languageName, Locale locale, String internalCoutry) {
        this.languageName = languageName;
        this.locale = locale;
        this.internalCoutry = internalCoutry;
    }

    public String getLanguageName() {
        return this.languageName;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public String getInternalCoutry() {
        return this.internalCoutry;
    }

    /** The locale's language, e.g. "zh" or "pt". */
    public String getLanguageCode() {
        return this.locale.getLanguage();
    }

    /** The locale's country, e.g. "CN" or "BR". */
    public String getCountry() {
        return this.locale.getCountry();
    }
}
