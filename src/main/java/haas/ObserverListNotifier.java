/*
 * Combines a list of observers into one function that calls each of them in list order with the
 * same argument and returns Unit.
 */
package haas;


import kotlin.Unit;
import java.util.List;

public final class ObserverListNotifier extends LambdaBase implements UnaryFunction {

    public final Object list;

    public ObserverListNotifier(final List<? extends UnaryFunction<Object, Unit>> list) {
        super(1);
        this.list = list;
    }

    @Override
    public final Object invoke(final Object o) {
        final Object list = this.list;
        // The size is read once before the loop, so entries added during notification are not
        // visited, and an empty list notifies nobody.
        for (int size = ((List) list).size(), i = 0; i < size; ++i) {
            final UnaryFunction<Object, Unit> unaryFunction = ((List<UnaryFunction<Object, Unit>>) list).get(i);
            unaryFunction.invoke(o);
        }
        return Unit.INSTANCE;
    }
}
