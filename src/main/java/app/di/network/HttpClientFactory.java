/*
 * Dagger-style factory for OkHttpClient: get resolves an AppInterceptor from its provider and
 * hands it to newInstance, which asks the NetworkModule to build the client and rejects a null
 * result.
 */
package app.di.network;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<AppInterceptor> interceptorProvider;

    public HttpClientFactory(NetworkModule module, Provider<AppInterceptor> interceptorProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
    }

    public static HttpClientFactory create(NetworkModule module, Provider<AppInterceptor> interceptorProvider) {
        return new HttpClientFactory(module, interceptorProvider);
    }

    public static OkHttpClient newInstance(NetworkModule module, AppInterceptor interceptor) {
        // The module result goes through Preconditions.checkNotNull before it is returned.
        return Preconditions.checkNotNull(module.provideHttpClient(interceptor));
    }

    @Override
    public OkHttpClient get() {
        // The interceptor is resolved and the module called on every get; this factory keeps no
        // client between calls.
        return newInstance(module, interceptorProvider.get());
    }
}
