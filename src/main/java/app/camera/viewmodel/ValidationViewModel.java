/*
 * Checks WiFi name and password text against two regexes, sends new WiFi settings through
 * FlightCommandFacade, and shows the acknowledgement through LiveData: the returned name and
 * password, and a success flag.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import garrolix.FlightCommandFacade;
import app.message.AckWifiUpdate;
import command.CommandResult;

import java.util.regex.Pattern;

public class ValidationViewModel extends BaseViewModel {

    /**
     * One or more letters, digits or underscores: "cam_01" passes, "cam-01" and an empty string
     * fail.
     */
    public final String nameRegex  = "^[0-9a-zA-Z_]{1,}$";
    /**
     * Letters and digits only, at least one.
     */
    public final String alphanumericRegex  = "^[A-Za-z0-9]+$";
    private final MutableLiveData<String> nameLive;
    private final MutableLiveData<String> valueLive;
    private final MutableLiveData<Boolean> successLive;


    public ValidationViewModel() {
        nameLive = new MutableLiveData<>("");
        valueLive = new MutableLiveData<>("");
        successLive = new MutableLiveData<>();
    }
    public MutableLiveData<String> getNameLive() {
        return nameLive;
    }

    public MutableLiveData<String> getValueLive() {
        return valueLive;
    }
    public MutableLiveData<Boolean> getSuccessLive() {
        return successLive;
    }

    /**
     * 忽略大小写，判断 input 是否整体匹配 regex
     */
    public boolean matches(String regex, String input) {
        return Pattern
                .compile(regex, Pattern.CASE_INSENSITIVE)
                .matcher(input)
                .matches();
    }

    public void requestInfo(byte by, String name, String password) {

        FlightCommandFacade.getInstance().sendWifiSettings(by,name,password, (code, bean) -> {
            onSettingsResult(code, (AckWifiUpdate) bean);
        });
    }
    /**
     * On success, non-null name and password replace the shown ones, and successLive turns true
     * only for state 0. On failure, successLive turns false only when a bean with state 0 came
     * back; any other result leaves it unchanged.
     */
    private void onSettingsResult(CommandResult result, AckWifiUpdate bean) {
        if (result.isSuccess()) {
            if (bean == null) return;
            if (bean.getName()!=null) nameLive.setValue(bean.getName());
            if (bean.getPassword()!=null)valueLive.setValue(bean.getPassword());

            if (bean.getState() == 0) successLive.setValue(true);
        } else {
             if (bean == null) return;

            if (bean.getState() == 0) successLive.setValue(false);
        }
    }
}
