// Stand-in for OkHttp's MediaType under the name cyraNo.RequestBody2 uses: hands on to okhttp3.MediaType.
package protocol;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public final class MediaType2 {
    private final MediaType mediaType;

    private MediaType2(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Null when the text is not a well-formed media type. */
    public static MediaType2 parse(String text) {
        MediaType parsed = MediaType.parse(text);
        return parsed != null ? new MediaType2(parsed) : null;
    }

    /** The charset parameter, or null when there is none. */
    public Charset charset() {
        return mediaType.charset();
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
