/*
 * Tags a value of type T with one of three outcomes through its final subclasses, so callers tell
 * them apart with instanceof and read data in every case. The package-private constructor keeps
 * other subclasses inside this package.
 */
package haas;

/** The state of the key-store pair under the key store's alias, as getOrCreateKey reads it. */
public abstract class KeyPairResult<T> {
    public final T data;

    KeyPairResult(T data) {
        this.data = data;
    }

    /** A usable pair. */
    public static final class Success<T> extends KeyPairResult<T> {
        public Success(T data) {
            super(data);
        }
    }

    /** An entry without a usable pair: it is deleted. */
    public static final class Invalid<T> extends KeyPairResult<T> {
        public Invalid(T data) {
            super(data);
        }
    }

    /** The key store failed otherwise. */
    public static final class Failure<T> extends KeyPairResult<T> {
        public Failure(T data) {
            super(data);
        }
    }
}
