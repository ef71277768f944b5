package LOYoeZZ_metranslate;

import android.view.View;
import android.view.ViewGroup;

/**
 * The cover over the game screen until the game starts; hide() takes it off the screen. Nothing in the
 * project puts one up, so hide() finds none.
 */
public class SplashOverlay {
    private static final SplashOverlay INSTANCE = new SplashOverlay();
    private View cover;

    public static SplashOverlay getInstance() {
        return INSTANCE;
    }

    public void hide() {
        if (cover != null && cover.getParent() != null) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        cover = null;
    }
}
