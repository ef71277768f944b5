// Stand-in for OkHttp's internal Util under the name the request model (cyraNo) uses: hands on to
// okhttp3.internal.Util.
package util;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import cyraNo.RequestBody2;
import okhttp3.internal.Util;

public final class StringFormatter {
    public static final RequestBody2 EMPTY_BODY = RequestBody2.create(null, new byte[0]);
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private StringFormatter() {}

    /** Throws ArrayIndexOutOfBoundsException unless offset and count lie within an array of that size. */
    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        Util.checkOffsetAndCount(arrayLength, offset, count);
    }

    public static void closeQuietly(Closeable closeable) {
        Util.closeQuietly(closeable);
    }
}
