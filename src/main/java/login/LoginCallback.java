package login;

import com.briritor.network.entity.UserDto;

/**
 * The outcome of a third-party sign-in: the user's profile, or the text to show.
 */
public interface LoginCallback {
    void onLoginSuccess(UserDto user);

    void onLoginFailed(String message);
}
