/*
 * Exposes one constant string, decoded by StringDecoder at class load.
 */
package app;

import codec.StringDecoder;

public class ConstantHolderOne {
    public static final String value = StringDecoder.decode(new byte[]{}, "");
}
