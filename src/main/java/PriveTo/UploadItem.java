/*
 * Holds one queued event with its callback, its creation time in seconds, and the batching state
 * BatchUploader changes: a sequence id, 0 until sendItems numbers it, and a count of sends since
 * the last reset.
 */
package PriveTo;

import app.core.SystemUtils;
import event.EventBase;

class UploadItem {
    /**
     * Upload failure and first-attempt rejection reset this to 0, which forces renumbering.
     */
    private long sequenceId = 0;
    private int attempts = 0;
    private String event;
    private int timestamp = SystemUtils.currentTimeSeconds();
    private EventBase callback;

    public UploadItem(String event, EventBase callback) {
        this.event = event;
        this.callback = callback;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    public long getSequenceId() {
        return this.sequenceId;
    }

    public String getEvent() {
        return this.event;
    }

    public int getAttempts() {
        return this.attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getTimestamp() {
        return this.timestamp;
    }

    public EventBase getCallback() {
        return this.callback;
    }
}
