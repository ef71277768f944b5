// Stand-in for kotlinx-coroutines' AbstractChannel (an internal class that the served 1.10.2 no longer
// has) under the name app.channel.RendezvousChannel extends: its only subclass keeps no buffer, so the
// channel work is handed on to the library's own rendezvous Channel.
package kotlinx.coroutines.channels

abstract class AbstractChannel<E>(onUndeliveredElement: ((E) -> Unit)?) :
    Channel<E> by Channel(Channel.RENDEZVOUS, onUndeliveredElement = onUndeliveredElement) {
    protected abstract val isBufferAlwaysFull: Boolean
    protected abstract val isBufferFull: Boolean
    protected abstract val isBufferAlwaysEmpty: Boolean
    protected abstract val isBufferEmpty: Boolean
}
