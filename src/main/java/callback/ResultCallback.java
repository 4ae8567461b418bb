/*
 * Callback with one numeric and three text reports, each with a success flag.
 */
package callback;

public interface ResultCallback {

    void reportCode(boolean success, int value);

    void reportText(boolean success, String text);

    void reportNotice(boolean success, String text);

    void reportStatus(boolean success, String text);
}
