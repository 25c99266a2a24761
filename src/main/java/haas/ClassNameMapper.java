/*
 * Maps a Constraint to the simple name of its runtime class. TrackerController uses the shared
 * INSTANCE to join blocking constraints by name.
 */
package haas;

public final class ClassNameMapper extends LambdaBase implements UnaryFunction {
    public static final ClassNameMapper INSTANCE = new ClassNameMapper(1);

    @Override
    public final Object invoke(Object obj) {
        Constraint constraint = (Constraint) obj;
        Checks.checkParameterNotNull("it", constraint);
        return constraint.getClass().getSimpleName();
    }

    public ClassNameMapper(int i) {
        super(i);
    }
}
