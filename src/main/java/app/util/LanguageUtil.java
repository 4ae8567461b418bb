package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.briritor.kernel.language.LanguageModel;

import java.util.Locale;

import app.config.LanguageManager;

/** The app's language: the chosen one (or the phone's), and contexts that show it. */
public class LanguageUtil {

    /**
     * The offered language of a locale: same language, and for Portuguese also Brazil; English
     * when none is offered.
     */
    public static LanguageModel fromLocale(Locale locale) {
        for (LanguageModel model : com.briritor.kernel.language.LanguageManager.SUPPORTED_LANGUAGES) {
            Locale l = model.getLocale();
            if (l.getLanguage().equals(locale.getLanguage())
                    && (!"pt".equals(l.getLanguage()) || l.getCountry().equals(locale.getCountry()))) {
                return model;
            }
        }
        return com.briritor.kernel.language.LanguageManager.DEFAULT_LANGUAGE;
    }

    public static LanguageModel getLanguageModel(Locale locale) {
        return fromLocale(locale);
    }

    /** The language in use: the chosen one, else the one of the phone's locale. */
    public static LanguageModel getInstance() {
        LanguageModel model = LanguageManager.getInstance().getLanguage();
        return model != null ? model : fromLocale(Locale.getDefault());
    }

    /** A context whose resources use the language in use. */
    public static Context wrap(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getInstance().getLocale());
        return context.createConfigurationContext(config);
    }

    public static Context wrapContext(Context context) {
        return wrap(context);
    }

    /** Switches the resources of the context (and of the application) to the locale. */
    public static void applyLanguage(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            update(app.getResources(), locale);
        }
    }

    private static void update(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
