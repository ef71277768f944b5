/*
 * Event for an interaction with a control: its name, then its message.
 */
package events;

import event.EventBase;

public class ActionEvent extends EventBase {
    public ActionEvent(String name, String message) {
        super(name, message);
    }
}
