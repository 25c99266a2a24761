package haas;

/** The secured preferences' log level (their log lines are left out of the build). */
public final class SecureLogger {
    public static int level;

    private SecureLogger() {
    }
}
