/*
 * Callback reporting an error as a success flag and message text.
 */
package callback;

public interface ErrorCallback {

  void reportError(boolean success, String text);
}
