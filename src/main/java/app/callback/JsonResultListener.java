package app.callback;

import org.json.JSONObject;

/**
 * 通用的 JSON 结果回调接口。
 */
public interface JsonResultListener {
    /**
     * @param state  获取策略
     * @param json   JSON 结果
     */
    void onResult(fetch_metranslate.FetchStrategy state, JSONObject json);
}
