package json;

import java.lang.reflect.Type;

/**
 * Context for serialization that is passed to a custom serializer.
 */
public interface JsonSerializationContext {

  /**
   * Invokes default serialization on the specified object.
   *
   * @param src the object that needs to be serialized.
   * @return a tree of {@link JsonElement}s corresponding to the serialized form of {@code src}.
   */
  JsonElement serialize(Object src);

  /**
   * Invokes default serialization on the specified object passing the specified type information.
   *
   * @param src the object that needs to be serialized.
   * @param typeOfSrc the actual genericized type of src object.
   * @return a tree of {@link JsonElement}s corresponding to the serialized form of {@code src}.
   */
  JsonElement serialize(Object src, Type typeOfSrc);
}
