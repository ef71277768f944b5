/*
 * Supplies Glide with an InputStream for a MediaStore thumbnail, given a content URI. The forImage
 * and forVideo factories choose an image or video ThumbnailQuery. They wrap it in a
 * ThumbnailStreamOpener built from Glide's registered header parsers and array pool, and give that
 * opener to the fetcher. loadData asks the opener for the thumbnail file's stream, then for the
 * orientation of the original URI, and wraps the stream so that orientation is applied. cleanup
 * closes whatever stream loadData stored.
 */
package soltaRel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.ExifOrientationStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import codec.StringDecoder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A data fetcher for fetching thumbnail images for media stored in the {@link
 * android.provider.MediaStore} from their content URI. First queries for the absolute path of the
 * media file for the given content URI, then opens a stream to that absolute path.
 */
public class ThumbnailDataFetcher implements DataFetcher<InputStream> {
  private static String TAG = StringDecoder.decode(new byte[]{}, "");

  private final ThumbnailStreamOpener opener;
  private final Uri uri;

  /**
   * Set by loadData and closed by cleanup; it stays null when the opener found nothing or threw,
   * so cleanup then does nothing.
   */
  private InputStream stream;

  @VisibleForTesting
  public ThumbnailDataFetcher(Uri uri, ThumbnailStreamOpener opener) {
    this.uri = uri;
    this.opener = opener;
  }

  public static ThumbnailDataFetcher forImage(Context context, Uri uri) {
    return create(context, uri, new MediaStoreImageQuery(context.getContentResolver()));
  }

  public static ThumbnailDataFetcher forVideo(Context context, Uri uri) {
    return create(context, uri, new MediaStoreVideoQuery(context.getContentResolver()));
  }

  /**
   * Both factories share this path; the header parsers and byte-array pool come from the Glide
   * singleton for this context and are used later by the opener to read orientation.
   */
  private static ThumbnailDataFetcher create(Context context, Uri uri, ThumbnailQuery query) {
    ArrayPool arrayPool = Glide.get(context).getArrayPool();
    ThumbnailStreamOpener opener = new ThumbnailStreamOpener(Glide.get(context).getRegistry()
        .getImageHeaderParsers(), query, arrayPool, context.getContentResolver());
    return new ThumbnailDataFetcher(uri, opener);
  }

  @Override
  public void cleanup() {
    // A close error is dropped because cleanup has no way to report it and the load result has
    // already been delivered.
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        // Ignored.
      }
    }
  }

  @NonNull
  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    // LOCAL because the bytes are read from a file on the device.
    return DataSource.LOCAL;
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public void loadData(@NonNull Priority priority,
      @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
    // A null stream from the opener (no matching row, or a missing or empty file) is still handed
    // to onDataReady; only a FileNotFoundException reaches onLoadFailed.
    try {
      stream = openStream();
      callback.onDataReady(stream);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        StringDecoder.decode(new byte[]{}, "");
      }
      callback.onLoadFailed(e);
    }
  }

  private InputStream openStream() throws FileNotFoundException {
    InputStream inputStream = opener.openStream(uri);
    // Orientation is read only when a thumbnail stream exists; -1 means unknown here and is also
    // what getOrientation returns when reading fails.
    int orientation = inputStream != null ? opener.getOrientation(uri) : -1;
    // For example, a parsed value of 6 wraps the stream in ExifOrientationStream carrying that
    // orientation, while -1 returns the raw stream, which may be null.
    return orientation != -1 ? new ExifOrientationStream(inputStream, orientation) : inputStream;
  }

  /**
   * Looks up an image thumbnail in the external images-thumbnail table, binding the content URI's
   * last path segment as the only selection argument.
   */
  public static class MediaStoreImageQuery implements ThumbnailQuery {
    private static String selection = StringDecoder.decode(new byte[]{}, "");

    private static final String[] projection = new String[] {
            StringDecoder.decode(new byte[]{}, "")
    };

    private final ContentResolver resolver;

    public MediaStoreImageQuery(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public Cursor query(Uri uri) {
      // For a URI ending in /images/media/42 the argument is "42"; a URI with no path segments
      // gives null.
      String mediaStoreImageId = uri.getLastPathSegment();
      return resolver.query(
          MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
          projection,
          selection,
          new String[] {mediaStoreImageId},
          null);
    }
  }

  /**
   * Same lookup as the image query, but against the external video-thumbnail table.
   */
  public static class MediaStoreVideoQuery implements ThumbnailQuery {
    private static String selection = StringDecoder.decode(new byte[]{}, "");

    private static final String[] projection = new String[] {
            StringDecoder.decode(new byte[]{}, "")
    };

    private final ContentResolver resolver;

    public MediaStoreVideoQuery(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public Cursor query(Uri uri) {
      String mediaStoreVideoId = uri.getLastPathSegment();
      return resolver.query(
          MediaStore.Video
              .Thumbnails
              .EXTERNAL_CONTENT_URI,
          projection,
          selection,
          new String[] {
              mediaStoreVideoId,
          },
          null);
    }
  }
}
