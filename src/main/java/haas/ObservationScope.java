/*
 * A composition that can have content attached and can be disposed.
 */
package haas;

public interface ObservationScope extends CompositionBase {
    void attach(ComposeContent content);

    void dispose();
}
