package camera;

/**
 * The camera's current parameters as JSON, kept by X8CameraParamsValue. No caller reads a field yet.
 */
public class CameraParamsJson {
}
