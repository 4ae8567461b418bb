/*
 * Checks that the "do not show again" box of MessageDialog stores its state in the shared
 * preference store under sp_key_not_tips, and that a dialog built later reads that stored state
 * when it is constructed.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.briritor.app.x8s.R;
import com.briritor.kernel.store.shared.SPStoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.AppContextHolder;

/** The "do not show again" box: what a tap saves, the next dialog shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageDialogTest {

    @Test
    public void notAgainChoiceIsSavedAndShownNextTime() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        // Resets the key so the first dialog starts unchecked whatever an earlier run saved.
        SPStoreManager.getInstance().saveBoolean("sp_key_not_tips", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog first = new MessageDialog(activity, "t", "m", "ok", true, () -> { });
        CheckBox box = first.findViewById(R.id.x8_cb_sing_dialog);
        assertFalse(box.isChecked());
        // The click toggles the box to checked; the second dialog is built straight after, so its
        // checked box can only come from the saved value.
        box.performClick();

        MessageDialog second = new MessageDialog(activity, "t", "m", "ok", true, () -> { });
        assertTrue(((CheckBox) second.findViewById(R.id.x8_cb_sing_dialog)).isChecked());
    }
}
