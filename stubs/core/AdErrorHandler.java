// Stand-in for the Unity SCAR adapter's error handler, under the name its base classes use.
package core;

public interface AdErrorHandler {
    void handleError(ScarAdError error);
}
