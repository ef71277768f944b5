/*
 * Lets the stream opener query either image or video thumbnails.
 */
package soltaRel;

import android.database.Cursor;
import android.net.Uri;

interface ThumbnailQuery {
    Cursor query(Uri uri);
}
