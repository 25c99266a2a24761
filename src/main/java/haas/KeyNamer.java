/*
 * Maps a plain name to the form it is stored under; KeyNamers.DEFAULT implements it.
 */
package haas;

/** Turns a name (a file or a preference key) into the name it is stored under. */
public interface KeyNamer {
    String encode(String name);
}
