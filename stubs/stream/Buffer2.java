// Stand-in for Okio's Buffer under the name the request model (cyraNo) uses: an okio.Buffer.
package stream;

import okio.Buffer;

public final class Buffer2 extends BufferedSink2 {
    final Buffer buffer;

    public Buffer2() {
        this(new Buffer());
    }

    private Buffer2(Buffer buffer) {
        super(buffer);
        this.buffer = buffer;
    }

    public long size() {
        return buffer.size();
    }
}
