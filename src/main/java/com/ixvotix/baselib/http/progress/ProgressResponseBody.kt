/*
 * Wraps a response body so that reading through source() reports the cumulative bytes read and the
 * content length to a shared listener set. Read failures are reported as errors and then rethrown.
 * source() builds the counting source once and returns that same buffered source afterwards, so
 * all reads share one counter.
 */
package com.ixvotix.baselib.http.progress

import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source
import listener.ProgressListener

class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val listeners: Set<WeakReference<ProgressListener>>
) : ResponseBody() {

    inner class ProgressSource(source: Source) : ForwardingSource(source) {
        private var totalBytes: Long = 0
        private var contentLength: Long = -1
        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            var byteRead: Long = 0
            try {
                byteRead = super.read(sink, byteCount)
            } catch (e: IOException) {
                ProgressManager.dispatchError(listeners, e)
                throw e
            }
            if (contentLength < 0) {
                contentLength = this@ProgressResponseBody.contentLength()
            }
            // End of stream returns -1, which adds nothing but still dispatches the unchanged
            // total; for example, a 1000-byte body read as 1000 and then -1 reports 1000/1000
            // twice.
            totalBytes += if (byteRead != -1L) byteRead else 0
            ProgressManager.dispatchProgress(listeners, totalBytes, contentLength)
            return byteRead
        }


    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        if (source == null) {
            source = Okio.buffer(ProgressSource(responseBody.source()))
        }
        return source!!
    }

    private var source: BufferedSource? = null
}
