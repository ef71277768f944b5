package json;

import java.util.Map;
import java.util.Set;

import metranslate.MemberMap;

/**
 * Object node whose members map names to elements. A member stored through add is never null,
 * because add turns null into JsonNull, so get returns null only for names that are absent.
 */
public final class JsonObject extends JsonElement {
  private final MemberMap<String, JsonElement> members =
    new MemberMap<String, JsonElement>();

  /**
   * Used by every addProperty overload, so a null Boolean, Character, Number or String becomes
   * JsonNull rather than a wrapped null.
   */
  private JsonElement toJsonElement(Object obj) {
    if (obj == null) {
      return JsonNull.INSTANCE;
    }
    return new JsonPrimitive(obj);
  }
  
  /**
   * Delegates to copy, which deep-copies every member value, so changes to the result never reach
   * this object's children.
   */
  @Override
  public JsonElement deepCopy() {
    return copy();
  }

  /**
   * Adds a member, which is already a JsonElement, to self. If the value provided is
   * <code>null</code>, then a {@link JsonNull} will be used as the
   * value of the member.
   *
   * @param property name of the member.
   * @param value the member object.
   */
  public void add(String property, JsonElement value) {
    // Storing JsonNull instead of null lets has tell an explicit null member apart from an absent
    // one, and lets copy call deepCopy on every value without a null check.
    if (value == null) {
      value = JsonNull.INSTANCE;
    }
    members.put(property, value);
  }

  /**
   * Convenience method to get the specified member as a
   * {@link JsonPrimitive} element.
   *
   * @param memberName name of the member being requested.
   * @return the {@code JsonPrimitive} corresponding to the specified member.
   */
  public JsonPrimitive getAsJsonPrimitive(String memberName) {
    // Returns null when the member is absent. Throws ClassCastException when the member is present
    // but is not a JsonPrimitive, JsonNull included.
    return (JsonPrimitive) members.get(memberName);
  }

  public JsonObject copy() {
    JsonObject copy = new JsonObject();
    for (Map.Entry<String, JsonElement> entry : members.entrySet()) {
      // Values stored here are never null because add replaced them, so deepCopy is always called
      // on a real element.
      copy.add(entry.getKey(), entry.getValue().deepCopy());
    }
    return copy;
  }

  /**
   * Convenience method to get the specified member as a
   * {@link JsonElement}.
   *
   * @param memberName name of the member being requested.
   * @return the {@code JsonElement} corresponding to the specified member.
   */
  public JsonElement get(String memberName) {
    // Returns null only for absent names. A member added as null comes back as JsonNull.
    return members.get(memberName);
  }

  /**
   * Convenience method to get the specified member as a
   * {@link JsonArray}.
   *
   * @param memberName name of the member being requested.
   * @return the {@code JsonArray} corresponding to the specified member.
   */
  public JsonArray getAsJsonArray(String memberName) {
    // Same cast rule as getAsJsonPrimitive: null when absent, ClassCastException when the member
    // is another element kind.
    return (JsonArray) members.get(memberName);
  }

  /**
   * Convenience method to add a boolean member. The specified value is converted
   * to a JsonPrimitive of Boolean.
   *
   * @param property name of the member.
   * @param value the boolean value associated with the member.
   */
  public void addProperty(String property, Boolean value) {
    add(property, toJsonElement(value));
  }

  /**
   * Convenience method to add a Character member. The specified value is converted
   * to a JsonPrimitive of Character.
   *
   * @param property name of the member.
   * @param value the Character value associated with the member.
   */
  public void addProperty(String property, Character value) {
    add(property, toJsonElement(value));
  }

  /**
   * Convenience method to add a Number member. The specified value is converted
   * to a JsonPrimitive of Number.
   *
   * @param property name of the member.
   * @param value the number value associated with the member.
   */
  public void addProperty(String property, Number value) {
    add(property, toJsonElement(value));
  }

  /**
   * Convenience method to add a String member. The specified value is converted
   * to a JsonPrimitive of String.
   *
   * @param property name of the member.
   * @param value the string value associated with the member.
   */
  public void addProperty(String property, String value) {
    add(property, toJsonElement(value));
  }

  /**
   * Returns a set of members of this object.
   *
   * @return a set of members of this object.
   */
  public Set<Map.Entry<String, JsonElement>> entrySet() {
    return members.entrySet();
  }

  /**
   * Returns true if this object has the specified member.
   *
   * @param memberName the name of the member to check for.
   * @return true if there is an element with the specified name.
   */
  public boolean has(String memberName) {
    return members.containsKey(memberName);
  }

  /**
   * Returns a set of the members key values.
   *
   * @return a set of members key values.
   */
  public Set<String> keySet() {
    return members.keySet();
  }

  /**
   * Returns the number of elements in the object.
   *
   * @return the number of elements in the object.
   */
  public int size()       { return members.size(); }

  /**
   * Convenience method to get the specified member as a JsonObject.
   *
   * @param memberName name of the member being requested.
   * @return the {@code JsonObject} corresponding to the specified member.
   */
  public JsonObject getAsJsonObject(String memberName) {
    // Same cast rule as the other getAs methods: null when absent, ClassCastException on any other
    // element kind.
    return (JsonObject)members.get(memberName);
  }

  /**
   * Removes the {@code property} from this {@link JsonObject}.
   *
   * @param property name of the member that should be removed.
   * @return the {@link JsonElement} object that is being removed.
   */
  public JsonElement remove(String property) {
    // Returns null when the name was absent, so callers cannot use the result to tell a missing
    // member from one that held null.
    return members.remove(property);
  }

  /**
   * Two objects are equal when their member maps are equal, and the same identity short-cut keeps
   * self-comparison cheap.
   */
  @Override
  public boolean equals(Object obj) {
    return (obj == this) || (obj instanceof JsonObject
        && ((JsonObject)obj).members.equals(members));
  }

  /**
   * Hashes the member map, matching equals, so equal objects hash alike.
   */
  @Override
  public int hashCode() {
    return members.hashCode();
  }

}
