// Stand-in for the LayaAir engine's Java-to-JS return path (the engine is not served): the callback
// object stands for the JS function; a JsFunction hears the method name and the value.
package layaair.game.browser;

import android.util.Log;

public final class ExportJavaFunction {
    /** A JS function handle as the engine passes it. */
    public interface JsFunction {
        void call(String method, Object value);
    }

    private ExportJavaFunction() {}

    public static void CallBackToJS(Object callback, String method, Object value) {
        if (callback instanceof JsFunction) {
            ((JsFunction) callback).call(method, value);
        } else {
            Log.i("ExportJavaFunction", "no JS function to return " + value + " to");
        }
    }
}
