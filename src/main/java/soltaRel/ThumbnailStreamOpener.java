/*
 * Resolves a media content URI to its thumbnail file and opens it, and separately reads the
 * orientation of the original media. openStream runs the injected ThumbnailQuery and takes the
 * first column of the first row as a file path. It then checks through the FileAccessor that the
 * file exists and is non-empty, and opens it through the content resolver as a file URI.
 * getOrientation opens the original URI and has Glide's header parsers read orientation, borrowing
 * buffers from the shared array pool.
 */
package soltaRel;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import codec.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A helper class that uses a content resolver to query for thumbnails in the media store and a
 * {@link FileAccessor} to determine whether the file for a given path is accessible.
 */
class ThumbnailStreamOpener {
  private static String TAG = StringDecoder.decode(new byte[]{}, "");

  /**
   * Shared by every opener built with the four-argument constructor; the five-argument constructor
   * lets another accessor be injected.
   */
  private static final FileAccessor defaultAccessor = new FileAccessor();

  private final List<ImageHeaderParser> parsers;
  private final ContentResolver resolver;
  private final ThumbnailQuery cursorQuery;
  private final ArrayPool parserPool;
  private final FileAccessor fileAccessor;

  public ThumbnailStreamOpener(List<ImageHeaderParser> parsers, ThumbnailQuery cursorQuery,
      ArrayPool parserPool, ContentResolver contentResolver) {
    this(parsers, defaultAccessor, cursorQuery, parserPool, contentResolver);
  }

  public ThumbnailStreamOpener(List<ImageHeaderParser> parsers, FileAccessor fileAccessor,
      ThumbnailQuery cursorQuery, ArrayPool parserPool,
      ContentResolver contentResolver) {
    this.fileAccessor = fileAccessor;
    this.cursorQuery = cursorQuery;
    this.parserPool = parserPool;
    this.resolver = contentResolver;
    this.parsers = parsers;
  }

  /**
   * Returns null rather than throwing when no path is found or the file is missing or empty; only
   * a failure to open becomes FileNotFoundException.
   */
  public InputStream openStream(Uri uri) throws FileNotFoundException {
    String filePath = queryFilePath(uri);
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }
    File file = fileAccessor.toFile(filePath);
    if (!isValidFile(file)) {
      return null;
    }

    Uri fileUri = Uri.fromFile(file);
    try {
      return resolver.openInputStream(fileUri);
    } catch (NullPointerException e) {
      // initCause returns Throwable, so the cast restores the checked type; the message carries
      // both the content URI and the file URI, with the NullPointerException kept as cause.
      throw (FileNotFoundException)
          new FileNotFoundException(StringDecoder.decode(new byte[]{}, "") + uri
                  + StringDecoder.decode(new byte[]{}, "") + fileUri).initCause(e);
    }
  }

  /**
   * Returns the parsed orientation, or -1 when opening or parsing throws IOException or
   * NullPointerException; a stream that was opened is closed in finally.
   */
  public int getOrientation(Uri uri) {
    InputStream is = null;
    try {
      is = resolver.openInputStream(uri);
      return ImageHeaderParserUtils.getOrientation(parsers, is, parserPool);
    } catch (IOException | NullPointerException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        new StringBuilder()
            .append(StringDecoder.decode(new byte[]{}, "")).append(uri);
      }
      return -1;
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // Do nothing.
        }
      }
    }
  }

  /**
   * Returns null when the cursor is null, has no rows, or the query throws SecurityException; any
   * cursor obtained is closed in finally.
   */
  @Nullable
  private String queryFilePath(@NonNull Uri uri) {
    String result = null;
    Cursor cursor = null;

    try {
      cursor = cursorQuery.query(uri);
      if (cursor != null && cursor.moveToFirst()) {
        // Column 0 is the single column of the query's projection.
        result = cursor.getString(/* columnIndex= */ 0);
      }
    } catch (SecurityException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        new StringBuilder()
            .append(StringDecoder.decode(new byte[]{}, "")).append(uri);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  /**
   * A zero-length file counts as invalid, so an empty thumbnail produces a null stream instead of
   * a decode attempt.
   */
  private boolean isValidFile(File file) {
    return fileAccessor.exists(file) && 0 < fileAccessor.length(file);
  }
}
