// Stand-in for OkHttp's HttpUrl under the name the request model (cyraNo) uses: hands on to okhttp3.HttpUrl.
package cyraNo;

import java.net.URL;

import okhttp3.HttpUrl;

public final class HttpUrl2 {
    private final HttpUrl url;

    private HttpUrl2(HttpUrl url) {
        this.url = url;
    }

    /** Null when the text is not a well-formed http or https URL. */
    public static HttpUrl2 parse(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed != null ? new HttpUrl2(parsed) : null;
    }

    public static HttpUrl2 fromUrl(URL url) {
        return parse(url.toString());
    }

    public boolean isHttps() {
        return url.isHttps();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
