/*
 * Dagger factory that builds a new BindingHolder from a Context, an AiLineDataSource (the type
 * ConfigFactory produces), an Event and a Service, each taken from its provider.
 */
package app.di;

import android.content.Context;

import events.Event;
import dagger.internal.Factory;
import javax.inject.Provider;
import provider.Service;

public final class ManagerFactory implements Factory<BindingHolder> {

    private final Provider<Context> contextProvider;
    private final Provider<AiLineDataSource> configProvider;
    /**
     * Supplies the Event passed as the third BindingHolder argument.
     */
    private final Provider<Event> localeProvider;
    private final Provider<Service> serviceProvider;

    public ManagerFactory(Provider<Context> contextProvider, Provider<AiLineDataSource> configProvider,
                          Provider<Event> localeProvider, Provider<Service> serviceProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.localeProvider = localeProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ManagerFactory create(Provider<Context> contextProvider, Provider<AiLineDataSource> configProvider,
                                        Provider<Event> localeProvider, Provider<Service> serviceProvider) {
        return new ManagerFactory(contextProvider, configProvider, localeProvider, serviceProvider);
    }

    /**
     * Builds the holder from values already at hand, without going through providers.
     */
    public static BindingHolder newInstance(Context context, AiLineDataSource config, Event locale, Service service) {
        return new BindingHolder(context, config, locale, service);
    }

    @Override
    public BindingHolder get() {
        // Each call asks every provider again and constructs a new holder; whether those providers
        // return fresh or shared values is decided by the providers themselves.
        return newInstance(contextProvider.get(), configProvider.get(), localeProvider.get(), serviceProvider.get());
    }
}
