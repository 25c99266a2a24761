/*
 * One instance is created when the class loads, and getInstance always returns that same object,
 * so all callers share it.
 */
package haas;

/**
 * The user-action logger's settings object; CoreLogUtils reads the logger tag and library version
 * after making sure it exists.
 */
public final class LoggerSettings {
    public static final LoggerSettings settings = new LoggerSettings();

    public static LoggerSettings getInstance() {
        return settings;
    }
}
