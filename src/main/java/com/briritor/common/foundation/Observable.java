/*
 * Keeps a registry of observers, each paired with the Handler its callbacks must run on, and
 * delivers a callback to every registered observer on that observer's own Handler. subscribe and
 * unsubscribe change the map under its lock and call the will/did hooks around the change.
 * foreachObservers copies the map under the same lock and posts from the copy, so callbacks can
 * subscribe or unsubscribe without disturbing the loop.
 */
package com.briritor.common.foundation;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.HandlerUtil;

public class Observable<T extends Observable.Observer> {
    /**
     * Keyed by the observer, so equals and hashCode decide duplicates, and delivery order follows
     * the HashMap rather than subscription order.
     */
    private final HashMap<T, Handler> observers = new HashMap<>();

    public Observable() {
    }

    public void foreachObservers(Observable.ObserverCallback<T> observerCallback) {
        this.foreachObservers(false, observerCallback);
    }

    protected void onDidSubscribe(Handler handler, T observer) {
    }

    protected void onDidUnsubscribe(T observer) {
    }

    protected void onWillSubscribe(Handler handler, T observer) {
    }

    protected void onWillUnsubscribe(T observer) {
    }

    public boolean subscribe(Handler handler, T observer) {
        synchronized (this.observers) {
            // A second subscribe of the same observer is refused and keeps the first Handler; the
            // hooks below run while the lock is held.
            if (this.observers.containsKey(observer)) {
                return false;
            } else {
                this.onWillSubscribe(handler, observer);
                this.observers.put(observer, handler);
                this.onDidSubscribe(handler, observer);
                return true;
            }
        }
    }

    public boolean unsubscribe(T observer) {
        synchronized (this.observers) {
            if (!this.observers.containsKey(observer)) {
                return false;
            } else {
                this.onWillUnsubscribe(observer);
                this.observers.remove(observer);
                this.onDidUnsubscribe(observer);
                return true;
            }
        }
    }

    public void foreachObservers(boolean sync, Observable.ObserverCallback<T> observerCallback) {
        HashMap tmpObservers;
        synchronized (this.observers) {
            // Observers removed after this copy is taken can still receive this round of
            // callbacks.
            tmpObservers = (HashMap) this.observers.clone();
        }

        Iterator iterator = tmpObservers.entrySet().iterator();

        while (iterator.hasNext()) {
            final Map.Entry<T, Handler> entry = (Map.Entry<T, Handler>) iterator.next();
            Runnable runnable = new Runnable() {
                public void run() {
                    observerCallback.call(entry.getKey());
                }
            };
            // The sync flag only picks HandlerUtil.postSync over postAsync for each observer's
            // Handler.
            if (sync) {
                HandlerUtil.postSync(entry.getValue(), runnable);
            } else {
                HandlerUtil.postAsync(entry.getValue(), runnable);
            }
        }

    }

    public interface ObserverCallback<ObserverT extends Observable.Observer> {
        void call(ObserverT observer);
    }

    public interface Observer {
    }

    public abstract static class SimpleObserver implements Observable.Observer {
        public SimpleObserver() {
        }
    }
}
