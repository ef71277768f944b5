// Stand-in for the misc mediation SDK's banner manager: a banner is a plain placeholder view placed on
// the activity at the given position and size, hidden, or removed.
package banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public final class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();
    private final Map<String, View> banners = new HashMap<>();
    private String adUnit;
    private AdCallback callback;

    public static BannerManager getInstance() { return INSTANCE; }

    public void setAdUnit(String unit) { adUnit = unit; }

    public void setListener(AdCallback listener) { callback = listener; }

    public void show(Activity activity, String unit, int x, int y, int width, int height) {
        View banner = banners.get(unit);
        if (banner == null) {
            banner = new View(activity);
            banner.setBackgroundColor(Color.LTGRAY);
            activity.addContentView(banner, new FrameLayout.LayoutParams(width, height));
            banners.put(unit, banner);
        }
        banner.setX(x);
        banner.setY(y);
        banner.setVisibility(View.VISIBLE);
    }

    public void hide(String unit) {
        View banner = banners.get(unit);
        if (banner != null) banner.setVisibility(View.GONE);
    }

    public void destroy(String unit) {
        View banner = banners.remove(unit);
        if (banner != null && banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
    }

    public void dispose(String unit) { destroy(unit); }
}
