/*
 * Gets the init outcome from AdEventHub; onInitFailed receives an ErrorInfo with code 100.
 */
package flurry.bridge;

public interface InitListener {
   
    public abstract void onInitFailed(ErrorInfo errorInfo); 
   
    public abstract void success();
}
