/*
 * Receives an integer event code with an Android Bundle of extra data.
 */
package view;

import android.os.Bundle;

public interface MessageListener {
    void onEvent(int what, Bundle data);
}
