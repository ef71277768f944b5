package listener;

/**
 * Upload or download progress of one URL, as ProgressManager reports it on the main thread.
 */
public interface ProgressListener {
    void onProgress(long totalBytes, long contentLength);

    void onError(Throwable throwable);
}
