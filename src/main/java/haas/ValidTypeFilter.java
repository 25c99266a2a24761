/*
 * Accepts only the type values 1 and 2 and rejects every other int.
 */
package haas;

public final class ValidTypeFilter implements ValueFilter {
    public static final ValidTypeFilter INSTANCE = new ValidTypeFilter();

    @Override
    public final boolean isValidType(int type) {
        return type == 1 || type == 2;
    }
}
