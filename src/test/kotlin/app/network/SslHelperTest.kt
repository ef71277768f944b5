/*
 * Checks SslHelper's socket factory and hostname verifier against a local HTTPS server whose
 * certificate is self-signed for a name other than 127.0.0.1. Before each test the JDK's keytool
 * makes a fresh key pair in a temporary PKCS12 store. That one KeyStore gives the server its key
 * and, through trustingServer, gives the client its trust. Each test pairs one SslHelper part with
 * a setting that passes everything, so each check covers one part alone.
 */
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
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.TrustManagerFactory

class SslHelperTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: HttpsServer
    /**
     * Loaded from keytool's output. The server's key manager and trustingServer's trust manager
     * both use it, so only this run's certificate is trusted.
     */
    private lateinit var keys: KeyStore

    /** An HTTPS server on 127.0.0.1 with a self-signed certificate for another host name. */
    @Before
    fun startServer() {
        val store = File(folder.root, "self-signed.p12")
        // Taken from java.home, so the running JDK's own keytool is used rather than whatever is
        // on the PATH.
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        // RSA 2048, CN=self-signed.invalid, valid for 2 days. The store and key passwords are the
        // same, so one password both loads the store and initialises the KeyManagerFactory.
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "local", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=self-signed.invalid", "-validity", "2", "-storetype", "PKCS12",
            "-keystore", store.path, "-storepass", "changeit", "-keypass", "changeit",
        ).redirectErrorStream(true).start()
        // stderr is merged into stdout, so reading the output to its end keeps keytool from
        // blocking on a full pipe before waitFor.
        process.inputStream.readBytes()
        assertEquals(0, process.waitFor())
        keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "changeit".toCharArray()) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keys, "changeit".toCharArray()) }.keyManagers
        // Null trust managers and random source select the defaults; the server does not check
        // client certificates.
        val context = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }

        // Port 0 lets the system pick a free port, which open reads back from server.address.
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

    /**
     * openConnection does not connect yet, so settings made in apply take effect before
     * responseCode triggers the request.
     */
    private fun open() = URL("https://127.0.0.1:${server.address.port}/").openConnection() as HttpsURLConnection

    /** A socket factory that trusts this server's own certificate (a new one each time, so no connection is reused). */
    private fun trustingServer() = SSLContext.getInstance("TLS").apply {
        // With null key managers, the client presents no certificate of its own.
        init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }.trustManagers, null)
    }.socketFactory

    @Test
    fun `the factory refuses a self-signed server and the verifier a certificate for another host`() {
        val anyHost = HostnameVerifier { _, _ -> true }
        val untrusted = open().apply { sslSocketFactory = SslHelper.createSslSocketFactory(); hostnameVerifier = anyHost }
        // SslHelper's factory does not trust the self-signed certificate, so the handshake fails.
        assertThrows(SSLHandshakeException::class.java) { untrusted.responseCode }

        // The control case gives 200, so the failure below comes from the verifier alone.
        assertEquals(200, open().apply { sslSocketFactory = trustingServer(); hostnameVerifier = anyHost }.responseCode)
        val wrongHost = open().apply { sslSocketFactory = trustingServer(); hostnameVerifier = SslHelper.createHostnameVerifier() }
        assertThrows(IOException::class.java) { wrongHost.responseCode }
    }

    @Test
    fun `without them the same server is refused`() {
        // The JDK defaults do not trust this certificate either.
        assertThrows(SSLHandshakeException::class.java) { open().responseCode }
        val trusted = open().apply { sslSocketFactory = SslHelper.createSslSocketFactory() }
        // SSLHandshakeException is an IOException, so this accepts a failure in the handshake or
        // in the host check.
        assertThrows(IOException::class.java) { trusted.responseCode }
    }
}
