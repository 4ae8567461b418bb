package app.di.network;

import api.ApiClient;
import converter.ConverterFactory;
import factory.Providers;
import factory.SupplierProvider;
import inject.InstanceProvider;

import okhttp3.OkHttpClient;

/**
 * Supplies the ApiClient from NetworkModule, combining a base URL, an HTTP client and a converter
 * factory.
 */
public final class ApiServiceFactory implements SupplierProvider<ApiClient> {
    private final NetworkModule module;
    private final InstanceProvider<String> baseUrlProvider;
    private final InstanceProvider<OkHttpClient> clientProvider;
    private final InstanceProvider<ConverterFactory> converterProvider;

    public ApiServiceFactory(NetworkModule module, InstanceProvider<String> baseUrlProvider, InstanceProvider<OkHttpClient> clientProvider, InstanceProvider<ConverterFactory> converterProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
    }

    public static ApiServiceFactory create(NetworkModule module, InstanceProvider<String> baseUrlProvider, InstanceProvider<OkHttpClient> clientProvider, InstanceProvider<ConverterFactory> converterProvider) {
        return new ApiServiceFactory(module, baseUrlProvider, clientProvider, converterProvider);
    }

    public static ApiClient newInstance(NetworkModule module, String baseUrl, OkHttpClient client, ConverterFactory converter) {
        // The order must match provideApiClient: base URL, then client, then converter. The result
        // goes through Providers.checkNotNull.
        return Providers.checkNotNull(module.provideApiClient(baseUrl, client, converter));
    }

    @Override
    public ApiClient get() {
        // All three dependencies are resolved on every call, so any change visible through those
        // providers reaches the next client.
        return newInstance(module, baseUrlProvider.get(), clientProvider.get(), converterProvider.get());
    }
}
