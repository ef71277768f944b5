/*
 * Reports the revenue of a loaded mediation ad. reportRevenue normalizes the ad's network name and
 * logs a purchase-style record through AnalyticsFacade. It then sends a named event to
 * AdjustTracker and CrashReporter and, for one ad type, also sends a JSON summary to AdSdkManager.
 * All members are static and share only the log tag, and reportRevenueFromObject is the entry
 * point for callers that hold an untyped ad object.
 */
package ads.tracking;

import PriveTo.AnalyticsFacade;

import android.text.TextUtils;
import android.util.Log;

import core.AppContextHolder;

import com.applovin.mediation.MaxAd;

import org.json.JSONObject;

import selvaLia.AdSdkManager;
import selvaLia.AdjustTracker;
import selvaLia.CrashReporter;
import codec.StringDecoder;

public class AdRevenueTracker {
    /**
     * Log tag used only when normalizeNetwork meets an unrecognized name; it is set once in the
     * static block below.
     */
    private static String logTag;
    static {
        logTag = StringDecoder.decode(new byte[]{}, "");
    }

    // Maps a mediation network name to its normalized form; unknown names are logged and returned unchanged.
    public static String normalizeNetwork(String raw)
    {
        // Starts at 15 because one matching case below breaks out without assigning, so that name
        // resolves through case 15 of the second switch.
        int index = 15;
        // Labeled block: a full match on both hash and equals breaks out past the index = -1 line.
        // A hash collision with different text, or a hash with no case, leaves the switch normally
        // and reaches that line.
        match: {
            // Switching on hashCode narrows the input to one candidate and equals then confirms
            // it, since different strings can share a hash; a null raw throws NullPointerException
            // here.
            switch (raw.hashCode()) {
                case -2118473762:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 10;
                        break match;
                    }
                    break;
                case -2101398755:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 3;
                        break match;
                    }
                    break;
                case -2101048242:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 11;
                        break match;
                    }
                    break;
                case -1911674237:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 19;
                        break match;
                    }
                    break;
                case -1841273621:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 32;
                        break match;
                    }
                    break;
                case -1815097323:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 20;
                        break match;
                    }
                    break;
                case -1797095055:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 22;
                        break match;
                    }
                    break;
                case -1721428911:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 25;
                        break match;
                    }
                    break;
                case -1654014959:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 26;
                        break match;
                    }
                    break;
                case -1483680708:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 30;
                        break match;
                    }
                    break;
                case -1449420461:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 2;
                        break match;
                    }
                    break;
                case -1275066445:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 7;
                        break match;
                    }
                    break;
                case -1207509743:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 29;
                        break match;
                    }
                    break;
                // On a match this case keeps the initial index of 15 rather than assigning one.
                case -1164953351:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        break match;
                    }
                    break;
                case -885611305:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 8;
                        break match;
                    }
                    break;
                case -795510179:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 16;
                        break match;
                    }
                    break;
                case -792031545:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 6;
                        break match;
                    }
                    break;
                case -646417621:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 1;
                        break match;
                    }
                    break;
                case -513187163:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 4;
                        break match;
                    }
                    break;
                case 2336756:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 13;
                        break match;
                    }
                    break;
                case 2390490:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 14;
                        break match;
                    }
                    break;
                case 2424269:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 17;
                        break match;
                    }
                    break;
                case 2581482:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 21;
                        break match;
                    }
                    break;
                case 63078704:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 27;
                        break match;
                    }
                    break;
                case 82545010:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 28;
                        break match;
                    }
                    break;
                case 149942051:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 12;
                        break match;
                    }
                    break;
                case 561774310:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 5;
                        break match;
                    }
                    break;
                case 822154038:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 9;
                        break match;
                    }
                    break;
                case 1214795319:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 0;
                        break match;
                    }
                    break;
                case 1536087374:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 18;
                        break match;
                    }
                    break;
                case 1550256801:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 31;
                        break match;
                    }
                    break;
                case 1553154373:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 23;
                        break match;
                    }
                    break;
                case 2015979731:
                    if (raw.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        index = 24;
                        break match;
                    }
                    break;
                default:
                    break;
            }
            // Reached only when no case fully matched, which marks the name as unknown for the
            // second switch.
            index = -1;
        }
        // Maps the index to the output name, and several indices share a result: 0, 1 and 2 return
        // the same value, as do 6 and 7, so different input spellings collapse to one name. Trace:
        // a name with hash 1214795319 that equals that case's constant gets index 0 and returns
        // the result shared by cases 0 to 2.
        switch (index) {
            case 0:
            case 1:
            case 2:
                return StringDecoder.decode(new byte[]{}, "");
            case 3:
                return StringDecoder.decode(new byte[]{}, "");
            case 4:
                return StringDecoder.decode(new byte[]{}, "");
            case 5:
                return StringDecoder.decode(new byte[]{}, "");
            case 6:
            case 7:
                return StringDecoder.decode(new byte[]{}, "");
            case 8:
                return StringDecoder.decode(new byte[]{}, "");
            case 9:
                return StringDecoder.decode(new byte[]{}, "");
            case 10:
                return StringDecoder.decode(new byte[]{}, "");
            case 11:
                return StringDecoder.decode(new byte[]{}, "");
            case 12:
                return StringDecoder.decode(new byte[]{}, "");
            case 13:
                return StringDecoder.decode(new byte[]{}, "");
            case 14:
                return StringDecoder.decode(new byte[]{}, "");
            case 15:
                return StringDecoder.decode(new byte[]{}, "");
            case 16:
                return StringDecoder.decode(new byte[]{}, "");
            case 17:
                return StringDecoder.decode(new byte[]{}, "");
            case 18:
                return StringDecoder.decode(new byte[]{}, "");
            case 19:
                return StringDecoder.decode(new byte[]{}, "");
            case 20:
                return StringDecoder.decode(new byte[]{}, "");
            case 21:
                return StringDecoder.decode(new byte[]{}, "");
            case 22:
                return StringDecoder.decode(new byte[]{}, "");
            case 23:
                return StringDecoder.decode(new byte[]{}, "");
            case 24:
                return StringDecoder.decode(new byte[]{}, "");
            case 25:
                return StringDecoder.decode(new byte[]{}, "");
            case 26:
                return StringDecoder.decode(new byte[]{}, "");
            case 27:
                return StringDecoder.decode(new byte[]{}, "");
            case 28:
                return StringDecoder.decode(new byte[]{}, "");
            case 29:
                return StringDecoder.decode(new byte[]{}, "");
            case 30:
                return StringDecoder.decode(new byte[]{}, "");
            case 31:
                return StringDecoder.decode(new byte[]{}, "");
            case 32:
                return StringDecoder.decode(new byte[]{}, "");
            // Index -1 lands here: the name is logged after a fixed prefix and returned as is.
            default:
                Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + raw);
                return raw;
        }
    }


    /**
     * Requires a non-null ad, because its network name is read first, so a null ad fails before
     * anything is reported. Outside the final try block nothing is caught, so a failure in
     * normalizeNetwork, logPurchase or sendEvent propagates to the caller.
     */
    public static void reportRevenue(String adType, String placement, MaxAd ad) {
        String adNetwork = normalizeNetwork(ad.getNetworkName());
        // The ad unit id is passed in two positions, and the network is the normalized name rather
        // than the raw one from the SDK.
        AnalyticsFacade.logPurchase(
                StringDecoder.decode(new byte[]{}, ""),
                placement,
                ad.getAdUnitId(),
                StringDecoder.decode(new byte[]{}, ""),
                adType,
                ad.getRevenue(),
                StringDecoder.decode(new byte[]{}, ""),
                ad.getAdUnitId(),
                adNetwork,
                ad.getNetworkPlacement()
        );
        // Argument order is placement, type, network, which matches sendEvent's (placementId,
        // eventType, networkName) parameters.
        sendEvent(placement, adType, adNetwork);

        // Any failure while building or delivering the payload is swallowed, so the analytics
        // record and events already sent stand even if this step fails.
        try {
            // Only one ad type triggers the JSON callback; TextUtils.equals treats a null adType
            // as simply unequal instead of throwing.
            if(TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, ""))) {
                // Unlike the analytics call, this payload carries the raw network name and the
                // format's display name, and it stores the revenue under two keys.
                JSONObject registerCall = new JSONObject();
                registerCall.put(StringDecoder.decode(new byte[]{}, ""), placement);
                // JSONObject.put with a double throws JSONException for NaN or infinite values,
                // and the catch below then drops the whole payload.
                registerCall.put(StringDecoder.decode(new byte[]{}, ""), ad.getRevenue());
                registerCall.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                registerCall.put(StringDecoder.decode(new byte[]{}, ""), ad.getNetworkName());
                registerCall.put(StringDecoder.decode(new byte[]{}, ""), ad.getFormat().getDisplayName());
                registerCall.put(StringDecoder.decode(new byte[]{}, ""), ad.getAdUnitId());
                registerCall.put(StringDecoder.decode(new byte[]{}, ""), ad.getRevenue());
                registerCall.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                // The callback receives the serialized text, not the JSONObject itself.
                AdSdkManager.notifyCallback(registerCall.toString());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds one event name from placement and type and sends it to two trackers. Each tracker
     * call has its own try, so a failure in the first does not skip the second.
     */
    private static void sendEvent(String placementId, String eventType, String networkName)
    {
        recordEventPair(eventType, placementId);
        // The name is the placement id, a fixed separator, then the event type, so the same type
        // under two placements yields two distinct events.
        String eventName = placementId + StringDecoder.decode(new byte[]{}, "") + eventType;
        try {
            AdjustTracker.trackEventNoValue(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // CrashReporter also receives the network name and the application context held by
            // AppContextHolder.
            CrashReporter.trackEvent(AppContextHolder.getContext(),eventName,networkName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Casts without checking: a non-MaxAd object throws ClassCastException before anything is
     * reported, and null passes the cast but fails inside reportRevenue.
     */
    public static void reportRevenueFromObject(String adType, String placement, Object ad) {
        reportRevenue(adType, placement,(MaxAd)ad);
    }

    private static void recordEventPair(String eventType, String placementId) {

    }

}
