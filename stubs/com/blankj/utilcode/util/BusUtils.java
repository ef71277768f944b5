// Stand-in for blankj utilcode's BusUtils (register, unregister): the registry of bus subscribers.
package com.blankj.utilcode.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BusUtils {
    static final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    private BusUtils() {}

    public static void register(Object bus) { subscribers.add(bus); }

    public static void unregister(Object bus) { subscribers.remove(bus); }
}
