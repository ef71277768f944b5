package events;

/**
 * A purchase's source and SKU, for tracking.
 */
public class TrackingParams {
    public String source;
    public String sku;
}
