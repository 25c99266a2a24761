package haas;

/**
 * Produces a string like "ExampleMobileApp/1.1 (Android emg; 3.23.3) (model; device; maker;
 * product; os/version)".
 */
public final class WebUserAgentSupplier extends LambdaBase implements NoArgFunction {
    public static final WebUserAgentSupplier INSTANCE = new WebUserAgentSupplier(0);

    public WebUserAgentSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder("ExampleMobileApp/1.1 (Android emg; 3.23.3) (");
        sb.append(DeviceInfo.model);
        sb.append("; ");
        sb.append(DeviceInfo.device);
        sb.append("; ");
        sb.append(DeviceInfo.manufacturer);
        sb.append("; ");
        sb.append(DeviceInfo.product);
        sb.append("; ");
        sb.append(DeviceInfo.osName);
        sb.append('/');
        return StringBuilders.finish(sb, DeviceInfo.osVersion, ')');
    }
}
