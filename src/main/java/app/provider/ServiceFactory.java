package app.provider;

import config.ServiceConfig;
import di.Providers;
import di.SupplierProvider;
import inject.Provider;
import service.Service2;

public final class ServiceFactory implements SupplierProvider<Service2> {
    private final FontButtonsBindingBase module;
    private final Provider<ServiceConfig> configProvider;

    public ServiceFactory(FontButtonsBindingBase module, Provider<ServiceConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static ServiceFactory create(FontButtonsBindingBase module, Provider<ServiceConfig> configProvider) {
        return new ServiceFactory(module, configProvider);
    }

    /**
     * Static so a caller that already holds a module and a config can get the service without
     * building a factory.
     */
    public static Service2 provide(FontButtonsBindingBase module, ServiceConfig config) {
        return Providers.checkNotNull(module.createService(config));
    }

    @Override
    public Service2 get() {
        // The config provider is asked again on every get(), so each call hands the module the
        // current config.
        return provide(module, configProvider.get());
    }
}
