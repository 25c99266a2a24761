/*
 * Empty modifier node whose only role is to be a Placeholder.
 */
package haas;


public final class PlaceholderItem extends ComposeModifier.Node implements Placeholder {
}
