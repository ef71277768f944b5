/*
 * Bufferless channel: every buffer-state flag of the base channel is final and set to true.
 */
package app.channel

import kotlinx.coroutines.channels.AbstractChannel

internal open class RendezvousChannel<E>(onUndeliveredElement: Function1<E, Unit>?) :
    AbstractChannel<E>(onUndeliveredElement) {
    /**
     * Full and empty at once, since there is no room for any element.
     */
    final override val isBufferAlwaysFull: Boolean
        get() = true

    final override val isBufferFull: Boolean
        get() = true

    final override val isBufferAlwaysEmpty: Boolean
        /** Rendezvous buffer is always empty.  */
        get() = true

    final override val isBufferEmpty: Boolean
        get() = true
}
