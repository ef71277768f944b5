/*
 * A single-method interface that hands over one String message, so lambdas fit.
 */
package callback;

public interface SdkCallback {
    void onMessage(String message);
}
