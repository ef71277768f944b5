/*
 * Wraps the Adjust SDK: it sets up the SDK, sends named events, works out a channel name and
 * reports attribution data to AnalyticsFacade. initialize stores the Application in AppState and
 * configures Adjust with an environment picked by the debug flag. It attaches an attribution
 * listener that saves the network to PrefsStore and reports the attribution fields with the time
 * since startup. At the end of initialize it reports the stored channel, replays saved attribution
 * data and starts the advertising-id fetch. Event calls map a name to an Adjust token through the
 * map that setParams puts in AppState, then reach sendAdjustEvent. Most methods read
 * AppState.getContext(), so initialize must run first.
 */
package selvaLia;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import codec.StringDecoder;
import PriveTo.AnalyticsFacade;
import common.AppState;
import common.PrefsStore;

/**
 * 归因追踪管理器
 * 
 * 负责管理Adjust SDK的初始化和事件追踪
 * 核心功能：
 * - 事件映射和追踪
 * - 渠道信息获取
 * - 广告ID收集
 */
public class AdjustTracker {
    
    // 调试信息标签
    private static final String sdkTag = StringDecoder.decode(new byte[]{}, "");
    
    // 归因变化监听器
    private static com.adjust.sdk.OnAttributionChangedListener attributionListener = null;

