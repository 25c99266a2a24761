/*
 * Propagates already-resolved anchor positions outward through a graph of constraint widgets,
 * placing each dependent widget directly instead of running a full solve. solveHorizontalChain and
 * solveVerticalChain walk the dependents of a widget's start and end anchors (and, vertically, its
 * baseline). A dependent attached on one side gets its frame from that side plus its margin. A
 * dependent attached on both sides goes to a centering or match-constraint sizing step, which sets
 * its frame and then calls back into the chain solver for that dependent. canSolveDirectly decides
 * which widgets are measured through ConstraintWidgetGroup.measure before being placed, and the
 * horizontalSolved and verticalSolved flags on each widget mark finished work.
 */
package haas;

import java.util.HashSet;

public final class ChainSolver {

    public static final WidgetMeasurer.MeasureRequest emptyMeasure = new WidgetMeasurer.MeasureRequest();

    /**
     * Returns true when both axes are resolvable, or when dimensionRatio is positive and at least
     * one axis is, so a positive ratio lets one resolved axis be enough.
     */
    public static boolean canSolveDirectly(ConstraintWidget widget) {
        ConstraintWidget.DimensionBehaviour[] behaviours = widget.dimensionBehaviours;
        boolean z = false;
        ConstraintWidget.DimensionBehaviour dimensionBehaviour = behaviours[0];
        ConstraintWidget.DimensionBehaviour dimensionBehaviour2 = behaviours[1];
        ConstraintWidget parentWidget = widget.parent;
        ConstraintWidget constraintWidgetGroup;
        // The parent is cast to ConstraintWidgetGroup, so a non-null parent of any other type
        // throws ClassCastException here.
        if (parentWidget != null) {
            constraintWidgetGroup = (ConstraintWidgetGroup) parentWidget;
        } else {
            constraintWidgetGroup = null;
        }
        ConstraintWidget.DimensionBehaviour fixed = ConstraintWidget.DimensionBehaviour.FIXED;
        if (constraintWidgetGroup != null) {
            ConstraintWidget.DimensionBehaviour parentHorizontal = constraintWidgetGroup.dimensionBehaviours[0];
        }
        if (constraintWidgetGroup != null) {
            ConstraintWidget.DimensionBehaviour parentVertical = constraintWidgetGroup.dimensionBehaviours[1];
        }
        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        ConstraintWidget.DimensionBehaviour wrapContent = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        // An axis counts as resolved when it is FIXED or WRAP_CONTENT, when the widget reports
        // that axis fixed, or when it is MATCH_CONSTRAINT with match style 0, no ratio and
        // isMatchConstraintResolvable, or with match style 1 and isMatchConstraintRatioResolvable
        // for the current size.
        boolean horizontalResolved = dimensionBehaviour == fixed || widget.isHorizontallyFixed() || dimensionBehaviour == wrapContent
                || (dimensionBehaviour == matchConstraint && widget.horizontalMatchStyle == 0 && widget.dimensionRatio == 0.0f && widget.isMatchConstraintResolvable(0))
                || (dimensionBehaviour == matchConstraint && widget.horizontalMatchStyle == 1 && widget.isMatchConstraintRatioResolvable(0, widget.getWidth()));
        boolean verticalResolved = dimensionBehaviour2 == fixed || widget.isVerticallyFixed() || dimensionBehaviour2 == wrapContent
                || (dimensionBehaviour2 == matchConstraint && widget.verticalMatchStyle == 0 && widget.dimensionRatio == 0.0f && widget.isMatchConstraintResolvable(1))
                || (dimensionBehaviour2 == matchConstraint && widget.verticalMatchStyle == 1 && widget.isMatchConstraintRatioResolvable(1, widget.getHeight()));
        // Example: ratio 1.5 with a FIXED width and an unresolvable MATCH_CONSTRAINT height still
        // returns true here.
        if (widget.dimensionRatio > 0.0f && (horizontalResolved || verticalResolved)) {
            return true;
        }
        // z stays false, so this returns true only when both axes resolved.
        return horizontalResolved && verticalResolved ? true : z;
    }

