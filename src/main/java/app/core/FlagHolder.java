package app.core;

/**
 * The analytics debug flag.
 */
public class FlagHolder {
    public static boolean enabled = false;
}
