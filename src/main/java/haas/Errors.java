/*
 * Holds fail, which throws an EvaluationException carrying the given message.
 */
package haas;

public abstract class Errors implements Comparable<Errors> {
    public static void fail(String message) {
        throw new EvaluationException(message);
    }

}
