/*
 * Checks that RendezvousChannel holds no buffer. trySend fails while no receiver waits, and a send
 * from a launched coroutine hands its value to receive. The undelivered-element callback receives
 * nothing through all of this.
 */
package app.channel

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RendezvousChannelTest {
    @Test
    fun `a value passes only when a receiver meets the sender`() = runBlocking {
        val undelivered = mutableListOf<Int>()
        val channel = RendezvousChannel<Int> { undelivered += it }
        assertTrue(channel.trySend(1).isFailure)

        launch { channel.send(2) }
        assertEquals(2, channel.receive())
        channel.close()
        assertTrue(channel.isClosedForReceive)
        assertEquals(emptyList<Int>(), undelivered)
    }
}
