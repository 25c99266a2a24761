/*
 * Singleton a encodes a uC by passing its a field to context.b with descriptor b, which is named
 * "storageMetrics" and built once from a map keyed by O20.class.
 */
package haas;

import java.io.IOException;
import java.util.HashMap;

public final class y9 implements SV {
	public static final y9 a = new y9();
	public static final Ex b;

	static {
		HashMap map = Hx.e(O20.class, new h8(1));
		b = new Ex(n7.h(map), "storageMetrics");
	}

	@Override
	public final void a(Object obj, Object obj2) throws IOException {
		uC metrics = (uC) obj;
		TV context = (TV) obj2;
		Nh0 storageMetrics = metrics.a;
		context.b(b, storageMetrics);
	}
}
