/*
 * Destination for timestamped log text, identified by a name and flushable.
 */
package haas;

public interface LogSink {
    void flush();

    String getName();

    void write(long time, String text);
}
