/*
 * Declares an empty generic interface with a nested marker annotation for types; its SOURCE
 * retention drops it at compile time.
 */
package haas;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface TypeMarker<T> {

    @Inherited
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE)
    @interface Marker {
    }
}
