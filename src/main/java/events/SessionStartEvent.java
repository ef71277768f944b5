/*
 * Session start marker with no fields, so its upload array is empty.
 */
package events;

import event.EventBase;

public class SessionStartEvent extends EventBase {
    public SessionStartEvent() {
        super();
    }
}
