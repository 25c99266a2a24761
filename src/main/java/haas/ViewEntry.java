package haas;

/**
 * One module or link entry of a view log's link structure.
 */
public final class ViewEntry extends LogParams {
}
