/*
 * Unchecked exception that carries only a message, with no cause.
 */
package haas;

/**
 * Failure of an evaluation, with the message that tells why.
 */
public final class EvaluationException extends RuntimeException {
    public EvaluationException(String message) {
        super(message);
    }
}
