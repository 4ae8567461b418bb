/*
 * Sink for outgoing bytes; onReceive is a no-op unless an implementation overrides it.
 */
package session;

public interface ByteTransport {
    void write(byte[] data);
    default void onReceive(byte[] data) { }
}
