/*
 * Provides a Platform subclass backed by Conscrypt for TLS setup. buildIfSupported probes for a
 * class and for Conscrypt availability, and returns null so the caller can pick another platform.
 * Each override uses Conscrypt calls when the socket or factory belongs to Conscrypt and defers to
 * the base Platform otherwise.
 */
package app.tls.conscrypt;

import platform.Platform;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import androidx.annotation.Nullable;

import org.conscrypt.Conscrypt;
import org.conscrypt.OpenSSLProvider;

import okhttp3.Protocol;

import codec.StringDecoder;

public class ConscryptPlatform extends Platform {
    private ConscryptPlatform() {
    }

    private Provider newProvider() {
        // Each call builds a new provider, so every SSLContext from createSSLContext gets its own.
        return new OpenSSLProvider();
    }

    public static Platform buildIfSupported() {
        try {
            // Throws ClassNotFoundException when the class is absent, which turns into a null
            // result below.
            Class.forName(StringDecoder.decode(new byte[]{}, ""));
            if (!Conscrypt.isAvailable()) {
                return null;
            }
            // Detection has a global side effect: Conscrypt switches to engine-based sockets by
            // default before the platform is returned.
            Conscrypt.setUseEngineSocketByDefault(true);
            return new ConscryptPlatform();
        } catch (ClassNotFoundException unused) {
            return null;
        }
    }

    @Override
    public void configureTlsExtensions(SSLSocket socket, String hostname, List<Protocol> protocols) {
        if (Conscrypt.isConscrypt(socket)) {
            // SNI and session tickets are set only when a hostname is given; the ALPN list below
            // is always set.
            if (hostname != null) {
                Conscrypt.setUseSessionTickets(socket, true);
                Conscrypt.setHostname(socket, hostname);
            }
            Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toArray(new String[0]));
            return;
        }
        super.configureTlsExtensions(socket, hostname, protocols);
    }

    @Override
    public SSLContext createSSLContext() {
        try {
            return SSLContext.getInstance(StringDecoder.decode(new byte[]{}, ""), newProvider());
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm becomes an IllegalStateException, so callers never see a checked
            // exception.
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, ""), e);
        }
    }

    @Override
    @Nullable
    public String getSelectedProtocol(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket) ? Conscrypt.getApplicationProtocol(socket) : super.getSelectedProtocol(socket);
    }

    @Override
    public X509TrustManager getTrustManager(SSLSocketFactory socketFactory) {
        if (!Conscrypt.isConscrypt(socketFactory)) {
            return super.getTrustManager(socketFactory);
        }
        try {
            // Reads an inner object from the factory by reflection, then the trust manager from
            // that object. Returns null when the inner object is null, and any reflection failure
            // becomes UnsupportedOperationException.
            Object readField = Platform.readField(socketFactory, Object.class, StringDecoder.decode(new byte[]{}, ""));
            return readField != null ? Platform.readField(readField, X509TrustManager.class, StringDecoder.decode(new byte[]{}, "")) : null;
        } catch (Exception e) {
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, ""), e);
        }
    }
}
