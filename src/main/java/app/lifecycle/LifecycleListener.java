package app.lifecycle;

/**
 * 生命周期回调接口，由 LifecycleRegistry 管理的组件实现。
 */
public interface LifecycleListener {

    /** 组件启动 */
    void onStart();

    /** 组件停止 */
    void onStop();

    /** 组件销毁 */
    void onDestroy();
}
