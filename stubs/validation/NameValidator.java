// Stand-in for OkHttp's HttpMethod rules under the name cyraNo.Request2 uses: hands on to
// okhttp3.internal.http.HttpMethod.
package validation;

import okhttp3.internal.http.HttpMethod;

public final class NameValidator {
    private NameValidator() {}

    public static boolean allowsBody(String method) {
        return HttpMethod.permitsRequestBody(method);
    }

    public static boolean requiresBody(String method) {
        return HttpMethod.requiresRequestBody(method);
    }
}
