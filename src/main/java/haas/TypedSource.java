package haas;

public interface TypedSource<T> extends Source<T> {}
