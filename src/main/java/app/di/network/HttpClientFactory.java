package app.di.network;

import factory.Providers;
import factory.SupplierProvider;
import inject.InstanceProvider;
import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient from NetworkModule, configured with the AppInterceptor from
 * interceptorProvider.
 */
public final class HttpClientFactory implements SupplierProvider<OkHttpClient> {
    private final NetworkModule module;
    private final InstanceProvider<AppInterceptor> interceptorProvider;

    public HttpClientFactory(NetworkModule module, InstanceProvider<AppInterceptor> interceptorProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
    }

    public static HttpClientFactory create(NetworkModule module, InstanceProvider<AppInterceptor> interceptorProvider) {
        return new HttpClientFactory(module, interceptorProvider);
    }

    public static OkHttpClient newInstance(NetworkModule module, AppInterceptor interceptor) {
        // The module result goes through Providers.checkNotNull before it is returned.
        return Providers.checkNotNull(module.provideHttpClient(interceptor));
    }

    @Override
    public OkHttpClient get() {
        // The interceptor is resolved on each call, so every call asks the module for a client
        // with a current interceptor.
        return newInstance(module, interceptorProvider.get());
    }
}
