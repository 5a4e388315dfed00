/*
 * Per-method flags that are kept at runtime so network code can read them by reflection. In the
 * interfaces below, each signMethod is the request path with the /api/v1/ prefix removed.
 */
package app.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiEndpoint {
    boolean autoFixPins() default false;

    boolean ignorePinFpResp() default false;

    boolean longTimeout() default false;

    String signMethod() default "";

    boolean useEdge() default true;

    boolean useEphemeralSession() default false;
}
