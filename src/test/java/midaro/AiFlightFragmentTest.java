/*
 * Drives AiFlightFragment inside a bare FragmentActivity and reads the activity's UiStateViewModel
 * to see what the chooser posts. Each test starts with the panel shown and 400 ms of looper time
 * run so its animation is done. The tests check three things: hideAndDispatch posts the mode only
 * after the slide-out, reopening mid-slide leaves the panel shown, and the history choice starts
 * the route picker without changing the state.
 */
package midaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.camera.viewmodel.UiStateViewModel;
import app.model.MissionState;

/** The AI-mode chooser hands the chosen mode on only once its panel has slid out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiFlightFragmentTest {

    private FragmentActivity activity;
    private AiFlightFragment chooser;
    private UiStateViewModel uiState;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        chooser = new AiFlightFragment();
        chooser.setClickListener(v -> { });
        // commitNow creates the view at once, so showPanel and getBinding have something to act
        // on.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chooser).commitNow();
        // It is scoped to the activity, so this is the instance the chooser's posts reach.
        uiState = new ViewModelProvider(activity).get(UiStateViewModel.class);
        chooser.showPanel(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void chosenModeIsPostedAfterThePanelSlidesOut() {
        chooser.hideAndDispatch(MissionState.SCREW_CONFIRM);
        // Right after the call nothing has been posted yet, because the post waits for the
        // slide-out.
        assertNotEquals(MissionState.SCREW_CONFIRM, uiState.getState().getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(MissionState.SCREW_CONFIRM, uiState.getState().getValue());
    }

    @Test
    public void chooserOpenedAgainWhileItSlidesOutStaysOpen() {
        chooser.hideSlidePanel();
        // The panel is reopened before the hide animation ends; the check below shows the end of
        // that slide does not hide it again.
        chooser.showPanel(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(chooser.getBinding().getRoot().isShown());
    }

    @Test
    public void historyOpensTheSavedRoutePickerInsteadOfPostingAMode() {
        // The state is kept so the last check proves the history choice posted nothing.
        MissionState before = uiState.getState().getValue();
        chooser.hideAndDispatch(MissionState.LINRE_HISTORY_ROUNT_CONFIRM);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The picker's result returns under request code 101.
        assertEquals(101, started.requestCode);
        assertEquals("com.briritor.app.x8s.ui.activity.X8AiLineHistoryActivity", started.intent.getComponent().getClassName());
        assertEquals(before, uiState.getState().getValue());
    }
}
