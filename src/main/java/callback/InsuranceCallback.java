/*
 * Callback delivering insurance info, or an error message when retrieval fails.
 */
package callback;

import com.briritor.libperson.entity.InsuranceInfo;

public interface InsuranceCallback {

    void onInsuranceInfo(InsuranceInfo info);

    void onInsuranceError(String msg);


}
