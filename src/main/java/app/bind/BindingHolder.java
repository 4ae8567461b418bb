package app.bind;

import events.Event;
import events.Target;
import requests.Request2;

/** What FieldBinder binds: a group, a request, an event, its target and its source. */
public class BindingHolder {
    public Group group;
    public Request2 request;
    public Event event;
    public Target target;
    public Target source;
}
