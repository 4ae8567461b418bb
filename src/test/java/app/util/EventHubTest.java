package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** An observer of one event type gets the posted events of that type only. */
public class EventHubTest {

    @Test
    public void observersGetTheirTypeOnly() {
        List<String> got = new ArrayList<>();
        Disposable d = EventHub.getInstance().observe(String.class).subscribe(got::add);
        EventHub.getInstance().post(42);
        EventHub.getInstance().post("key_switch_fpv_home");
        d.dispose();
        EventHub.getInstance().post("late");
        assertEquals(List.of("key_switch_fpv_home"), got);
    }
}
