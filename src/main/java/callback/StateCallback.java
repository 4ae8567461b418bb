package callback;

/**
 * onStart carries nothing and onToggle only a flag; the rest pair a flag with text.
 */
public interface StateCallback {

    void reportDetail(boolean success, String text);

    void onStart();

    void reportFailure(boolean success, String text);

    void onToggle(boolean success);
}
