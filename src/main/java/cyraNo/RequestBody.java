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
  public static RequestBody create(@Nullable MediaType paramMediaType, final String paramString)
  {
    Charset localCharset = StandardCharsets.UTF_8;
    MediaType localMediaType = paramMediaType;
    if (paramMediaType != null)
    {
      localCharset = paramMediaType.charset();
      localMediaType = paramMediaType;
      if (localCharset == null)
      {
        localCharset = StandardCharsets.UTF_8;
        localMediaType = MediaType.parse(paramMediaType + StringDecoder.decode(new byte[]{}, ""));
      }
    }
    return create(localMediaType, paramString.getBytes(localCharset));
  }
  
  public static RequestBody create(@Nullable final MediaType paramMediaType, final byte[] paramArrayOfByte)
  {
    return create(paramMediaType, paramArrayOfByte, 0, paramArrayOfByte.length);
  }
  
  public static RequestBody create(@Nullable final MediaType paramMediaType, final byte[] paramArrayOfByte, final int paramInt1, final int paramInt2)
  {
    if (paramArrayOfByte == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
    }
    Util.checkOffsetAndCount(paramArrayOfByte.length, paramInt1, paramInt2);
    return new RequestBody()
    {
      @Override
      @Nullable
      public MediaType contentType()
      {
        return paramMediaType;
      }
      
      @Override
      public long contentLength()
      {
        return paramInt2;
      }
      
      @Override
      public void writeTo(BufferedSink paramAnonymousBufferedSink)
        throws IOException
      {
        paramAnonymousBufferedSink.write(paramArrayOfByte, paramInt1, paramInt2);
      }
    };
  }
  
  public long contentLength()
    throws IOException
  {
    return -1L;
  }
  
  @Nullable
  public abstract MediaType contentType();
  
  public abstract void writeTo(BufferedSink paramBufferedSink)
    throws IOException;
  
  public static RequestBody create(@Nullable final MediaType paramMediaType, final Buffer paramBuffer)
  {
    return new RequestBody()
    {
      @Override
      @Nullable
      public MediaType contentType()
      {
        return paramMediaType;
      }
      
      @Override
      public long contentLength()
        throws IOException
      {
        return paramBuffer.size();
      }
      
      @Override
      public void writeTo(BufferedSink paramAnonymousBufferedSink)
        throws IOException
      {
        paramAnonymousBufferedSink.write(paramBuffer.snapshot());
      }
    };
  }
  
  public static RequestBody create(@Nullable final MediaType paramMediaType, final File paramFile)
  {
    if (paramFile == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
    }
    return new RequestBody()
    {
      @Override
      @Nullable
      public MediaType contentType()
      {
        return paramMediaType;
      }
      
      @Override
      public long contentLength()
      {
        return paramFile.length();
      }
      
      @Override
      public void writeTo(BufferedSink paramAnonymousBufferedSink)
        throws IOException
      {
        Source localSource = null;
        try
        {
          localSource = Okio.source(paramFile);
          paramAnonymousBufferedSink.writeAll(localSource);
          return;
        }
        finally
        {
          Util.closeQuietly(localSource);
        }
      }
    };
  }
}
