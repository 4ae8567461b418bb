/*
 * Callback with three reports, each a success flag plus text.
 */
package callback;

public interface ProgressCallback {

    void reportProgress(boolean success, String text);

    void reportUpdate(boolean success, String text);

    void reportYield(boolean success, String text);
}
