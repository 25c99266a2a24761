/*
 * Exception type carrying an Integer code and a cause, both handed unchanged to ResultException.
 */
package haas;

public final class ErrorResult
extends ResultException {
    public ErrorResult(Integer n, Exception exception) {
        super(n, exception);
    }
}
