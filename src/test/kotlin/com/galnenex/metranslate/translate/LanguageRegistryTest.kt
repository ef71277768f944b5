/*
 * Loads the registry twice, then checks that the merged list is sorted by name and free of
 * duplicates. It also checks lookups by name and by ML code, a null for an unknown name, and that
 * the auto code maps to the shared autoDetectLanguage object.
 */
package com.galnenex.metranslate.translate

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class LanguageRegistryTest {
    @Test
    fun `languages are those of both lists, with both codes, sorted by name`() {
        LanguageRegistry.loadLanguages()
        // A second load must not double the entries; the set-size check would catch it.
        LanguageRegistry.loadLanguages()
        val langs = LanguageRegistry.languages
        assertEquals(langs.map { it.name }.sorted(), langs.map { it.name })
        assertEquals(langs.size, langs.toSet().size)
        val hindi = LanguageRegistry.findLanguageByName("Hindi")!!
        assertEquals(listOf("hi", "hi", "Deva"), listOf(hindi.mlCode, hindi.bingCode, hindi.recognitionLabel))
        assertEquals("Latn", LanguageRegistry.findLanguageByMlCode("af")!!.recognitionLabel)
        assertNull(LanguageRegistry.findLanguageByName("Portuguese"))
        assertSame(LanguageRegistry.autoDetectLanguage, LanguageRegistry.findLanguageByMlCode("auto"))
    }
}
