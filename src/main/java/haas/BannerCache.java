package haas;

/**
 * equals is not overridden, so even kind 0 instances with the same intValue compare unequal.
 */
public final class BannerCache {
    public final int kind;
    public int intValue;
    public Object first;
    public Object second;

    public BannerCache(int otherKind) {
        kind = otherKind;
    }

    /**
     * Kind 0 hashes by {@code intValue}; other kinds use the identity hash code.
     */
    @Override
    public int hashCode() {
        switch (kind) {
            case 0:
                return intValue;
            default:
                return super.hashCode();
        }
    }
}
