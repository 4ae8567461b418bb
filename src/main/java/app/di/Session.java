package app.di;

import com.briritor.app.base.HostApplication;

import messaging.MessageHandler;
import provider.Settings;

/** The session SessionFactory makes from the application, a message handler, a manager and settings. */
public class Session {
    private final HostApplication app;
    private final MessageHandler handler;
    private final BindingHolder manager;
    private final Settings settings;

    public Session(HostApplication app, MessageHandler handler, BindingHolder manager, Settings settings) {
        this.app = app;
        this.handler = handler;
        this.manager = manager;
        this.settings = settings;
    }
}
