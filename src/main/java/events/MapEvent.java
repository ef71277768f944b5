/*
 * Event of a label and a parameter map; the upload turns the map into a JSON object.
 */
package events;

import java.util.Map;
import event.EventBase;

public class MapEvent extends EventBase {
    public MapEvent(String label, Map<String, Object> params) {
        super(label, params);
    }
}
