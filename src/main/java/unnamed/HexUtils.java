/*
 * Turns one byte into a two-character string taken from HEX_CHARS, left-padded with '0' to a
 * requested length.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class HexUtils {
    public static final byte[] HEX_CHARS = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};

    public static String toHexPadded(byte b, int len) {
        // Masking to 0-255 keeps negative bytes indexable: 0xAB picks entries 10 and 11, and len 4
        // then adds two leading '0'.
        byte[] s = new byte[]{HEX_CHARS[(b & 255) >>> 4], HEX_CHARS[b & 15]};

        try {
            String base = new String(s, "ASCII");
            StringBuilder padd = new StringBuilder();
            if (base.length() < len) {
                for (int i = len - base.length(); i > 0; --i) {
                    padd.append('0');
                }
            }

            padd.append(base);
            return padd.toString();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
