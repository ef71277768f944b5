/*
 * The payload of a request: an optional media type, a length and a writeTo that streams the bytes
 * into an okio sink. The static factories wrap a string, a byte range, an okio Buffer or a file as
 * anonymous bodies. The length is -1 unless a subclass knows it.
 */
package cyraNo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import androidx.annotation.Nullable;
import okhttp3.MediaType;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import codec.StringDecoder;

/*************************

    implementacion body request

*************************/
public abstract class RequestBody
{
  /**
   * The charset comes from the media type and falls back to UTF-8. When the type names no charset,
   * it is reparsed with a decoded suffix appended. A null type leaves the body untyped and encodes
   * as UTF-8.
   */
  public static RequestBody create(@Nullable MediaType contentType, final String content)
  {
    Charset charset = StandardCharsets.UTF_8;
    MediaType resolvedType = contentType;
    if (contentType != null)
    {
      charset = contentType.charset();
      resolvedType = contentType;
      if (charset == null)
      {
        charset = StandardCharsets.UTF_8;
        resolvedType = MediaType.parse(contentType + StringDecoder.decode(new byte[]{}, ""));
      }
    }
    return create(resolvedType, content.getBytes(charset));
  }
  
  public static RequestBody create(@Nullable final MediaType contentType, final byte[] content)
  {
    // A null array fails here with a NullPointerException from content.length, before the range
    // overload's own check.
    return create(contentType, content, 0, content.length);
  }
  
  public static RequestBody create(@Nullable final MediaType contentType, final byte[] content, final int offset, final int byteCount)
  {
    if (content == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
    }
    // Throws when the range leaves the array; for example, length 10 with offset 8 and count 4
    // fails because 8 + 4 > 10.
    Util.checkOffsetAndCount(content.length, offset, byteCount);
    return new RequestBody()
    {
      @Override
      @Nullable
      public MediaType contentType()
      {
        return contentType;
      }
      
      @Override
      public long contentLength()
      {
        return byteCount;
      }
      
      @Override
      public void writeTo(BufferedSink sink)
        throws IOException
      {
        // The captured array is read at write time, so changes to it before writing show up in the
        // output.
        sink.write(content, offset, byteCount);
      }
    };
  }
  
  public long contentLength()
    throws IOException
  {
    // -1 means the length is unknown.
    return -1L;
  }
  
  @Nullable
  public abstract MediaType contentType();
  
  public abstract void writeTo(BufferedSink sink)
    throws IOException;
  
  public static RequestBody create(@Nullable final MediaType contentType, final Buffer content)
  {
    return new RequestBody()
    {
      @Override
      @Nullable
      public MediaType contentType()
      {
        return contentType;
      }
      
      @Override
      public long contentLength()
        throws IOException
      {
        // Reports the buffer's size at the moment of the call.
        return content.size();
      }
      
      @Override
      public void writeTo(BufferedSink sink)
        throws IOException
      {
        // snapshot copies the content without consuming the buffer, so the body can be written
        // more than once.
        sink.write(content.snapshot());
      }
    };
  }
  
  public static RequestBody create(@Nullable final MediaType contentType, final File file)
  {
    if (file == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
    }
    return new RequestBody()
    {
      @Override
      @Nullable
      public MediaType contentType()
      {
        return contentType;
      }
      
      @Override
      public long contentLength()
      {
        // File.length returns 0 for a missing file; writeTo then throws when it opens the file.
        return file.length();
      }
      
      @Override
      public void writeTo(BufferedSink sink)
        throws IOException
      {
        Source source = null;
        try
        {
          // A fresh source is opened on each write and closed in finally, even when the copy
          // throws.
          source = Okio.source(file);
          sink.writeAll(source);
          return;
        }
        finally
        {
          Util.closeQuietly(source);
        }
      }
    };
  }
}
