package events;

/**
 * The socket modules' event bus. Nothing in the project registers a listener with it, so a post
 * reaches no one.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void start() {
    }

    public void post(EventType type, Object data) {
    }
}
