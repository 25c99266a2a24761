/*
 * One-way notifications from the report fragment to its host activity; neither returns a value.
 */
package haas;

/**
 * Implemented by the activity that hosts the user report post fragment: told when the fragment
 * is closed and when a report was posted (the fragment casts its activity to this type).
 */
public interface UserReportActivityCallback {
    void onReportClosed();

    void onReportSubmitted();
}
