/*
 * Event for a page: its path or identifier, then its text info.
 */
package events;

import event.EventBase;

public class PageEvent extends EventBase {
    public PageEvent(String path, String info) {
        super(path, info);
    }
}
