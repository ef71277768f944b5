/*
 * Checks the JSON stream helpers and StringNumber. A Gson tree is written through a JsonWriter
 * that wraps an Appendable, then read back with JsonStreams.read. The reader's results on empty
 * and truncated input are pinned, and StringNumber's parsing and equality are compared on sample
 * text.
 */
package DrameLin

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.StringReader

class JsonStreamsTest {
    @Test
    fun `a tree written through an Appendable reads back equal`() {
        val tree = JsonObject().apply {
            addProperty("name", "Zoë")
            // One element of each primitive kind plus JSON null, so the round trip covers int,
            // double, boolean and null inside an array.
            add("list", JsonArray().apply { add(1); add(2.5); add(true); add(JsonNull.INSTANCE) })
            add("inner", JsonObject().apply { addProperty("k", "v") })
        }
        val text = StringBuilder()
        // asWriter adapts the StringBuilder so the JsonWriter's output lands in text; the assert
        // below relies on JsonObject's structural equals.
        JsonStreams.write(tree, JsonWriter(JsonStreams.asWriter(text)))

        assertEquals(tree, JsonStreams.read(JsonReader(StringReader(text.toString()))))
    }

    @Test
    fun `an empty document reads as JsonNull, a cut-off one as a syntax error`() {
        assertSame(JsonNull.INSTANCE, JsonStreams.read(JsonReader(StringReader(""))))
        assertThrows(JsonSyntaxException::class.java) { JsonStreams.read(JsonReader(StringReader("""{"a":"""))) }
    }

    @Test
    fun `a number kept as text parses when read, falling back to BigDecimal`() {
        // "1.5e1" is not an integer literal, yet toInt must still yield 15 from its decimal value.
        assertEquals(15, StringNumber("1.5e1").toInt())
        // 1L shl 40 is 1099511627776, beyond Int range, so toLong must not pass through an Int.
        assertEquals(1L shl 40, StringNumber("1099511627776").toLong())
        // A String built from a char array is a distinct object, so equality here must compare the
        // text, not identity.
        assertEquals(StringNumber("7"), StringNumber(String(charArrayOf('7'))))
    }
}
