// Stand-in for the Unity SCAR adapter's ad metadata (placement, query id, ad unit, ad string), under the
// name its base classes use.
package adapter;

public class AdMetadata {
    private final String placementId;
    private final String queryId;
    private final String adUnitId;
    private final String adString;

    public AdMetadata(String placementId, String queryId, String adUnitId, String adString) {
        this.placementId = placementId;
        this.queryId = queryId;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getPlacementId() { return placementId; }

    public String getQueryId() { return queryId; }

    public String getAdUnitId() { return adUnitId; }

    public String getAdString() { return adString; }
}
