/*
 * Statement type that adds a count and a time in milliseconds.
 */
package haas;

public interface SqliteStatement extends BaseStatement {
    int getCount();

    long getTimeMillis();
}
