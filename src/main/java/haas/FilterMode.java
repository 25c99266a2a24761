/*
 * Holds only NONE, so the parcelled ordinal is always 0.
 */
package haas;

/** Result filter mode of the voice recognizer's options (RecognizerConfig); travels in a parcel by its ordinal. */
public enum FilterMode {
    NONE
}
