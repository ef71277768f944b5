/*
 * Provides one static final string, decoded by StringDecoder at class load.
 */
package app;

import codec.StringDecoder;

public class ConstantHolderTwo {
    public static final String value = StringDecoder.decode(new byte[]{}, "");
}