    /**
     * 获取广告ID
     * 
     * 有本地缓存时直接返回，否则在后台线程中获取并缓存，本次返回空字符串
     */
    private static String fetchAdvertisingId() {
        // Any exception while reading the cache or starting the thread is printed, and the method
        // falls through to return "".
        try {
            // 检查本地缓存
            String cachedId = PrefsStore.getString(
                AppState.getContext(), 
                StringDecoder.decode(new byte[]{}, ""), 
                ""
            );
            
            // A cached id is returned at once, and no thread is started.
            if (!android.text.TextUtils.isEmpty(cachedId)) {
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(cachedId);
                return cachedId;
            }
            
            // 后台线程获取广告ID
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The lookup runs on a new thread, and its result goes only to the preference
                    // store. So the call that starts it returns "", and only a later call, after
                    // the thread has finished, sees the cached id.
                    try {
                        com.huawei.hms.ads.identifier.AdvertisingIdClient.Info info = 
                            com.huawei.hms.ads.identifier.AdvertisingIdClient
                                .getAdvertisingIdInfo(AppState.getContext());
                        
                        // A null info caches nothing, so the next call with an empty cache starts
                        // another lookup thread.
                        if (info != null) {
                            String adid = info.getId();
                            
                            // 内联调试信息
                            StringDecoder.decode(new byte[]{7, 18, 69, 17, 4, 90, 31, 7, 71, 61, 35, 82, 12, 23, 70, 22, 49, 82, 13}, "");
                            // The id is cached under the same preference key that the cache check
                            // above reads, so later calls return it without a new lookup.
                            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(adid);
                            
                            // 缓存广告ID
                            PrefsStore.putString(
                                AppState.getContext(), 
                                StringDecoder.decode(new byte[]{}, ""), 
                                adid
                            );
                        }
                    } catch (Exception e) {
                        // 内联调试信息
                        StringDecoder.decode(new byte[]{}, "");
                        // A failure inside the thread ends the thread and caches nothing. The
                        // exception does not reach the caller, which has already returned.
                        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(e.toString());
                    }
                }
            }).start();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Reached on a cache miss or after an exception, so callers get "" even when the
        // background fetch later succeeds.
        return "";
    }

    /**
     * 设置事件映射表
     * 
     * @param customEvents 事件名称到Adjust事件token的映射表
     */
    public static void setParams(Map<String, String> customEvents) {
        // A null map is replaced by an empty one so that the containsKey lookups in the track
        // methods have a map to query. With an empty map every track call returns false.
        if (customEvents == null) {
            customEvents = new HashMap<>();
        }
        // Replaces any map set before. Each track call reads the current map through
        // AppState.getEventTokens().
        AppState.setEventTokens(customEvents);
    }

    /**
     * 追踪收入事件
     * 
     * @param eventName 事件名称
     * @param revenue 收入金额
     * @param currency 货币类型
     * @return 是否发送成功
     */
    public static boolean trackRevenueEvent(String eventName, double revenue, String currency) {
        // No order id is passed. Revenue is attached only when revenue >= 0 and currency is
        // non-empty. For example, ("buy", 0.99, "USD") attaches revenue, while ("buy", 0.99, "")
        // sends the event without any revenue.
        return trackMappedEvent(eventName, revenue, currency, null);
    }

    /**
     * 追踪事件（无收入）
     * 
     * @param eventName 事件名称
     * @return 是否发送成功
     */
    public static boolean trackEventNoValue(String eventName) {
        // The -1 fails the revenue >= 0 check in sendAdjustEvent, and currency is null, so the
        // event goes out without revenue.
        return trackMappedEvent(eventName, -1, null, null);
    }

    /**
     * 映射事件追踪
     * 
     * 从事件映射表获取对应的事件token并发送
     * 
     * @param eventName 事件名称
     * @param revenue 收入金额
     * @param currency 货币类型
     * @param orderId 订单ID
     * @return 是否发送成功
     */
    public static boolean trackMappedEvent(String eventName, double revenue, 
                                          String currency, String orderId) {
        // 从映射表获取事件token
        if (AppState.getEventTokens().containsKey(eventName)) {
            // Only names present as keys in the map are sent, and the mapped value is used as the
            // Adjust event token.
            return sendAdjustEvent(eventName, AppState.getEventTokens().get(eventName),
                revenue, currency, orderId);
        }
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(eventName);
        // An unknown name returns false, and nothing reaches Adjust.
        return false;
    }

    /**
     * 发送Adjust事件
     * 
     * @param eventName 事件名称
     * @param eventToken Adjust事件token
     * @param revenue 收入金额
     * @param currency 货币类型
     * @param orderId 订单ID
     * @return 是否发送成功
     */
    private static boolean sendAdjustEvent(String eventName, String eventToken, 
                                          double revenue, String currency, String orderId) {
        // 创建Adjust事件
        AdjustEvent event = new AdjustEvent(eventToken);
        
        // 设置收入信息
        if (revenue >= 0 && !android.text.TextUtils.isEmpty(currency)) {
            // Both conditions are needed. A revenue of 0 with a currency is attached, but a
            // negative amount such as the -1 sentinel, or an empty currency, skips revenue while
            // the event is still sent.
            event.setRevenue(revenue, currency);
        }
        
        // 设置订单ID
        if (!android.text.TextUtils.isEmpty(orderId)) {
            // Set only when the order id is non-empty. Only direct callers of
            // trackMappedEvent(Alt) can pass one, because the revenue and no-value wrappers pass
            // null. Adjust uses the order id to deduplicate events.
            event.setOrderId(orderId);
        }
        
        // 发送事件
        Adjust.trackEvent(event);
        
        // 调试模式日志
        if (PrefsStore.isDebug(AppState.getContext())) {
            // The debug check runs after trackEvent, so it never affects whether the event is sent
            // or what is returned.
            new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, "")).append(eventName)
                .append(StringDecoder.decode(new byte[]{}, "")).append(eventToken)
                .append(StringDecoder.decode(new byte[]{}, "")).append(revenue)
                .append(StringDecoder.decode(new byte[]{}, "")).append(currency)
                .append(StringDecoder.decode(new byte[]{}, "")).append(orderId);
        }
        
        // true means only that the event was handed to Adjust.trackEvent, not that Adjust
        // delivered it.
        return true;
    }

    /**
     * 解析渠道信息
     * 
     * 根据归因数据的creative与network字段解析渠道信息
     * 
     * @return 渠道名称
     */
    public static String resolveChannel() {
        // 检查本地缓存
        String cachedChannel = PrefsStore.getString(
            AppState.getContext(), 
            StringDecoder.decode(new byte[]{}, ""), 
            ""
        );
        
        // Once any branch below has written the cached channel, every later call returns here
        // without reading attribution.
        if (!android.text.TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        
        // 渠道关键字列表
        String[] channelKeywords = new String[]{
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, "")
        };
        
        // cachedChannel is empty at this point, so an exception below makes the method return "".
        String channel = cachedChannel;
        
        try {
            // 获取归因数据
            AdjustAttribution attribution = Adjust.getAttribution();
            
            // Adjust.getAttribution() returns null until attribution data is available, which is
            // common on a first launch.
            if (attribution != null) {
                // 优先从creative字段解析
                if (!android.text.TextUtils.isEmpty(attribution.creative)) {
                    // Lowercasing before the comparison makes the match ignore the case of the
                    // creative text.
                    String creative = attribution.creative.toLowerCase();
                    
                    // Keywords are tried in array order, and the first one found as a substring
                    // wins and is cached. If a creative contains both the 5th and the 12th
                    // keywords, the 5th is stored, so reordering the array changes results.
                    for (String keyword : channelKeywords) {
                        if (creative.contains(keyword)) {
                            channel = keyword;
                            PrefsStore.putString(
                                AppState.getContext(), 
                                StringDecoder.decode(new byte[]{}, ""), 
                                channel
                            );
                            return channel;
                        }
                    }
                }
                
                // 从network字段解析
                if (!android.text.TextUtils.isEmpty(attribution.network)) {
                    // The network is examined only when the creative is empty or matched no
                    // keyword.
                    String network = attribution.network.toLowerCase();
                    
                    // A network containing none of the three markers gets one fixed channel, and a
                    // network containing any of them gets the other. Either result is cached
                    // below.
                    if (!network.contains(StringDecoder.decode(new byte[]{}, "")) && 
                        !network.contains(StringDecoder.decode(new byte[]{}, "")) && 
                        !network.contains(StringDecoder.decode(new byte[]{}, ""))) {
                        channel = StringDecoder.decode(new byte[]{}, "");
                    } else {
                        channel = StringDecoder.decode(new byte[]{}, "");
                    }
                    
                    // Persisting here means later calls return this value from the cache check at
                    // the top.
                    PrefsStore.putString(
                        AppState.getContext(), 
                        StringDecoder.decode(new byte[]{}, ""), 
                        channel
                    );
                } else {
                    // An empty network gives a fallback that is not cached, so the next call reads
                    // attribution again.
                    channel = StringDecoder.decode(new byte[]{}, "");
                }
                
            } else {
                // No attribution yet gives a fallback that is also not cached, so the channel can
                // still be resolved once attribution arrives.
                channel = StringDecoder.decode(new byte[]{}, "");
            }
            
        } catch (Exception e) {
            // 静默处理异常
        }
        
        // Returns the fallback chosen above, or "" when an exception was swallowed.
        return channel;
    }

    /**
     * 初始化Adjust SDK
     * 
     * @param app Application实例
     * @param appToken Adjust应用Token
     */
    public static void initialize(final Application app, String appToken) {
        // The listener captures startTime, so the elapsed time it records runs from this call to
        // the attribution callback in the same process.
        final long startTime = System.currentTimeMillis();
        
        // 保存Application上下文
        AppState.setContext(app);
        // The context has to be in AppState before any PrefsStore call in this class, including
        // those in the listener and in fetchAdvertisingId.
        AnalyticsFacade.initialize(app);
        
        // A null token skips all Adjust configuration. The channel reporting, attribution replay,
        // advertising-id fetch and event maps below still run.
        if (appToken != null) {
            // 读取OAID
            AdjustOaid.readOaid(app);
            
            // 检查调试模式
            boolean debugMode = PrefsStore.isDebug(app);
            
            // 创建Adjust配置
            String environment = debugMode ? 
                StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
            // The environment string depends on the debug flag, which is also checked for verbose
            // logging below.
            AdjustConfig config = new AdjustConfig(app, appToken, environment);
            
            // 设置日志级别
            if (debugMode) {
                // Verbose SDK logging is enabled only in debug mode. Otherwise the SDK's default
                // level applies.
                config.setLogLevel(LogLevel.VERBOSE);
            }
            
            // 设置归因变化监听器
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                // Adjust calls this each time attribution changes. The two try blocks are
                // separate, so a failure while saving the network does not stop the JSON report.
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    // 内联调试信息
                    StringDecoder.decode(new byte[]{}, "");
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(attribution.network);
                    
                    try {
                        // 保存归因network
                        if (!android.text.TextUtils.isEmpty(attribution.network)) {
                            StringDecoder.decode(new byte[]{}, "");
                            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(attribution.network);
                            
                            // The latest non-empty network overwrites this key on every callback.
                            PrefsStore.putString(
                                AppState.getContext(), 
                                StringDecoder.decode(new byte[]{}, ""), 
                                attribution.network
                            );
                            
                            // 首次得到符合条件的network时保存并上报
                            String network = attribution.network.toLowerCase();
                            // The lowercased copy is used only for the comparison, and the stored
                            // and reported values keep their original case.
                            if (!android.text.TextUtils.isEmpty(network) && 
                                !android.text.TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                                String storedValue = PrefsStore.getString(
                                    AppState.getContext(), 
                                    StringDecoder.decode(new byte[]{}, ""), 
                                    ""
                                );
                                // Write-once: after the first qualifying network is stored, later
                                // callbacks with a different network neither overwrite it nor
                                // report it again.
                                if (android.text.TextUtils.isEmpty(storedValue)) {
                                    PrefsStore.putString(
                                        AppState.getContext(), 
                                        StringDecoder.decode(new byte[]{}, ""), 
                                        attribution.network
                                    );
                                    
                                    // Reported together with the first write above, so this event
                                    // fires at most once while that preference stays set.
                                    AnalyticsFacade.logPageEvent(
                                        StringDecoder.decode(new byte[]{}, ""), 
                                        attribution.network, 
                                        true
                                    );
                                }
                            }
                        }
                        
                        // 通知外部监听器
                        if (getAttributionListener() != null) {
                            // The external listener runs after the preferences are written, so it
                            // can read them. An exception it throws is caught and printed, and the
                            // report below still runs.
                            getAttributionListener().onAttributionChanged(attribution);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    try {
                        // 构建归因数据JSON
                        JSONObject attrData = new JSONObject();
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.trackerToken);
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.trackerName);
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.network);
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.campaign);
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.adgroup);
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.creative);
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.clickLabel);
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.adid);
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.costType);
                        // costAmount is a Double, not a String, so it goes through putJsonValue
                        // instead of putJsonString.
                        PrefsStore.putJsonValue(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.costAmount);
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.costCurrency);
                        PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
                        
                        // 记录从初始化到收到归因的耗时
                        long initTime = System.currentTimeMillis() - startTime;
                        // Only a positive elapsed time is stored. The startup replay treats a
                        // stored value above 0 as "recorded", so a 0 would be ignored there
                        // anyway.
                        if (initTime > 0) {
                            PrefsStore.putLong(
                                AppState.getContext(), 
                                StringDecoder.decode(new byte[]{}, ""), 
                                initTime
                            );
                        }
                        
                        // 上报归因数据
                        JSONObject eventData = new JSONObject();
                        // The report carries initTime even when it was not positive and so was not
                        // stored.
                        PrefsStore.putJsonLong(eventData, StringDecoder.decode(new byte[]{}, ""), initTime);
                        PrefsStore.putJsonValue(eventData, StringDecoder.decode(new byte[]{}, ""), attrData);
                        
                        // Attribution fields and elapsed time go out as one JSON object, the same
                        // shape the startup replay sends.
                        AnalyticsFacade.logJsonObject(
                            StringDecoder.decode(new byte[]{}, ""), 
                            eventData, 
                            true
                        );
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            
            // 初始化Adjust SDK
            Adjust.onCreate(config);
        }
        
        // 调试日志
        StringDecoder.decode(new byte[]{}, "");
        
        // 记录渠道信息
        String channel = getStoredChannel();
        // A stored channel is preferred. Without one, the current attribution network is reported,
        // using the same excluded value as the listener.
        if (!android.text.TextUtils.isEmpty(channel)) {
            AnalyticsFacade.logPageEvent(StringDecoder.decode(new byte[]{}, ""), channel, true);
        } else {
            try {
                // On a first launch this usually runs before any callback, so attribution is null
                // and network becomes "", which reports nothing.
                AdjustAttribution attribution = Adjust.getAttribution();
                String network = (attribution != null) ? attribution.network : "";
                
                // 内联调试信息
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(network);
                
                // The comparison lowercases the network, but the report uses the original value,
                // as the listener does.
                if (!android.text.TextUtils.isEmpty(network) && 
                    !android.text.TextUtils.equals(network.toLowerCase(), StringDecoder.decode(new byte[]{}, ""))) {
                    AnalyticsFacade.logPageEvent(
                        StringDecoder.decode(new byte[]{}, ""), 
                        network, 
                        true
                    );
                }
            } catch (Exception e) {
                // An exception while reading attribution here is printed, and the rest of
                // initialize continues.
                e.printStackTrace();
            }
        }
        
        // 已保存耗时记录时上报当前归因数据
        try {
            // Replays attribution on later launches: once a callback has stored a positive time
            // and Adjust has attribution, the same JSON is sent again at every start.
            AdjustAttribution attribution = Adjust.getAttribution();
            // The default 0L keeps the replay off until a callback has stored a time.
            long storedValue = PrefsStore.getLong(
                AppState.getContext(), 
                StringDecoder.decode(new byte[]{}, ""), 
                0L
            );
            
            if (attribution != null && !android.text.TextUtils.isEmpty(attribution.network) && 
                storedValue > 0) {
                // 构建归因数据JSON
                JSONObject attrData = new JSONObject();
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.trackerToken);
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.trackerName);
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.network);
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.campaign);
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.adgroup);
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.creative);
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.clickLabel);
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.adid);
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.costType);
                PrefsStore.putJsonValue(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.costAmount);
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.costCurrency);
                PrefsStore.putJsonString(attrData, StringDecoder.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
                
                // 上报归因数据
                JSONObject eventData = new JSONObject();
                // The stored elapsed time from the earlier callback is sent, not a time measured
                // during this launch.
                PrefsStore.putJsonLong(eventData, StringDecoder.decode(new byte[]{}, ""), storedValue);
                PrefsStore.putJsonValue(eventData, StringDecoder.decode(new byte[]{}, ""), attrData);
                
                // Uses the same event name and structure as the listener's report.
                AnalyticsFacade.logJsonObject(
                    StringDecoder.decode(new byte[]{}, ""), 
                    eventData, 
                    true
                );
            }
        } catch (Exception e) {
            // A failure in the replay is printed and does not stop the advertising-id fetch or the
            // reports after it.
            e.printStackTrace();
        }
        
        // 收集广告ID
        fetchAdvertisingId();
        
        // 上报事件参数
        java.util.HashMap<String, Object> eventParams = 
            new java.util.HashMap<String, Object>() {
                {
                    // The double-brace block builds an anonymous HashMap subclass holding two
                    // fixed key/value pairs.
                    put(StringDecoder.decode(new byte[]{}, ""), 
                        StringDecoder.decode(new byte[]{}, ""));
                    put(StringDecoder.decode(new byte[]{}, ""), 
                        StringDecoder.decode(new byte[]{}, ""));
                }
            };
        // This event map is logged on every call to initialize, whatever the token or attribution
        // state.
        AnalyticsFacade.logEventMap(StringDecoder.decode(new byte[]{}, ""), eventParams);
        
        // 记录SDK版本信息
        java.util.HashMap<String, Object> versionEvent = 
            new java.util.HashMap<String, Object>() {
                {
                    put(StringDecoder.decode(new byte[]{}, ""), 
                        StringDecoder.decode(new byte[]{}, ""));
                    // Records the version the Adjust library reports at runtime.
                    put(StringDecoder.decode(new byte[]{}, ""), Adjust.getSdkVersion());
                }
            };
        // Logged on every initialize, after the event map above.
        AnalyticsFacade.logEventMap(StringDecoder.decode(new byte[]{}, ""), versionEvent);
    }

    /**
     * 暂停Adjust SDK
     */
    public static void pause() {
        // Adjust expects onPause and onResume to be paired with the activity lifecycle for session
        // tracking. This wrapper adds nothing to the call.
        Adjust.onPause();
    }

    /**
     * 恢复Adjust SDK
     */
    public static void resume() {
        // Forwards directly to Adjust.onResume, the partner of pause above.
        Adjust.onResume();
    }

    /**
     * 获取存储的渠道信息
     * 
     * @return 渠道名称
     */
    public static String getStoredChannel() {
        // Returns "" when nothing is stored. initialize relies on that to fall back to the live
        // attribution network.
        return PrefsStore.getString(
            AppState.getContext(), 
            StringDecoder.decode(new byte[]{}, ""), 
            ""
        );
    }

    /**
     * 获取存储的归因ID
     */
    public static String getStoredAttributionId() {
        // Returns "" when no value has been stored under this key.
        return PrefsStore.getString(
            AppState.getContext(), 
            StringDecoder.decode(new byte[]{}, ""), 
            ""
        );
    }

    /**
     * 设置归因监听器
     * 
     * @param listener 归因变化监听器
     */
    public static void setAttributionListener(OnAttributionChangedListener listener) {
        // A single static slot: a new listener replaces the old one, and null removes it. A
        // listener set after a callback has fired does not receive that earlier attribution.
        attributionListener = listener;
    }
    
    /**
     * 获取归因监听器
     */
    public static OnAttributionChangedListener getAttributionListener() {
        // Read by the SDK listener on each attribution change, so the latest value set is the one
        // notified.
        return attributionListener;
    }
    
    // 备用方法
    
    public static boolean trackRevenueEventAlt(String eventName, double revenue, String currency) {
        // Behaves like trackRevenueEvent: no order id, with revenue attached only when revenue >=
        // 0 and currency is non-empty.
        return trackMappedEventAlt(eventName, revenue, currency, null);
    }

    public static boolean trackEventNoValueAlt(String eventName) {
        // Passes -1 and a null currency, so no revenue is attached, as in trackEventNoValue.
        return trackMappedEventAlt(eventName, -1, null, null);
    }

    public static boolean trackMappedEventAlt(String eventName, double revenue, 
                                             String currency, String orderId) {
        // Same lookup rule as trackMappedEvent: only names present in the AppState map are sent,
        // using the mapped token.
        if (AppState.getEventTokens().containsKey(eventName)) {
            return sendAdjustEvent(eventName, AppState.getEventTokens().get(eventName),
                revenue, currency, orderId);
        }
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(eventName);
        // An unknown name returns false without calling Adjust.
        return false;
    }
}
