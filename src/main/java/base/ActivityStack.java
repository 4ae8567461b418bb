/*
 * Tracks activities in push order behind a lazily created singleton: push appends to the end, peek
 * reads the end, and remove drops a given activity wherever it sits. The list is static, so any
 * instance shares it.
 */
package base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    private static List<Activity> activities = new LinkedList();
    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        activities.add(activity);
    }

    public synchronized Activity peek() {
        // The top of the stack is the tail of the list; with nothing pushed, peek returns null.
        if (size() > 0) {
            return activities.get(size() - 1);
        }
        return null;
    }

    public synchronized void remove(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public int size() {
        return activities.size();
    }
}
