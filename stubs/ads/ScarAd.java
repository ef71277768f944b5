// Stand-in for the Unity SCAR adapter's loaded ad, under the name its base classes use.
package ads;

import android.app.Activity;

public interface ScarAd {
    void show(Activity activity);
}
