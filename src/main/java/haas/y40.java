/*
 * Holds a default instance, an info string and an object array, and decodes an int from the
 * leading chars of info. c() maps bit 0 of that int to PROTO2 or PROTO3, and a() reports bit 1.
 */
package haas;

public final class y40 implements tR {
	public final ZB a;
	public final String b;
	public final Object[] c;
	public final int d;

	public y40(ZB defaultInstance, String info, Object[] objects) {
		this.a = defaultInstance;
		this.b = info;
		this.c = objects;
		// flags are packed 13 bits per leading char at or above 0xD800, ended by a smaller char
		char charAt = info.charAt(0);
		if (charAt < '\ud800') {
			this.d = charAt;
			return;
		}
		// For example, the chars 0xD801 then 0x0002 give 0x1801 | (2 << 13) = 0x5801.
		int value = charAt & 8191;
		int shift = 13;
		int index = 1;
		while (true) {
			int nextIndex = index + 1;
			char next = info.charAt(index);
			// info must be non-empty and must contain a char below 0xD800 to end the run, or
			// charAt throws StringIndexOutOfBoundsException.
			if (next < '\ud800') {
				this.d = value | (next << shift);
				return;
			} else {
				value |= (next & 8191) << shift;
				shift += 13;
				index = nextIndex;
			}
		}
	}

	@Override
	public final vR b() {
		return this.a;
	}

	@Override
	public final N20 c() {
		return (this.d & 1) == 1 ? N20.PROTO2 : N20.PROTO3;
	}

	@Override
	public final boolean a() {
		return (this.d & 2) == 2;
	}

	public final Object[] d() {
		return this.c;
	}

	public final String e() {
		return this.b;
	}
}
