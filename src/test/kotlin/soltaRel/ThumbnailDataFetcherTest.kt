/*
 * Checks ThumbnailDataFetcher, which turns an image Uri into a thumbnail InputStream through
 * Glide's DataFetcher contract. jpeg() builds a minimal JPEG with or without an EXIF orientation,
 * insertImage() stores it in Robolectric's media store, and fetcher() wires a
 * ThumbnailStreamOpener whose thumbnail query the test controls. load() runs loadData and returns
 * whatever onDataReady received, rethrowing any failure. The tests cover a rotated thumbnail, a
 * plain one, a missing one, and the fetcher's own queries.
 */
package soltaRel

import android.database.sqlite.SQLiteException
import android.net.Uri
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
class ThumbnailDataFetcherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val resolver = app.contentResolver

    /** A JPEG start, with an EXIF segment holding the orientation when one is given. */
    private fun jpeg(orientation: Int?): ByteArray {
        // A null orientation leaves out the EXIF segment entirely.
        val exif = orientation?.let {
            val tiff = byteArrayOf(0x4D, 0x4D, 0, 0x2A, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, it.toByte(), 0, 0, 0, 0, 0, 0)
            val data = "Exif\u0000\u0000".toByteArray() + tiff
            // A JPEG segment length counts its own two bytes plus the data: 6 + 26 = 32 data bytes
            // give 34, written as the low byte after a zero high byte.
            byteArrayOf(0xFF.toByte(), 0xE1.toByte(), 0, (data.size + 2).toByte()) + data
        } ?: ByteArray(0)
        // The payload sits between the JPEG start and end markers.
        return byteArrayOf(0xFF.toByte(), 0xD8.toByte()) + exif + byteArrayOf(0xFF.toByte(), 0xD9.toByte())
    }

    /** Inserts a JPEG into Robolectric's media store. */
    private fun insertImage(bytes: ByteArray): Uri =
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.content.ContentValues())!!
            .also { uri -> resolver.openOutputStream(uri)!!.use { it.write(bytes) } }

    /**
     * Reads the file path from the row's DATA column.
     */
    private fun pathOf(uri: Uri) = resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
        .use { it.moveToFirst(); it.getString(0) }

    private fun load(fetcher: ThumbnailDataFetcher): InputStream? {
        var data: InputStream? = null
        // data is read right after loadData returns, so this relies on the fetcher calling back
        // before returning.
        fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
            override fun onDataReady(d: InputStream?) { data = d }
            // Rethrowing makes a failed load surface as an exception from load().
            override fun onLoadFailed(e: Exception) { throw e }
        })
        return data
    }

    /**
     * The fetcher for an image whose thumbnail row the query answers with. The fetcher's own
     * MediaStore queries name their columns through hidden strings, so the test puts its own query
     * through the fetcher's test seam.
     */
    private fun fetcher(image: Uri, thumbnail: Uri?) = ThumbnailDataFetcher(image, ThumbnailStreamOpener(
        Glide.get(app).registry.imageHeaderParsers,
        { if (thumbnail != null) resolver.query(thumbnail, arrayOf(MediaStore.MediaColumns.DATA), null, null, null) else null },
        Glide.get(app).arrayPool, resolver))

    @Test
    fun `an image's thumbnail comes back turned as the image's EXIF says`() {
        val thumbnail = insertImage(jpeg(null))
        // The thumbnail has no orientation of its own; the 6 read back comes from the image's
        // EXIF.
        val stream = load(fetcher(insertImage(jpeg(6)), thumbnail))!!
        assertEquals(6, DefaultImageHeaderParser().getOrientation(stream, LruArrayPool()))
    }

    @Test
    fun `without an orientation the thumbnail file comes as it is, without a thumbnail nothing`() {
        val thumbnail = insertImage(jpeg(null))
        // With no orientation on the image, the stream matches the thumbnail file byte for byte.
        assertArrayEquals(File(pathOf(thumbnail)).readBytes(), load(fetcher(insertImage(jpeg(null)), thumbnail))!!.readBytes())
        // A null query result makes loadData deliver null.
        assertNull(load(fetcher(insertImage(jpeg(6)), null)))
    }

    @Test
    fun `the fetcher's own query reaches the media store and stops at its hidden column names`() {
        val image = insertImage(jpeg(6))
        // forImage and forVideo use the fetcher's own queries, which the media store rejects with
        // SQLiteException; the same image Uri serves for both.
        assertThrows(SQLiteException::class.java) { load(ThumbnailDataFetcher.forImage(app, image)) }
        assertThrows(SQLiteException::class.java) { load(ThumbnailDataFetcher.forVideo(app, image)) }
    }
}
