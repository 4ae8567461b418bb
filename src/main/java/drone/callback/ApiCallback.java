/*
 * Holds the ResultListener that receives an asynchronous result, plus optional tag, response type
 * and flag fields; the static enabled switch is shared by every instance.
 */
package drone.callback;

public class ApiCallback {
    public ResultListener callback;
    public static boolean enabled = false;
    public boolean isEnabled() {
        return enabled;
    }

    public Class<?> responseClass = null;
    public String tag = null;
    public boolean flag = false;

    public ApiCallback(ResultListener resultListener) {
        this.callback = resultListener;
    }
}
