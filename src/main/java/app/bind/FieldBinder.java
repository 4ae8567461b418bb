/*
 * Static setters that each store one argument into the matching field of a caller-owned
 * BindingHolder, replacing any earlier value, with null stored unchecked and a null holder
 * throwing NullPointerException.
 */
package app.bind;

import events.Event;
import events.Target;
import requests.Request2;

/** Sets fields of a binding holder. */
public final class FieldBinder {
    public static void bindGroup(BindingHolder holder, Group group) {
        holder.group = group;
    }

    public static void bindRequest(BindingHolder holder, Request2 request) {
        holder.request = request;
    }

    public static void bindEvent(BindingHolder holder, Event event) {
        holder.event = event;
    }

    public static void bindTarget(BindingHolder holder, Target target) {
        holder.target = target;
    }

    /**
     * The source field takes a Target, the same type as bindTarget, so holders keep both ends as
     * Targets.
     */
    public static void bindSource(BindingHolder holder, Target source) {
        holder.source = source;
    }
}
