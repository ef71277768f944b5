// Stand-in for Glide's DataSource under the relocated, obfuscated name the code calls: carries a
// com.bumptech.glide.load.DataSource.
package com.appsflyer.glide.load;

import com.bumptech.glide.load.DataSource;

public final class a_2 {
    /** Data read from the device itself (DataSource.LOCAL). */
    public static final a_2 b_5 = new a_2(DataSource.LOCAL);

    public final DataSource source;

    private a_2(DataSource source) {
        this.source = source;
    }
}
