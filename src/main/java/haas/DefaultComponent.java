/*
 * Concrete BaseComponent that adds no members of its own.
 */
package haas;

public class DefaultComponent extends BaseComponent {
}
