package json;

/** The JSON null value; a single instance stands for every null member. */
public final class JsonNull extends JsonElement {
  public static final JsonNull INSTANCE = new JsonNull();

  private JsonNull() {
  }

  @Override
  public JsonNull deepCopy() {
    return INSTANCE;
  }
}
