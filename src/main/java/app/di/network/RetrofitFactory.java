package app.di.network;

import factory.Providers;
import factory.SupplierProvider;
import json.JsonEngine;

/**
 * Supplies the JsonEngine from NetworkModule.provideJsonEngine; it needs no other dependency.
 */
public final class RetrofitFactory implements SupplierProvider<JsonEngine> {
    private final NetworkModule module;

    public RetrofitFactory(NetworkModule module) {
        this.module = module;
    }

    public static RetrofitFactory create(NetworkModule module) {
        return new RetrofitFactory(module);
    }

    public static JsonEngine newInstance(NetworkModule module) {
        // The module result goes through Providers.checkNotNull before it is returned.
        return Providers.checkNotNull(module.provideJsonEngine());
    }

    @Override
    public JsonEngine get() {
        return newInstance(module);
    }
}
