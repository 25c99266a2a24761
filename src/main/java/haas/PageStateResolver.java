/*
 * Moves from one page level of the area list to another by a step, and throws for a starting level
 * outside 1 to 3.
 */
package haas;

/**
 * The area list's page level: 1 the regions, 2 a region's prefectures, 3 a prefecture's places
 * (the level that shows the kana tabs). Moving by step gives the new level, or 0 past either end.
 */
public final class PageStateResolver {
    public static final int FIRST = 1;
    public static final int LAST = 3;

    private PageStateResolver() {
    }

    public static int resolvePage(int current, int step) {
        if (current < FIRST || current > LAST) {
            throw new IllegalStateException("no page level " + current);
        }
        int next = current + step;
        // For example, level 2 with step -1 gives 1, and level 3 with step 1 gives 4, so the
        // result is 0. A sum that overflows int turns negative and also gives 0.
        return next < FIRST || next > LAST ? 0 : next;
    }
}
