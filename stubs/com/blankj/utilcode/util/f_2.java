// Stand-in for blankj utilcode's BusUtils under its obfuscated name: the registry of bus subscribers.
package com.blankj.utilcode.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class f_2 {
    static final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    private f_2() {}

    /** register(bus) */
    public static void v(Object bus) { subscribers.add(bus); }

    /** unregister(bus) */
    public static void D(Object bus) { subscribers.remove(bus); }
}
