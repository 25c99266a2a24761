/*
 * Zero-argument function singleton whose invoke returns null; MapLookup uses it as its default.
 */
package haas;

import kotlin.jvm.internal.Lambda;

public final class NullProvider
		extends Lambda
		implements NoArgFunction {
	public static final NullProvider INSTANCE = new NullProvider(0);

	public NullProvider(int arity) {
		super(arity);
	}

	@Override
	public final Object invoke() {
		return null;
	}
}
