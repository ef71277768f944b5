// Stand-in for Glide's Request interface in the older form app.lifecycle.RequestTracker calls
// (with isCancelled), under the name it imports.
package request;

public interface Request {
    void begin();

    void clear();

    void pause();

    boolean isRunning();

    boolean isComplete();

    boolean isCancelled();
}
