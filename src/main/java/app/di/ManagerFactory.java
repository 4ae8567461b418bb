package app.di;

import android.content.Context;

import event.Event;
import factory.SupplierProvider;
import inject.InstanceProvider;
import provider.Service;

/**
 * Builds a new BindingHolder on every get(). Nothing here caches, so any sharing of one holder has
 * to come from how this provider is scoped.
 */
public final class ManagerFactory implements SupplierProvider<BindingHolder> {

    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<AiLineDataSource> configProvider;
    private final InstanceProvider<Event> localeProvider;
    private final InstanceProvider<Service> serviceProvider;

    public ManagerFactory(InstanceProvider<Context> contextProvider, InstanceProvider<AiLineDataSource> configProvider,
                          InstanceProvider<Event> localeProvider, InstanceProvider<Service> serviceProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.localeProvider = localeProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ManagerFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<AiLineDataSource> configProvider,
                                        InstanceProvider<Event> localeProvider, InstanceProvider<Service> serviceProvider) {
        return new ManagerFactory(contextProvider, configProvider, localeProvider, serviceProvider);
    }

    public static BindingHolder newInstance(Context context, AiLineDataSource config, Event locale, Service service) {
        return new BindingHolder(context, config, locale, service);
    }

    @Override
    public BindingHolder get() {
        // All four providers are asked on every call, in constructor order: context, config,
        // locale, service.
        return newInstance(contextProvider.get(), configProvider.get(), localeProvider.get(), serviceProvider.get());
    }
}
