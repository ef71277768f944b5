package app.core;

import event.EventBase;

/**
 * An event tracker as the analytics facade drives it.
 */
public interface LifecycleListener {
    void logEvent(String event, EventBase data, boolean flushNow);

    void setInForeground(boolean inForeground);

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();
}
