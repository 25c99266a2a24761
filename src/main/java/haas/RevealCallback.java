/*
 * A single-method interface, so a lambda can implement it.
 */
package haas;

/** Told when the voice panel's reveal animation has ended or was cancelled. */
public interface RevealCallback {
    void onAnimationEnd();
}
