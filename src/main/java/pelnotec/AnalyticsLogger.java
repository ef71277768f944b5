/*
 * Static facade that turns app calls into tracked events and hands them to one LifecycleListener
 * tracker. initialize or initWithChannel must run first. It stores the application context and
 * token, starts a SessionTracker whose callbacks report intervals and session ends, and picks
 * OnlineTracker when a default token exists or BatchUploader otherwise. Each log method checks the
 * tracker and drops an empty label. It may run KeywordFilter, then wraps the arguments in an
 * EventBase subclass and passes it through dispatch to the tracker with the caller's boolean flag.
 * Purchases also send a separate JSON order record, and some integer and page labels are mirrored
 * to AdjustTracker.
 */
package pelnotec;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.AppContext;
import app.core.FlagHolder;
import app.core.LifecycleListener;
import app.core.PrefReader;
import app.core.ReportConfig;
import app.core.SystemUtils;
import events.ActionEvent;
import event.EventBase;
import events.IntEvent;
import events.JsonEvent;
import events.LabelEvent;
import events.MapEvent;
import events.PageEvent;
import events.PurchaseEvent;
import events.SessionStartEvent;
import events.ValueEvent;
import app.filter.KeywordFilter;
import listener.SessionListener;
import app.Logger;
import galriLin.SessionTracker;
import codec.StringDecoder;
import app.device.EventTracker;
import PriveTo.BatchUploader;
import selvaLia.AdjustTracker;

public class AnalyticsLogger {
	/**
	 * Log tag for every error message here; getTag hands it to the runnables posted to the main
	 * handler.
	 */
	private static String tag = StringDecoder.decode(new byte[0], "");
	/**
	 * The single sink for all events. It is null until initWithChannel builds it, and before that
	 * each logging method only writes an error log.
	 */
	private static LifecycleListener tracker = null;

