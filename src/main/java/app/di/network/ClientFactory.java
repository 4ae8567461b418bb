package app.di.network;

import converter.ConverterFactory;
import factory.Providers;
import factory.SupplierProvider;
import inject.InstanceProvider;
import json.JsonEngine;

/**
 * Supplies the ConverterFactory from NetworkModule, built on the JsonEngine obtained from
 * gsonProvider.
 */
public final class ClientFactory implements SupplierProvider<ConverterFactory> {
    private final NetworkModule module;
    private final InstanceProvider<JsonEngine> gsonProvider;

    public ClientFactory(NetworkModule module, InstanceProvider<JsonEngine> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    public static ClientFactory create(NetworkModule module, InstanceProvider<JsonEngine> gsonProvider) {
        return new ClientFactory(module, gsonProvider);
    }

    public static ConverterFactory newInstance(NetworkModule module, JsonEngine gson) {
        // The module result goes through Providers.checkNotNull before it is returned.
        return Providers.checkNotNull(module.provideConverterFactory(gson));
    }

    @Override
    public ConverterFactory get() {
        // The JsonEngine is resolved on every call, not held by this factory.
        return newInstance(module, gsonProvider.get());
    }
}
