package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

/** The phone's locale picks the offered language of the same language (Portuguese only for Brazil), else English. */
public class LanguageUtilTest {

    @Test
    public void languageOfALocale() {
        assertEquals("cn", LanguageUtil.fromLocale(Locale.TRADITIONAL_CHINESE).getInternalCoutry());
        assertEquals("de", LanguageUtil.fromLocale(Locale.GERMANY).getInternalCoutry());
        assertEquals("br", LanguageUtil.fromLocale(new Locale("pt", "BR")).getInternalCoutry());
        assertEquals("en", LanguageUtil.fromLocale(new Locale("pt", "PT")).getInternalCoutry());
        assertEquals("en", LanguageUtil.fromLocale(Locale.JAPAN).getInternalCoutry());
    }
}
