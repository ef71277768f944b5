// Stand-in for Glide's ExifOrientationStream under the name soltaRel uses: hands on to
// com.bumptech.glide.load.data.ExifOrientationStream.
package data_metranslate;

import com.bumptech.glide.load.data.ExifOrientationStream;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class OrientedInputStream extends FilterInputStream {
    public OrientedInputStream(InputStream in, int orientation) {
        super(new ExifOrientationStream(in, orientation));
    }
}
