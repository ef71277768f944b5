package json;

import java.lang.reflect.Field;

/** Strategy for choosing the name under which a field is written. */
public interface FieldNameTranslator {
  /**
   * Translates the field name.
   *
   * @param f the raw field
   * @return the translated name of the field
   */
  String translateName(Field f);
}
