/*
 * Runs a named service on its own HandlerThread, or on a Handler passed in, and tells
 * ServiceObservers when its started state changes. start() creates the thread when there is none,
 * marks the service started and posts doStart() to it. stop() marks it stopped and runs doStop()
 * on that thread while waiting; the base doStop() clears queued work and quits the thread, so the
 * next start() builds a fresh one. Subscribing and unsubscribing are posted to the running
 * Handler, so registry changes happen on that thread, and each new observer is told the current
 * state at once.
 */
package com.briritor.common.foundation;

import android.os.Handler;
import android.os.HandlerThread;

import util.HandlerUtil;

public abstract class Service2<S extends Service2, O extends Service2.ServiceObserver<S>> extends Observable<O> {
    private final String name;
    private volatile Handler runningHandler;
    private volatile HandlerThread runningHandlerThread;
    private int priority;
    private volatile boolean start;

    public Service2(String name) {
        this(name, 0);
    }

    private void notifyObserversWithStart() {
        // The state is captured now, so observers see the value at the time of the change even if
        // it flips again before delivery.
        final boolean started = this.start;
        this.asyncForeachObservers(new ObserverCallback<O>() {
            public void call(O observer) {
                observer.onStartChanged((S) Service2.this, started);
            }
        });
    }

    private void setStart(boolean start) {
        // Notifies only on an actual change; stop() sets false before doStop() does it again, so
        // that second call sends no notification.
        if (start != this.start) {
            this.start = start;
            this.notifyObserversWithStart();
        }

    }

    protected final void asyncForeachObservers(final ObserverCallback<O> observerCallback) {
        this.asyncOnRunningHandler(new Runnable() {
            public void run() {
                Service2.super.foreachObservers(false, observerCallback);
            }
        });
    }

    protected final boolean asyncOnRunningHandler(Runnable runnable) {
        return HandlerUtil.postAsync(this.runningHandler, runnable);
    }

    protected final boolean asyncOnSpecifyHandler(Handler handler, Runnable runnable) {
        if (runnable == null) {
            return false;
        } else {
            // A null Handler, or the running Handler itself, goes through asyncOnRunningHandler
            // instead.
            return handler != null && this.runningHandler != handler ? HandlerUtil.postAsync(handler, runnable) : this.asyncOnRunningHandler(runnable);
        }
    }

    protected void doStart() {
    }

    protected void doStop() {
        this.setStart(false);
        // Only a thread this class created is quit; a service built with an outside Handler keeps
        // that Handler, and start() reuses it.
        if (this.runningHandlerThread != null && this.runningHandler != null) {
            // Subclasses that override doStop() have to call this version for the thread to be
            // quit.
            this.runningHandler.removeCallbacksAndMessages(null);
            this.runningHandlerThread.quit();
            this.runningHandlerThread = null;
            this.runningHandler = null;
        }

    }

    public String getName() {
        return this.name;
    }

    public Handler getRunningHandler() {
        return this.runningHandler;
    }

    public boolean isStart() {
        return this.start;
    }

    public final synchronized void start() {
        if (!this.start) {
            if (this.runningHandlerThread == null && this.runningHandler == null) {
                this.runningHandlerThread = new HandlerThread("Service(" + this.name + ")", this.priority);
                this.runningHandlerThread.start();
                this.runningHandler = new Handler(this.runningHandlerThread.getLooper());
            }

            this.setStart(true);
            // doStart() is posted rather than run here, so it runs on the service thread and may
            // still be pending when start() returns.
            this.asyncOnRunningHandler(new Runnable() {
                public void run() {
                    Service2.this.doStart();
                }
            });
        }
    }

    public final synchronized void stop() {
        if (this.start) {
            this.setStart(false);
            this.syncOnRunningHandler(new Runnable() {
                public void run() {
                    Service2.this.doStop();
                }
            });
        }
    }

    protected final void syncForeachObservers(final ObserverCallback<O> observerCallback) {
        this.syncOnRunningHandler(new Runnable() {
            public void run() {
                Service2.super.foreachObservers(true, observerCallback);
            }
        });
    }

    protected final boolean syncOnRunningHandler(Runnable runnable) {
        return HandlerUtil.postSync(this.runningHandler, runnable);
    }

    protected final boolean syncOnSpecifyHandler(Handler handler, Runnable runnable) {
        if (runnable == null) {
            return false;
        } else {
            return handler != null && this.runningHandler != handler ? HandlerUtil.postSync(handler, runnable) : this.syncOnRunningHandler(runnable);
        }
    }

    public Service2(String name, int priority) {
        this.start = false;
        this.name = name;
        this.priority = priority;
    }

    /**
     * Called by Observable.subscribe on the running thread; it posts the current state to the new
     * observer's Handler so the observer does not wait for the next change.
     */
    protected void onDidSubscribe(Handler handler, final O observer) {
        final boolean started = this.start;
        HandlerUtil.postAsync(handler, new Runnable() {
            public void run() {
                observer.onStartChanged((S) Service2.this, started);
            }
        });
    }

    public boolean subscribe(final Handler handler, final O observer) {
        // The result says whether the request was posted, not whether the observer was added; a
        // duplicate is dropped later on the running thread. A null observer returns false.
        return observer == null ? false : this.asyncOnRunningHandler(new Runnable() {
            public void run() {
                Service2.super.subscribe(handler, observer);
            }
        });
    }

    public boolean unsubscribe(final O observer) {
        return observer == null ? false : this.asyncOnRunningHandler(new Runnable() {
            public void run() {
                Service2.super.unsubscribe(observer);
            }
        });
    }

    public Service2(String name, Handler runningHandler) {
        this.start = false;
        this.priority = 0;
        this.name = name == null ? "" : name;
        this.runningHandler = runningHandler;
    }

    public interface ServiceObserver<S extends Service2> extends Observable.Observer {
        void onStartChanged(S service, boolean started);
    }

    public abstract static class BaseObserver<S extends Service2> extends Observable.SimpleObserver implements ServiceObserver<S> {
        public BaseObserver() {
        }

        public void onStartChanged(S service, boolean started) {
        }
    }
}
