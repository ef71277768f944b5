/*
 * Event of a label and an integer value, kept in that order.
 */
package events;

import event.EventBase;

public class IntEvent extends EventBase {
    public IntEvent(String label, int value) {
        super(label, value);
    }
}
