/*
 * Builds one shared TextOptions default at class load by copying TextOptions.DEFAULT with a
 * zero-value PlatformStyle preset.
 */
package haas;

public final class DefaultOptionsHolder {
    public static final TextOptions DEFAULT_OPTIONS;

    static {
        final PlatformStyle platformStyle = new PlatformStyle(0, PlatformStyle.Presets.DEFAULT);
        DEFAULT_OPTIONS = TextOptions.copy(TextOptions.DEFAULT, 0L, null, null, 0L, 0L, TextDefaults.DEFAULT, platformStyle, 15204351);
    }
}
