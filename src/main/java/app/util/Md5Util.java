/*
 * Computes a file's MD5 as a 32-character lowercase hex string. computeFileMd5 memory-maps the
 * whole file read-only and feeds it to one shared MessageDigest, which the static block creates
 * once. The hex helpers then convert the 16-byte result.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

  protected static char[] HEX_DIGITS =
      new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  protected static MessageDigest digest = null;

  static {
    try {
      digest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException nsaex) {
    }
  }

  private static void appendHexByte(byte b, StringBuffer buf) {
    // Masking with 0xf0 before shifting drops the sign-extended bits. For byte 0xA7 the masked
    // value 0xA0 shifts to 10, giving 'a', and the low nibble gives '7'.
    buf.append(HEX_DIGITS[(b & 0xf0) >> 4]);
    buf.append(HEX_DIGITS[b & 0x0f]);
  }

  private static String bytesToHex(byte[] bytes) {
    return bytesToHexRange(bytes, 0, bytes.length);
  }

  private static String bytesToHexRange(byte[] bytes, int from, int count) {
    StringBuffer buf = new StringBuffer(count * 2);
    int end = from + count;
    for (int i = from; i < end; i++) {
      appendHexByte(bytes[i], buf);
    }

    return buf.toString();
  }

  public static String computeFileMd5(File file) throws IOException {
    FileInputStream in = new FileInputStream(file);
    try {
      FileChannel ch = in.getChannel();
      MappedByteBuffer byteBuffer = null;
      long length = file.length();
      // Map the entire file
      byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, length);
      digest.update(byteBuffer);
      byte[] tempBytes;
      // digest() also resets the shared digest, so the next file starts from an empty state.
      tempBytes = digest.digest();
      return bytesToHex(tempBytes);
    } finally {
      in.close();
    }
  }
}
