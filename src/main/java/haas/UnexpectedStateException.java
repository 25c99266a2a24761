/*
 * A named subclass with only a no-argument constructor, so it carries no message or cause.
 */
package haas;

/** Kotlin's NoWhenBranchMatchedException: a "when" over a closed set met a value outside it. */
public class UnexpectedStateException extends kotlin.NoWhenBranchMatchedException {
    public UnexpectedStateException() {
        super();
    }
}
