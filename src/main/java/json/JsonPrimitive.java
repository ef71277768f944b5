package json;

/** An immutable JSON value: a Boolean, Character, Number or String. */
public final class JsonPrimitive extends JsonElement {
  private final Object value;

  public JsonPrimitive(Object value) {
    this.value = value;
  }

  @Override
  public JsonPrimitive deepCopy() {
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    return obj == this || (obj instanceof JsonPrimitive && value.equals(((JsonPrimitive) obj).value));
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }
}
