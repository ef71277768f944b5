/*
 * Checks JsonObject's deep copy, equality, hash code, member order and null handling on a fixed
 * tree: a nested object, a number, a null string and an array holding true and null.
 */
package json

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonObjectTest {
    /**
     * Built fresh on each call, so a test can compare against an untouched tree.
     */
    private fun tree() = JsonObject().apply {
        add("inner", JsonObject().apply { addProperty("k", "v") })
        addProperty("n", 1)
        addProperty("s", null as String?)
        add("arr", JsonArray().apply { add(JsonPrimitive(true)); add(null) })
    }

    @Test
    fun `a deep copy is equal and shares nothing, members keep their order`() {
        val obj = tree()
        val copy = obj.deepCopy() as JsonObject
        assertEquals(obj, copy)
        assertEquals(obj.hashCode(), copy.hashCode())
        // The original still equals a fresh tree, so deepCopy left it unchanged.
        assertEquals(tree(), obj)

        copy.getAsJsonObject("inner").addProperty("k", "changed")
        // Changing the copy's inner object leaves the original's "k" as "v", so the nested object
        // was copied, not shared.
        assertEquals(JsonPrimitive("v"), obj.getAsJsonObject("inner").getAsJsonPrimitive("k"))
        assertNotEquals(obj, copy)
        assertEquals(listOf("inner", "n", "s", "arr"), obj.keySet().toList())
    }

    @Test
    fun `a null member is kept as JsonNull, apart from an absent one`() {
        val obj = tree()
        assertTrue(obj.has("s"))
        assertSame(JsonNull.INSTANCE, obj.get("s"))
        assertNull(obj.get("absent"))
        // JsonNull is not a JsonPrimitive, so the typed getter throws instead of returning null.
        assertThrows(ClassCastException::class.java) { obj.getAsJsonPrimitive("s") }
        assertEquals(JsonPrimitive(1), obj.remove("n"))
        assertFalse(obj.has("n"))
        // Four members less the removed "n" leaves 3.
        assertEquals(3, obj.size())
    }
}
