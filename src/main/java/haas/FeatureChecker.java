/*
 * Abstract StatusCallback3 whose subclasses report, for each ApiRequest, whether it is supported
 * and which Features it needs.
 */
package haas;

import com.google.android.gms.common.Feature;

public abstract class FeatureChecker extends StatusCallback3 {
    public abstract boolean isSupported(ApiRequest apiRequest);

    public abstract Feature[] getFeatures(ApiRequest apiRequest);

    public FeatureChecker(int type) {
        super(type);
    }
}
