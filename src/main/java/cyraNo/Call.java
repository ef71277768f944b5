/*
 * Declares an HTTP-style call: a cloneable handle for one Request that runs synchronously with
 * execute or asynchronously with enqueue, can be cancelled, and is created by a Factory.
 */
package cyraNo;

import java.io.IOException;

import okhttp3.Response;

public abstract interface Call extends Cloneable
{ 
  public abstract Call clone();
  
  public abstract void enqueue(Callback responseCallback);
  
  public abstract void cancel();
  
  public abstract boolean isCanceled();
  
  public abstract boolean isExecuted();
  
  public abstract Response execute()
    throws IOException;
  
  public abstract Request request();
  
  public static abstract interface Factory
  {
    public abstract Call newCall(Request request);
  }
}
