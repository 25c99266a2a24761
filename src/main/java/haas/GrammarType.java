/*
 * Holds only PHRASE, so the parcelled ordinal is always 0.
 */
package haas;

/** Grammar type of the voice recognizer's options (RecognizerConfig); travels in a parcel by its ordinal. */
public enum GrammarType {
    PHRASE
}
