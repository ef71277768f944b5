/*
 * Event of a label and text info; AnalyticsLogger builds it only after the keyword filter accepts
 * it.
 */
package events;

import event.EventBase;

public class LabelEvent extends EventBase {
    public LabelEvent(String label, String info) {
        super(label, info);
    }
}
