/*
 * Holds the names used for ad events, such as impression, click, rewarded, rewarded click, store
 * and URL, each computed once by StringDecoder.decode when the class initializes.
 */
package app.ads;

import codec.StringDecoder;

/**
 * Offers only static constants and is never instantiated by the code shown.
 */
public class AdEventType {

    public static final String IMPRESSION_EVENT = StringDecoder.decode(new byte[] {}, "");
    public static final String CLICK_EVENT = StringDecoder.decode(new byte[] {}, "");
    public static final String REWARDED_EVENT = StringDecoder.decode(new byte[] {}, "");
    public static final String REWARDED_CLICK_EVENT = StringDecoder.decode(new byte[] {}, "");
    public static final String EMPTY_EVENT = StringDecoder.decode(new byte[] {}, "");
    public static final String STORE_EVENT = StringDecoder.decode(new byte[] {}, "");
    public static final String URL_EVENT = StringDecoder.decode(new byte[] {}, "");
    public static final String BOX_EVENT = StringDecoder.decode(new byte[] {}, "");
    public static final String APPLUCK_EVENT = StringDecoder.decode(new byte[] {}, "");



}
