/*
 * Walks the insurance flow across four activities: query, unbound, the bound form and the record
 * info. The next helper waits for each screen to start its successor and checks the class. It then
 * builds that activity from the very intent, so extras pass along as they would on a device. The
 * cloud replacement supplies the code list and answers the query and bind calls.
 */
package com.briritor.libperson.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.libperson.entity.InsuranceInfo;
import com.briritor.network.CloudRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.person.binding.FormScrollBaseBinding;
import app.person.binding.InsuranceBaseBinding;
import app.person.binding.InsuranceBoundBinding;

/** Insurance: a new code is queried, bound to a drone and an e-mail, and its record is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class InsuranceScreensTest {
    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * The caller's variable type picks the binding class, so a mismatch fails with a
     * ClassCastException at that assignment.
     */
    private static <T extends ViewDataBinding> T screen(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /** Waits for the screen to start the next one and starts it as the system would. */
    private static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        CloudRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void newCodeIsBoundAndItsRecordShown() throws Exception {
        // Seeds the replacement's insurance.txt with the code the query then types, so that the
        // query finds it.
        cloud.write("insurance.txt", "BX0001\n");
        Activity query = Robolectric.buildActivity(InsuranceQueryActivity.class).setup().get();
        InsuranceBaseBinding queryScreen = screen(query);
        queryScreen.etInsuranceCode.setText("BX0001");
        queryScreen.btnQuery.performClick();

        Activity unbound = next(query, InsuranceUnboundActivity.class);
        ((FormScrollBaseBinding) screen(unbound)).btnBind.performClick();

        Activity bound = next(unbound, InsuranceBoundActivity.class);
        InsuranceBoundBinding boundScreen = screen(bound);
        boundScreen.etDroneSn.setText("SN12345");
        boundScreen.etEmail.setText("pilot@example.com");
        boundScreen.btnSubmit.performClick();

        Activity info = next(bound, InsuranceInfoActivity.class);
        // The info screen receives the record as a Serializable extra under insurance_info_key,
        // carrying what the form sent.
        InsuranceInfo record = (InsuranceInfo) info.getIntent().getSerializableExtra("insurance_info_key");
        assertEquals("SN12345", record.getDroneSn());
        assertEquals("pilot@example.com", record.getEmail());
    }
}
