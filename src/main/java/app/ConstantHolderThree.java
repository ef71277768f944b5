/*
 * Provides one static final string decoded once when the class loads.
 */
package app;

import codec.StringDecoder;

public class ConstantHolderThree {
    public static final String value = StringDecoder.decode(new byte[]{}, "");
}
