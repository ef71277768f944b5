/*
 * Exposes one constant string, decoded by StringDecoder when the class loads.
 */
package app;

import codec.StringDecoder;

public class ConstantHolderFour {
    public static final String value = StringDecoder.decode(new byte[]{}, "");
}
