/*
 * Subclass of DialogFragmentBase that adds no members, so all of its behavior is inherited.
 */
package haas;

public final class ConnectionErrorDialog extends DialogFragmentBase {
}
