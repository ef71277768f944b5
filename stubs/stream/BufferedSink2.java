// Stand-in for Okio's BufferedSink under the name the request model (cyraNo) uses: hands on to okio.BufferedSink.
package stream;

import java.io.IOException;

import okio.BufferedSink;

public class BufferedSink2 {
    private final BufferedSink sink;

    public BufferedSink2(BufferedSink sink) {
        this.sink = sink;
    }

    public BufferedSink2 write(byte[] source, int offset, int byteCount) throws IOException {
        sink.write(source, offset, byteCount);
        return this;
    }

    /** Writes the buffer's bytes and leaves the buffer as it was, so a body can be written again. */
    public BufferedSink2 write(Buffer2 source) throws IOException {
        sink.write(source.buffer.snapshot());
        return this;
    }

    public long writeAll(Source2 source) throws IOException {
        return sink.writeAll(source.source);
    }
}
