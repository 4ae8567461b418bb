/*
 * Dagger factory that builds a new Session from the HostApplication, a MessageHandler, a
 * BindingHolder (the type ManagerFactory produces) and Settings, each pulled from its provider.
 */
package app.di;

import com.briritor.app.base.HostApplication;
import dagger.internal.Factory;
import javax.inject.Provider;
import messaging.MessageHandler;
import provider.Settings;

public final class SessionFactory implements Factory<Session> {

    private final Provider<HostApplication> appProvider;
    private final Provider<MessageHandler> handlerProvider;
    private final Provider<BindingHolder> managerProvider;
    private final Provider<Settings> settingsProvider;

    public SessionFactory(Provider<HostApplication> appProvider, Provider<MessageHandler> handlerProvider,
                          Provider<BindingHolder> managerProvider, Provider<Settings> settingsProvider) {
        this.appProvider = appProvider;
        this.handlerProvider = handlerProvider;
        this.managerProvider = managerProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Equivalent to calling the constructor with the same four providers.
     */
    public static SessionFactory create(Provider<HostApplication> appProvider, Provider<MessageHandler> handlerProvider,
                                        Provider<BindingHolder> managerProvider, Provider<Settings> settingsProvider) {
        return new SessionFactory(appProvider, handlerProvider, managerProvider, settingsProvider);
    }

    /**
     * Builds a Session from ready values without going through the providers.
     */
    public static Session newInstance(HostApplication app, MessageHandler handler, BindingHolder manager, Settings settings) {
        return new Session(app, handler, manager, settings);
    }

    @Override
    public Session get() {
        // Each call queries all four providers in argument order and returns a new Session.
        return newInstance(appProvider.get(), handlerProvider.get(), managerProvider.get(), settingsProvider.get());
    }
}
