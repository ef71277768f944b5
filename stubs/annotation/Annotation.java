// Stand-in for the @Nullable marker (javax.annotation.Nullable) that the request model (cyraNo) and
// the TLS platform code put on fields, methods and parameters.
package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface Annotation {
}
