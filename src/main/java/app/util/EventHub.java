package app.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An application-wide event bus. post pushes any object into one serialized PublishSubject, and
 * observe returns only the events of the given class. A PublishSubject keeps no history, so
 * subscribers see only events posted after they subscribe.
 */
public class EventHub {
    private static volatile EventHub instance;
    private final Subject<Object> eventBus = PublishSubject.create().toSerialized();

    private EventHub() {
    }

    public static EventHub getInstance() {
        if (instance == null) {
            synchronized (EventHub.class) {
                if (instance == null) {
                    instance = new EventHub();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        eventBus.onNext(event);
    }

    public <T> Observable<T> observe(Class<T> type) {
        return eventBus.ofType(type);
    }
}