    /**
     * Places every dependent of this widget's LEFT and RIGHT anchors, then recurses into each
     * placed dependent. The int argument grows by one on each recursive call, and z is passed
     * along unchanged.
     */
    public static void solveHorizontalChain(int i, WidgetMeasurer.MeasureListener measureListener, ConstraintWidget widget, boolean z) {
        // A widget already marked solved is not walked again. The flag is only set at the end, so
        // this does not stop re-entry while the widget is still being processed.
        if (widget.horizontalSolved) {
            return;
        }
        // Non-group widgets whose size can be settled are measured first, so getWidth() on their
        // dependents reflects a measured size.
        if (!(widget instanceof ConstraintWidgetGroup) && widget.isDetermined() && canSolveDirectly(widget)) {
            ConstraintWidgetGroup.measure(widget, measureListener, new WidgetMeasurer.MeasureRequest());
        }
        ConstraintAnchor anchor = widget.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor anchor2 = widget.getAnchor(ConstraintAnchor.Type.RIGHT);
        // Both edge positions are read once, before any dependent moves. Dependents of LEFT are
        // placed from leftPosition and dependents of RIGHT from rightPosition.
        int leftPosition = anchor.getResolvedPosition();
        int rightPosition = anchor2.getResolvedPosition();
        HashSet<ConstraintAnchor> dependents = anchor.dependents;
        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // Dependents are walked only when the anchor is connected. A null set or an unconnected
        // anchor skips straight to the root check.
        if (dependents != null && anchor.connected) {
            for (ConstraintAnchor next : dependents) {
                ConstraintWidget dependent = next.owner;
                int nextLevel = i + 1;
                boolean can = canSolveDirectly(dependent);
                // Each dependent that canSolveDirectly accepts and that is determined is measured
                // before its frame is computed.
                if (dependent.isDetermined() && can) {
                    ConstraintWidgetGroup.measure(dependent, measureListener, new WidgetMeasurer.MeasureRequest());
                }
                ConstraintAnchor left = dependent.left;
                ConstraintAnchor right = dependent.right;
                // the dependent is attached on one side and its other side is already resolved
                boolean bothConnected = (next == left && right.target != null && right.target.connected)
                        || (next == right && left.target != null && left.target.connected);
                // Index 0 of dimensionBehaviours is the horizontal behaviour.
                ConstraintWidget.DimensionBehaviour dimensionBehaviour = dependent.dimensionBehaviours[0];
                // A MATCH_CONSTRAINT dependent that cannot be solved directly is only ever sized
                // through applyHorizontalRatio. It needs non-negative min and max widths, both
                // sides attached, no horizontal center, skipSolve off, and either visibility 8 or
                // match style 0 with no ratio; otherwise it is left untouched.
                if (dimensionBehaviour == matchConstraint && !can) {
                    if (dimensionBehaviour == matchConstraint && dependent.maxWidth >= 0 && dependent.minWidth >= 0
                            && (dependent.visibility == 8 || dependent.horizontalMatchStyle == 0 && dependent.dimensionRatio == 0.0f)
                            && !dependent.hasHorizontalCenter() && !dependent.skipSolve && bothConnected && !dependent.hasHorizontalCenter()) {
                        applyHorizontalRatio(nextLevel, widget, measureListener, dependent, z);
                    }
                } else if (!dependent.isDetermined()) {
                    // Only the dependent's left side is attached: it starts one margin after this
                    // edge. Example: leftPosition 100, margin 8, width 50 gives a frame of 108 to
                    // 158.
                    if (next == left && right.target == null) {
                        int margin = left.getMargin() + leftPosition;
                        dependent.setHorizontalFrame(margin, dependent.getWidth() + margin);
                        solveHorizontalChain(nextLevel, measureListener, dependent, z);
                    } else if (next == right && left.target == null) {
                        int margin = leftPosition - right.getMargin();
                        dependent.setHorizontalFrame(margin - dependent.getWidth(), margin);
                        solveHorizontalChain(nextLevel, measureListener, dependent, z);
                    } else if (bothConnected && !dependent.hasHorizontalCenter()) {
                        centerHorizontally(nextLevel, measureListener, dependent, z);
                    }
                }
            }
        }
        // The root stops after its LEFT dependents. Its RIGHT dependents are not walked from here,
        // and horizontalSolved is never set on it.
        if (widget instanceof RootConstraintWidget) {
            return;
        }
        // Same cases as the LEFT loop, but positions are measured from rightPosition.
        HashSet<ConstraintAnchor> dependents2 = anchor2.dependents;
        if (dependents2 != null && anchor2.connected) {
            for (ConstraintAnchor next : dependents2) {
                ConstraintWidget dependent = next.owner;
                int nextLevel = i + 1;
                boolean can = canSolveDirectly(dependent);
                if (dependent.isDetermined() && can) {
                    ConstraintWidgetGroup.measure(dependent, measureListener, new WidgetMeasurer.MeasureRequest());
                }
                ConstraintAnchor left = dependent.left;
                ConstraintAnchor right = dependent.right;
                boolean bothConnected = (next == left && right.target != null && right.target.connected)
                        || (next == right && left.target != null && left.target.connected);
                ConstraintWidget.DimensionBehaviour dimensionBehaviour = dependent.dimensionBehaviours[0];
                if (dimensionBehaviour == matchConstraint && !can) {
                    if (dimensionBehaviour == matchConstraint && dependent.maxWidth >= 0 && dependent.minWidth >= 0
                            && ((dependent.visibility == 8 || dependent.horizontalMatchStyle == 0 && dependent.dimensionRatio == 0.0f)
                            && !dependent.hasHorizontalCenter() && !dependent.skipSolve && bothConnected && !dependent.hasHorizontalCenter())) {
                        applyHorizontalRatio(nextLevel, widget, measureListener, dependent, z);
                    }
                    continue;
                }
                if (dependent.isDetermined()) {
                    continue;
                }
                if (next == left && right.target == null) {
                    // Example: rightPosition 300, margin 10, width 40 gives a frame of 310 to 350.
                    int margin = left.getMargin() + rightPosition;
                    dependent.setHorizontalFrame(margin, dependent.getWidth() + margin);
                    solveHorizontalChain(nextLevel, measureListener, dependent, z);
                    continue;
                }
                if (next == right && left.target == null) {
                    // Example: rightPosition 300, margin 10, width 40 gives a frame of 250 to 290.
                    int margin = rightPosition - right.getMargin();
                    dependent.setHorizontalFrame(margin - dependent.getWidth(), margin);
                    solveHorizontalChain(nextLevel, measureListener, dependent, z);
                    continue;
                }
                if (bothConnected && !dependent.hasHorizontalCenter()) {
                    centerHorizontally(nextLevel, measureListener, dependent, z);
                }
            }
        }
        // Marked solved only after both dependent sets are processed.
        widget.horizontalSolved = true;
    }

