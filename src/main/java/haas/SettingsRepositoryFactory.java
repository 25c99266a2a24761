/*
 * Its invoke builds a new SettingsRepository over a SettingsSource on each call, and
 * Repositories.settingsRepository returns it through settingsLazy.
 */
package haas;

public final class SettingsRepositoryFactory extends FunctionBase implements NoArgFunction {
  public static final SettingsRepositoryFactory INSTANCE = new SettingsRepositoryFactory(0);

  public SettingsRepositoryFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new SettingsRepository(new SettingsSource(2, false));
  }
}
