/*
 * Two constants: a start point and an end point of detected speech.
 */
package haas;

/** The kind of a voice-activity event (EventRecord): where speech starts or ends in the audio. */
public enum DetectionPoint {
    START_POINT_DETECTION,
    END_POINT_DETECTION
}
