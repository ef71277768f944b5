// Stand-in for OkHttp's Protocol under the name the TLS platform code uses: carries an okhttp3.Protocol.
package http;

import okhttp3.Protocol;

public final class ApplicationProvider {
    public final Protocol protocol;

    public ApplicationProvider(Protocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol.toString();
    }
}
