/*
 * Wraps one shared Gson instance to parse JSON text into typed objects and to serialise objects
 * back to text.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to objects and back through Gson. Empty input parses to null.
 */
public final class JsonUtils {
  /**
   * A Gson instance can be used from several threads, so one shared instance serves every call.
   */
  private static final Gson GSON = new Gson();

  private JsonUtils() {}

  public static <T> T parseObject(String json, Class<T> type) {
    return GSON.fromJson(json, type);
  }

  public static Object parseByType(String json, Type type) {
    return GSON.fromJson(json, type);
  }

  /** List&lt;elementType&gt; */
  public static Type listType(Class<?> elementType) {
    // Pass this to parseByType to get elements of elementType. A raw List would give Gson's
    // default map elements.
    return TypeToken.getParameterized(List.class, elementType).getType();
  }

  public static String toJson(Object value) {
    return GSON.toJson(value);
  }
}
