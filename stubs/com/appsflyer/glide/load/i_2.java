// Stand-in for Glide's ImageHeaderParserUtils under the relocated, obfuscated name the code calls:
// hands on to com.bumptech.glide.load.ImageHeaderParserUtils.
package com.appsflyer.glide.load;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pool.ByteArrayPool;

public final class i_2 {
    private i_2() {}

    /** ImageHeaderParserUtils.getOrientation: the EXIF orientation, or -1 when no parser knows it. */
    public static int h(List<h_2> parsers, InputStream is, ByteArrayPool pool) throws IOException {
        List<ImageHeaderParser> real = new ArrayList<>();
        for (h_2 parser : parsers) {
            real.add(parser.parser);
        }
        return ImageHeaderParserUtils.getOrientation(real, is, pool.arrayPool);
    }
}
