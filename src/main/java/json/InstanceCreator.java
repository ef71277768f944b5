package json;

import java.lang.reflect.Type;

/**
 * Interface representing an object constructor for a given type.
 */
public interface InstanceCreator<T> {

  /**
   * Creates and returns an object of type T.
   *
   * @param type the type of the object to create.
   * @return an object of type T.
   */
  T createInstance(Type type);

}
