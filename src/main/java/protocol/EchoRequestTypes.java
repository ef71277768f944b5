/*
 * Holds a single request-type string computed once at class load.
 */
package protocol;

import codec.StringDecoder;

public class EchoRequestTypes {
    public static final String c2sEcho = StringDecoder.decode(new byte[]{}, "");
}
