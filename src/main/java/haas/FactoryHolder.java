package haas;

/**
 * Holds the shared {@link FactoryLambda}.
 */
public final class FactoryHolder {
  
  /**
   * Aliases the single lambda instance, so all users share one object.
   */
  public static final FactoryLambda factory = FactoryLambda.instance;
}
