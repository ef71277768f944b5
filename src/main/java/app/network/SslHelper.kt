/*
 * Builds TLS settings from platform defaults: a socket factory whose context uses the default X509
 * trust managers, and a hostname verifier that delegates to the platform's default verifier.
 */
package app.network

import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SslHelper {
    /**
     * Captured once when the object initialises, so a default set later is not picked up.
     */
    private val defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    @JvmStatic
    fun createSslSocketFactory(): SSLSocketFactory {
        try {
            // Null key managers let the provider choose its default; a fresh SecureRandom seeds
            // the context.
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, createTrustManagers(), SecureRandom())
            return sslContext.socketFactory
        } catch (e: Exception) {
            // Checked setup failures, such as an unavailable protocol or a key store error, are
            // rethrown unchecked.
            throw RuntimeException(e)
        }
    }

    /** The platform's default trust managers, which check the chain against the system's trusted CAs. */
    @JvmStatic
    fun createTrustManagers(): Array<X509TrustManager> {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // Drops any manager that is not an X509TrustManager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().toTypedArray()
    }

    /** Checks the host name with the platform's default verifier. */
    @JvmStatic
    private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        return defaultHostnameVerifier.verify(hostname, session)
    }

    @JvmStatic
    fun createHostnameVerifier(): HostnameVerifier {
        return HostnameVerifier { hostname, session ->
            verifyHostname(
                hostname,
                session
            )
        }
    }
}
