package app.di;

import app.App;
import factory.SupplierProvider;
import inject.InstanceProvider;
import messaging.MessageHandler;
import provider.Settings;

/**
 * Creates a new Session on every get(). Sharing one Session has to come from how this provider is
 * wrapped, not from this class.
 */
public final class SessionFactory implements SupplierProvider<Session> {

    private final InstanceProvider<App> appProvider;
    private final InstanceProvider<MessageHandler> handlerProvider;
    private final InstanceProvider<BindingHolder> managerProvider;
    private final InstanceProvider<Settings> settingsProvider;

    public SessionFactory(InstanceProvider<App> appProvider, InstanceProvider<MessageHandler> handlerProvider,
                          InstanceProvider<BindingHolder> managerProvider, InstanceProvider<Settings> settingsProvider) {
        this.appProvider = appProvider;
        this.handlerProvider = handlerProvider;
        this.managerProvider = managerProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SessionFactory create(InstanceProvider<App> appProvider, InstanceProvider<MessageHandler> handlerProvider,
                                        InstanceProvider<BindingHolder> managerProvider, InstanceProvider<Settings> settingsProvider) {
        return new SessionFactory(appProvider, handlerProvider, managerProvider, settingsProvider);
    }

    public static Session newInstance(App app, MessageHandler handler, BindingHolder manager, Settings settings) {
        return new Session(app, handler, manager, settings);
    }

    @Override
    public Session get() {
        // All four providers are asked on each call, in the order app, handler, manager, settings.
        // Any of them that builds objects builds them again here.
        return newInstance(appProvider.get(), handlerProvider.get(), managerProvider.get(), settingsProvider.get());
    }
}
