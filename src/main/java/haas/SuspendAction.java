/*
 * Extends Density with one method, execute, which takes a continuation and returns an Object.
 */
package haas;

public interface SuspendAction extends Density {
    Object execute(Continuation2 continuation);
}
