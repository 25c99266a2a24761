/*
 * Its invoke builds a new BannerService over a BannerProvider on each call, and Repositories wraps
 * INSTANCE in bannerServiceLazy.
 */
package haas;

public final class BannerServiceFactory extends FunctionBase implements NoArgFunction {
  public static final BannerServiceFactory INSTANCE = new BannerServiceFactory(0);

  public BannerServiceFactory(int i) {
    super(i);
  }

  @Override
  public Object invoke() {
    return new BannerService(new BannerProvider(6));
  }
}
