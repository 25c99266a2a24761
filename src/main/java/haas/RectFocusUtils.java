/*
 * Geometry helpers for moving focus between rectangles, using the View direction codes 17 left, 33
 * up, 66 right and 130 down. Any other direction throws IllegalArgumentException. isInBeam tests
 * overlap across the direction of travel, and getGapInDirection and getCenterDistance measure
 * distances. isBetterCandidate combines beam tests and gaps to rank two candidates against a
 * source. RectPositionComparator orders items by their bounds, with reverseOrder flipping the
 * horizontal comparisons.
 */
package haas;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectFocusUtils {

    /**
     * Shares two scratch Rects across calls, and each compare overwrites both. One instance must
     * therefore not serve two sorts at once.
     */
    public static final class RectPositionComparator<T> implements Comparator<T> {
        public final boolean reverseOrder;
        public final RectProvider rectProvider;
        public final Rect sourceRect = new Rect();
        public final Rect otherRect = new Rect();

        public RectPositionComparator(boolean reverseOrder, RectProvider rectProvider) {
            this.reverseOrder = reverseOrder;
            this.rectProvider = rectProvider;
        }

        @Override // java.util.Comparator
        public final int compare(T t, T t2) {
            // These getClass calls only make a null rectProvider throw NullPointerException. The
            // bounds come from the items themselves, which must be RectItem.
            this.rectProvider.getClass();
            Rect rect = this.sourceRect;
            ((RectItem) t).getBounds(rect);
            this.rectProvider.getClass();
            Rect rect2 = this.otherRect;
            ((RectItem) t2).getBounds(rect2);
            // Compares top, then left, then bottom, then right, returning 0 when all four match.
            // Example: with equal tops and lefts 5 and 20, the result is -1, or 1 with
            // reverseOrder, which puts the right-hand item first.
            int top = rect.top;
            int otherTop = rect2.top;
            if (top < otherTop) {
                return -1;
            }
            if (top > otherTop) {
                return 1;
            }
            int left = rect.left;
            int otherLeft = rect2.left;
            if (left < otherLeft) {
                return this.reverseOrder ? 1 : -1;
            }
            if (left > otherLeft) {
                return this.reverseOrder ? -1 : 1;
            }
            int bottom = rect.bottom;
            int otherBottom = rect2.bottom;
            if (bottom < otherBottom) {
                return -1;
            }
            if (bottom > otherBottom) {
                return 1;
            }
            int right = rect.right;
            int otherRight = rect2.right;
            if (right < otherRight) {
                return this.reverseOrder ? 1 : -1;
            }
            if (right > otherRight) {
                return this.reverseOrder ? -1 : 1;
            }
            return 0;
        }
    }

    /**
     * rect is the source, and true means rect2 should be preferred over rect3. This requires rect2
     * to be in the beam and rect3 not to be; any other combination returns false.
     */
    public static boolean isBetterCandidate(int direction, Rect rect, Rect rect2, Rect rect3) {
        boolean firstInBeam = isInBeam(direction, rect, rect2);
        if (isInBeam(direction, rect, rect3) || !firstInBeam) {
            return false;
        }
        // rect3 does not lie fully beyond the source in this direction, so rect2 wins
        if (direction == 17) {
            if (rect.left < rect3.right) {
                return true;
            }
        } else if (direction == 33) {
            if (rect.top < rect3.bottom) {
                return true;
            }
        } else if (direction == 66) {
            if (rect.right > rect3.left) {
                return true;
            }
        } else if (direction == 130) {
            if (rect.bottom > rect3.top) {
                return true;
            }
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        // Left and right end here with true once only rect2 is in the beam. Up and down go on to
        // compare rect2's gap with rect3's far-edge distance.
        if (direction != 17 && direction != 66) {
            int gap = getGapInDirection(direction, rect, rect2);
            int edge;
            int otherEdge;
            if (direction == 17) {
                edge = rect.left;
                otherEdge = rect3.left;
            } else if (direction == 33) {
                edge = rect.top;
                otherEdge = rect3.top;
            } else if (direction == 66) {
                edge = rect3.right;
                otherEdge = rect.right;
            } else if (direction == 130) {
                edge = rect3.bottom;
                otherEdge = rect.bottom;
            } else {
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
            // Example, down: the source bottom is 100, rect2's top is 110 (gap 10) and rect3's
            // bottom is 200 (distance 100). Since 10 < 100, the result is true. The max keeps the
            // bound at least 1.
            return gap < Math.max(1, edge - otherEdge);
        }
        return true;
    }

    /**
     * Comparisons are inclusive, so edges that only touch count as overlap. For left, a source
     * spanning y 0 to 100 and a candidate spanning 100 to 150 are in the beam.
     */
    public static boolean isInBeam(int direction, Rect rect, Rect rect2) {
        if (direction == 17) {
            return rect2.bottom >= rect.top && rect2.top <= rect.bottom;
        }
        if (direction != 33) {
            if (direction == 66) {
                return rect2.bottom >= rect.top && rect2.top <= rect.bottom;
            }
            if (direction != 130) {
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
            return rect2.right >= rect.left && rect2.left <= rect.right;
        }
        return rect2.right >= rect.left && rect2.left <= rect.right;
    }

    /**
     * True when rect2's far edge lies beyond the source's far edge, and its near edge is beyond
     * the source's near edge or past the source's end. Example, right: for a source spanning 0 to
     * 100, a candidate spanning 50 to 150 gives true and one spanning 50 to 90 gives false.
     */
    public static boolean isPartiallyInDirection(int direction, Rect rect, Rect rect2) {
        if (direction == 17) {
            int right = rect.right;
            int otherRight = rect2.right;
            return (right > otherRight || rect.left >= otherRight) && rect.left > rect2.left;
        }
        if (direction != 33) {
            if (direction != 66) {
                if (direction != 130) {
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }
                int top = rect.top;
                int otherTop = rect2.top;
                return (top < otherTop || rect.bottom <= otherTop) && rect.bottom < rect2.bottom;
            }
            int left = rect.left;
            int otherLeft = rect2.left;
            return (left < otherLeft || rect.right <= otherLeft) && rect.right < rect2.right;
        }
        int bottom = rect.bottom;
        int otherBottom = rect2.bottom;
        return (bottom > otherBottom || rect.top >= otherBottom) && rect.top > rect2.top;
    }

    /**
     * Measures from the source's leading edge to rect2's near edge, clamped to 0 on overlap.
     * Example, right: with a source right of 100, rect2 left 130 gives 30 and rect2 left 80 gives
     * 0.
     */
    public static int getGapInDirection(int direction, Rect rect, Rect rect2) {
        int edge;
        int otherEdge;
        if (direction == 17) {
            edge = rect.left;
            otherEdge = rect2.right;
        } else if (direction == 33) {
            edge = rect.top;
            otherEdge = rect2.bottom;
        } else if (direction == 66) {
            edge = rect2.left;
            otherEdge = rect.right;
        } else if (direction == 130) {
            edge = rect2.top;
            otherEdge = rect.bottom;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return Math.max(0, edge - otherEdge);
    }

    /**
     * Measures along the axis across the travel direction, and centers use integer division.
     * Example, up: a source at left 0 with width 101 has center 50, rect2 at left 60 with width 20
     * has center 70, so the distance is 20.
     */
    public static int getCenterDistance(int direction, Rect rect, Rect rect2) {
        if (direction != 17 && direction != 33 && direction != 66 && direction != 130) {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        if (direction == 33 || direction == 130) {
            int left = rect.left;
            int center = (rect.width() / 2) + left;
            int otherLeft = rect2.left;
            return Math.abs(center - ((rect2.width() / 2) + otherLeft));
        }
        int top = rect.top;
        int center = (rect.height() / 2) + top;
        int otherTop = rect2.top;
        return Math.abs(center - ((rect2.height() / 2) + otherTop));
    }
}
