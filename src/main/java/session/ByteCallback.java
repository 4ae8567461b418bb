/*
 * Receives raw byte arrays that CommandDispatcher.dispatchBytes passes to each registered
 * callback.
 */
package session;

public interface ByteCallback {
    void onBytesReceived(byte[] data);
}
