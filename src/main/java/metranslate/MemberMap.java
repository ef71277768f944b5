package metranslate;

import java.util.LinkedHashMap;

/** The member map of json.JsonObject: it keeps members in the order they were added. */
public final class MemberMap<K, V> extends LinkedHashMap<K, V> {
}
