/*
 * Receives the outcome of an enqueued Call: the IOException on failure, or the Response.
 */
package cyraNo;

import java.io.IOException;

import okhttp3.Response;

public abstract interface Callback
{
  public abstract void onFailure(Call call, IOException e);
  
  public abstract void onResponse(Call call, Response response)
    throws IOException;
}
