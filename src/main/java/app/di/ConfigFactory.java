/*
 * Dagger factory that builds a new AiLineDataSource from a Context, a Locale and a boolean, each
 * taken from its provider on every get call.
 */
package app.di;

import android.content.Context;

import java.util.Locale;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<AiLineDataSource> {

    private final Provider<Context> contextProvider;
    private final Provider<Locale> localeProvider;
    private final Provider<Boolean> flagProvider;

    public ConfigFactory(Provider<Context> contextProvider, Provider<Locale> localeProvider, Provider<Boolean> flagProvider) {
        this.contextProvider = contextProvider;
        this.localeProvider = localeProvider;
        this.flagProvider = flagProvider;
    }

    public static ConfigFactory create(Provider<Context> contextProvider, Provider<Locale> localeProvider, Provider<Boolean> flagProvider) {
        return new ConfigFactory(contextProvider, localeProvider, flagProvider);
    }

    /**
     * Builds the instance directly from values already at hand, without providers.
     */
    public static AiLineDataSource newInstance(Context context, Locale locale, boolean flag) {
        return new AiLineDataSource(context, locale, flag);
    }

    @Override
    public AiLineDataSource get() {
        // Providers are queried in argument order; a null from flagProvider would throw when
        // unboxed to boolean.
        return newInstance(contextProvider.get(), localeProvider.get(), flagProvider.get());
    }
}
