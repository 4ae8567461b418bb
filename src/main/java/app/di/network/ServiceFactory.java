package app.di.network;

import factory.SupplierProvider;
import inject.InstanceProvider;
import interceptor.InterceptorConfig;

/**
 * Supplies AppInterceptor instances, each built from the InterceptorConfig the provider yields.
 */
public final class ServiceFactory implements SupplierProvider<AppInterceptor> {
    private final InstanceProvider<InterceptorConfig> provider;

    public ServiceFactory(InstanceProvider<InterceptorConfig> provider) {
        this.provider = provider;
    }

    public static ServiceFactory create(InstanceProvider<InterceptorConfig> provider) {
        return new ServiceFactory(provider);
    }

    public static AppInterceptor newInstance(InterceptorConfig source) {
        return new AppInterceptor(source);
    }

    @Override
    public AppInterceptor get() {
        // Creates a new interceptor per call, so config changes visible through the provider reach
        // later instances.
        return newInstance(provider.get());
    }
}
