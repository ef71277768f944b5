// Stand-in for Glide's Priority under the relocated, obfuscated name the code calls: carries a
// com.bumptech.glide.Priority.
package com.appsflyer.glide;

import com.bumptech.glide.Priority;

public final class h_2 {
    public final Priority priority;

    public h_2(Priority priority) {
        this.priority = priority;
    }
}
