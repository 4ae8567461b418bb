/*
 * Dagger factory for Service2: get reads a ServiceConfig from the provider and passes it with the
 * module to provide, which calls module.createService and fails through Preconditions.checkNotNull
 * on a null result. Nothing is cached here, so each get creates the service again.
 */
package app.provider;

import config.ServiceConfig;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.briritor.common.foundation.Service2;

public final class ServiceFactory implements Factory<Service2> {
    private final FontButtonsBindingBase module;
    private final Provider<ServiceConfig> configProvider;

    public ServiceFactory(FontButtonsBindingBase module, Provider<ServiceConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static ServiceFactory create(FontButtonsBindingBase module, Provider<ServiceConfig> configProvider) {
        return new ServiceFactory(module, configProvider);
    }

    public static Service2 provide(FontButtonsBindingBase module, ServiceConfig config) {
        return Preconditions.checkNotNull(module.createService(config));
    }

    @Override
    public Service2 get() {
        return provide(module, configProvider.get());
    }
}
