package listener;

import org.greenrobot.greendao.async.AsyncOperation;

/**
 * 异步请求监听
 */
public interface AsyncResultListener {
    /**
     * 请求结束回调
     *
     * @param result
     */
    void onComplete(AsyncOperation result);
}
