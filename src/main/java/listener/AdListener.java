package listener;

import listeners.AdStateListener;

/** The mediation facade's name for the coordinator's listener (listeners.AdStateListener). */
public interface AdListener extends AdStateListener {
}
