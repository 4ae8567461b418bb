/*
 * Dagger-style factory for AppInterceptor: get takes an InterceptorConfig from the provider and
 * passes it to newInstance.
 */
package app.di.network;

import dagger.internal.Factory;
import javax.inject.Provider;
import interceptor.InterceptorConfig;

public final class ServiceFactory implements Factory<AppInterceptor> {
    private final Provider<InterceptorConfig> provider;

    public ServiceFactory(Provider<InterceptorConfig> provider) {
        this.provider = provider;
    }

    public static ServiceFactory create(Provider<InterceptorConfig> provider) {
        return new ServiceFactory(provider);
    }

    /**
     * Builds a new interceptor on every call, with no null check on the result.
     */
    public static AppInterceptor newInstance(InterceptorConfig source) {
        return new AppInterceptor(source);
    }

    @Override
    public AppInterceptor get() {
        return newInstance(provider.get());
    }
}
