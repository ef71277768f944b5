package com.galnenex.metranslate.bean

import android.content.Intent
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageBeanTest {
    @Test
    fun `a language survives the result intent's parcel whole`() {
        val french = LanguageBean("French", "fr", "fr", "Latn", 3)
        val parcel = Parcel.obtain()
        Intent().putExtra("lang", french).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Intent.CREATOR.createFromParcel(parcel).also { it.setExtrasClassLoader(javaClass.classLoader) }
            .getParcelableExtra<LanguageBean>("lang")!!
        assertEquals(french.toString() + french.recognitionLabel + french.index, back.toString() + back.recognitionLabel + back.index)
    }
}
