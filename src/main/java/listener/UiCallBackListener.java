package listener;

/**
 * The UI side of a JSON request (JsonMessage); JsonMessage has none in this build.
 */
public interface UiCallBackListener {
}
