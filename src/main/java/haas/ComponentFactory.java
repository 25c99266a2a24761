/*
 * A concrete ApiClient that passes all four constructor arguments straight to the superclass and
 * adds the ApiKeyHolder interface with no new members.
 */
package haas;

import android.content.Context;

public final class ComponentFactory extends ApiClient implements ApiKeyHolder {
    public ComponentFactory(Context context, ApiDefinition api, ApiDefinition.Options options, ApiClient.Settings settings) {
        super(context, api, options, settings);
    }
}
