// Stand-in for Conscrypt's static API (org.conscrypt.Conscrypt) under the obfuscated name the TLS
// platform code calls: hands on to the real Conscrypt.
package org.conscrypt;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class k_2 {
    private k_2() {}

    /** Conscrypt.isAvailable(). */
    public static boolean n() {
        return Conscrypt.isAvailable();
    }

    /** Conscrypt.setUseEngineSocketByDefault. */
    public static void P(boolean useEngineSocket) {
        Conscrypt.setUseEngineSocketByDefault(useEngineSocket);
    }

    /** Conscrypt.isConscrypt(SSLSocket). */
    public static boolean s(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }

    /** Conscrypt.isConscrypt(SSLSocketFactory). */
    public static boolean t(SSLSocketFactory factory) {
        return Conscrypt.isConscrypt(factory);
    }

    /** Conscrypt.setUseSessionTickets. */
    public static void R(SSLSocket socket, boolean useSessionTickets) {
        Conscrypt.setUseSessionTickets(socket, useSessionTickets);
    }

    /** Conscrypt.setHostname. */
    public static void L(SSLSocket socket, String hostname) {
        Conscrypt.setHostname(socket, hostname);
    }

    /** Conscrypt.setApplicationProtocols. */
    public static void C(SSLSocket socket, String[] protocols) {
        Conscrypt.setApplicationProtocols(socket, protocols);
    }

    /** Conscrypt.getApplicationProtocol. */
    public static String c(SSLSocket socket) {
        return Conscrypt.getApplicationProtocol(socket);
    }
}
