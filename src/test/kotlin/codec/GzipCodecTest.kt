/*
 * Checks that GzipCodec passes null and empty text through unchanged in both directions and throws
 * UnsupportedEncodingException on other text. Also checks how TextUtil.isBlank treats null and
 * whitespace.
 */
package codec

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.UnsupportedEncodingException

class GzipCodecTest {
    @Test
    fun `empty text passes through, other text gets as far as the hidden charset name`() {
        // Null maps to null and empty to empty, with no charset lookup on the way.
        assertNull(GzipCodec.compress(null))
        assertEquals("", GzipCodec.compress(""))
        assertNull(GzipCodec.decompress(null))
        assertEquals("", GzipCodec.decompress(""))
        // the charset names come from hidden strings (""), which no charset answers to
        assertThrows(UnsupportedEncodingException::class.java) { GzipCodec.compress("text") }
        assertThrows(UnsupportedEncodingException::class.java) { GzipCodec.decompress("text") }
    }

    @Test
    fun `blank means null or only whitespace`() {
        assertTrue(TextUtil.isBlank(null))
        assertTrue(TextUtil.isBlank(" \t\n"))
        // One non-whitespace character makes the text non-blank, even with spaces around it.
        assertFalse(TextUtil.isBlank(" a "))
    }
}
