/*
 * Pairs a float-to-float forward method with an inverse method.
 */
package haas;

public interface FloatConverter {
    float forward(float x);

    float inverse(float y);
}
