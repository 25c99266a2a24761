/*
 * Concrete subclass of ContainerBase that adds no members of its own.
 */
package haas;

public class ContentContainer extends ContainerBase {
}
