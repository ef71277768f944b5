package cyraNo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import annotation.Annotation;
import protocol.MediaType2;
import stream.Buffer2;
import stream.BufferedSink2;
import stream.Okio2;
import stream.Source2;
import codec.StringDecoder;
import util.StringFormatter;

/*************************

    implementacion body request

*************************/
public abstract class RequestBody2
{
  public static RequestBody2 create(@Annotation MediaType2 paramMediaType, final String paramString)
  {
    Charset localCharset = StringFormatter.DEFAULT_CHARSET;
    MediaType2 localMediaType = paramMediaType;
    if (paramMediaType != null)
    {
      localCharset = paramMediaType.charset();
      localMediaType = paramMediaType;
      if (localCharset == null)
      {
        localCharset = StringFormatter.DEFAULT_CHARSET;
        localMediaType = MediaType2.parse(paramMediaType + StringDecoder.decode(new byte[]{}, ""));
      }
    }
    return create(localMediaType, paramString.getBytes(localCharset));
  }
  
  public static RequestBody2 create(@Annotation final MediaType2 paramMediaType, final byte[] paramArrayOfByte)
  {
    return create(paramMediaType, paramArrayOfByte, 0, paramArrayOfByte.length);
  }
  
  public static RequestBody2 create(@Annotation final MediaType2 paramMediaType, final byte[] paramArrayOfByte, final int paramInt1, final int paramInt2)
  {
    if (paramArrayOfByte == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
    }
    StringFormatter.checkOffsetAndCount(paramArrayOfByte.length, paramInt1, paramInt2);
    return new RequestBody2()
    {
      @Override
      @Annotation
      public MediaType2 contentType()
      {
        return paramMediaType;
      }
      
      @Override
      public long contentLength()
      {
        return paramInt2;
      }
      
      @Override
      public void writeTo(BufferedSink2 paramAnonymousBufferedSink)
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
  
  @Annotation
  public abstract MediaType2 contentType();
  
  public abstract void writeTo(BufferedSink2 paramBufferedSink)
    throws IOException;
  
  public static RequestBody2 create(@Annotation final MediaType2 paramMediaType, final Buffer2 paramBuffer)
  {
    return new RequestBody2()
    {
      @Override
      @Annotation
      public MediaType2 contentType()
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
      public void writeTo(BufferedSink2 paramAnonymousBufferedSink)
        throws IOException
      {
        paramAnonymousBufferedSink.write(paramBuffer);
      }
    };
  }
  
  public static RequestBody2 create(@Annotation final MediaType2 paramMediaType, final File paramFile)
  {
    if (paramFile == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
    }
    return new RequestBody2()
    {
      @Override
      @Annotation
      public MediaType2 contentType()
      {
        return paramMediaType;
      }
      
      @Override
      public long contentLength()
      {
        return paramFile.length();
      }
      
      @Override
      public void writeTo(BufferedSink2 paramAnonymousBufferedSink)
        throws IOException
      {
        Source2 localSource = null;
        try
        {
          Source2 localSource2 = Okio2.source(paramFile);
          localSource = localSource2;
          paramAnonymousBufferedSink.writeAll(localSource);
          return;
        }
        finally
        {
          StringFormatter.closeQuietly(localSource);
        }
      }
    };
  }
}
