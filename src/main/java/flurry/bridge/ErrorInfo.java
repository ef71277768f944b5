/*
 * Failure code and message; AdEventHub builds one with code 100 for init failures.
 */
package flurry.bridge;

public class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.message = msg;
    }
}
