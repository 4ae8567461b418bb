/*
 * A stateless helper that closes a resource and swallows any exception the close throws.
 */
package app.util;

import java.io.Closeable;

public class IoUtils {

    /** Closes without throwing; null is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
