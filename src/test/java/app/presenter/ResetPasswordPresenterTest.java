/*
 * Runs the reset flow through ResetPasswordPresenter: sendSecurityCode, then verifyCode, then
 * resetPassword. Each answer comes through one ProgressCallback method, which the test labels
 * "send", "verify" or "reset". step makes one call and waits for the event it produces. The code
 * is read back from CloudRule's server with lastSecurityCode. The new password is proven by
 * signing in through UserManager directly.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.briritor.network.CloudRule;
import com.briritor.network.UserManager;
import com.briritor.network.entity.NetModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import callback.ProgressCallback;
import drone.callback.ApiCallback;
import drone.callback.ResultListener;

/** Password reset by the e-mailed code, as the forgotten-password screen drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResetPasswordPresenterTest {
    /**
     * setUp registers this address with an old password, so the later sign-in with the new one
     * succeeds only if the reset took effect.
     */
    private static final String EMAIL = "pilot@example.com";
    @Rule
    public CloudRule cloud = new CloudRule();
    private final List<String> events = new ArrayList<>();
    private ResetPasswordPresenter presenter;

    @Before
    public void setUp() throws Exception {
        cloud.server().addAccount(EMAIL, "old-secret");
        // The labels follow the expected strings below: reportYield answers sendSecurityCode,
        // reportUpdate answers verifyCode and reportProgress answers resetPassword.
        presenter = new ResetPasswordPresenter(new ProgressCallback() {
            @Override
            public void reportProgress(boolean success, String text) {
                events.add("reset " + success + " " + text);
            }

            @Override
            public void reportUpdate(boolean success, String text) {
                events.add("verify " + success + " " + text);
            }

            @Override
            public void reportYield(boolean success, String text) {
                events.add("send " + success + " " + text);
            }
        }, RuntimeEnvironment.getApplication());
    }

    /**
     * Notes the event count before the call, waits for it to grow, and checks only the first new
     * event. For example, with one event already recorded, it compares events.get(1).
     */
    private void step(Runnable call, String expected) throws Exception {
        int before = events.size();
        call.run();
        CloudRule.await(() -> events.size() > before);
        assertEquals(expected, events.get(before));
    }

    @Test
    public void codeFromTheMailResetsThePassword() throws Exception {
        step(() -> presenter.sendSecurityCode(EMAIL), "send true null");
        String code = cloud.server().lastSecurityCode(EMAIL);
        assertNotNull(code);
        step(() -> presenter.verifyCode(EMAIL, code), "verify true null");
        // The code that passed verification is reused for the reset, and the new password is given
        // twice, identically.
        step(() -> presenter.resetPassword(EMAIL, code, "new-secret", "new-secret"), "reset true null");

        List<NetModel> login = new ArrayList<>();
        // onFailure adds nothing, so a failed sign-in never fills the list; a success is parsed
        // into NetModel and must report isSuccess.
        UserManager.getIntance().loginFmUser(EMAIL, "new-secret", "1", new ApiCallback(new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                login.add(JSON.parseObject(obj.toString(), NetModel.class));
            }

            @Override
            public void onFailure(Object obj) {
            }
        }));
        CloudRule.await(() -> !login.isEmpty());
        assertEquals(true, login.get(0).isSuccess());
    }

    @Test
    public void wrongCodeIsRejected() throws Exception {
        step(() -> presenter.sendSecurityCode(EMAIL), "send true null");
        // Picks a code that surely differs from the one sent: "000000", or "111111" when the sent
        // code happens to be "000000".
        String wrong = "000000".equals(cloud.server().lastSecurityCode(EMAIL)) ? "111111" : "000000";
        step(() -> presenter.verifyCode(EMAIL, wrong), "verify false The security code is wrong.");
    }
}