    /**
     * Needs both left.target and right.target non-null, because both are dereferenced. When the
     * two targets coincide, margins are ignored and the bias is forced to 0.5. Example: targets 0
     * and 200, margins 10, width 80, bias 0.5 gives start 10, end 190, space 100, offset 50 and a
     * frame of 60 to 140.
     */
    public static void centerHorizontally(int i, WidgetMeasurer.MeasureListener measureListener, ConstraintWidget widget, boolean z) {
        float bias = widget.horizontalBiasPercent;
        ConstraintAnchor left = widget.left;
        int start = left.target.getResolvedPosition();
        ConstraintAnchor right = widget.right;
        int end = right.target.getResolvedPosition();
        int marginStart = left.getMargin() + start;
        int marginEnd = end - right.getMargin();
        if (start == end) {
            bias = 0.5f;
        } else {
            start = marginStart;
            end = marginEnd;
        }
        int width = widget.getWidth();
        int space = end - start - width;
        // If start lies past end, the free space is measured the other way and the frame extends
        // leftward from start.
        if (start > end) {
            space = start - end - width;
        }
        // Rounds half up only when the space is positive. Negative space truncates toward zero, so
        // bias 0.3 with space -25 gives -7.5, which becomes -7.
        int offset = (int) (space > 0 ? bias * space + 0.5f : bias * space);
        int position = start > end ? start - offset : start + offset;
        widget.setHorizontalFrame(position, start > end ? position - width : position + width);
        solveHorizontalChain(i + 1, measureListener, widget, z);
    }

