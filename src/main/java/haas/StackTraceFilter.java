/*
 * Turns one array of stack frames into another array of stack frames.
 */
package haas;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTraceElementArr);
}
