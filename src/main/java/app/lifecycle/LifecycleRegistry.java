package app.lifecycle;

import androidx.annotation.NonNull;

/**
 * 用于添加和移除 LifecycleListener 的接口。
 */
public interface LifecycleRegistry {

    /** 注册一个生命周期监听者 */
    void addListener(@NonNull LifecycleListener listener);

    /** 将已注册的监听者移除 */
    void removeListener(@NonNull LifecycleListener listener);
}
