// Stand-in for Okio's Okio factory under the name the request model (cyraNo) uses: hands on to okio.Okio.
package stream;

import java.io.File;
import java.io.FileNotFoundException;

import okio.Okio;

public final class Okio2 {
    private Okio2() {}

    public static Source2 source(File file) throws FileNotFoundException {
        return new Source2(Okio.source(file));
    }
}
