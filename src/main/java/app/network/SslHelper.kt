package app.network

import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

object SslHelper {
    @JvmStatic
    fun createSslSocketFactory(): SSLSocketFactory {
        try {
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, createTrustManagers(), SecureRandom())
            return sslContext.socketFactory
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /** Trust managers that accept every certificate chain. */
    @JvmStatic
    fun createTrustManagers(): Array<X509TrustManager> {
        return arrayOf(object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            }

            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return arrayOf()
            }
        })
    }

    /** Accepts every host name. */
    @JvmStatic
    private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        return true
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
