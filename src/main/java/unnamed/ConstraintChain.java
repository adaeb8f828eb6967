/*
 * Walks a chain of linked widgets along one axis, starting at a head widget, and gathers the
 * totals used to lay the chain out. It counts all widgets, visible widgets and match-constraint
 * widgets, sums sizes, margins and weights, and records first and last pointers. buildChain moves
 * to the next widget only while that widget's start anchor points back at the current one, links
 * neighbours through the J0 and I0 arrays, and stops at the first widget without such a mutual
 * link. ensureBuilt runs the walk once. The counters are never reset, so calling buildChain a
 * second time directly would add to them again.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintChain {
    public ConstraintWidget firstWidget;
    /**
     * hasNegativeWeight and hasPositiveWeight are set only for widgets accepted by
     * isMatchConstrained: a negative weight sets hasNegativeWeight, and a zero or positive weight
     * sets hasPositiveWeight.
     */
    public boolean hasNegativeWeight;
    public boolean hasPositiveWeight;
    /**
     * After building, true only when both of those weight flags are set.
     */
    public boolean isBalanced;
    /**
     * Sums only the positive weights of match-constraint widgets whose u value is 0, 2 or 3; for
     * example, weights 2, -1 and 3 give 5.
     */
    public float weightSum = 0.0F;
    public ConstraintWidget lastMatched;
    public int orientation;
    public ArrayList<ConstraintWidget> matchedWidgets;
    public boolean built;
    public ConstraintWidget firstMatched;
    public ConstraintWidget head;
    public boolean centered = false;
    public ConstraintWidget lastWidget;
    public ConstraintWidget chainHead;
    public ConstraintWidget chainEnd;
    /**
     * Counts every widget walked, including those whose C() is 8, which are otherwise skipped.
     */
    public int widgetCount;
    public int matchCount;
    /**
     * Holds the sizes of visible non-match-constraint widgets plus both margins of every visible
     * widget; after the walk, the first widget's start margin and the last widget's end margin are
     * subtracted.
     */
    public int totalSize;
    public int visibleCount;
    /**
     * Holds both margins of every visible widget, without the end trimming that totalSize gets.
     */
    public int totalSpacing;

    public ConstraintChain(ConstraintWidget widget, int axis, boolean isCentered) {
        head = widget;
        orientation = axis;
        centered = isCentered;
    }

    /**
     * True only when C() is not 8, the axis behaviour is MATCH_CONSTRAINT and u on that axis is 0
     * or 3. buildChain also counts u == 2 as matched, but such widgets do not enter
     * matchedWidgets.
     */
    public static boolean isMatchConstrained(ConstraintWidget widget, int axis) {
        if (widget.C() != 8 && widget.X[axis] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            int matchConstraintDefaultWidth = widget.u[axis];
            if (matchConstraintDefaultWidth == 0 || matchConstraintDefaultWidth == 3) {
                return true;
            }
        }
        return false;
    }

    public void ensureBuilt() {
        // built is set after the walk, so later calls do nothing.
        if (!built) {
            buildChain();
        }
        built = true;
    }

    public final void buildChain() {
        int maxCount;
        int axis;
        float weight;
        ConstraintWidget candidate;
        // Anchor index for this axis: the start anchor is at orientation*2 and the end anchor is
        // in the next slot; for example, orientation 1 uses U[2] and U[3].
        int i = this.orientation * 2;
        ConstraintWidget h = this.head;
        ConstraintWidget widget = h;
        boolean done = false;
        ConstraintWidget last = h;
        while (!done) {
            this.widgetCount++;
            axis = this.orientation;
            ConstraintWidget next = null;
            // Clears this widget's links for the axis before relinking, so links left by an
            // earlier build do not survive.
            widget.J0[axis] = null;
            widget.I0[axis] = null;
            if (widget.C() != 8) {
                this.visibleCount++;
                if (widget.b(this.orientation) != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    this.totalSize += widget.c(this.orientation);
                }
                // Both margins go into totalSize and totalSpacing; for example, a size of 100 with
                // margins 8 and 16 adds 124 to totalSize and 24 to totalSpacing.
                maxCount = this.totalSize + widget.U[i].c();
                this.totalSize = maxCount;
                this.totalSize = maxCount + widget.U[i + 1].c();
                maxCount = this.totalSpacing + widget.U[i].c();
                this.totalSpacing = maxCount;
                this.totalSpacing = maxCount + widget.U[i + 1].c();
                if (this.firstWidget == null) {
                    this.firstWidget = widget;
                }
                this.lastWidget = widget;
                ConstraintWidget.DimensionBehaviour dimenBehaviour = widget.X[this.orientation];
                ConstraintWidget.DimensionBehaviour dimenBehaviour2 = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
                if (dimenBehaviour == dimenBehaviour2) {
                    maxCount = widget.u[this.orientation];
                    if (maxCount == 0 || maxCount == 3 || maxCount == 2) {
                        this.matchCount++;
                        weight = widget.H0[this.orientation];
                        if (weight > 0.0F) {
                            this.weightSum += widget.H0[this.orientation];
                        }
                        if (isMatchConstrained(widget, this.orientation)) {
                            if (weight < 0.0F) {
                                this.hasNegativeWeight = true;
                            } else {
                                this.hasPositiveWeight = true;
                            }
                            if (this.matchedWidgets == null) {
                                this.matchedWidgets = new ArrayList();
                            }
                            this.matchedWidgets.add(widget);
                        }
                        if (this.firstMatched == null) {
                            this.firstMatched = widget;
                        }
                        // Threads the matched widgets together through I0, with each previous
                        // matched widget pointing at the current one.
                        ConstraintWidget temp = this.lastMatched;
                        if (temp != null) {
                            temp.I0[this.orientation] = widget;
                        }
                        this.lastMatched = widget;
                    }
                    if (this.orientation == 0) {
                        if (widget.s == 0 && widget.v == 0) {
                            if (widget.w > 0) {
                            }
                        }
                    } else if (widget.t == 0 && widget.y == 0 && widget.z > 0) {
                    }
                    axis = widget.b0 > 0.0F ? 1 : widget.b0 == 0.0F ? 0 : -1;
                }
            }
            maxCount = this.orientation;
            // J0 links each walked widget from its predecessor; on the first pass last equals the
            // head, so no link is written.
            if (last != widget) {
                last.J0[maxCount] = widget;
            }
            // follow the end anchor to the next widget, if that widget points back at this one
            ConstraintAnchor target = widget.U[i + 1].f;
            // The owner of the end anchor's target becomes next only if its own start anchor
            // targets this widget back; a one-way link ends the chain.
            if (target != null) {
                candidate = target.d;
                target = candidate.U[i].f;
                if (target != null && target.d == widget) {
                    next = candidate;
                }
            }
            // With no mutual neighbour the current widget is the tail and the loop ends; widget
            // stays on it, which is what chainEnd receives.
            if (next == null) {
                next = widget;
                done = true;
            }
            last = widget;
            widget = next;
        }
        ConstraintWidget constraintWidget = this.firstWidget;
        if (constraintWidget != null) {
            // Removes the outer margins at both ends of the chain from totalSize.
            this.totalSize -= constraintWidget.U[i].c();
        }
        constraintWidget = this.lastWidget;
        if (constraintWidget != null) {
            this.totalSize -= constraintWidget.U[i + 1].c();
        }
        this.chainEnd = widget;
        // chainHead is the end widget only for a horizontal (orientation 0) centered chain; every
        // other case uses the head.
        this.chainHead = this.orientation != 0 || !this.centered ? this.head : this.chainEnd;
        this.isBalanced = this.hasPositiveWeight && this.hasNegativeWeight;
    }
}
