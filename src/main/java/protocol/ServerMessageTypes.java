/*
 * Supplies message-type strings, each produced by one StringDecoder.decode call during class
 * initialization. Names with c2s and s2c prefixes come in matching pairs for create order, get
 * order and PMax config.
 */
package protocol;

import codec.StringDecoder;

//Message type names exchanged with the server.
public class ServerMessageTypes {

    /**
     * These values come from a method call, so they are not compile-time constants and cannot be
     * switch case labels; compare them with equals.
     */
    public static final String s2cEcho = StringDecoder.decode(new byte[]{}, "");

    public static final String s2cRegLogin = StringDecoder.decode(new byte[]{}, "");

    public static final String s2cInfo = StringDecoder.decode(new byte[]{}, "");

    public static final String s2cHeartbeat = StringDecoder.decode(new byte[]{}, "");

    public static final String s2cVerifyToken = StringDecoder.decode(new byte[]{}, "");

    public static final String s2cIapVerifyToken = StringDecoder.decode(new byte[]{}, "");

    public static final String s2cConsumeIapItem = StringDecoder.decode(new byte[]{}, "");

    /**
     * If any decode call throws, initialization of the class fails and none of these constants can
     * be read.
     */
    public static final String c2sCreateOrder = StringDecoder.decode(new byte[]{}, "");
    public static final String s2cCreateOrder = StringDecoder.decode(new byte[]{}, "");
    public static final String c2sGetOrder = StringDecoder.decode(new byte[]{}, "");
    public static final String s2cGetOrder = StringDecoder.decode(new byte[]{}, "");

    public static final String s2cPushGiftCardInfo = StringDecoder.decode(new byte[]{}, "");

    public static final String c2sGetPMaxConfig = StringDecoder.decode(new byte[]{}, "");
    public static final String s2cGetPMaxConfig = StringDecoder.decode(new byte[]{}, "");


    public static final String s2cUpdateOrderState = StringDecoder.decode(new byte[]{}, "");

}
