package haas;

/** The config of a ResultValue.Holder; what it holds is in no file. */
public interface ResultConfig {
}
