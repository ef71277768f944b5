// Stand-in for Conscrypt's security provider (org.conscrypt.OpenSSLProvider) under the obfuscated
// name the TLS platform code constructs: its services are those of Conscrypt.newProvider().
package org.conscrypt;

import java.security.Provider;
import java.util.Set;

public final class m1 extends Provider {
    private final Provider conscrypt;

    public m1() {
        this(Conscrypt.newProvider());
    }

    private m1(Provider conscrypt) {
        super(conscrypt.getName(), conscrypt.getVersion(), conscrypt.getInfo());
        this.conscrypt = conscrypt;
    }

    @Override
    public synchronized Service getService(String type, String algorithm) {
        return conscrypt.getService(type, algorithm);
    }

    @Override
    public synchronized Set<Service> getServices() {
        return conscrypt.getServices();
    }
}
