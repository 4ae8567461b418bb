package login;

import android.content.Context;
import android.content.Intent;

/**
 * A third-party sign-in: starts it from an activity and reports the outcome to the callback.
 */
public interface LoginHandler {
    void startLogin(Context context, LoginCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
