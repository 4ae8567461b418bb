/*
 * Starts a BaseDatabindingActivity subclass and adds a view-less BaseFragment to it. It then asks
 * both for a model of the same class. assertSame needs one shared instance, not two equal ones.
 */
package base;

import static org.junit.Assert.assertSame;

import androidx.lifecycle.ViewModel;

import com.briritor.kernel.base.BaseDatabindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** View-model scopes: a fragment's getViewModel and getActivityViewModel both give the activity's model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseFragmentTest {
    /**
     * Has no state; only the identity of its instances is compared.
     */
    public static class Model extends ViewModel {
    }

    public static class Screen extends BaseDatabindingActivity {
        /**
         * Gets the activity-scoped instance that the fragment's results are compared with.
         */
        Model model() {
            return getViewModel(Model.class);
        }
    }

    public static class Part extends BaseFragment {
    }

    @Test
    public void fragmentModelsAreTheActivitys() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Part part = new Part();
        // commitNow attaches the fragment at once, so it already has its activity when the model
        // calls below run.
        screen.getSupportFragmentManager().beginTransaction().add(part, "part").commitNow();
        // The fragment's own getViewModel returns the activity's instance, not one scoped to the
        // fragment.
        assertSame(screen.model(), part.getViewModel(Model.class));
        assertSame(screen.model(), part.getActivityViewModel(Model.class));
    }
}
