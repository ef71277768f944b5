// Stand-in for the Unity SCAR adapter's error factory, under the name its base classes use.
package mediation;

import adapter.AdMetadata;
import core.ScarAdError;

public final class AdErrors {
    private AdErrors() {}

    public static ScarAdError missingQueryInfo(AdMetadata config) {
        return ScarAdError.of(config.getPlacementId(), config.getQueryId(),
                "Missing queryInfoMetadata for ad " + config.getPlacementId());
    }
}
