/*
 * RUNTIME retention keeps the annotation readable by reflection while the app runs, and it may be
 * placed only on types. Every element has a default, so an annotation may give only some of them.
 */
package haas;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Debug metadata of a compiled suspend function, as Kotlin's DebugMetadata: class (c), source file
 * (f), suspension line numbers (l) and method (m).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SuspendDebugInfo {
    String c() default "";

    String f() default "";

    int[] l() default {};

    String m() default "";
}
