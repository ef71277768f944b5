// Stand-in for the Unity SCAR adapter's ad error (placement, query id, description), under the name
// its base classes use; of(..) makes one.
package core;

public class ScarAdError {
    private final String placementId;
    private final String queryId;
    private final String description;

    private ScarAdError(String placementId, String queryId, String description) {
        this.placementId = placementId;
        this.queryId = queryId;
        this.description = description;
    }

    public static ScarAdError of(String placementId, String queryId, String description) {
        return new ScarAdError(placementId, queryId, description);
    }

    public String getPlacementId() { return placementId; }

    public String getQueryId() { return queryId; }

    public String getDescription() { return description; }
}
