/*
 * Function type that takes four typed arguments and returns a result of type R.
 */
package haas;

public interface Function4<P1, P2, P3, P4, R> extends DB<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
