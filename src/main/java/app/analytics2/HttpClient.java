/*
 * Both public methods go through request. A null body means GET, and any other body, even an empty
 * one, means a POST of that body as UTF-8 form data. A non-2xx status or any exception gives null,
 * and the finally block disconnects every connection that was opened.
 */
package app.analytics2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP for the analytics uploads: the response text, or null when the request fails.
 */
public class HttpClient {
    private static final int TIMEOUT_MS = 15000;

    public static String fetchText(String url) {
        return request(url, null);
    }

    public static String postForm(String url, String body) {
        // A null body becomes an empty one, so postForm still sends a POST instead of falling into
        // the GET path.
        return request(url, body == null ? "" : body);
    }

    private static String request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                // The fixed length is the UTF-8 byte count, not the character count; for example,
                // "é" counts as 2.
                conn.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
            }
            // Integer division keeps only the hundreds digit, so 204 / 100 is 2 and passes, while
            // 302 or 404 return null.
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // The loop reads 4096-byte chunks until read returns -1 and then decodes the whole
                // buffer at once, so a multi-byte character split across two chunks stays intact.
                for (int n; (n = in.read(chunk)) != -1; ) buf.write(chunk, 0, n);
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
