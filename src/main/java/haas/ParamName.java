/*
 * Annotation for method parameters, visible at runtime, that supplies a name in value and an
 * encoded flag that defaults to false.
 */
package haas;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamName {
    boolean encoded() default false;

    String value();
}
