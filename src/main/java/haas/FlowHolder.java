/*
 * Immutable holder for a data flow of flow events, set once at construction.
 */
package haas;

public final class FlowHolder {

    public final DataFlow<FlowEvent> flow;

    public FlowHolder(final DataFlow<FlowEvent> flow) {
        this.flow = flow;
    }
}
