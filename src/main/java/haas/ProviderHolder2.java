package haas;

/**
 * Exposes the ProviderDelegate held by the implementor.
 */
public interface ProviderHolder2 {
    ProviderDelegate getDelegate();
}
