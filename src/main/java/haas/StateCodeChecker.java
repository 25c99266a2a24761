/*
 * Stateless singleton filter that accepts only state codes 0, 1 and 2.
 */
package haas;

public final class StateCodeChecker implements ValueFilter {
	public static final StateCodeChecker INSTANCE = new StateCodeChecker();

	@Override
	public final boolean isKnownCode(int stateCode) {
		return stateCode == 0 || stateCode == 1 || stateCode == 2;
	}
}
