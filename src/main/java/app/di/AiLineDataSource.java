package app.di;

import android.content.Context;

import java.util.Locale;

/** The configuration ConfigFactory makes: a context, a locale and a flag. */
public class AiLineDataSource {
    private final Context context;
    private final Locale locale;
    private final boolean flag;

    public AiLineDataSource(Context context, Locale locale, boolean flag) {
        this.context = context;
        this.locale = locale;
        this.flag = flag;
    }
}
