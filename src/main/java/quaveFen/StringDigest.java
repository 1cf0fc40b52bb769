/*
 * Computes MD5 over a string's UTF-8 bytes and renders bytes as lowercase hex, two characters per
 * byte.
 */
package quaveFen;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要与十六进制转换
 */
public class StringDigest {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static byte[] digest(String str) {
        try {
            return MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this path is not expected.
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops sign extension: byte -1 gives 'f' and 'f', and byte 0x3c gives '3'
            // and 'c'.
            sb.append(HEX_DIGITS[(b >> 4) & 0x0f]);
            sb.append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }
}
