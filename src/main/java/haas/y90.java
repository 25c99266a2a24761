/*
 * a uses one aZ(50) on all four corners, and a(r) reuses one Ks(r) for all four.
 */
package haas;

public final class y90 {
	public static final x90 a;

	static {
		aZ corner = new aZ(50);
		a = new x90(corner, corner, corner, corner);
	}

	public static final x90 a(float r) {
		Ks shape = new Ks(r);
		return new x90(shape, shape, shape, shape);
	}
}
