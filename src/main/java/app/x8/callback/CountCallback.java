/*
 * Listener interface whose single method receives one int count value.
 */
package app.x8.callback;

public interface CountCallback {

    void onCount(int count);

}
