/*
 * Unchecked exception carrying an integer audio recording error code, with equality, hashing and
 * string form all based only on that code.
 */
package haas;

public final class AudioRecordException extends RuntimeException {

    public final int code;

    public AudioRecordException(final int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioRecordException)) {
            return false;
        }
        AudioRecordException audioRecordException = (AudioRecordException) o;
        // Message and stack trace play no part, so two instances built with the same code, e.g.
        // both with -3, compare equal.
        return code == audioRecordException.code;
    }

    @Override
    public final int hashCode() {
        final int n = this.code;
        return Integer.hashCode(n);
    }

    @Override
    public final String toString() {
        return StringHelper.appendAndClose(new StringBuilder("AudioRecordException(code="), (Object) this.code, ')');
    }
}
