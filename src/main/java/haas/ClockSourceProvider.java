/*
 * A shared no-argument function that wraps ProviderDefaults.defaultValue in a FixedValue, or
 * returns FallbackValue.INSTANCE.value when that default equals ValueConstants.UNSPECIFIED.
 */
package haas;

public final class ClockSourceProvider extends LambdaBase implements NoArgFunction {
	public static final ClockSourceProvider INSTANCE;

	static {
		INSTANCE = new ClockSourceProvider(0);
	}

	public ClockSourceProvider(int arity) {
		super(arity);
	}

	@Override
	public final Object invoke() {
		final long value = ProviderDefaults.defaultValue;
		return value != ValueConstants.UNSPECIFIED ? new FixedValue(value) : FallbackValue.INSTANCE.value;
	}
}
