/*
 * Empty generic class with one type parameter and no members.
 */
package haas;

public final class ParamHolder<P> {
}
