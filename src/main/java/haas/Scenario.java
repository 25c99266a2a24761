package haas;

/** Recognition scenario of the voice recognizer's options (RecognizerConfig); travels in a parcel by its ordinal. */
public enum Scenario {
    SEARCH
}
