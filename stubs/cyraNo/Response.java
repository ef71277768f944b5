// Stand-in for OkHttp's Response under the name the request model (cyraNo) uses; the code names it
// only as a type, so it just carries an okhttp3.Response.
package cyraNo;

public final class Response {
    public final okhttp3.Response response;

    public Response(okhttp3.Response response) {
        this.response = response;
    }
}
