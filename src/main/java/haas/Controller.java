/*
 * Declares a lifecycle of start, stop and release for controllers.
 */
package haas;

public interface Controller {
    void start();

    void stop();

    void release();
}
