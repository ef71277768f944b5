package json;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of elements; a null added to it becomes JsonNull, as in JsonObject. */
public final class JsonArray extends JsonElement {
  private final List<JsonElement> elements = new ArrayList<JsonElement>();

  public void add(JsonElement element) {
    elements.add(element == null ? JsonNull.INSTANCE : element);
  }

  @Override
  public JsonArray deepCopy() {
    JsonArray copy = new JsonArray();
    for (JsonElement element : elements) {
      copy.add(element.deepCopy());
    }
    return copy;
  }

  @Override
  public boolean equals(Object obj) {
    return obj == this || (obj instanceof JsonArray && ((JsonArray) obj).elements.equals(elements));
  }

  @Override
  public int hashCode() {
    return elements.hashCode();
  }
}
