/*
 * Single-method contract for handing out an EventDetail state holder.
 */
package haas;

public interface StateHolderProvider {
    EventDetail getStateHolder();
}
