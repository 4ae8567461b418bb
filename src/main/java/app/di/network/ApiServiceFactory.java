/*
 * Dagger-style factory with no cache: get pulls a base URL, an OkHttpClient and a converter
 * factory from their providers, then passes them with the held NetworkModule to newInstance.
 * newInstance delegates to the module and throws if the module returns null. Each get repeats the
 * whole chain.
 */
package app.di.network;

import retrofit2.Retrofit;
import retrofit2.Converter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the Retrofit from NetworkModule, combining a base URL, an HTTP client and a converter
 * factory.
 */
public final class ApiServiceFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<String> baseUrlProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Converter.Factory> converterProvider;

    /**
     * Only stores references; no provider is queried until get runs.
     */
    public ApiServiceFactory(NetworkModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
    }

    public static ApiServiceFactory create(NetworkModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterProvider) {
        return new ApiServiceFactory(module, baseUrlProvider, clientProvider, converterProvider);
    }

    public static Retrofit newInstance(NetworkModule module, String baseUrl, OkHttpClient client, Converter.Factory converter) {
        // The order must match provideApiClient: base URL, then client, then converter. The result
        // goes through Preconditions.checkNotNull.
        return Preconditions.checkNotNull(module.provideApiClient(baseUrl, client, converter));
    }

    @Override
    public Retrofit get() {
        // Java evaluates the arguments left to right, so the base URL provider is asked first,
        // then the client, then the converter.
        return newInstance(module, baseUrlProvider.get(), clientProvider.get(), converterProvider.get());
    }
}
