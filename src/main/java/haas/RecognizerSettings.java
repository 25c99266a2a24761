package haas;

/** The voice recognizer's settings (the R8-merged InfoDialog's first form stores them as given). */
public class RecognizerSettings {
}
