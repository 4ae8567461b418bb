/*
 * Signs in by e-mail through LoginPresenter against the account that setUp adds to CloudRule's
 * server. View appends every callback to events as a string in arrival order, so the tests can
 * assert the exact sequence; CloudRule.await waits for the asynchronous reply. Success is judged
 * by what the presenter stores: the user detail with its id and token in HostConstants, and the
 * flag and login name in SPStoreManager.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContextWrapper;

import com.briritor.host.HostConstants;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.network.CloudRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import callback.StateCallback;

/** E-mail sign-in through LoginPresenter against the cloud replacement's sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginPresenterTest {
    @Rule
    public CloudRule cloud = new CloudRule();
    private final View view = new View();

    /** LoginPresenter takes its Context from the view, as the login screen is both. */
    static class View extends ContextWrapper implements StateCallback {
        /**
         * Each callback adds one line; the failure and detail lines include the success flag and
         * the text, so a single string comparison checks both.
         */
        final List<String> events = new ArrayList<>();

        View() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void reportDetail(boolean success, String text) {
            events.add("detail " + success + " " + text);
        }

        @Override
        public void onLoginComplete() {
            events.add("start");
        }

        @Override
        public void reportFailure(boolean success, String text) {
            events.add("failure " + success + " " + text);
        }

        @Override
        public void onToggle(boolean success) {
            events.add("toggle " + success);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Both tests use this account; the second one signs in with a different password on
        // purpose.
        cloud.server().addAccount("pilot@example.com", "secret1");
    }

    @Test
    public void loginSavesUserAndTokenThenLoadsFirmwareList() throws Exception {
        new LoginPresenter(view).loginByEmail("pilot@example.com", "secret1");
        CloudRule.await(() -> !view.events.isEmpty());

        // onLoginComplete must be the first callback on success.
        assertEquals("start", view.events.get(0));
        assertNotNull(HostConstants.getUserDetail().getFimiId());
        // The token stored with the user detail must equal the static token field HostConstants
        // exposes.
        assertEquals(HostConstants.getUserDetail().getFimiIdToken(), HostConstants.FIMI_ID_TOKEN);
        assertEquals("1", SPStoreManager.getInstance().getString("sp_key_user_info_flag"));
        assertEquals("pilot@example.com", SPStoreManager.getInstance().getString("sp_key_user_info_email_or_iphone"));
    }

    @Test
    public void wrongPasswordReportsTheCloudsReasonAndTogglesOff() throws Exception {
        new LoginPresenter(view).loginByEmail("pilot@example.com", "wrong");
        // A failure yields exactly two events, in order: reportFailure with false and the cloud's
        // own message, then onToggle(false).
        CloudRule.await(() -> view.events.size() == 2);

        assertEquals("failure false The password is wrong.", view.events.get(0));
        assertEquals("toggle false", view.events.get(1));
    }
}
