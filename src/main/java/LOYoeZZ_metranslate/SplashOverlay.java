package LOYoeZZ_metranslate;

/**
 * The cover over the game screen until the game starts; hide() takes it off the screen. Nothing in the
 * project puts one up, so hide() has none to take off.
 */
public class SplashOverlay {
    private static final SplashOverlay INSTANCE = new SplashOverlay();

    public static SplashOverlay getInstance() {
        return INSTANCE;
    }

    public void hide() {
    }
}
