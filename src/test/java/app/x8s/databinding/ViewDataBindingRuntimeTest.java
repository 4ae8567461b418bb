package app.x8s.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.briritor.app.x8s.R;

import app.person.binding.ForgotPasswordBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The data-binding runtime as a binding class uses it: the guide page binding finds its text views
 * by their binding_N tags and its image by id, keeps itself on the root, and runs its first
 * executeBindings only once the root is attached to a window; a layout inflated through
 * DataBindingUtil gets its binding from the app's mappers, with its included layouts bound as well.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewDataBindingRuntimeTest {

    private ViewGroup inflateGuidePage() {
        return (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.x8m_guide_two_fragment, null, false);
    }

    @Test
    public void mapsViewsByTagAndIdAndKeepsTheBindingOnTheRoot() {
        ViewGroup root = inflateGuidePage();
        View firstText = root.findViewWithTag("binding_1");

        PlaybackIndicatorBinding binding = new PlaybackIndicatorBinding(DataBindingUtil.getDefaultComponent(), root);

        assertSame(root.findViewById(R.id.iv_indicate), binding.guideImage);
        assertSame(root, binding.getRoot());
        // the tags that found the views are cleared once they are bound
        assertNull(root.getTag());
        assertNull(firstText.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertSame(binding, DataBindingUtil.findBinding(firstText));
        assertNull(DataBindingUtil.getBinding(firstText));
    }

    @Test
    public void firstRebindWaitsUntilTheRootIsAttached() {
        ViewGroup root = inflateGuidePage();
        PlaybackIndicatorBinding binding = new PlaybackIndicatorBinding(DataBindingUtil.getDefaultComponent(), root);

        ShadowLooper.idleMainLooper();
        assertTrue(binding.hasPendingBindings());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void inflatesThroughTheMappersWithIncludedLayoutsBoundAndRun() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);

        ForgotPasswordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                com.briritor.libperson.R.layout.activity_login_main, parent, true);

        assertSame(binding, DataBindingUtil.getBinding(parent.getChildAt(0)));
        assertNotNull(binding.titleView);
        // the two <include>s under the bottom frame are bound through the mappers into their slots
        assertSame(binding.bottomFrame, binding.iphoneAccountSection.getRoot().getParent());
        assertSame(binding.bottomFrame, binding.emailAccountSection.getRoot().getParent());
        assertTrue(binding.emailAccountSection.hasPendingBindings());

        activity.setContentView(parent);
        ShadowLooper.idleMainLooper();
        // the parent's pass also runs its included bindings
        assertFalse(binding.emailAccountSection.hasPendingBindings());
        assertFalse(binding.hasPendingBindings());
    }
}
