/*
 * The four event kinds that EventBus.post and EventListener carry.
 */
package events;

public enum EventType {
    EVENT_SESSION,
    EVENT_MESSAGE,
    EVENT_STARTUP,
    EVENT_TRACKED
}
