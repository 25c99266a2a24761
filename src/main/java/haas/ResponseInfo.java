/*
 * An immutable pair of the update-list response's HTTP status code and the AreaType it carries,
 * with a readable toString.
 */
package haas;

/**
 * What the update-list response says beside its entries: the HTTP status and the area the server
 * puts the device in. It travels with a "no matching update" error, so the region is known even
 * when no entry is shown.
 */
public final class ResponseInfo {
    public final int code;
    public final AreaType areaType;

    public ResponseInfo(int code, AreaType areaType) {
        this.code = code;
        this.areaType = areaType;
    }

    @Override
    public String toString() {
        // Prints, for example, ResponseInfo{code=200, areaType=...}; areaType prints through its
        // own toString, or as null.
        return "ResponseInfo{code=" + code + ", areaType=" + areaType + '}';
    }
}
