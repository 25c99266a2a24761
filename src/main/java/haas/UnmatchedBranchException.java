package haas;

/** Kotlin's {@link kotlin.NoWhenBranchMatchedException}: a when without a matching branch. */
public class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
}
