package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Turns the Big5 bytes of the dictionary files into chars. ASCII bytes stand for themselves.
 */
public final class ByteDecoder {

    /**
     * Decodes the first len bytes of src into out and returns how many chars it wrote; 0 where
     * the phone has no Big5 converter.
     */
    public static int decode(byte[] src, int len, char[] out) {
        String text;
        try {
            text = new String(src, 0, len, "Big5");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        text.getChars(0, text.length(), out, 0);
        return text.length();
    }
}
