package json;

/**
 * Base of the JSON tree nodes in this package: JsonObject, JsonArray, JsonPrimitive and JsonNull.
 */
public abstract class JsonElement {

  /** Returns a copy of this element that shares no mutable state with it. */
  public abstract JsonElement deepCopy();
}
