/*
 * The referrer arrives as one String through its single method, lambda-friendly.
 */
package callbacks;

public interface ReferrerCallback {
    void onReferrer(String referrer);
}
