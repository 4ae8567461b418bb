/*
 * Hands an Android saved-instance Bundle to an implementer to restore its state.
 */
package view;

import android.os.Bundle;

public interface StateRestorable {

    void restoreState(Bundle savedInstanceState);

}
