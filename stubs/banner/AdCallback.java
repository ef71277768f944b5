// Stand-in for the banner manager's callback type (no callbacks are called).
package banner;

public interface AdCallback {
}
