/*
 * A one-method contract that maps one float value to another float.
 */
package haas;

public interface FloatEasing {
    float apply(float f);
}
