package haas;

public final class Defaults4 {

    public static final int DEFAULT_VALUE = 0;

    static {
        // Resolves this class's loader during class initialization; the result is not kept.
        Defaults4.class.getClassLoader();
    }
}
