/*
 * Keeps a number as its text and parses it again on each numeric request, so nothing is converted
 * until a value is asked for. Equality and hashing use the text, so "1.0" and "1" differ, and
 * serialization writes a BigDecimal with the same text instead.
 */
package DrameLin;

import java.io.ObjectStreamException;
import java.math.BigDecimal;

public final class StringNumber extends Number {

  private final String text;

  public StringNumber(String text) {
    this.text = text;
  }

  @Override
  public int intValue() {
    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException ignored) {
      // Text too big for int but within long range is narrowed to its low 32 bits, e.g.
      // "4294967297" gives 1; text with a fraction falls through to BigDecimal.
      try {
        return (int) Long.parseLong(text);
      } catch (NumberFormatException ignored2) {
        return new BigDecimal(text).intValue();
      }
    }
  }

  @Override
  public long longValue() {
    try {
      return Long.parseLong(text);
    } catch (NumberFormatException ignored) {
      return new BigDecimal(text).longValue();
    }
  }

  @Override
  public float floatValue() {
    return Float.parseFloat(text);
  }

  @Override
  public double doubleValue() {
    return Double.parseDouble(text);
  }

  @Override
  public String toString() {
    return text;
  }

  private Object writeReplace() throws ObjectStreamException {
    return new BigDecimal(text);
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj instanceof StringNumber) {
      StringNumber that = (StringNumber) obj;
      return this.text == that.text || this.text.equals(that.text);
    }

    return false;
  }
}
