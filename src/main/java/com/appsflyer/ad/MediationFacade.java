/*
 * Gives the app one entry point for ads and forwards each call to a manager. init reads parameters
 * from TranslateConfigManager and starts the SDK managers. initAds binds AdCoordinator and the
 * misc SDK to an activity and banner container. Most other methods delegate: interstitial,
 * rewarded and banner behaviour to AdCoordinator; per-unit banners to BannerManager; events, flags
 * and loading to MediationManager. Each MediationMiscSdk call is guarded by AppConfig.isAllMode();
 * when that mode is off, those methods do nothing and their ready checks return false.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import com.appsflyer.netopt.netopt.NetOptCtrl;
import com.appsflyer.netopt.netopt.listener.NetOptListener;
import com.ironsource.conf.DebugSettings;
import com.ironsource.gold.GoldSourceVersionF;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import elbeTix.AdManager;
import elbeTix.AdCoordinator;
import app.AppConfig;
import app.AppLifecycle;
import banner.AdCallback;
import banner.BannerManager;
import codec.StringDecoder;
import hyMmYFq_metranslate.TranslateConfigManager;
import env.AppEnvironment;
import event.MediationEventListener;
import gspace.GSpaceListener;
import listener.AdListener;
import mediation_metranslate.MediationManager;
import selvaLia.AdSdkManager;
import startup.StartupManager;

public class MediationFacade {

    /**
     * Created in the static block after logTag so logging in init works on first use.
     */
    private static final MediationFacade INSTANCE;
    private static String logTag;
    /**
     * Never read or written by the methods here; init does not check it, so calling init twice
     * repeats every step.
     */
    private boolean initialized = false;

    static {
        logTag = StringDecoder.decode(new byte[]{}, "");
        INSTANCE = new MediationFacade();
    }

    private MediationFacade() {
    }

    /**
     * Turns a flat JSON object string into a string map. Empty input, or input that fails to
     * parse, yields null, and parse errors are printed. Empty keys are skipped, as are entries
     * whose value equals a reserved decoded value. For example, {"a":"1","":"2"} gives {a=1}.
     */
    private Map<String, String> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            params = new HashMap<>();

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    String value = "";
                    if (jsonObject.has(key)) {
                        // JSONObject.getString converts non-string values to text, so a number 5
                        // is stored as "5".
                        value = jsonObject.getString(key);
                    }
                    if (!TextUtils.equals(value, StringDecoder.decode(new byte[]{}, ""))) {
                        params.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }

    /**
     * Runs the startup hook and ad defaults first. The misc SDK starts only in all mode, with a
     * flag from AppLifecycle.isNewDay(). MediationManager then receives the same params.
     */
    private void initSdks(Application application, Map<String, String> params) {
        StartupManager.getInstance().onAppInit();
        AdManager.getInstance().initDefaults();
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.init(application, params, AppLifecycle.isNewDay());
        }
        MediationManager.getInstance().init(application, params);
    }

    public static MediationFacade getInstance() {
        return INSTANCE;
    }

    /**
     * 隐藏Misc广告位
     */
    public void hideMediationIcon(String placeId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.mediationHideIconAd(placeId);
        }
    }

    /**
     * 加载Misc广告ICON
     */
    public void loadMediationIcon(String placeId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.mediationLoadIconAd(placeId);
        }
    }

    /**
     * 显示Misc广告ICON
     */
    public void showMediationIcon(String placeId, int x, int y, int width, int height) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.mediationShowIconAd(placeId, x, y, width, height);
        }
    }

    /**
     * 消费Spin广告
     */
    public void consumeOkSpinOrder(String adUnitId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.okSpinConsumeGSpaceOrder(adUnitId);
        }
    }

    /**
     * 隐藏Spin广告位
     */
    public void hideOkSpinIcon(String placeId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.okSpinHideIconAd(placeId);
        }
    }

    /**
     * 获取Spin广告状态
     */
    public boolean isOkSpinIconReady(String placeId) {
        if (AppConfig.isAllMode()) {
            return MediationMiscSdk.okSpinIsIconReady(placeId);
        }
        return false;
    }

    /**
     * 获取Spin广告状态
     */
    public boolean isOkSpinInteractiveReady(String placeId) {
        if (AppConfig.isAllMode()) {
            return MediationMiscSdk.okSpinIsInteractiveReady(placeId);
        }
        return false;
    }

    /**
     * 加载Spin广告ICON
     */
    public void loadOkSpinIcon(String placeId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.okSpinLoadIconAd(placeId);
        }
    }

    /**
     * 打开Spin互动广告
     */
    public void openOkSpinInteractive(String placeId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.okSpinOpenInteractive(placeId);
        }
    }

    /**
     * 显示Spin广告
     */
    public void showOkSpinIcon(String placeId, int x, int y, int width, int height) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.okSpinShowIconAd(placeId, x, y, width, height);
        }
    }

    /**
     * 添加广告监听事件
     */
    public void setInterstitialListener(AdListener listener) {
        AdCoordinator.getInstance().setInterstitialListener(listener);
    }

    public void setRewardedListener(AdListener listener) {
        AdCoordinator.getInstance().setRewardedListener(listener);
    }

    public void setGSpaceListener(GSpaceListener listener) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.setGSpaceListener(listener);
        }
    }

    /**
     * The display mode is passed through unchanged; its meaning is defined by AdCoordinator.
     */
    public void showMaxBanner(int displayMode) {
        AdCoordinator.getInstance().showBanner(displayMode);
    }

    public void forceShowInterstitial(String placement) {
        AdCoordinator.getInstance().forceShowInterstitial(placement);
    }

    public void reportAndShowInterstitial(String adUnit) {
        AdCoordinator.getInstance().reportAndShowInterstitial(adUnit);
    }

    /**
     * 设置广告请求优先级
     */
    public void setInterstitialPriority(String priority) {
        AdCoordinator.getInstance().applyInterstitialPriority(priority);
    }

    /**
     * 广告单元ID
     */
    public void setAdUnit(String unitID) {
        BannerManager.getInstance().setAdUnit(unitID);
    }

    /**
     * Delegates to AdCoordinator.refreshBanner and does not touch BannerManager.
     */
    public void destroyAds() {
        AdCoordinator.getInstance().refreshBanner();
    }

    /**
     * BannerManager offers three per-unit calls: hide, destroy and dispose. This one uses dispose.
     */
    public void disposeAd(String unitId) {
        BannerManager.getInstance().dispose(unitId);
    }

    /**
     * Order matters: the coordinator gets the activity and container first, then the misc SDK in
     * all mode, then the startup manager's activity hook.
     */
    public void initAds(Activity activity, ViewGroup bannerContainer) {
        AdCoordinator.getInstance().initAds(activity, bannerContainer);

        if (AppConfig.isAllMode()) {
            MediationMiscSdk.init(activity);
        }

        StartupManager.getInstance().onActivityInit();
    }

    /**
     * 显示广告
     */
    public void showBanner(Activity activity, String adUnitId, int x, int y, int width, int height) {
        BannerManager.getInstance().show(activity, adUnitId, x, y, width, height);
    }

    public void addEventListener(MediationEventListener listener) {
        MediationManager.getInstance().addEventListener(listener);
    }

    public void setBannerListener(AdListener listener) {
        AdCoordinator.getInstance().setBannerListener(listener);
    }

    /**
     * Forwards the flag name and its boolean value to MediationManager.setFlag as given.
     */
    public void setPrivacyFlag(String flag, boolean flagType) {
        MediationManager.getInstance().setFlag(flag, flagType);
    }

    /**
     * 监听广告事件变化
     */
    public void setAdListener(AdCallback listener) {
        BannerManager.getInstance().setListener(listener);
    }

    /**
     * 加载广告
     */
    public void loadBannerAd(String path) {
        MediationManager.getInstance().load(path);
    }

    public void showInterstitial(String adUnitId) {
        AdCoordinator.getInstance().showInterstitial(adUnitId);
    }

    /**
     * Delegates to AdCoordinator.reportLoadError; this method issues no load request itself.
     */
    public void preloadAd(String adUnitId) {
        AdCoordinator.getInstance().reportLoadError(adUnitId);
    }

    /**
     * 隐藏广告
     */
    public void hideAd(String unitId) {
        // Hides the banner for the unit through BannerManager; dismissAd destroys it and disposeAd
        // disposes it.
        BannerManager.getInstance().hide(unitId);
    }

    public void loadAdFlyIcon(String unitId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.adFlyLoadIconAd(unitId);
        }
    }

    public void loadFlatAdsIcon(String unitId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.flatAdsLoadIconAd(unitId);
        }
    }

    /**
     * 隐藏AdFly广告位
     */
    public void hideAdFlyIcon(String unitId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.adFlyHideIconAd(unitId);
        }
    }

    /**
     * 显示AdFly广告位
     */
    public void showAdFlyIcon(String unitId, int x, int y, int width, int height, boolean canTouch) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.adFlyShowIconAd(unitId, x, y, width, height, canTouch);
        }
    }

    public void reportShowError(String adUnitId) {
        AdCoordinator.getInstance().reportShowError(adUnitId);
    }

    /**
     * 隐藏CashCat广告位
     */
    public void hideCashCatIcon(String unitId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.cashCatHideIconAd(unitId);
        }
    }

    /**
     * 显示CashCat广告位
     */
    public void showCashCatIcon(String unitId, int x, int y, int width, int height) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.cashCatShowIconAd(unitId, x, y, width, height);
        }
    }

    /**
     * 隐藏FlatAds广告位
     */
    public void hideFlatAdsIcon(String unitId) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.flatAdsHideIconAd(unitId);
        }
    }

    /**
     * 显示FlatAds广告位
     */
    public void showFlatAdsIcon(String unitId, int x, int y, int width, int height) {
        if (AppConfig.isAllMode()) {
            MediationMiscSdk.flatAdsShowIconAd(unitId, x, y, width, height);
        }
    }

    /**
     * 查看广告准备状态
     */
    public boolean isAdReady(String adUnitId) {
        // Checks only rewarded readiness; use isAdLoaded for whether any format is ready for the
        // unit.
        return AdCoordinator.getInstance().isRewardedReady(adUnitId);
    }

    /**
     * 返回是否有广告可以展示
     */
    public boolean isAdLoaded(String adUnitId) {
        // True when AdCoordinator reports any ad format ready for this unit.
        return AdCoordinator.getInstance().isAnyReady(adUnitId);
    }

    public void applySdkPriority(String priority) {
        AdCoordinator.getInstance().applySdkPriority(priority);
    }

    /**
     * 销毁广告
     */
    public void dismissAd(String adUnitId) {
        BannerManager.getInstance().destroy(adUnitId);
    }

    /**
     * 在Application中初始化
     */
    public void init(Application application) {
        // A null result skips all SDK startup and the network listener, and only logs. The debug
        // block below still runs.
        Map<String, String> params = TranslateConfigManager.getInstance().getParams();
        if (params != null) {
            // One Android O check decides both the flag passed to AdSdkManager.initIfValid and
            // whether the network listener is registered.
            boolean isO = AppConfig.supportsAndroidO();
            AdSdkManager.initIfValid(application, params, isO);
            initSdks(application, params);

            if (isO) {
                NetOptCtrl.getInstance().setNetOptListener(new NetOptListener() {
                    // The callback is re-posted to the main handler so updateAppsFlyerIds runs on
                    // the main thread whatever thread delivered it. Errors while posting are
                    // printed, not rethrown.
                    public void a(final boolean isOnline) {
                        try {
                            AppEnvironment.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    AdSdkManager.updateAppsFlyerIds(isOnline);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } else {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        }

        // Runs only in debug mode. It is wrapped so any exception from that SDK's setup is printed
        // and never breaks application startup.
        try {
            if (AppConfig.isDebugMode()) {
                GoldSourceVersionF.getInstance()
                        .setDebugSettings(DebugSettings.builder()
                                .setAssetsDex(true)
                                .setDevicePkgsDisable(true)
                                .build())
                        .initialize(StringDecoder.decode(new byte[]{}, ""), AppConfig.getLabel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the raw icon config string to AdCoordinator without parsing it here.
     */
    public void applyIconConfig(String icon) {
        AdCoordinator.getInstance().applyIconConfig(icon);
    }

    public void applyIconMediationConfig(String adConfig) {
        AdCoordinator.getInstance().applyIconMediationConfig(adConfig);
    }
}
