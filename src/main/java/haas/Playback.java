package haas;

/**
 * Lets a caller register a listener, then start and stop playback.
 */
public interface Playback {
    void setListener(TabItem tabItem);

    void start();

    void stop();
}
