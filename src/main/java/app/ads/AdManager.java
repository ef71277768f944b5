/*
 * Keeps one ad model per placement id, built from a JSON config, and drives showing, hiding and
 * closing those ads while reporting their events. parseConfig must run first: it fills the models
 * map with a FloatAdManager per placement, carrying an AdInfo config and a FrequencyCap, and the
 * id-based methods do nothing for an id it never saw. showAd checks the cap and may register an
 * AdController in the views map, which closeAd removes again. reportShow and reportClick send
 * analytics through AnalyticsFacade, and all four report methods pass a JSON summary to the
 * AdCallback when one is set.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;
import env.AppEnvironment;
import callback.AdCallback;
import AlveLin.AdController;
import AlveLin.FloatAdManager;
import PriveTo.AnalyticsFacade;

public class AdManager {

    /**
     * Maps a placement id to its model; parseConfig is the only place entries are added, and
     * nothing in this class removes them.
     */
    private Map<String, FloatAdManager> models = new HashMap<>();
    /**
     * Keyed by config.adId, which parseConfig sets to the placement key, so a view and its model
     * share the same key.
     */
    private Map<String, AdController> views = new HashMap<>();
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final AdManager instance = new AdManager();
    private AdManager() { }
    public static AdManager getInstance() { return instance; }
    /**
     * Builds a four-field JSON string: the ad id, a fixed value, the ad type and the event name;
     * putOpt skips a null value, so a null adId or type leaves its key out.
     */
    private String buildJson(AdInfo info, String eventName) {
        if (info != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt(StringDecoder.decode(new byte[] {}, ""), info.adId);
                jsonObject.putOpt(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
                jsonObject.putOpt(StringDecoder.decode(new byte[] {}, ""), info.type);
                jsonObject.putOpt(StringDecoder.decode(new byte[] {}, ""), eventName);
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when info is null or building the JSON throws, so callers always get a string.
        return StringDecoder.decode(new byte[] {}, "");
    }


    /**
     * Returns null for an unknown id, which every caller checks before use.
     */
    private FloatAdManager findModel(String id) {
        if(models.containsKey(id)) {
            return models.get(id);
        }
        return null;
    }

    private void removeView(String adId) {
        FloatAdManager fadManager = findModel(adId);
        // Only models of one specific config type ever get a view, so closing any other type
        // leaves the views map untouched.
        if(fadManager == null || !TextUtils.equals(fadManager.config.type, StringDecoder.decode(new byte[] {}, ""))) {
            return;
        }
        views.remove(fadManager.config.adId);
    }

    /**
     * Forwards all ten arguments unchanged to AnalyticsFacade.logPurchase.
     */
    private void reportAdEvent(String action, String eventCategory, String eventlabel,  String reserve1, String affiliation, double value, String reserve3, String reserve4, String revenue, String reserve5) {
        AnalyticsFacade.logPurchase(action,eventCategory,eventlabel,reserve1,affiliation,value,reserve3,reserve4,revenue,reserve5);
    }

    private void createView(Activity ctx, String adId) {
        FloatAdManager fadManager = findModel(adId);
        if(fadManager == null || !TextUtils.equals(fadManager.config.type, StringDecoder.decode(new byte[] {}, ""))) {
            return;
        }
        // Keeps one controller per ad: a second showAd for the same id reuses the view created by
        // the first.
        if(views.containsKey(fadManager.config.adId)) {
            return;
        }
        AdController view = new AdController(ctx, fadManager.config);
        views.put(fadManager.config.adId, view);
    }

    private AdCallback listener;

    public void setListener(AdCallback listener) {this.listener = listener; }

    /**
     * Reads an array of ad entries from a nested object and creates or updates one model per
     * entry; a missing object or array makes the call return with no change.
     */
    public void parseConfig(String adsConfig) {
        if(AppEnvironment.isDebuggable(AppEnvironment.getContext())) {
            StringDecoder.decode(new byte[] {}, "");
        }
        try {
            JSONObject json = new JSONObject(adsConfig);
            JSONObject ads = json.optJSONObject(StringDecoder.decode(new byte[] {}, ""));
            if(ads == null) {
                return;
            }
            JSONArray adsArr = ads.optJSONArray(StringDecoder.decode(new byte[] {}, ""));
            if(adsArr == null) {return; }

            for (int i = 0; i < adsArr.length(); i++) {
                JSONObject adObject = adsArr.optJSONObject(i);
                if(adObject == null) {
                    continue;
                }
                String placement = adObject.optString(StringDecoder.decode(new byte[] {}, ""));
                // Entries with no placement are skipped, because the placement is the key for both
                // maps.
                if (TextUtils.isEmpty(placement)) {
                    continue;
                }
                // Models are reused across calls, so parsing again updates existing configs in
                // place; a placement listed twice ends with the values of its last entry.
                FloatAdManager model = findModel(placement);
                if(model == null) {
                    model = new FloatAdManager();
                    models.put(placement, model);
                }
                String name = adObject.optString(StringDecoder.decode(new byte[] {}, ""),"");
                String title = adObject.optString(StringDecoder.decode(new byte[] {}, ""),"");
                String type = adObject.optString(StringDecoder.decode(new byte[] {}, ""));
                String mode = adObject.optString(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
                String url = adObject.optString(StringDecoder.decode(new byte[] {}, ""),"");
                // When the mode equals one specific value and a URL is present, a placeholder in
                // the URL is replaced with the id from AnalyticsFacade.getStoredId.
                if (TextUtils.equals(mode, StringDecoder.decode(new byte[] {}, "")) && !TextUtils.isEmpty(url)) {
                        url = url.replace(StringDecoder.decode(new byte[] {}, ""), AnalyticsFacade.getStoredId());
                }
                String extra = adObject.optString(StringDecoder.decode(new byte[] {}, ""),"");
                // A missing expireTime, interval or maxCount becomes -1; FrequencyCap treats
                // values of zero or below as no limit.
                long expireTime = adObject.optLong(StringDecoder.decode(new byte[] {}, ""),-1);
                long interval = adObject.optLong(StringDecoder.decode(new byte[] {}, ""),-1);
                int maxCount = adObject.optInt(StringDecoder.decode(new byte[] {}, ""),-1);
                if (model.config == null) {
                    model.config = new AdInfo();
                }
                model.config.adId = placement;
                model.config.name = name;
                model.config.title = title;
                model.config.type = type;
                model.config.mode = mode;
                model.config.url = url;
                model.config.extra = extra;
                model.config.expireTime = expireTime;
                model.config.interval = interval;
                model.config.maxCount = maxCount;
                // The cap is built once per placement, loading the persisted count, so later
                // parses keep the count unless the reset below runs.
                if (model.frequencyCap == null) {
                    model.frequencyCap = new FrequencyCap(AppEnvironment.getContext(), placement);
                }
                if(AppEnvironment.shouldResetCaps()) {
                    model.frequencyCap.reset();
                }
                model.frequencyCap.setMaxCount(model.config.maxCount);
                // Interval is narrowed from long to int before it reaches the cap.
                model.frequencyCap.setIntervalSeconds((int)model.config.interval);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls hideController on the model; unknown ids are ignored.
     */
    public void loadAd(String adId) {
        FloatAdManager model = findModel(adId);
        if(model != null) {
            model.hideController();
        }
    }

    /**
     * Calls showController on the model; unknown ids are ignored.
     */
    public void resetAd(String adId) {
        FloatAdManager model = findModel(adId);
        if(model != null) {
            model.showController();
        }
    }

    /**
     * 显示广告
     * @param adId 广告id 与config中一样
     * @param x 显示至x坐标
     * @param y 显示至y坐标
     * @param width 显示宽度
     * @param height 显示高度
     */
    public void showAd(Activity ctx, final String adId, final int x, final int y, final int width, final int height) {
        // Shows nothing unless parseConfig has created a cap for this id and the cap currently
        // allows a show.
        FloatAdManager model = findModel(adId);
        if(model != null && model.frequencyCap != null && model.frequencyCap.canShow()) {
            // The arguments go in the order width, height, x, y, which differs from this method's
            // own parameter order.
            model.show(ctx,width,height,x,y);
            createView(ctx,adId);
        }
    }



    /**
     * 关闭广告
     * @param adId 广告id 与config中一样
     */
    public void closeAd(String adId) {
        FloatAdManager model = findModel(adId);
        if(model != null) {
            // Removes the model's views first, then drops its controller from the views map.
            model.removeViews();
            removeView(adId);
        }
    }

    /**
     * Returns the manager's own map, so changes made by a caller affect createView and removeView.
     */
    public Map<String, AdController> getViews() {
        return views;
    }

    public void reportShow(FloatAdManager floatAdModel) {
        if(floatAdModel == null || floatAdModel.config == null) {
            return;
        }
        //统计上报
        reportAdEvent(StringDecoder.decode(new byte[] {}, ""),StringDecoder.decode(new byte[] {}, ""),floatAdModel.config.adId,StringDecoder.decode(new byte[] {}, ""),StringDecoder.decode(new byte[] {}, ""),0,"","",StringDecoder.decode(new byte[] {}, ""),floatAdModel.config.adId);
        if(listener != null) {
            listener.onShow(buildJson(floatAdModel.config,StringDecoder.decode(new byte[] {}, "")));
        }
    }



    public void reportClick(FloatAdManager floatAdModel) {
        if(floatAdModel == null || floatAdModel.config == null) {
            return;
        }
        reportAdEvent(StringDecoder.decode(new byte[] {}, ""),StringDecoder.decode(new byte[] {}, ""),floatAdModel.config.adId,StringDecoder.decode(new byte[] {}, ""),StringDecoder.decode(new byte[] {}, ""),0,"","",StringDecoder.decode(new byte[] {}, ""),floatAdModel.config.adId);
        if(listener != null) {
            listener.onClick(buildJson(floatAdModel.config,StringDecoder.decode(new byte[] {}, "")));
        }
    }

    /**
     * Close and reward events reach only the listener; neither sends analytics.
     */
    public void reportClose(FloatAdManager floatAdModel) {
        if(listener != null && floatAdModel != null && floatAdModel.config != null) {
            listener.onClose(buildJson(floatAdModel.config,StringDecoder.decode(new byte[] {}, "")));
        }
    }
    public void reportReward(FloatAdManager floatAdModel) {
        if(listener != null && floatAdModel != null && floatAdModel.config != null) {
            listener.onReward(buildJson(floatAdModel.config,StringDecoder.decode(new byte[] {}, "")));
        }
    }


}
