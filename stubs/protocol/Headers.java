// Stand-in for OkHttp's CacheControl under the name cyraNo.Request2 uses: hands on to okhttp3.CacheControl.
package protocol;

import cyraNo.UsageTracker;
import okhttp3.CacheControl;

public final class Headers {
    private final CacheControl cacheControl;

    private Headers(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    /** The cache directives that the request headers carry. */
    public static Headers of(UsageTracker headers) {
        return new Headers(CacheControl.parse(headers.headers));
    }

    @Override
    public String toString() {
        return cacheControl.toString();
    }
}
