/*
 * A single callback that reports a connection failure as an integer code.
 */
package app.usb;

public interface ConnectionCallback {
    void onError(int code);
}
