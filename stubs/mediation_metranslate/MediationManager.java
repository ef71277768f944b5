// Stand-in for the mediation manager the facade starts (its networks can't be had): it keeps its
// parameters, listeners and flags; a load asks no network.
package mediation_metranslate;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.MediationEventListener;

public final class MediationManager {
    private static final MediationManager INSTANCE = new MediationManager();
    private final List<MediationEventListener> listeners = new ArrayList<>();
    private final Map<String, Boolean> flags = new HashMap<>();
    private Map<String, String> params;

    public static MediationManager getInstance() { return INSTANCE; }

    public void init(Application app, Map<String, String> sdkParams) { params = sdkParams; }

    public void addEventListener(MediationEventListener listener) { listeners.add(listener); }

    public void setFlag(String flag, boolean value) { flags.put(flag, value); }

    public void load(String path) {}
}
