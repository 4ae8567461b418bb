package callback;

/**
 * onLoginComplete carries nothing and onToggle only a flag; the rest pair a flag with text.
 */
public interface StateCallback {

    void reportDetail(boolean success, String text);

    void onLoginComplete();

    void reportFailure(boolean success, String text);

    void onToggle(boolean success);
}
