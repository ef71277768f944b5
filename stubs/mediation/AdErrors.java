// Stand-in for the Unity SCAR adapter's error factory, under the name its base classes use.
package mediation;

import adapter.Editor;

public final class AdErrors {
    private AdErrors() {}

    public static core.Editor missingQueryInfo(Editor config) {
        return core.Editor.step(config.getPlacementId(), config.getQueryId(),
                "Missing queryInfoMetadata for ad " + config.getPlacementId());
    }
}
