package haas;

/** A value holder read by getValue(): Compose's State under another name. */
public interface ItemSource<T> extends androidx.compose.runtime.State<T> {
}
