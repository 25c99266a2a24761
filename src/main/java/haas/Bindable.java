/*
 * Marker annotation for parameters, methods and fields; it declares no elements.
 */
package haas;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface Bindable {
}
