/*
 * A no-argument action with no result, usable as a lambda like Runnable.
 */
package callback;

public interface VoidCallback {
    void run();
}
