// Stand-in for OkHttp's internal Platform under the name app.tls.conscrypt.ConscryptPlatform extends:
// hands on to okhttp3.internal.platform.Platform.get().
package platform;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

public class Platform {
    private static okhttp3.internal.platform.Platform okhttp() {
        return okhttp3.internal.platform.Platform.get();
    }

    public void configureTlsExtensions(SSLSocket socket, String hostname, List<Protocol> protocols) {
        try {
            okhttp().configureTlsExtensions(socket, hostname, protocols);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public SSLContext createSSLContext() {
        return okhttp().getSSLContext();
    }

    public String getSelectedProtocol(SSLSocket socket) {
        return okhttp().getSelectedProtocol(socket);
    }

    /** The trust manager inside a JDK socket factory, read as OkHttp's base platform reads it; null when absent. */
    public X509TrustManager getTrustManager(SSLSocketFactory socketFactory) {
        Object context = readField(socketFactory, Object.class, "context");
        return context != null ? readField(context, X509TrustManager.class, "trustManager") : null;
    }

    /** The ALPN names of the protocols, without http/1.0 (which ALPN does not name). */
    public static List<String> alpnProtocolNames(List<Protocol> protocols) {
        return okhttp3.internal.platform.Platform.alpnProtocolNames(protocols);
    }

    /** The value of the named field (searched up the class chain) when it has the given type, else null. */
    public static <T> T readField(Object instance, Class<T> fieldType, String fieldName) {
        for (Class<?> c = instance.getClass(); c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(instance);
                return fieldType.isInstance(value) ? fieldType.cast(value) : null;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