    /**
     * constraintWidget is the widget whose anchor reached this dependent. The dependent is placed
     * only when the gap between its margined targets is not negative; otherwise it gets no frame
     * and no recursion.
     */
    public static void applyHorizontalRatio(int i, ConstraintWidget constraintWidget, WidgetMeasurer.MeasureListener measureListener, ConstraintWidget widget, boolean z) {
        float bias = widget.horizontalBiasPercent;
        ConstraintAnchor left = widget.left;
        int start = left.target.getResolvedPosition();
        int marginStart = left.getMargin() + start;
        ConstraintAnchor right = widget.right;
        int marginEnd = right.target.getResolvedPosition() - right.getMargin();
        if (marginEnd >= marginStart) {
            int width = widget.getWidth();
            // Visibility 8 keeps the current width and skips all clamping.
            if (widget.visibility != 8) {
                int matchStyle = widget.horizontalMatchStyle;
                // Match style 2 takes bias times half the reference width: the caller's own width
                // if it is a group, else its parent's. Example: bias 0.5 and width 400 give 100.
                if (matchStyle == 2) {
                    int parentWidth = constraintWidget instanceof ConstraintWidgetGroup ? constraintWidget.getWidth() : constraintWidget.parent.getWidth();
                    width = (int) (widget.horizontalBiasPercent * 0.5f * parentWidth);
                } else if (matchStyle == 0) {
                    // Match style 0 fills the whole gap. Other styles keep getWidth().
                    width = marginEnd - marginStart;
                }
                // minWidth is applied first, and maxWidth only caps the width when it is positive,
                // so 0 means no maximum.
                width = Math.max(widget.minWidth, width);
                int maxWidth = widget.maxWidth;
                if (maxWidth > 0) {
                    width = Math.min(maxWidth, width);
                }
            }
            // Example: marginStart 10, marginEnd 210, width 100, bias 0.3 gives 10 + (int)(30.5) =
            // 40, so the frame is 40 to 140. The 0.5 is added even when the width overflows the
            // gap.
            int position = marginStart + (int) (bias * (marginEnd - marginStart - width) + 0.5f);
            widget.setHorizontalFrame(position, width + position);
            solveHorizontalChain(i + 1, measureListener, widget, z);
        }
    }

    /**
     * Vertical counterpart of centerHorizontally, using top and bottom targets and
     * verticalBiasPercent. The same rule applies: equal targets force bias 0.5 and ignore margins.
     */
    public static void centerVertically(int i, WidgetMeasurer.MeasureListener measureListener, ConstraintWidget widget) {
        float bias = widget.verticalBiasPercent;
        ConstraintAnchor top = widget.top;
        int start = top.target.getResolvedPosition();
        ConstraintAnchor bottom = widget.bottom;
        int end = bottom.target.getResolvedPosition();
        int marginStart = top.getMargin() + start;
        int marginEnd = end - bottom.getMargin();
        if (start == end) {
            bias = 0.5f;
        } else {
            start = marginStart;
            end = marginEnd;
        }
        int height = widget.getHeight();
        int space = end - start - height;
        if (start > end) {
            space = start - end - height;
        }
        int offset = (int) (space > 0 ? bias * space + 0.5f : bias * space);
        int position = start + offset;
        int endPosition = position + height;
        // Reversed targets grow the frame upward from start, mirroring the horizontal case.
        if (start > end) {
            position = start - offset;
            endPosition = position - height;
        }
        widget.setVerticalFrame(position, endPosition);
        solveVerticalChain(i + 1, measureListener, widget);
    }

    /**
     * Vertical counterpart of applyHorizontalRatio. Nothing is placed when the bottom target minus
     * its margin lies above the top target plus its margin.
     */
    public static void applyVerticalRatio(int i, ConstraintWidget constraintWidget, WidgetMeasurer.MeasureListener measureListener, ConstraintWidget widget) {
        float bias = widget.verticalBiasPercent;
        ConstraintAnchor top = widget.top;
        int start = top.target.getResolvedPosition();
        int marginStart = top.getMargin() + start;
        ConstraintAnchor bottom = widget.bottom;
        int marginEnd = bottom.target.getResolvedPosition() - bottom.getMargin();
        if (marginEnd >= marginStart) {
            int height = widget.getHeight();
            if (widget.visibility != 8) {
                int matchStyle = widget.verticalMatchStyle;
                if (matchStyle == 2) {
                    // Match style 2 height is verticalBiasPercent times half the reference height,
                    // taken from the group or its parent as in the horizontal case.
                    height = (int) (bias * 0.5f * (constraintWidget instanceof ConstraintWidgetGroup ? constraintWidget.getHeight() : constraintWidget.parent.getHeight()));
                } else if (matchStyle == 0) {
                    height = marginEnd - marginStart;
                }
                // As horizontally, maxHeight caps only when it is positive.
                height = Math.max(widget.minHeight, height);
                int maxHeight = widget.maxHeight;
                if (maxHeight > 0) {
                    height = Math.min(maxHeight, height);
                }
            }
            int position = marginStart + (int) (bias * (marginEnd - marginStart - height) + 0.5f);
            widget.setVerticalFrame(position, height + position);
            solveVerticalChain(i + 1, measureListener, widget);
        }
    }

