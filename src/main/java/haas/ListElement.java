package haas;

/** An element kept in a list-backed {@link ElementSource}. */
public class ListElement implements Element {
}
