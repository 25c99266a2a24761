/*
 * Concrete subclass of AbstractDescriptor that adds no members of its own.
 */
package haas;

public class DescriptorBase extends AbstractDescriptor {
}
