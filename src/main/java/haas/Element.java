package haas;

/** An element that an {@link ElementSource} hands out. */
public interface Element {
}
