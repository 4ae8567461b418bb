/*
 * Delivers one-shot events: each setValue arms a flag, and a wrapped observer passes the value on
 * only if it clears that flag first.
 */
package base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/** Live data that passes each value it is given to its observers only once. */
public class SingleEventLiveData<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            public void onChanged(T t) {
                // compareAndSet lets a single observer through per value; redelivery on
                // resubscribe and any other observers see false and skip it.
                if (SingleEventLiveData.this.pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        this.pending.set(true);
        super.setValue(t);
    }
}
