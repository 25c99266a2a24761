/*
 * Maps a stored char back to its constant with a linear scan over the four values.
 */
package haas;

/** Reads a {@link LetterCode} back from its letter; an unknown letter reads as unset. */
public final class LetterCodes {
    private LetterCodes() {
    }

    /**
     * Example: '1' returns GRANTED, while 'x' matches no constant and falls through to
     * UNINITIALIZED, so a corrupt value never throws.
     */
    public static LetterCode fromLetter(char letter) {
        for (LetterCode code : LetterCode.values()) {
            if (code.letter == letter) {
                return code;
            }
        }
        return LetterCode.UNINITIALIZED;
    }
}
