package app.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the flight records the drone writes encrypted (record type other than 2). The key is
 * not in the code: keyA is read from the setting "flightlog.des.key" (a system property, 8
 * characters). Unset, keyA is null and decrypt gives null, so the playback skips those records.
 */
public class DesCipher {
    public static final String KEY_SETTING = "flightlog.des.key";
    private static final DesCipher INSTANCE = new DesCipher();

    public final byte[] keyA;

    private DesCipher() {
        String key = System.getProperty(KEY_SETTING);
        keyA = key == null || key.isEmpty() ? null : key.getBytes(StandardCharsets.UTF_8);
    }

    public static DesCipher getInstance() {
        return INSTANCE;
    }

    /** The data decrypted (DES, ECB, no padding) with the key; null without a key or on failure. */
    public byte[] decrypt(byte[] data, byte[] key) {
        if (key == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
