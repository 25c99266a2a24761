/*
 * Static helpers that build lazy sequences. They cover a generator fed by a supplier and wrapped
 * in OnceOnlySequence, a flattening wrapper, and a seeded iterate form.
 */
package haas;

public class SequenceUtils extends ColorAttrResolver {
    protected SequenceUtils() {
        super(0);
    }

    /**
     * nextFunction supplies the first value and each following one, because the NextValue step
     * ignores its input.
     */
    public static <T> ValueSequence<T> generateSequence(NoArgFunction<? extends T> nextFunction) {
        NullChecks.checkParameterNotNull("nextFunction", nextFunction);
        // Ignores the previous value and asks nextFunction for the following one.
        final class NextValue extends LambdaBase<T> implements UnaryFunction<T, T> {
            private final NoArgFunction<? extends T> source;

            NextValue(NoArgFunction<? extends T> source) {
                super(1);
                this.source = source;
            }

            @Override
            public final T invoke(T t) {
                NullChecks.checkParameterNotNull("it", t);
                return source.invoke();
            }
        }
        return new OnceOnlySequence(new GeneratorSequence(nextFunction, new NextValue(nextFunction)));
    }

    public static final FlattenedSequence flattenSequence(ValueSequence valueSequence) {
        // A mapped sequence is flattened straight from its source with its own transformer,
        // skipping the mapping layer, while any other sequence is flattened with the identity
        // transform.
        if (valueSequence instanceof MappedSequence) {
            MappedSequence mappedSequence = (MappedSequence) valueSequence;
            IteratorSelector iteratorSelector = IteratorSelector.INSTANCE;
            NullChecks.checkParameterNotNull("iterator", iteratorSelector);
            return new FlattenedSequence(mappedSequence.source, mappedSequence.transformer, iteratorSelector);
        }
        return new FlattenedSequence(valueSequence, SharedLambdas.IDENTITY, IteratorSelector.INSTANCE);
    }

    public static ValueSequence iterate(UnaryFunction nextFunction, Object obj) {
        NullChecks.checkParameterNotNull("nextFunction", nextFunction);
        // A null seed gives the empty sequence. Otherwise the seed comes from a constant supplier,
        // and nextFunction is the step applied to each value.
        return obj == null ? EmptyValueSequence.INSTANCE : new GeneratorSequence(new ConstantSupplier(obj), nextFunction);
    }
}
