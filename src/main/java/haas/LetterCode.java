/*
 * Each constant carries the single char it is saved as; LetterCodes maps a char back to its
 * constant.
 */
package haas;

/** A stored setting written as one letter: unset ('-'), policy ('+'), denied ('0'), granted ('1'). */
public enum LetterCode {
    UNINITIALIZED('-'),
    POLICY('+'),
    DENIED('0'),
    GRANTED('1');

    public final char letter;

    LetterCode(char letter) {
        this.letter = letter;
    }
}
