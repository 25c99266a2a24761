package haas;

/**
 * The listener that the user report edit screen hands to its situation list (SituationAdapter);
 * the adapter only keeps it, and what it is told is in no file.
 */
public interface SituationClickListener {
}
