// Stand-in for Okio's Source under the name the request model (cyraNo) uses: carries an okio.Source.
package stream;

import java.io.Closeable;
import java.io.IOException;

import okio.Source;

public final class Source2 implements Closeable {
    final Source source;

    public Source2(Source source) {
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
