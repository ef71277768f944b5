/*
 * Single-method callback that hands a model.ApiResult to its caller.
 */
package app.callback;

/**
 * 简单的完成回调接口。
 */
public interface CompletionListener {
    void onComplete(model.ApiResult result);
}
