package app.callback;

import org.json.JSONObject;

/**
 * 通用的 JSON 结果回调接口。
 */
public interface JsonResultListener {
    /**
     * @param state  发出结果的套接字客户端
     * @param json   JSON 结果
     */
    void onResult(websocket.WebSocketClient state, JSONObject json);
}
