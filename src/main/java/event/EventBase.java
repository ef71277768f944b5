package event;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * A tracked event: its fields in order, handed to the upload as a JSON array.
 */
public abstract class EventBase {
    private final Object[] fields;

    protected EventBase(Object... fields) {
        this.fields = fields;
    }

    /** The event's content as the upload carries it. */
    public Object getCallbackId() {
        JSONArray array = new JSONArray();
        for (Object field : fields) {
            if (field instanceof Map) {
                array.put(new JSONObject((Map<?, ?>) field));
            } else {
                array.put(field == null ? JSONObject.NULL : field);
            }
        }
        return array;
    }
}
