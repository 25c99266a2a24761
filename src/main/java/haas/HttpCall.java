/*
 * Method annotation kept at runtime that describes an HTTP call: the method name is required, the
 * path defaults to empty and hasBody to false.
 */
package haas;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpCall {
    boolean hasBody() default false;

    String method();

    String path() default "";
}
