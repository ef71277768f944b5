package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;

/**
 * The mediation facade (MediationFacade) under the obfuscated names that SdkInitializer and JsBridge call
 * it by. Each member hands on to the facade method of the same role: the icon networks go by their letter
 * groups (A-G OkSpin, H-J FlatAds, k-m AdFly, o-p CashCat, r/s/w Misc icons), the rest by the calls'
 * shapes and their callers' names.
 */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private final MediationFacade f = MediationFacade.getInstance();

    public static c_2 q() {
        return INSTANCE;
    }

    public void x(Application app) { f.init(app); }

    public void A(String id) { f.loadOkSpinIcon(id); }

    public void B(String id) { f.consumeOkSpinOrder(id); }

    public void C(String id, int x, int y, int w, int h) { f.showOkSpinIcon(id, x, y, w, h); }

    public void D(String id) { f.hideOkSpinIcon(id); }

    public void E(String id) { f.openOkSpinInteractive(id); }

    public boolean F(String id) { return f.isOkSpinIconReady(id); }

    public boolean G(String id) { return f.isOkSpinInteractiveReady(id); }

    public void H(String id) { f.loadFlatAdsIcon(id); }

    public void I(String id) { f.hideFlatAdsIcon(id); }

    public void J(String id, int x, int y, int w, int h) { f.showFlatAdsIcon(id, x, y, w, h); }

    public void k(String id) { f.loadAdFlyIcon(id); }

    public void l(String id) { f.hideAdFlyIcon(id); }

    public void m(String id, int x, int y, int w, int h, boolean canTouch) { f.showAdFlyIcon(id, x, y, w, h, canTouch); }

    public void o(String id) { f.hideCashCatIcon(id); }

    public void p(String id, int x, int y, int w, int h) { f.showCashCatIcon(id, x, y, w, h); }

    public void r(String id) { f.loadMediationIcon(id); }

    public void s(String id, int x, int y, int w, int h) { f.showMediationIcon(id, x, y, w, h); }

    public void w(String id) { f.hideMediationIcon(id); }

    public void b(Activity activity, String unit, int x, int y, int w, int h) { f.showBanner(activity, unit, x, y, w, h); }

    public void f(String flag, boolean value) { f.setPrivacyFlag(flag, value); }

    public void h(String unit) { f.hideAd(unit); }

    public void O(int mode) { f.setDisplayMode(mode); }

    public void T() { f.destroyAds(); }

    public void Q(String unit) { f.setAdUnit(unit); }

    public boolean t(String id) { return f.isAdReady(id); }

    public boolean u(String id) { return f.isAdLoaded(id); }

    public void j(String id) { f.preloadAd(id); }

    public void i(String id) { f.cancelAd(id); }

    public void P(String id) { f.setPlacement(id); }

    public void U(String id) { f.setAdUnitId(id); }

    public void n(String config) { f.setInterstitialPriority(config); }
}
