/*
 * Static state kept across the program: a lock object, a count and a started flag.
 */
package haas;

public final class SyncState {
  public static final Object lock = new Object();
  public static int count;
  public static boolean started;
}
