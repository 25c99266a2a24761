package haas;

/** The policy of a ResultValue.Holder; what it holds is in no file. */
public interface ResultPolicy {
}
