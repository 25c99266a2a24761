package haas;

/**
 * Creates a {@link FactoryEntry} holding a new {@link ColorMapper} for the given context.
 */
public final class FactoryLambda extends LambdaBase implements UnaryFunction {
  
  /**
   * The singleton lambda instance.
   */
  public static final FactoryLambda instance = new FactoryLambda(1);

  @Override
  public final Object invoke(Object param) {
    MapperContext context = (MapperContext) param;
    ColorMapper impl = new ColorMapper(context);
    // This local is never read; the returned entry is built from the default key instead.
    FactoryEntry factory = FactoryEntries.DEFAULT;
    // Each call makes a fresh mapper, so entries never share a mapper.
    return new FactoryEntry<>(EntryKeys.DEFAULT_KEY, impl);
  }

  public FactoryLambda(int arity) {
    super(arity);
  }
}
