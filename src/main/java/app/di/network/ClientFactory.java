package app.di.network;

import retrofit2.Converter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.google.gson.Gson;

/**
 * Supplies the Converter.Factory from NetworkModule, built on the Gson obtained from
 * gsonProvider.
 */
public final class ClientFactory implements Factory<Converter.Factory> {
    private final NetworkModule module;
    private final Provider<Gson> gsonProvider;

    public ClientFactory(NetworkModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    public static ClientFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
        return new ClientFactory(module, gsonProvider);
    }

    public static Converter.Factory newInstance(NetworkModule module, Gson gson) {
        // The module result goes through Preconditions.checkNotNull before it is returned.
        return Preconditions.checkNotNull(module.provideConverterFactory(gson));
    }

    @Override
    public Converter.Factory get() {
        // The Gson is resolved on every call, not held by this factory.
        return newInstance(module, gsonProvider.get());
    }
}
