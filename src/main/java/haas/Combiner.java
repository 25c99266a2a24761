/*
 * A holder of a target value that can also merge three values; the default combine returns null.
 */
package haas;

public interface Combiner {
    default TargetValue combine(TargetValue first, TargetValue second, TargetValue third) {
        return null;
    }

    void setTarget(TargetValue target);

    TargetValue getTarget();
}
