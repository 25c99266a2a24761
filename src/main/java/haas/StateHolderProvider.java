package haas;

public interface StateHolderProvider {
    /**
     * Supplies the StateHolder.
     */
    StateHolder getStateHolder();
}
