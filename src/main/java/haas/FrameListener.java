/*
 * Both hooks default to no-ops, so implementers override only the ones they need.
 */
package haas;

public interface FrameListener extends BaseListener {

    default void onFrame(long time) {
    }

    default void onEvent(FrameEvent event) {
    }
}
