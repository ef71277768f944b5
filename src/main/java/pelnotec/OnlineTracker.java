package pelnotec;

import PriveTo.BatchUploader;
import event.EventBase;

/**
 * The tracker used when a report token is set: every event is uploaded at once.
 */
public class OnlineTracker extends BatchUploader {
    @Override
    public void logEvent(String event, EventBase callback, boolean flushNow) {
        super.logEvent(event, callback, true);
    }
}
