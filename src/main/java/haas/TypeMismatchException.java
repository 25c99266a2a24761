package haas;

/**
 * An unchecked ClassCastException subtype that only adds a constructor taking the message.
 */
public final class TypeMismatchException extends ClassCastException {
    public TypeMismatchException(String message) {
        super(message);
    }
}
