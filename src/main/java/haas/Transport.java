/*
 * Interface for a startable, stoppable transport with a listener and options.
 */
package haas;

public interface Transport {
    void start();

    void stop();

    void setListener(TabItem listener);

    void setOptions(Area options);
}
