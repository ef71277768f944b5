// Stand-in for the plugin SDK's plugin base class under its obfuscated name (not served): the
// members its subclass overrides, and the readable names callers use over the obfuscated ones.
package com.flurry.android.sdk;

import android.app.Activity;

import flurry.bridge.BannerListener;
import flurry.bridge.BillingListener;
import flurry.bridge.InitListener;
import flurry.bridge.InterstitialListener;
import flurry.bridge.RewardedVideoListener;

import java.util.Map;

public abstract class b_2 {

    public void init(Activity activity, InitListener listener) { g(activity, listener); }

    public void setBillingListener(BillingListener listener) { x(listener); }

    /** Called by a subclass once the plugin is started; the stand-in has nothing more to start. */
    protected void q() {}

    public abstract void g(Activity act, InitListener initListener);
    public abstract String b();
    public abstract String h();
    public abstract String c();
    public abstract long v();
    public abstract void r(String ev);
    public abstract void u(String ev, String value);
    public abstract void s(String ev, Map<String, String> params);
    public abstract void t(String ev, Map<String, String> params, int value);
    public abstract void k(String ev);
    public abstract void l(String ev, boolean isTimed);
    public abstract void o(String ev, String status);
    public abstract void p(String ev, String status, boolean isTimed);
    public abstract void m(String ev, Map<String, Object> params);
    public abstract void n(String ev, Map<String, Object> params, boolean isTimed);
    public abstract void w(BannerListener listener);
    public abstract void y(InterstitialListener listener);
    public abstract void z(RewardedVideoListener listener);
    public abstract void x(BillingListener listener);
    public abstract void j(String productId);
    public abstract void a(String purchaseToken);
    public abstract boolean i();
    public abstract void A(a_2 position);
    public abstract void d();
    public abstract void B(String adSpace);
    public abstract boolean e(String adSpace);
    public abstract void D(String adSpace);
    public abstract boolean f(String adSpace);
    public abstract void C();
}
