/*
 * Dagger factory for ServicesPresenter that keeps providers rather than values, so each get asks
 * both providers again and builds a new presenter. Whether the AppServices and ConfigStore it
 * receives are shared depends on those providers.
 */
package provider;

import config.ConfigStore;
import dagger.internal.Factory;
import javax.inject.Provider;
import service.AppServices;

public final class PresenterWithServicesFactory implements Factory<ServicesPresenter> {

    private final Provider<AppServices> serviceProvider;
    private final Provider<ConfigStore> configProvider;

    public PresenterWithServicesFactory(
            Provider<AppServices> serviceProvider,
            Provider<ConfigStore> configProvider
    ) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
    }

    public static PresenterWithServicesFactory create(
            Provider<AppServices> serviceProvider,
            Provider<ConfigStore> configProvider
    ) {
        return new PresenterWithServicesFactory(serviceProvider, configProvider);
    }

    /**
     * Builds straight from the given values without the providers; get passes services first, then
     * config.
     */
    public static ServicesPresenter newInstance(
            AppServices service,
            ConfigStore config
    ) {
        return new ServicesPresenter(service, config);
    }

    /**
     * 桥接 SupplierProvider<ServicesPresenter> 接口
     */
    @Override
    public ServicesPresenter get() {
        return newInstance(
                serviceProvider.get(),
                configProvider.get()
        );
    }
}
