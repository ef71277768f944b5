/*
 * Event of a label and text info, built by AnalyticsLogger.logEvent.
 */
package events;

import event.EventBase;

public class ValueEvent extends EventBase {
    public ValueEvent(String label, String info) {
        super(label, info);
    }
}
