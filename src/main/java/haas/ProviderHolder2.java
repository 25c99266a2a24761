package haas;

/**
 * Exposes the log delegate held by the implementor (named apart from AppCompat's getDelegate()).
 */
public interface ProviderHolder2<T> {
    T getLogDelegate();
}
