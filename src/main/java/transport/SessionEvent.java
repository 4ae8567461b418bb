package transport;

/**
 * A channel whose session has started; the channel passes itself to ConnectionListener.onEvent.
 */
public interface SessionEvent {
}
