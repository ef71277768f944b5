/*
 * A single-method interface that receives one String value, so lambdas fit.
 */
package callback;

public interface StringCallback {
    void onValue(String value);
}
