package app.network

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URL
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException

class SslHelperTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: HttpsServer

    /** An HTTPS server on 127.0.0.1 with a self-signed certificate for another host name. */
    @Before
    fun startServer() {
        val store = File(folder.root, "self-signed.p12")
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "local", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=self-signed.invalid", "-validity", "2", "-storetype", "PKCS12",
            "-keystore", store.path, "-storepass", "changeit", "-keypass", "changeit",
        ).redirectErrorStream(true).start()
        process.inputStream.readBytes()
        assertEquals(0, process.waitFor())
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "changeit".toCharArray()) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keys, "changeit".toCharArray()) }.keyManagers
        val context = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }

        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.httpsConfigurator = HttpsConfigurator(context)
        server.createContext("/") { exchange ->
            val body = "ok".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun open() = URL("https://127.0.0.1:${server.address.port}/").openConnection() as HttpsURLConnection

    @Test
    fun `the trust-all factory and host verifier reach a self-signed local server`() {
        val connection = open().apply {
            sslSocketFactory = SslHelper.createSslSocketFactory()
            hostnameVerifier = SslHelper.createHostnameVerifier()
        }
        assertEquals(200, connection.responseCode)
        assertEquals("ok", connection.inputStream.use { String(it.readBytes()) })
    }

    @Test
    fun `without them the same server is refused`() {
        assertThrows(SSLHandshakeException::class.java) { open().responseCode }
        val trusted = open().apply { sslSocketFactory = SslHelper.createSslSocketFactory() }
        assertThrows(IOException::class.java) { trusted.responseCode }
    }
}
