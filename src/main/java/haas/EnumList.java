/*
 * List type limited to enum constants that also carries the ListMarker interface.
 */
package haas;

import java.util.List;

public interface EnumList<E extends Enum<E>> extends List<E>, ListMarker {
}
