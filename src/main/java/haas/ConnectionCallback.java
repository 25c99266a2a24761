/*
 * Implementations get no result, only the signal; ConnectionTask.run is what calls it.
 */
package haas;

/** Told once a connection run has ended (all services answered, or the run timed out). */
public interface ConnectionCallback {
    void onFinished();
}
