/*
 * Its single constant DEFAULT has ordinal 0, the value a parcel carries.
 */
package haas;

/** Look of the recognizer panel of the voice recognizer's options (RecognizerConfig); travels in a parcel by its ordinal. */
public enum RecognizerTheme {
    DEFAULT
}
