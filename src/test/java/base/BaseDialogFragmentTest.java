/*
 * Subclasses BaseDialogFragment to count the calls to handleBackKey. It then sends onKey a back
 * key down followed by an up, and checks that the full press reaches the handler once.
 */
package base;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Back in a dialog fragment: one press (down, then up) is handled once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseDialogFragmentTest {
    public static class Panel extends BaseDialogFragment {
        /**
         * Number of handleBackKey calls so far.
         */
        int backs;

        @Override
        protected boolean handleBackKey() {
            backs++;
            return true;
        }
    }

    @Test
    public void backPressIsHandledOnce() {
        Panel panel = new Panel();
        // The view is null and the fragment is never shown, so the test expects key handling to
        // need neither.
        panel.onKey(null, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        panel.onKey(null, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, panel.backs);
    }
}
