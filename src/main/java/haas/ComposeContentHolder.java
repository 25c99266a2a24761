/*
 * Holds two shared composable content wrappers. Each is built from a lambda singleton, its own
 * fixed integer and the flag false.
 */
package haas;

public final class ComposeContentHolder {
    public static final ComposeContent contentOne = new ComposeContent(false, 954879418, ComposeLambdaOne.INSTANCE);
    public static final ComposeContent contentTwo = new ComposeContent(false, 1918065384, ComposeLambdaTwo.INSTANCE);
}
