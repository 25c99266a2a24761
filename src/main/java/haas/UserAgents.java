/*
 * Holds the web and app user agents, each as CommonUtils.lazy wrapped around its supplier
 * singleton.
 */
package haas;

public final class UserAgents {
    public static final LazyValue webUserAgent = CommonUtils.lazy(WebUserAgentSupplier.INSTANCE);
    public static final LazyValue appUserAgent = CommonUtils.lazy(AppUserAgentSupplier.INSTANCE);
}
