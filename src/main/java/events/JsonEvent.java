/*
 * Event of a label and a JSON object; the object is uploaded as the array's second element.
 */
package events;

import org.json.JSONObject;
import event.EventBase;

public class JsonEvent extends EventBase {
    public JsonEvent(String label, JSONObject json) {
        super(label, json);
    }
}
