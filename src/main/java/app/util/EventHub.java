package app.util;

public class EventHub {
    private static volatile EventHub instance;
    private final gb.c_2<Object> eventBus = gb.a_2.E().C();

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
        eventBus.c(event);
    }

    public <T> ma.d_2<T> observe(Class<T> type) {
        return eventBus.r(type);
    }
}
