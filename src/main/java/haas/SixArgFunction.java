/*
 * Types a function of six parameters with result R; it declares no methods of its own.
 */
package haas;

public interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> extends FunctionType<R> {
}
