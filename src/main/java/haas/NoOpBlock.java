/*
 * A one-argument function that casts its argument to BlockScope and returns Unit without doing
 * anything else; INSTANCE is shared.
 */
package haas;

public final class NoOpBlock extends LambdaBase implements UnaryFunction {
    public static final NoOpBlock INSTANCE = new NoOpBlock(1);

    @Override
    public final Object invoke(Object obj) {
        BlockScope scope = (BlockScope) obj;
        return Unit.INSTANCE;
    }

    public NoOpBlock(int arity) {
        super(arity);
    }
}
