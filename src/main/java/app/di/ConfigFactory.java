package app.di;

import android.content.Context;

import java.util.Locale;

import factory.SupplierProvider;
import inject.InstanceProvider;

/**
 * Builds a new AiLineDataSource on every get() from a context, a locale and a flag.
 */
public final class ConfigFactory implements SupplierProvider<AiLineDataSource> {

    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<Locale> localeProvider;
    private final InstanceProvider<Boolean> flagProvider;

    public ConfigFactory(InstanceProvider<Context> contextProvider, InstanceProvider<Locale> localeProvider, InstanceProvider<Boolean> flagProvider) {
        this.contextProvider = contextProvider;
        this.localeProvider = localeProvider;
        this.flagProvider = flagProvider;
    }

    public static ConfigFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<Locale> localeProvider, InstanceProvider<Boolean> flagProvider) {
        return new ConfigFactory(contextProvider, localeProvider, flagProvider);
    }

    public static AiLineDataSource newInstance(Context context, Locale locale, boolean flag) {
        return new AiLineDataSource(context, locale, flag);
    }

    @Override
    public AiLineDataSource get() {
        // The Boolean from flagProvider is unboxed into a primitive parameter, so a null from that
        // provider throws NullPointerException here.
        return newInstance(contextProvider.get(), localeProvider.get(), flagProvider.get());
    }
}
