/*
 * Its invoke builds a new LocationService over a LocationProvider on each call. Repositories.init
 * reads it through myLocationLazy and casts it to MyLocationRepository.
 */
package haas;

public final class MyLocationRepositoryFactory extends FunctionBase implements NoArgFunction {
  public static final MyLocationRepositoryFactory INSTANCE = new MyLocationRepositoryFactory(0);

  public MyLocationRepositoryFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new LocationService(new LocationProvider(5));
  }
}
