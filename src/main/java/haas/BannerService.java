/*
 * Wraps a single banner provider that is set once at construction and never replaced afterwards.
 */
package haas;

/** One of the services that Repositories builds lazily: the banner service (bannerServiceLazy); built on its source, whose API is in no file. */
public final class BannerService {
    public final BannerProvider source;

    public BannerService(BannerProvider source) {
        this.source = source;
    }
}
