// Stand-in for Glide's ImageHeaderParser under the relocated, obfuscated name the code calls:
// carries a com.bumptech.glide.load.ImageHeaderParser.
package com.appsflyer.glide.load;

import com.bumptech.glide.load.ImageHeaderParser;

public final class h_2 {
    public final ImageHeaderParser parser;

    public h_2(ImageHeaderParser parser) {
        this.parser = parser;
    }
}
