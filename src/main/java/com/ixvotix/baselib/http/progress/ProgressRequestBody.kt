/*
 * Wraps a request body so that each write to the outgoing sink reports the running byte count and
 * the body's length to a shared listener set. Write failures are reported as errors and then
 * rethrown. Each writeTo call wraps its sink in a new ProgressSink, whose counters start at zero.
 */
package com.ixvotix.baselib.http.progress

import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink
import listener.ProgressListener

class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val listeners: Set<WeakReference<ProgressListener>>
) : RequestBody() {

    inner class ProgressSink(sink: Sink) : ForwardingSink(sink) {
        private var totalBytes: Long = 0
        /**
         * A value of -1 means not yet read. It is fetched on the first write and stays -1 when the
         * length is unknown. For example, a 20000-byte body written as 8192, 8192 and 3616 bytes
         * reports 8192/20000, then 16384/20000, then 20000/20000.
         */
        private var contentLength: Long = -1
        override fun write(source: Buffer, byteCount: Long) {
            try {
                super.write(source, byteCount)
            } catch (e: Exception) {
                ProgressManager.dispatchError(listeners, e)
                throw e
            }
            if (contentLength < 0) {
                contentLength = this@ProgressRequestBody.contentLength()
            }
            totalBytes += byteCount
            ProgressManager.dispatchProgress(listeners, totalBytes, contentLength)
        }

    }

    /**
     * An exception from the wrapped body's length becomes -1, which means unknown length.
     */
    override fun contentLength(): Long {
        try {
            return requestBody.contentLength()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // A copy into memory (the logging interceptor's) sends nothing, so it is not counted
        if (sink is Buffer) return requestBody.writeTo(sink)
        // Wrap the sink of this write so a repeated write goes to the current sink
        this.sink = Okio.buffer(ProgressSink(sink))
        try {
            requestBody.writeTo(this.sink!!)
            this.sink!!.flush()
        } catch (e: IOException) {
            e.printStackTrace()
            ProgressManager.dispatchError(listeners, e)
            throw  e
        }
    }

    private var sink: BufferedSink? = null
}
