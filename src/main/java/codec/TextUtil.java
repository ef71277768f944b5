/*
 * True for null or for a string that is empty after trimming whitespace.
 */
package codec;

public class TextUtil {
    public static boolean isBlank(String content) {
        if (null == content || "".equals(content.trim())) return true;
        return false;
    }
}
