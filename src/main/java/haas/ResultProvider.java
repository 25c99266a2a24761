/*
 * Releasable source of T offering an AccessGuard and two continuation-passing entry points, handle
 * and resume.
 */
package haas;

public interface ResultProvider<T> extends Releasable {
    Object handle(ReadDataCoroutine block, Continuation2 continuation);

    AccessGuard getGuard();

    Object resume(ResumeBlock block, Continuation2 continuation);
}
