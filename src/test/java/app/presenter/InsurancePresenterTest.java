/*
 * Drives InsurancePresenter against CloudRule, whose insurance.txt lists the codes that can be
 * bound. Results arrive asynchronously: records go to the listener's onInsuranceInfo, and errors
 * go either to the listener or to the view. Each error is stored with a "listener" or "view"
 * prefix, so the tests can tell which path reported it. CloudRule.await blocks until the expected
 * count appears.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.briritor.libperson.R;
import com.briritor.libperson.entity.InsuranceInfo;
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

import callback.InsuranceCallback;

/** Binding an insurance code to a drone and querying it, as the insurance screens do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsurancePresenterTest {
    @Rule
    public CloudRule cloud = new CloudRule();
    private final Context context = RuntimeEnvironment.getApplication();
    private final InsurancePresenter presenter = new InsurancePresenter();
    private final List<InsuranceInfo> infos = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Both codes the tests use come from this file; BX0002 is never bound in the first test.
        cloud.write("insurance.txt", "BX0001\nBX0002\n");
        // The view's callback is where a repeated bind reports its error, as the last assertion
        // below shows.
        presenter.setView((success, text) -> errors.add("view " + text));
        presenter.setListener(new InsuranceCallback() {
            @Override
            public void onInsuranceInfo(InsuranceInfo info) {
                infos.add(info);
            }

            @Override
            public void onInsuranceError(String msg) {
                errors.add("listener " + msg);
            }
        });
    }

    @Test
    public void bindThenQueryGivesTheBoundRecord() throws Exception {
        // Binding yields one record that carries the drone serial and the e-mail. Querying the
        // same code afterwards yields a second record that also names the code.
        presenter.activateInsurance(context, "SN1234", "BX0001", "owner@example.com");
        CloudRule.await(() -> infos.size() == 1);
        assertEquals("SN1234", infos.get(0).getDroneSn());
        assertEquals("owner@example.com", infos.get(0).getEmail());

        presenter.checkInsuranceStatus(context, "BX0001");
        CloudRule.await(() -> infos.size() == 2);
        assertEquals("BX0001", infos.get(1).getInsuranceSn());
        assertEquals("SN1234", infos.get(1).getDroneSn());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void unboundCodeAndSecondBindAreReported() throws Exception {
        // Querying a listed but unbound code reaches the listener with a null message, hence the
        // text "listener null".
        presenter.checkInsuranceStatus(context, "BX0002");
        CloudRule.await(() -> errors.size() == 1);
        assertEquals("listener null", errors.get(0));

        presenter.activateInsurance(context, "SN1", "BX0002", "a@example.com");
        CloudRule.await(() -> infos.size() == 1);
        // A second bind of an already bound code goes to the view rather than the listener, and it
        // carries the libperson_insurance_error_2 string.
        presenter.activateInsurance(context, "SN2", "BX0002", "b@example.com");
        CloudRule.await(() -> errors.size() == 2);
        assertEquals("view " + context.getString(R.string.libperson_insurance_error_2), errors.get(1));
    }

    @Test
    public void isValidEmailChecksTheGivenAddress() {
        // null is rejected, and so is an address whose domain has no dot-separated suffix.
        assertFalse(presenter.isValidEmail(null));
        assertTrue(presenter.isValidEmail("owner@example.com"));
        assertFalse(presenter.isValidEmail("owner@example"));
    }
}
