// Stand-in for the mediation manager's event listener type (no callbacks are called).
package event;

public interface MediationEventListener {
}
