/*
 * Eagerly created singleton with no state, reached through INSTANCE.
 */
package haas;

public final class SharedInstance {
   public static final SharedInstance INSTANCE = new SharedInstance();
}