	/**
	 * Wraps label and text in a ValueEvent and dispatches it with the flag true. An empty label is
	 * dropped without any log.
	 */
	public static void logEvent(String label, String jsonInfo) {
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			new StringBuilder(StringDecoder.decode(new byte[0], "")).append(label);
			if (TextUtils.isEmpty(label)) {
				return;
			} else {
				dispatch(StringDecoder.decode(new byte[0], ""), new ValueEvent(label, jsonInfo), true);
			}
		}
	}

	/**
	 * 订单事件
	 *
	 * @param orderId      订单号
	 * @param productId    产品ID
	 * @param storeId      商店ID
	 * @param storeName    商店名称
	 * @param currency     货币币种  如：USD
	 * @param totalPrice   订单总价
	 * @param productName  产品名
	 * @param categoryId   品类ID
	 * @param categoryName 品类名称
	 * @param brandId      品牌ID
	 */
	public static void
	logPurchase(String orderId, String productId, String storeId, String storeName, String currency, double totalPrice,
				String productName, String categoryId, String categoryName, String brandId) {
		// Unlike the label-based methods, there is no empty check here, so a null or empty orderId
		// is still sent.
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			new StringBuilder(StringDecoder.decode(new byte[0], "")).append(
					orderId).append(StringDecoder.decode(new byte[0], "")).append(productId).append(StringDecoder.decode(
					new byte[0], "")).append(currency).append(StringDecoder.decode(new byte[0], "")).append(totalPrice);
			// The order first goes out as a separate JSON record through sendJson, with country
			// code and final price null. It then goes out as a ten-field PurchaseEvent dispatched
			// with the flag true.
			sendPurchaseRecord(orderId, productId, totalPrice, null, categoryId, categoryName, brandId,
					null, currency);
			dispatchDefault(StringDecoder.decode(new byte[0], ""),
					new PurchaseEvent(orderId, productId, storeId, storeName, currency, totalPrice, productName,
							categoryId, categoryName, brandId));
		}
	}

	/**
	 * Calls the tracker's onStart, and does nothing before initialisation.
	 */
	public static void flush() {
		LifecycleListener activeTracker = tracker;
		if (activeTracker == null) {
			return;
		} else {
			activeTracker.onStart();
		}
	}

	/**
	 * Both URLs must be non-empty. The writes run later on the main handler, so the caller returns
	 * before the preferences change.
	 */
	public static void setServerUrls(String defaultUrl, String allUrls) {
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
			return;
		} else if (!TextUtils.isEmpty(defaultUrl) && !TextUtils.isEmpty(allUrls)) {
			StringDecoder.decode(new byte[0], "");
			AppContext.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					// allUrls is non-empty by the outer check, so the trailing-slash trim cannot
					// index out of range. Only one slash is removed: "a/b//" becomes "a/b/".
					Logger.info(AnalyticsLogger.getTag(), StringDecoder.decode(new byte[0], "") + defaultUrl
							+ StringDecoder.decode(new byte[0], "") + allUrls);
					// 去掉末尾的 '/'
					String trimmedUrls = allUrls.charAt(allUrls.length() - 1) == '/'
							? allUrls.substring(0, allUrls.length() - 1) : allUrls;

					// The trimmed list and the raw default URL are stored under two decoded keys,
					// and the tracker's onStop runs only after both writes.
					SystemUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), trimmedUrls);
					Logger.info(AnalyticsLogger.getTag(), StringDecoder.decode(new byte[0], "") + allUrls);
					SystemUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), defaultUrl);
					// tracker was non-null when this was posted, and nothing here ever sets it
					// back to null.
					AnalyticsLogger.getTracker().onStop();

					try {
						// A failure here is printed and swallowed, so it cannot escape the posted
						// runnable.
						EventTracker.trackEventLabel(AppContext.getContext(),
								StringDecoder.decode(new byte[0], ""), allUrls);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} else {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		}
	}

	/**
	 * Forwards to the tracker's onPause; it is reached through pauseTracking, which the session's
	 * onBackground callback calls.
	 */
	private static void pauseSession() {
		StringDecoder.decode(new byte[0], "");
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			tracker.onPause();
		}
	}

	/**
	 * Forwards to onResume once initialised; unlike pauseSession, it writes no log when the
	 * tracker is missing.
	 */
	private static void resumeSession() {
		StringDecoder.decode(new byte[0], "");
		if (tracker != null) {
			tracker.onResume();
		}

	}

	/**
	 * Dispatches a LabelEvent only when KeywordFilter accepts both label and info. A rejected
	 * event is dropped without being sent.
	 */
	public static void logEventChecked(String label, String jsonInfo, boolean canQueue) {
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			StringDecoder.decode(new byte[0], "");
			if (TextUtils.isEmpty(label)) {
				return;
			} else {
				// 事件 和 事件的参数名称很关键 必须要在过滤表内
				if (!KeywordFilter.getInstance().accepts(label, jsonInfo)) {
					new StringBuilder().append(StringDecoder.decode(new byte[0], "")).append(label);
				} else {
					dispatch(StringDecoder.decode(new byte[0], ""), new LabelEvent(label, jsonInfo), canQueue);
				}

			}
		}
	}

	/**
	 * Sends a JSONObject with the flag false; sendPurchaseRecord and logEventObject route their
	 * records through here.
	 */
	public static void sendJson(String label, JSONObject jsonInfo) {
		logJsonObject(label, jsonInfo, false);
	}

	/**
	 * 数据点调度
	 */
	private static void dispatchDefault(String label, EventBase eventData) {
		// Same as dispatch with the flag fixed to true; only the two purchase methods use it.
		dispatch(label, eventData, true);
	}

	/**
	 * Every event path ends here. It reads tracker once into a local, so the check and the call
	 * use the same instance, then forwards label, event and flag to logEvent.
	 */
	private static void dispatch(String label, EventBase eventData, boolean isImmediate) {
		LifecycleListener activeTracker = tracker;
		if (activeTracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			activeTracker.logEvent(label, eventData, isImmediate);
		}
	}

	/**
	 * Integer event with the flag false; see logIntValue.
	 */
	public static void logIntEvent(String label, int index) {
		logIntValue(label, index, false);
	}

	/**
	 * Parses the text first. Text that is not a JSON object, e.g. "[1]", throws in the JSONObject
	 * constructor; the error is printed and no event is sent.
	 */
	public static void logJsonEvent(String label, String jsonInfo, boolean canQueue) {
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			StringDecoder.decode(new byte[0], "");

			try {
				JSONObject jsonObject = new JSONObject(jsonInfo);
				logJsonObject(label, jsonObject, canQueue);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Mirrors a label to AdjustTracker with no value. Any exception is printed so the caller's
	 * event path continues.
	 */
	private static void recordLocal(String label) {
		try {
			AdjustTracker.trackEventNoValue(label);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * True when ReportConfig holds a default token; initWithChannel uses it to choose
	 * OnlineTracker over BatchUploader.
	 */
	public static boolean isEnabled() {
		return ReportConfig.hasDefaultToken();
	}

	/**
	 * Label event through the keyword filter, with the flag false.
	 */
	public static void logEventSimple(String label, String jsonInfo) {
		logEventChecked(label, jsonInfo, false);
	}


	/**
	 * Sets the shared FlagHolder.enabled directly, so it works even before initialisation.
	 */
	public static void setDebugMode(boolean isDebug) {
		FlagHolder.enabled = isDebug;
	}


	/**
	 * Needs a positive time plus a non-empty name and context; for example, an elapsedTime of 0
	 * only writes an error log. The stores happen later on the main handler.
	 */
	public static void logTiming(
			final long elapsedTime,// 运行耗时
			final String slowOperationName,//慢操作的名字
			final String contextInfo// 上下文信息

	) {
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else if (elapsedTime > 0 && !TextUtils.isEmpty(slowOperationName) && !TextUtils.isEmpty(contextInfo)) {
			StringDecoder.decode(new byte[0], "");
			AppContext.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					Logger.info(AnalyticsLogger.getTag(), StringDecoder.decode(new byte[0], "") + elapsedTime + StringDecoder.decode(new byte[0], "") + slowOperationName + StringDecoder.decode(new byte[0], "") + contextInfo);
					// Removes one trailing slash from the context, then two decoded substitutions
					// turn it into the stored event name.
					String newContextInfo = contextInfo;
					if (newContextInfo.charAt(newContextInfo.length() - 1) == '/') {
						newContextInfo = newContextInfo.substring(0, newContextInfo.length() - 1);
					}
					String eventName = newContextInfo.replace(StringDecoder.decode(new byte[0], ""), "");
					eventName = eventName.replace(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], ""));
					Logger.info(AnalyticsLogger.getTag(), StringDecoder.decode(new byte[0], "") + eventName);
					// Stores the derived name, the time both as a long and as text, and the
					// operation name under decoded keys. It calls the tracker's onStop last.
					SystemUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), eventName);
					SystemUtils.putLongPref(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), elapsedTime);
					SystemUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), elapsedTime + "");
					SystemUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), slowOperationName);
					AnalyticsLogger.getTracker().onStop();

				}
			});
		} else {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		}
	}


	/**
	 * For a non-empty label, dispatches an IntEvent and then mirrors the label to AdjustTracker,
	 * in that order.
	 */
	public static void logIntValue(String label, int info, boolean canQueue) {
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			new StringBuilder().append(StringDecoder.decode(new byte[0], "")).append(label);
			if (TextUtils.isEmpty(label)) {
				return;
			} else {
				dispatch(StringDecoder.decode(new byte[0], ""), new IntEvent(label, info), canQueue);
				recordLocal(label);
			}
		}
	}

	// 订单信息需要形成正确的格式存入上传json
	private static void sendPurchaseRecord(String orderId, String productId, double totalPrice,
										   String countryCode, String categoryId, String categoryName, String brandId,
										   String finalPrice, String currency) {
		// Builds an inner object of nine order fields under decoded keys and wraps it in an outer
		// object that also holds a fixed decoded entry. JSONObject.put with a null value removes
		// the key, so a null country code or final price is left out.
		try {
			JSONObject eventItem = new JSONObject();
			JSONObject orderInfo = new JSONObject();
			orderInfo.put(StringDecoder.decode(new byte[0], ""), productId);
			orderInfo.put(StringDecoder.decode(new byte[0], ""), orderId);
			orderInfo.put(StringDecoder.decode(new byte[0], ""), countryCode);
			orderInfo.put(StringDecoder.decode(new byte[0], ""), categoryId);
			orderInfo.put(StringDecoder.decode(new byte[0], ""), categoryName);
			orderInfo.put(StringDecoder.decode(new byte[0], ""), brandId);
			// put with a double throws for NaN or infinity, e.g. a NaN totalPrice. The catch then
			// prints it and no record is sent.
			orderInfo.put(StringDecoder.decode(new byte[0], ""), totalPrice);
			orderInfo.put(StringDecoder.decode(new byte[0], ""), finalPrice);
			orderInfo.put(StringDecoder.decode(new byte[0], ""), currency);
			eventItem.put(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], ""));
			eventItem.put(StringDecoder.decode(new byte[0], ""), orderInfo);
			sendJson(StringDecoder.decode(new byte[0], ""), eventItem);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Six-field purchase; the four product details are passed as null.
	 */
	public static void logPurchaseSimple(String orderId, String productId, String storeId, String storeName,
										 String currency, double totalPrice) {
		logPurchase(orderId, productId, storeId, storeName, currency, totalPrice, null, null, null, null);
	}

	/**
	 * Twelve-field purchase. The JSON record gets the same nine order fields as logPurchase, while
	 * extra1 and extra2 appear only in the PurchaseEvent.
	 */
	public static void logPurchaseFull(String orderId, String productId, String storeId, String storeName,
									   String currency, double totalPrice, String productName, String categoryId,
									   String categoryName, String brandId, String extra1,
									   String extra2) {
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			new StringBuilder(StringDecoder.decode(new byte[0], "")).append(
					orderId).append(StringDecoder.decode(new byte[0], "")).append(productId).append(StringDecoder.decode(
					new byte[0], "")).append(currency).append(StringDecoder.decode(new byte[0], "")).append(totalPrice)
					.append(StringDecoder.decode(new byte[0], "")).append(productName).append(StringDecoder.decode(
							new byte[0], "")).append(extra1);
			sendPurchaseRecord(orderId, productId, totalPrice, null, categoryId, categoryName, brandId,
					null, currency);
			dispatchDefault(StringDecoder.decode(new byte[0], ""),
					new PurchaseEvent(orderId, productId, storeId, storeName, currency, totalPrice, productName,
							categoryId, categoryName, brandId, extra1, extra2));
		}
	}

	/**
	 * The float price is widened to double; e.g. 9.99f becomes 9.989999771118164, and that is the
	 * value sent.
	 */
	public static void logPurchaseFloat(String orderId, String productId, String storeId, String storeName,
										String currency, float totalPrice) {
		logPurchase(orderId, productId, storeId, storeName, currency, totalPrice, null, null, null, null);
	}

	/**
	 * 发起事件 在某个页面
	 *
	 * @param pathName 页面路径 或者标识
	 */
	public static void logPageEvent(String pathName, String jsonInfo, boolean canQueue) {
		// Dispatches a PageEvent for a non-empty path; the keyword filter is not applied.
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
			return;
		}

		new StringBuilder(StringDecoder.decode(new byte[0], "")).append(pathName);
		if (TextUtils.isEmpty(pathName)) {
			return;
		}
		dispatch(StringDecoder.decode(new byte[0], ""), new PageEvent(pathName, jsonInfo), canQueue);
		// The suffix check runs after dispatch, so a path mirrored to AdjustTracker has always
		// been dispatched as well.
		if (pathName.endsWith(StringDecoder.decode(new byte[0], ""))) {
			recordLocal(pathName);
		}

	}


	/**
	 * 事件数据
	 *
	 * @param label   事件名
	 * @param message 事件中包含的数据
	 */
	public static void logEventMap(String label, Map<String, Object> message) {

		// Map event through the keyword filter, with the flag false.
		logEventMapFiltered(label, message, false);
	}

	/**
	 * 事件数据，经过过滤表检查
	 *
	 * @param label   事件名
	 * @param message 事件中包含的数据
	 */
	public static void logEventMapFiltered(String label, Map<String, Object> message, boolean canQueue) {
		// Always applies the filter; see logEventWithParams.
		logEventWithParams(label, message, canQueue, true);
	}

	/**
	 * 事件数据
	 *
	 * @param label     事件名
	 * @param message   事件中包含的数据
	 * @param useFilter 是否需要在过滤表内
	 */
	public static void logEventWithParams(String label, Map<String, Object> message, boolean canQueue,
										  boolean useFilter) {
		// With useFilter false, KeywordFilter is skipped entirely, which initWithChannel and the
		// interval callback use for their own events. A null map is accepted and uploads as JSON
		// null.
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			StringDecoder.decode(new byte[0], "");
			if (TextUtils.isEmpty(label)) {
				return;
			} else {
				if (useFilter && !KeywordFilter.getInstance().acceptsWithParams(label, message)) {
					new StringBuilder().append(StringDecoder.decode(new byte[0], "")).append(label);
				} else {
					dispatch(StringDecoder.decode(new byte[0], ""), new MapEvent(label, message), canQueue);
				}

			}
		}
	}

	/**
	 * 将事件名和附加信息包装为json发送
	 */
	public static void logEventObject(String someEvent, JSONObject extraInfo) {
		// A null extraInfo leaves its key out. The record goes through sendJson, so before
		// initialisation it is dropped with only an error log.
		try {
			JSONObject rootObject = new JSONObject();
			rootObject.put(StringDecoder.decode(new byte[0], ""), someEvent);
			if (extraInfo != null) {
				rootObject.put(StringDecoder.decode(new byte[0], ""), extraInfo);
			}

			sendJson(StringDecoder.decode(new byte[0], ""), rootObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 打包json
	 */
	public static void logJsonObject(String label, JSONObject jsonInfo, boolean canQueue) {
		// No label or filter check: even an empty label or a null object is wrapped in a JsonEvent
		// and dispatched.
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			StringDecoder.decode(new byte[0], "");
			dispatch(StringDecoder.decode(new byte[0], ""), new JsonEvent(label, jsonInfo), canQueue);
		}

	}

	/**
	 * 启动会话
	 */
	public static void logSessionStart() {
		// Dispatches an empty SessionStartEvent with the flag true.
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			StringDecoder.decode(new byte[0], "");
			dispatch(StringDecoder.decode(new byte[0], ""), new SessionStartEvent(), true);
		}
	}

	/**
	 * Null before initialisation; the posted runnables and session callbacks read the tracker
	 * through here.
	 */
	public static LifecycleListener getTracker() {
		return tracker;
	}

	/**
	 * Reads a decoded preference key with an empty default, using the context that initWithChannel
	 * stores.
	 */
	public static String getStoredId() {

		return SystemUtils.getStringPref(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), "");

	}

	/**
	 * Passes the flag to the tracker's setInForeground; before initialisation it writes an error
	 * log and returns.
	 */
	public static void setTrackingEnabled(boolean z) {
		StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[0], ""));
		sb.append(z);
		LifecycleListener activeTracker =
				tracker;
		if (activeTracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
			return;
		}
		activeTracker.setInForeground(z);
	}

	/**
	 * Public entry to pauseSession, which the session tracker's onBackground callback calls.
	 */
	public static void pauseTracking() {
		pauseSession();
	}

	/**
	 * 发起互动 在某个控件
	 */
	public static void logAction(String name, String message) {
		// ActionEvent for a non-empty name, always dispatched with the flag true.
		if (tracker == null) {
			Log.e(tag, StringDecoder.decode(new byte[0], ""));
		} else {
			new StringBuilder(StringDecoder.decode(new byte[0], "")).append(name);
			if (TextUtils.isEmpty(name)) {
				return;
			} else {
				dispatch(StringDecoder.decode(new byte[0], ""), new ActionEvent(name, message), true);
			}
		}
	}

	public static String getTag() {
		return tag;
	}

	/**
	 * Writes the value under a decoded preference key and needs the context that initWithChannel
	 * sets.
	 */
	public static void storeString(String value) {
		SystemUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), value);
	}

	/**
	 * Reads its value through PrefReader rather than the SystemUtils preference helpers used
	 * elsewhere here.
	 */
	public static String getChannel() {
		return PrefReader.getStoredStringValue();
	}

	/**
	 * Sends a PageEvent with the flag false, through logPageEvent.
	 */
	public static void logEventWithLabel(String label, String info) {
		logPageEvent(label, info, false);
	}

	/**
	 * Uses ReportConfig's current token, or a decoded default when it is empty, then delegates to
	 * initWithChannel.
	 */
	public static void initialize(Application application) {
		String currentToken = ReportConfig.getCurrentToken();
		String tokenToUse = TextUtils.isEmpty(currentToken) ? StringDecoder.decode(new byte[0], "") : currentToken;
		initWithChannel(application, tokenToUse);
	}

	/**
	 * The context is set on every call, but everything after it runs only while no tracker exists;
	 * a repeat call returns right after updating the context.
	 */
	public static void initWithChannel(Application callingApp, String token) {
		AppContext.setContext(callingApp);
		if (tracker != null) {
			return;
		}
		// The token and a start timestamp are stored before the session tracker starts.
		ReportConfig.setCurrentToken(token);
		new StringBuilder().append(StringDecoder.decode(new byte[0], "")).append(token);
		SystemUtils.putLongPref(AppContext.getContext(), StringDecoder.decode(new byte[0], ""),
				System.currentTimeMillis());

		try {
			// Intervals send a duration event, a screen event and an unfiltered map event with the
			// session times. Session end sends a duration event, background pauses the tracker,
			// and session start calls the tracker's onDestroy.
			new SessionTracker().start(callingApp, new SessionListener() {
				@Override
				public void onInterval(String sessionId, long startTime, long endTime, long duration) {
					try {
						// The int cast keeps the low 32 bits, so a duration above 2147483647 wraps
						// to a negative value.
						EventTracker.trackEventWithDuration(AppContext.getContext(),
								StringDecoder.decode(new byte[0], ""), new HashMap<>(), (int) duration);
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						EventTracker.trackScreen(AppContext.getContext(),
								StringDecoder.decode(new byte[0], ""));
					} catch (Exception e) {
						;
					}

					try {
						Map<String, Object> params = new HashMap<>();
						JSONObject sessionInfo = new JSONObject();
						sessionInfo.put(StringDecoder.decode(new byte[0], ""), sessionId);
						sessionInfo.put(StringDecoder.decode(new byte[0], ""), startTime);
						sessionInfo.put(StringDecoder.decode(new byte[0], ""), endTime);
						// Divided as a double, e.g. 1500 becomes 1.5.
						sessionInfo.put(StringDecoder.decode(new byte[0], ""), (double) duration / 1000.0D);
						params.put(StringDecoder.decode(new byte[0], ""), sessionInfo);
						AnalyticsLogger.logEventWithParams(StringDecoder.decode(new byte[0], ""), params, true, false);
						AnalyticsLogger.getTag();
						(new StringBuilder()).append(StringDecoder.decode(new byte[0], "")).append((double) duration / 1000.0D);
					} catch (Exception e) {
						;
					}

				}

				@Override
				public void onSessionStart() {
					// tracker is assigned only after start returns, so an early callback can find
					// it null.
					if (AnalyticsLogger.getTracker() != null) {
						AnalyticsLogger.getTracker().onDestroy();
					}

				}

				@Override
				public void onBackground() {
					AnalyticsLogger.pauseTracking();
				}

				@Override
				public void onSessionEnd(String sessionId, long startTime, long duration) {
					try {
						EventTracker.trackEventWithDuration(AppContext.getContext(),
								StringDecoder.decode(new byte[0], ""), new HashMap<>(), (int) duration);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onActivityReport(
						String sessionId,
						long startTime,
						String activityClassName,
						long currentTime,
						long duration) {

				}

				@Override
				public void onActivityPaused(Activity activity) {
				}

				@Override
				public void onActivityResumed(Activity activity) {
				}
			});
		} catch (Exception e) {
			;
		}

		// OnlineTracker when a default token exists, otherwise BatchUploader. A constructor
		// failure leaves tracker null, so a later initWithChannel call can try again.
		try {
			if (isEnabled()) {
				tracker = new OnlineTracker();
				(new StringBuilder()).append(StringDecoder.decode(new byte[0], "")).append(token);
			} else {
				tracker = new BatchUploader();
				(new StringBuilder()).append(StringDecoder.decode(new byte[0], "")).append(token);
			}
		} catch (Exception e) {
			;
		}

		try {
			// Startup event with two decoded entries, sent unfiltered with the flag false; if the
			// tracker was not built, it is only logged as an error.
			HashMap eventMap = new HashMap<String, Object>() {
				{
					this.put(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], ""));
					this.put(StringDecoder.decode(new byte[0], ""),
							StringDecoder.decode(new byte[0], ""));
				}
			};
			logEventWithParams(StringDecoder.decode(new byte[0], ""), eventMap, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A second unfiltered startup event with a null map and the flag true.
		logEventWithParams(StringDecoder.decode(new byte[0], ""), null, true, false);

		try {
			EventTracker.trackScreen(AppContext.getContext(),
					StringDecoder.decode(new byte[0], ""));
			StringDecoder.decode(new byte[0], "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void noOp() {
	}

	public static void onVisibilityChanged(boolean value) {
		;
	}

	/**
	 * The text is parsed in logJsonEvent; invalid JSON is printed and nothing is sent.
	 */
	public static void logJsonString(String label, String info) {
		logJsonEvent(label, info, false);
	}
}
