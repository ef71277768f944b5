package codec;

/**
 * The code's hidden strings pass through here. No key or cipher ships with the project, so
 * nothing is decoded: every call gives the empty string.
 */
public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, String key) {
        return "";
    }

    public static String decodeBytes(byte[] data, String key) {
        return "";
    }
}