    /**
     * Vertical counterpart of solveHorizontalChain, walking TOP then BOTTOM dependents and, for
     * non-root widgets, BASELINE dependents, using index 1 of dimensionBehaviours.
     */
    public static void solveVerticalChain(int i, WidgetMeasurer.MeasureListener measureListener, ConstraintWidget widget) {
        if (widget.verticalSolved) {
            return;
        }
        if (!(widget instanceof ConstraintWidgetGroup) && widget.isDetermined() && canSolveDirectly(widget)) {
            ConstraintWidgetGroup.measure(widget, measureListener, new WidgetMeasurer.MeasureRequest());
        }
        ConstraintAnchor anchor = widget.getAnchor(ConstraintAnchor.Type.TOP);
        ConstraintAnchor anchor2 = widget.getAnchor(ConstraintAnchor.Type.BOTTOM);
        int topPosition = anchor.getResolvedPosition();
        int bottomPosition = anchor2.getResolvedPosition();
        HashSet<ConstraintAnchor> dependents = anchor.dependents;
        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        if (dependents != null && anchor.connected) {
            for (ConstraintAnchor next : dependents) {
                ConstraintWidget dependent = next.owner;
                int nextLevel = i + 1;
                boolean can = canSolveDirectly(dependent);
                if (dependent.isDetermined() && can) {
                    ConstraintWidgetGroup.measure(dependent, measureListener, new WidgetMeasurer.MeasureRequest());
                }
                ConstraintAnchor top = dependent.top;
                ConstraintAnchor bottom = dependent.bottom;
                boolean bothConnected = (next == top && bottom.target != null && bottom.target.connected)
                        || (next == bottom && top.target != null && top.target.connected);
                ConstraintWidget.DimensionBehaviour dimensionBehaviour = dependent.dimensionBehaviours[1];
                if (dimensionBehaviour == matchConstraint && !can) {
                    if (dimensionBehaviour == matchConstraint && dependent.maxHeight >= 0 && dependent.minHeight >= 0
                            && (dependent.visibility == 8 || dependent.verticalMatchStyle == 0 && dependent.dimensionRatio == 0.0f)
                            && !dependent.hasVerticalCenter() && !dependent.skipSolve && bothConnected && !dependent.hasVerticalCenter()) {
                        applyVerticalRatio(nextLevel, widget, measureListener, dependent);
                    }
                    continue;
                }
                if (dependent.isDetermined()) {
                    continue;
                }
                if (next == top && bottom.target == null) {
                    int margin = top.getMargin() + topPosition;
                    dependent.setVerticalFrame(margin, dependent.getHeight() + margin);
                    solveVerticalChain(nextLevel, measureListener, dependent);
                    continue;
                }
                if (next == bottom && top.target == null) {
                    // The one-sided bottom case aligns to topPosition here, mirroring the
                    // horizontal LEFT loop.
                    int margin = topPosition - bottom.getMargin();
                    dependent.setVerticalFrame(margin - dependent.getHeight(), margin);
                    solveVerticalChain(nextLevel, measureListener, dependent);
                    continue;
                }
                if (bothConnected && !dependent.hasVerticalCenter()) {
                    centerVertically(nextLevel, measureListener, dependent);
                }
            }
        }
        // The root returns before its BOTTOM and BASELINE dependents and never gets
        // verticalSolved.
        if (widget instanceof RootConstraintWidget) {
            return;
        }
        HashSet<ConstraintAnchor> dependents2 = anchor2.dependents;
        if (dependents2 != null && anchor2.connected) {
            for (ConstraintAnchor next : dependents2) {
                ConstraintWidget dependent = next.owner;
                int nextLevel = i + 1;
                boolean can = canSolveDirectly(dependent);
                if (dependent.isDetermined() && can) {
                    ConstraintWidgetGroup.measure(dependent, measureListener, new WidgetMeasurer.MeasureRequest());
                }
                ConstraintAnchor top = dependent.top;
                ConstraintAnchor bottom = dependent.bottom;
                boolean bothConnected = (next == top && bottom.target != null && bottom.target.connected)
                        || (next == bottom && top.target != null && top.target.connected);
                ConstraintWidget.DimensionBehaviour dimensionBehaviour = dependent.dimensionBehaviours[1];
                if (dimensionBehaviour == matchConstraint && !can) {
                    if (dimensionBehaviour == matchConstraint && dependent.maxHeight >= 0 && dependent.minHeight >= 0
                            && ((dependent.visibility == 8 || dependent.verticalMatchStyle == 0 && dependent.dimensionRatio == 0.0f)
                            && !dependent.hasVerticalCenter() && !dependent.skipSolve && bothConnected && !dependent.hasVerticalCenter())) {
                        applyVerticalRatio(nextLevel, widget, measureListener, dependent);
                    }
                    continue;
                }
                if (dependent.isDetermined()) {
                    continue;
                }
                if (next == top && bottom.target == null) {
                    int margin = top.getMargin() + bottomPosition;
                    dependent.setVerticalFrame(margin, dependent.getHeight() + margin);
                    solveVerticalChain(nextLevel, measureListener, dependent);
                    continue;
                }
                if (next == bottom && top.target == null) {
                    int margin = bottomPosition - bottom.getMargin();
                    dependent.setVerticalFrame(margin - dependent.getHeight(), margin);
                    solveVerticalChain(nextLevel, measureListener, dependent);
                    continue;
                }
                if (bothConnected && !dependent.hasVerticalCenter()) {
                    centerVertically(nextLevel, measureListener, dependent);
                }
            }
        }
        // Baseline dependents are handled after top and bottom, so their recursion sees a settled
        // vertical frame for this widget.
        ConstraintAnchor baselineAnchor = widget.getAnchor(ConstraintAnchor.Type.BASELINE);
        if (baselineAnchor.dependents != null && baselineAnchor.connected) {
            int baselinePosition = baselineAnchor.getResolvedPosition();
            for (ConstraintAnchor next : baselineAnchor.dependents) {
                ConstraintWidget dependent = next.owner;
                int nextLevel = i + 1;
                boolean can = canSolveDirectly(dependent);
                if (dependent.isDetermined() && can) {
                    ConstraintWidgetGroup.measure(dependent, measureListener, new WidgetMeasurer.MeasureRequest());
                }
                // Unsolvable MATCH_CONSTRAINT heights and already determined dependents are
                // skipped.
                if (dependent.dimensionBehaviours[1] == matchConstraint && !can || dependent.isDetermined()) {
                    continue;
                }
                ConstraintAnchor dependentBaseline = dependent.baseline;
                // Only dependents whose own baseline anchor points here are placed. Dependents
                // reached through another of their anchors are ignored in this loop.
                if (next == dependentBaseline) {
                    int position = next.getMargin() + baselinePosition;
                    // A baseline-aligned dependent gets final top, bottom and baseline values.
                    // Example: baseline 120, margin 0, baselineDistance 30, storedHeight 60 gives
                    // top 90, bottom 150 and baseline 120.
                    if (dependent.baselineAligned) {
                        int topValue = position - dependent.baselineDistance;
                        int bottomValue = dependent.storedHeight + topValue;
                        dependent.baselineTop = topValue;
                        dependent.top.setFinalValue(topValue);
                        dependent.bottom.setFinalValue(bottomValue);
                        dependentBaseline.setFinalValue(position);
                        dependent.baselineSolved = true;
                    }
                    // The recursion happens whether or not the dependent was baseline-aligned.
                    solveVerticalChain(nextLevel, measureListener, dependent);
                }
            }
        }
        // Set only after the top, bottom and baseline dependents are all processed.
        widget.verticalSolved = true;
    }
}
