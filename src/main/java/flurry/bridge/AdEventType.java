/*
 * Plain string constants for four ad formats (banner, interstitial, native, video) and four ad
 * event kinds (request, impression, click, revenue).
 */
package flurry.bridge;

public class AdEventType {
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String NATIVE = "native";
    public static final String VIDEO = "video";

    public static final String REQUEST = "request";
    public static final String IMPRESSION = "impression";
	public static final String CLICK = "click";
    public static final String REVENUE = "revenue";
}
