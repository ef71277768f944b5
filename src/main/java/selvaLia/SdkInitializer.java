/*
 * Brings up the app's SDKs and background modules at most once per process, in a fixed order. The
 * order runs through analytics visibility, the language setting, the attribution listener and core
 * app state. Then come the network-based tracking switch, attribution and crash reporting,
 * mediation, optional network control, analytics reporting and ads. A variant flag from AppConfig
 * then picks one of two sets of eight modules to start, after which a metadata line is logged and
 * an event with a two-entry map is sent. initializeFromConfig is a shortcut that takes both keys
 * from TranslateConfigManager.
 */
package selvaLia;

import android.app.Application;

import app.AppConfig;
import app.Logger;
import app.analytics.AnalyticsReporter;
import app.device.AppUtils;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.appsflyer.gson.j_2;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import ads.AdModule;

import relay.EventRelay;

import core.AppCore;

import link_metranslate.LinkManager;
import link_metranslate.RetryScheduler;
import link_metranslate.SessionTimer;

import sync_metranslate.SocketClient;
import ogjxufq_metranslate.SyncManager;
import sync_metranslate.TaskQueue;

import m0oCUXB_metranslate.ConfigListener;
import m0oCUXB_metranslate.ElapsedTimer;
import m0oCUXB_metranslate.PageManager;
import m0oCUXB_metranslate.TranslationSyncManager;

import connection_metranslate.ChannelManager;
import y4xW4HQ_metranslate.ConnectionClient;
import y4xW4HQ_metranslate.ReconnectScheduler;

import PriveTo.AnalyticsFacade;

import hyMmYFq_metranslate.TranslateConfigManager;

import events.EventBus;

import network.NetworkMonitor;
import network.Scheduler;

import java.util.HashMap;

public class SdkInitializer {
    private static String tag = codec.StringDecoder.decode(new byte[]{}, "");
    /**
     * Created when the class loads and returned by getJsonHelper, so every caller shares this
     * single object.
     */
    private static final j_2 jsonHelper = new j_2();
    /**
     * Static and never reset, so the body of initialize runs at most once per process.
     */
    private static boolean initialized = false;

    public static j_2 getJsonHelper() {
        return jsonHelper;
    }

    public static void initialize(Application application, boolean isTraffic, String amplitudeKey, String adjustToken) {
        if (initialized) {
            return;
        }
        // Set before any work, so if a later step throws, every subsequent call still returns
        // early and the remaining steps are never retried.
        initialized = true;

        AnalyticsFacade.onVisibilityChanged(isTraffic);

        // Built but never used
        new StringBuilder()
                .append(codec.StringDecoder.decode(new byte[]{}, "")).append(TranslateConfigManager.getInstance().getLanguage())
                .append(codec.StringDecoder.decode(new byte[]{}, ""))
                .append(codec.StringDecoder.decode(new byte[]{}, ""));

        j_2.I(TranslateConfigManager.getInstance().getLanguage(), false);

        // Registered before AdjustTracker.initialize is called below, so the listener is already
        // in place when the tracker starts.
        AdjustTracker.setAttributionListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                AppCore.getInstance().onAttributionChanged();
            }
        });

        // AppCore is initialized before any module is started below; the attribution callback
        // above also calls into this same singleton.
        AppCore.getInstance().init(application);

        // This only ever disables tracking; when the network is not restricted, whatever setting
        // earlier calls left stays unchanged.
        if (NetworkMonitor.getInstance().isRestricted()) {
            AnalyticsFacade.setTrackingEnabled(false);
        }

        AdjustTracker.initialize(application, adjustToken);
        CrashReporter.initCrashReporting(application, amplitudeKey);

        com.appsflyer.ad.MediationFacade.getInstance().init(application);

        // Runs only when AppConfig reports Android O support; on older systems this step is
        // skipped and nothing runs in its place.
        if (AppConfig.supportsAndroidO()) {
            NetOptCtrl.getInstance().init(application, AppConfig.getOwnerName());
        }

        AnalyticsReporter.getInstance().init();
        AdModule.getInstance().start();

        // The variant flag selects which set of modules is started
        if (AppConfig.isVariantEnabled()) {
            EventRelay.getInstance().start();
            SessionTimer.getInstance().start();
            SocketClient.getInstance().start();
            LinkManager.getInstance().start();
            RetryScheduler.getInstance().start();
            SyncManager.getInstance().start();
            TaskQueue.getInstance().start();
            Scheduler.getInstance().start();
        } else {
            // Reached when the variant flag is off; these eight modules replace, rather than add
            // to, the eight started in the branch above.
            EventBus.getInstance().start();
            ElapsedTimer.getInstance().start();
            ConnectionClient.getInstance().start();
            ChannelManager.getInstance().start();
            ReconnectScheduler.getInstance().start();
            ConfigListener.getInstance().start();
            TranslationSyncManager.getInstance().start();
            PageManager.getInstance().start();
        }

        Logger.i(tag, codec.StringDecoder.decode(new byte[]{}, "") + AppUtils.getMetaData(application, codec.StringDecoder.decode(new byte[]{}, "")));

        // Double-brace initialization creates an anonymous HashMap subclass and fills it with two
        // entries before it is passed to logEventMap.
        HashMap<String, Object> logMap = new HashMap<String, Object>() {
            {
                put(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""));
                put(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""));
            }
        };
        AnalyticsFacade.logEventMap(codec.StringDecoder.decode(new byte[]{}, ""), logMap);
    }

    /**
     * Reads the endpoint and token and passes them as the amplitudeKey and adjustToken arguments.
     * Both are read even when initialize has already run and will return at once.
     */
    public static void initializeFromConfig(Application application, boolean isTraffic) {
        TranslateConfigManager config = TranslateConfigManager.getInstance();
        initialize(application, isTraffic, config.getEndpoint(), config.getToken());
    }
}
