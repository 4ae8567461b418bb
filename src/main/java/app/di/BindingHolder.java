package app.di;

import android.content.Context;

import events.Event;
import provider.Service;

/** The manager ManagerFactory makes from a context, its configuration, an event and a service. */
public class BindingHolder {
    private final Context context;
    private final AiLineDataSource config;
    private final Event locale;
    private final Service service;

    public BindingHolder(Context context, AiLineDataSource config, Event locale, Service service) {
        this.context = context;
        this.config = config;
        this.locale = locale;
        this.service = service;
    }
}
