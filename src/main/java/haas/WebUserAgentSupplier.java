/*
 * Builds a web user-agent string from a fixed app prefix. In parentheses it adds the device model,
 * device, manufacturer and product, each followed by a semicolon, then Android and the release
 * version.
 */
package haas;

import android.os.Build;

public final class WebUserAgentSupplier extends LambdaBase implements NoArgFunction {
    public static final WebUserAgentSupplier INSTANCE = new WebUserAgentSupplier(0);

    public WebUserAgentSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder("ExampleMobileApp/1.1 (Android emg; 3.23.3) (");
        sb.append(Build.MODEL);
        sb.append("; ");
        sb.append(Build.DEVICE);
        sb.append("; ");
        sb.append(Build.MANUFACTURER);
        sb.append("; ");
        sb.append(Build.PRODUCT);
        sb.append("; ");
        sb.append("Android");
        sb.append('/');
        // The release version and ')' are handed to StringBuilders.finish, which produces the
        // returned string.
        return StringBuilders.finish(sb, Build.VERSION.RELEASE, ')');
    }
}
