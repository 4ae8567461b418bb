/*
 * Holds a fixed table of supported languages and an English (US) default. Each table entry is a
 * LanguageModel built from a display name, a Locale and a short code. The static block runs once
 * when the class loads, so both constants are ready before any use. Each instance carries a single
 * language's name, its code and a selection flag.
 */
package com.briritor.kernel.language;

import java.util.Locale;

public class LanguageManager {
    public static final LanguageModel DEFAULT_LANGUAGE;
    public static final LanguageModel[] SUPPORTED_LANGUAGES;
    private boolean selected;
    private String languageCode;
    private String languageName;

    static {
        // Eleven entries. The short code is not always the Locale's language: "cn" is paired with
        // zh and "br" with pt-BR.
        SUPPORTED_LANGUAGES = new LanguageModel[]{
                new LanguageModel("\u7b80\u4f53\u4e2d\u6587", Locale.SIMPLIFIED_CHINESE, "cn"),
                new LanguageModel("English", Locale.US, "en"),
                new LanguageModel("Indonesian", new Locale("in", "ID"), "in"),
                new LanguageModel("\ud55c\uad6d\uc5b4", Locale.KOREA, "ko"),
                new LanguageModel("Espa\u00f1ol", new Locale("es", "ES"), "es"),
                new LanguageModel("Portugu\u00eas(Brasil)", new Locale("pt", "BR"), "br"),
                new LanguageModel("P\u0443\u0441\u0441\u043a\u0438\u0439", new Locale("ru", "RU"), "ru"),
                new LanguageModel("Deutsch", new Locale("de", "DE"), "de"),
                new LanguageModel("Fran\u00e7ais", new Locale("fr", "FR"), "fr"),
                new LanguageModel("Italiano", new Locale("it", "IT"), "it"),
                new LanguageModel("Polski", new Locale("pl", "PL"), "pl")
        };
        // This is a separate object from the English entry in the array, so an == comparison
        // against that entry is false.
        DEFAULT_LANGUAGE = new LanguageModel("English", Locale.US, "en");
    }

    public String getLanguageName() {
        return this.languageName;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    /**
     * Only this instance's flag changes; other instances keep their own selection state.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
