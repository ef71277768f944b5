/*
 * Builds a one-entry zip with an archive comment and points a ContextWrapper's package code path
 * at it. It then checks that both AppInfo variants return that comment and leave no file
 * descriptor on the archive open. Open descriptors are found by resolving each symbolic link under
 * /proc/self/fd, so the check needs a Linux-style /proc.
 */
package PriveTo

import android.content.ContextWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AppInfoTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** The files this process holds open. */
    private fun openFiles() = File("/proc/self/fd").listFiles()!!
        .mapNotNull { runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrNull() }

    @Test
    fun `both apk comment readers read the comment and close the archive again`() {
        val apk = File(folder.root, "base.apk")
        ZipOutputStream(apk.outputStream()).use { it.setComment("channel 7"); it.putNextEntry(ZipEntry("a")); it.closeEntry() }
        val context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getPackageCodePath() = apk.path
        }
        assertEquals("channel 7", AppInfo.getApkComment(context))
        // The canonical path is compared because the /proc links resolve to canonical paths.
        assertFalse(apk.canonicalPath in openFiles())
        assertEquals("channel 7", app.device.AppInfo.getApkComment(context))
        assertFalse(apk.canonicalPath in openFiles())
    }
}
