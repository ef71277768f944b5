/*
 * Checks the three result codes of ServerManager.filterFastServer: an empty list, a list whose
 * only host cannot resolve, and a list where the loopback answers. In the last case the test also
 * expects that server to become currentServer and DataStore.profileId to rise by one.
 */
package com.galnenex.metranslate.manager

import com.galnenex.metranslate.bean.ServerBean
import com.github.shadowsocks.preference.DataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerManagerTest {
    /**
     * Password and port come from id, so each fixture differs. For example, id 2 gives pw-2 and
     * port 8390.
     */
    private fun server(host: String, country: String, id: Long) =
        ServerBean("$country 1", country, host, "pw-$id", 8388 + id.toInt(), "aes-256-gcm", "", "", id)

    @Test
    fun `filterFastServer gives 2 for no servers, 3 when none answers, and 1 picking one that answers as the current profile`() {
        val unreachable = server("no-such-host.invalid", "Nowhere", 1)
        val local = server("127.0.0.1", "Japan", 2)
        runBlocking {
            assertEquals(ServerManager.ResultCode.NO_SERVER, ServerManager.filterFastServer(emptyList()))
            assertEquals(ServerManager.ResultCode.NO_REACHABLE_SERVER, ServerManager.filterFastServer(listOf(unreachable)))
            // the loopback answers in well under a millisecond
            val before = DataStore.profileId
            assertEquals(ServerManager.ResultCode.SERVER_FOUND, ServerManager.filterFastServer(listOf(unreachable, local)))
            assertEquals(local, ServerManager.currentServer)
            assertEquals(before + 1, DataStore.profileId)
        }
    }
}
