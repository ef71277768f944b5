package DrameLin;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import com.google.gson.internal.bind.TypeAdapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

/**
 * Helpers for reading and writing JSON element trees on JSON streams.
 */
public final class JsonStreams {
  private JsonStreams() {
    throw new UnsupportedOperationException();
  }

  /** Writes the JSON element to the writer. */
  public static void write(JsonElement element, JsonWriter writer) throws IOException {
    TypeAdapters.JSON_ELEMENT.write(writer, element);
  }

  /**
   * Returns a JsonElement that is read from the reader.
   * Returns JsonNull if the specified reader is at EOF.
   */
  public static JsonElement read(JsonReader reader) throws JsonParseException {
    boolean isEmpty = true;
    try {
      reader.peek();
      isEmpty = false;
      return TypeAdapters.JSON_ELEMENT.read(reader);
    } catch (EOFException e) {
      // An empty document yields JsonNull; EOF after the document started is a syntax error
      if (!isEmpty) {
        throw new JsonSyntaxException(e);
      }
      return JsonNull.INSTANCE;
    } catch (MalformedJsonException e) {
      throw new JsonSyntaxException(e);
    } catch (IOException e) {
      throw new JsonIOException(e);
    } catch (NumberFormatException e) {
      throw new JsonSyntaxException(e);
    }
  }

  /** Returns a writer to the given Appendable. */
  public static Writer asWriter(Appendable appendable) {
    if (appendable instanceof Writer) {
      return (Writer) appendable;
    }
    return new AppendableWriter(appendable);
  }

  public static final class AppendableWriter extends Writer {
    private final Appendable appendable;
    private final CharArraySequence charSequence = new CharArraySequence();

    public AppendableWriter(Appendable appendable) {
      this.appendable = appendable;
    }

    @Override public void write(char[] chars, int offset, int length) throws IOException {
      // Wrap the array instead of copying it into a String
      charSequence.chars = chars;
      appendable.append(charSequence, offset, offset + length);
    }

    @Override public void close() {}

    @Override public void flush() {}

    @Override public void write(int c) throws IOException {
      appendable.append((char) c);
    }

    /**
     * A mutable CharSequence over a <code>char[]</code>, used to pass arrays to
     * {@link Appendable#append(CharSequence, int, int)} without an intermediate copy.
     */
    public static class CharArraySequence implements CharSequence {
      public char[] chars;

      @Override
      public char charAt(int index) {
        return chars[index];
      }

      @Override
      public int length() {
        return chars.length;
      }

      @Override
      public CharSequence subSequence(int start, int end) {
        return new String(chars, start, end - start);
      }
    }
  }
}
