package events;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The socket modules' event bus: posts reach the registered listeners on the main thread once it has started.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public void register(EventListener listener) {
        listeners.add(listener);
    }

    public void post(final EventType type, final Object data) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onEvent(type, data);
                }
            }
        });
    }
}
