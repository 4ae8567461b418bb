/*
 * Holds one process-wide, mutable media source choice, CAMERA by default, with a camera check.
 */
package app.media;

/**
 * 媒体源模式
 */
public class MediaSourceMode {
    public enum Source{
        CAMERA,
        LOCAL_MEDIA_LIB
    }
    public static Source current = Source.CAMERA;

    public static boolean isCamera(){
        return current == Source.CAMERA;
    }

}
