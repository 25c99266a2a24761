/*
 * A single volatile static field, so a logger set on one thread is seen by the others.
 */
package haas;

/**
 * The process's user-action logger: LogLevel2.init sets it; the lifecycle tracker and the
 * screen-view senders read it (null until init ran).
 */
public final class LoggerHolder {
    public static volatile LogLevel2 instance;
}
