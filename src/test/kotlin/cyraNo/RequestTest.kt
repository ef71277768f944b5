/*
 * Plain JVM tests of cyraNo's Request and RequestBody. They check that a built request keeps its
 * URL, method, repeated headers and body, and that newBuilder gives a separate copy sharing the
 * same body. They also check that buffer, file and byte-range bodies can be written more than
 * once, and which builder inputs are refused with which exception. bytesOf writes a body into a
 * fresh okio Buffer and reads it back as UTF-8.
 */
package cyraNo

import okhttp3.MediaType
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.File

class RequestTest {
    private fun bytesOf(body: RequestBody) = Buffer().also { body.writeTo(it) }.readUtf8()

    @Test
    fun `a request carries its url, headers and body, and a rebuilt copy leaves it as it was`() {
        // "héllo" is five characters but six UTF-8 bytes, since é takes two; the contentLength
        // check below expects 6.
        val body = RequestBody.create(MediaType.parse("text/plain"), "héllo")
        val request = Request.Builder()
            .url("http://127.0.0.1:8080/t?q=1")
            .addHeader("Accept", "a")
            .addHeader("Accept", "b")
            .setHeader("X-Id", "1")
            .method("POST", body)
            .build()

        assertEquals("http://127.0.0.1:8080/t?q=1", request.url().toString())
        assertFalse(request.isHttps)
        assertEquals("POST", request.method())
        assertEquals(listOf("a", "b"), request.headers("Accept"))
        assertEquals("1", request.header("X-Id"))
        // With no tag set, tag() is expected to return the request itself.
        assertSame(request, request.tag())
        assertEquals(6L, request.body()!!.contentLength())
        assertEquals("héllo", bytesOf(request.body()!!))

        val copy = request.newBuilder().removeHeader("Accept").build()
        assertNull(copy.header("Accept"))
        // Removing the header on the copy must leave the original's two values in place.
        assertEquals(listOf("a", "b"), request.headers("Accept"))
        // The copy is expected to hold the very same body object.
        assertSame(body, copy.body())
    }

    @Test
    fun `buffer and file bodies write their bytes each time`() {
        val buffer = Buffer().apply { write("abc".toByteArray(), 0, 3) }
        val fromBuffer = RequestBody.create(null, buffer)
        assertEquals("abc", bytesOf(fromBuffer))
        // A second write gives the same bytes, so the first write did not drain the buffer body.
        assertEquals("abc", bytesOf(fromBuffer))
        val file = File.createTempFile("body", ".txt").apply { writeText("from file"); deleteOnExit() }
        val fromFile = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), file)
        // "from file" is 9 bytes, which is the file's length.
        assertEquals(9L, fromFile.contentLength())
        assertEquals("from file", bytesOf(fromFile))
        // Offset 1 with count 2 in "abcd" selects "bc".
        assertEquals("bc", bytesOf(RequestBody.create(null, "abcd".toByteArray(), 1, 2)))
    }

    @Test
    fun `the builder refuses bodies the method can't carry, bad urls and a missing url`() {
        val body = RequestBody.create(null, ByteArray(1))
        // A GET with a body is refused, and so is a POST without one.
        assertThrows(IllegalArgumentException::class.java) { Request.Builder().method("GET", body) }
        assertThrows(IllegalArgumentException::class.java) { Request.Builder().method("POST", null) }
        assertThrows(IllegalArgumentException::class.java) { Request.Builder().url("not a url") }
        // A build with no url fails with IllegalStateException, unlike the argument errors around
        // it.
        assertThrows(IllegalStateException::class.java) { Request.Builder().build() }
        // Offset 2 plus count 5 runs past the end of the 4-byte array.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { RequestBody.create(null, ByteArray(4), 2, 5) }
        // the method names of get(), post(), put(), ... are hidden strings (""), which method() refuses
        assertThrows(IllegalArgumentException::class.java) { Request.Builder().post(body) }
    }
}
