/*
 * Gson target that takes the user from the JSON member named data.
 */
package daldara;

import com.briritor.network.entity.UserDto;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("data")
    private UserDto user;

    public UserDto getUser() {
        return user;
    }
}
