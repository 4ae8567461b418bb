/*
 * Encrypts bytes with AES through the JCA Cipher in ECB mode with PKCS5 padding, using the
 * caller's raw key. Any exception, such as a key that is not 16, 24 or 32 bytes long, is logged
 * and null is returned instead of a throw, so callers must check for null.
 */
package app.util;

import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String TAG = AesUtil.class.getSimpleName() + " --> ";
    private static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    public static byte[] encryptAes(byte[] message, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");  // 使用 PKCS5Padding
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(message);
        } catch (Exception e){
            logError(e);
            return null;
        }
    }

    private static void logError(Exception e) {
        e.printStackTrace();
        Log.e(TAG, TAG + e);
    }
}
