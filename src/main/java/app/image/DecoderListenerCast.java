/*
 * Casts an object to ImageDecoder.OnHeaderDecodedListener and throws ClassCastException when the
 * object is not one.
 */
package app.image;

import android.graphics.ImageDecoder;

public final class DecoderListenerCast {
    public static ImageDecoder.OnHeaderDecodedListener cast(Object o) {
        return (ImageDecoder.OnHeaderDecodedListener) o;
    }
}
