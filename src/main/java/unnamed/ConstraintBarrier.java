/*
 * Barrier helper for constraint layout that places a line at the outermost edge of its referenced
 * widgets on one side. Direction 0 is left, 1 right, 2 top and 3 bottom, and margin offsets the
 * line. resolve computes the position directly once every counted widget is resolved (horizontal)
 * or complete (vertical), then fixes the final bounds and sets resolved. applyConstraints calls
 * resolve when needed. It then either pins the barrier to that constant or adds barrier
 * inequalities and weighted equalities to the solver. Widgets whose isWidget() is false are
 * skipped unless allowsGoneWidgets is true.
 */
package unnamed;

import java.util.HashMap;

public class ConstraintBarrier extends HelperWidget {

    /**
     * The side the barrier follows. It indexes the anchors array in the left, right, top, bottom
     * order set by applyConstraints.
     */
    public int direction = 0;

    public boolean allowsGoneWidgets = true;

    /**
     * Added to the computed edge in resolve and to the solver offsets in applyConstraints.
     */
    public int margin = 0;

    /**
     * Set by resolve and cleared by applyConstraints once it has pinned the barrier. Both
     * isResolved and isComplete report this flag.
     */
    public boolean resolved = false;

    public ConstraintBarrier() {
    }

    public void setDirection(int d) {
        this.direction = d;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public boolean isResolved() {
        return this.resolved;
    }

    @Override
    public boolean isComplete() {
        return this.resolved;
    }

    /**
     * Returns true and fixes the final position only if there is at least one widget and each
     * counted widget is resolved (directions 0/1) or complete (directions 2/3). Otherwise it
     * returns false and changes nothing.
     */
    public boolean resolve() {
        boolean d = true;
        int max;
        int min;
        int i;
        for (i = 0; i < this.widgetsCount; ++i) {
            ConstraintWidget d2 = this.widgets[i];
            if ((this.allowsGoneWidgets || d2.isWidget())) {
                if ((this.direction == 0) || this.direction == 1){
                    if (!d2.isResolved()) {
                        d = false;
                    }
                } else if (((this.direction == 2) || (this.direction == 3))) {
                    if (!d2.isComplete()) {
                        d = false;
                    }
                }
            }
        }

        if (d && (this.widgetsCount > 0)) {
            max = 0;
            min = 0;

            for (i = 0; i < this.widgetsCount; ++i) {
                ConstraintWidget d3 = this.widgets[i];
                if ((this.allowsGoneWidgets || d3.isWidget())) {
                    // min acts as a first-item flag, not a coordinate. The first counted widget
                    // seeds max with its own edge, so the min/max fold does not start from 0. For
                    // example, left edges 40 and 25 with direction 0 give 25; starting from 0
                    // would give 0.
                    if (min == 0) {
                        if (this.direction == 0) {
                            max = d3.getAnchor(ConstraintAnchor.ConnectionType.LEFT).getValue();
                        } else if (this.direction == 1) {
                            max = d3.getAnchor(ConstraintAnchor.ConnectionType.RIGHT).getValue();
                        } else if (this.direction == 2) {
                            max = d3.getAnchor(ConstraintAnchor.ConnectionType.TOP).getValue();
                        }
                        else if (this.direction == 3) {
                            max = d3.getAnchor(ConstraintAnchor.ConnectionType.BOTTOM).getValue();
                        }
                        min = 1;
                    }

                    if (this.direction == 0) {
                        max = Math.min(max, d3.getAnchor(ConstraintAnchor.ConnectionType.LEFT).getValue());
                    } else if (this.direction == 1) {
                        max = Math.max(max, d3.getAnchor(ConstraintAnchor.ConnectionType.RIGHT).getValue());
                    } else if (this.direction == 2) {
                        max = Math.min(max, d3.getAnchor(ConstraintAnchor.ConnectionType.TOP).getValue());
                    } else if (this.direction == 3) {
                        max = Math.max(max, d3.getAnchor(ConstraintAnchor.ConnectionType.BOTTOM).getValue());
                    }
                }
            }

            // Example: direction 1 with right edges 120 and 150 and margin 8 gives 158. That value
            // is passed as both arguments, giving a zero-width position.
            max += this.margin;
            if ((this.direction == 0) || (this.direction == 1)) {
                setFinalHorizontal(max, max);
            } else {
                setFinalVertical(max, max);
            }

            this.resolved = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void copyFrom(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copyFrom(src, map);
        // The cast assumes src is a ConstraintBarrier. The resolved flag is not copied.
        ConstraintBarrier barrier = (ConstraintBarrier) src;
        this.direction = barrier.direction;
        this.allowsGoneWidgets = barrier.allowsGoneWidgets;
        this.margin = barrier.margin;
    }

    @Override
    public void applyConstraints(ConstraintSolver system, boolean optimizeConstraints) {
        // The anchors array is reordered to left, right, top, bottom so that direction indexes the
        // matching edge directly. Every edge gets a solver variable before any equation uses it.
        this.anchors[0] = this.left;
        this.anchors[2] = this.top;
        this.anchors[1] = this.right;
        this.anchors[3] = this.bottom;
        for (int i = 0; i < this.anchors.length; ++i) {
            this.anchors[i].solverVariable = system.createObjectVariable(this.anchors[i]);
        }

        // A direction outside 0..3 adds nothing beyond the anchor variables.
        if ((this.direction >= 0) && (this.direction < 4)) {
            ConstraintAnchor anchor = this.anchors[this.direction];
            // resolve is tried first so that a barrier whose widgets are already placed becomes a
            // constant instead of a set of solver equations.
            if (!this.resolved) {
                resolve();
            }

            if (this.resolved) {
                // The flag is cleared once used, so the next applyConstraints call runs resolve
                // again instead of reusing an old position.
                this.resolved = false;
                if ((this.direction != 0) && (this.direction != 1)) {
                    if ((this.direction == 2) || (this.direction == 3)) {
                        system.addConstantEquality(this.top.solverVariable, this.y);
                        system.addConstantEquality(this.bottom.solverVariable, this.y);
                    }

                    return;
                }

                // Both horizontal edges are fixed to the same constant x, giving the barrier zero
                // width.
                system.addConstantEquality(this.left.solverVariable, this.x);
                system.addConstantEquality(this.right.solverVariable, this.x);
            } else {
                // Becomes true if any counted widget is MATCH_CONSTRAINT on the barrier's axis
                // with both opposite anchors connected. The flag is passed to the barrier
                // inequalities and rules out priority 5 below.
                boolean dependsOnMatchParent = false;
                int i2;
                for (i2 = 0; i2 < this.widgetsCount; ++i2) {
                    ConstraintWidget d = this.widgets[i2];
                    if ((this.allowsGoneWidgets || d.isWidget())
                            && ((this.direction == 0) || (this.direction == 1))
                            && (d.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                            && (d.left.target != null && d.right.target != null)
                    ) {
                        dependsOnMatchParent = true;
                        break;
                    }
                    else if ((this.allowsGoneWidgets || d.isWidget())
                            && ((this.direction == 2) || (this.direction == 3))
                            && (d.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                            && (d.top.target != null && d.bottom.target != null)) {
                        dependsOnMatchParent = true;
                        break;
                    }
                }

                boolean hasResolvedHorizontal = false;

                if (this.left.hasResolvedDependents() || this.right.hasResolvedDependents()) {
                    hasResolvedHorizontal = true;
                }

                boolean hasResolvedVertical = false;

                if (this.top.hasResolvedDependents() || this.bottom.hasResolvedDependents()) {
                    hasResolvedVertical = true;
                }

                // Priority 5 is chosen only when no widget stretches and the barrier's own edges
                // on its axis already have resolved dependents. Otherwise priority 4 is used.
                int nextPriority;
                if (!dependsOnMatchParent && (this.direction == 0) && hasResolvedHorizontal) {
                    nextPriority = 5;
                }
                else if (!dependsOnMatchParent && (this.direction == 2) && hasResolvedVertical) {
                    nextPriority = 5;
                }
                else if (!dependsOnMatchParent && (this.direction == 1) && hasResolvedHorizontal) {
                    nextPriority = 5;
                }
                else if (!dependsOnMatchParent && (this.direction == 3) && hasResolvedVertical) {
                    nextPriority = 5;
                }
                else {
                    nextPriority = 4;
                }

                for (i2 = 0; i2 < this.widgetsCount; ++i2) {
                    ConstraintWidget w = this.widgets[i2];
                    if ((this.allowsGoneWidgets || w.isWidget())) {
                        // Each widget's edge on the barrier's side gets a solver variable. If that
                        // edge is itself attached to this barrier, its margin becomes the inset.
                        SolverVariable b = system.createObjectVariable(w.anchors[this.direction]);
                        w.anchors[this.direction].solverVariable = b;
                        int inset = 0;
                        if (w.anchors[this.direction].target != null && w.anchors[this.direction].target.owner == this) {
                            inset = w.anchors[this.direction].margin;
                            inset += 0;
                        }

                        // Directions 0 and 2 use addLowerBarrier with margin minus inset;
                        // directions 1 and 3 use addGreaterBarrier with margin plus inset. For
                        // example, margin 8 and inset 2 give 6 and 10. The equality that follows
                        // pulls the barrier toward each edge at the chosen priority.
                        if ((this.direction == 0) || (this.direction == 2)) {
                            system.addLowerBarrier(anchor.solverVariable, b, this.margin - inset, dependsOnMatchParent);
                        } else {
                            system.addGreaterBarrier(anchor.solverVariable, b, this.margin + inset, dependsOnMatchParent);
                        }

                        system.addEquality(anchor.solverVariable, b, this.margin + inset, nextPriority);
                    }
                }
                // Keeps the barrier zero-width at priority 8. It then adds priority-4 and
                // priority-0 equalities tying its left (or top) edge to the parent's edges.
                if ((this.direction == 0)) {
                    system.addEquality(this.right.solverVariable, this.left.solverVariable, 0, 8);
                    system.addEquality(this.left.solverVariable, this.parent.right.solverVariable, 0, 4);
                    system.addEquality(this.left.solverVariable, this.parent.left.solverVariable, 0, 0);
                } else if ((this.direction == 1)) {
                    system.addEquality(this.left.solverVariable, this.right.solverVariable, 0, 8);
                    system.addEquality(this.left.solverVariable, this.parent.left.solverVariable, 0, 4);
                    system.addEquality(this.left.solverVariable, this.parent.right.solverVariable, 0, 0);
                } else if ((this.direction == 2)) {
                    system.addEquality(this.bottom.solverVariable, this.top.solverVariable, 0, 8);
                    system.addEquality(this.top.solverVariable, this.parent.bottom.solverVariable, 0, 4);
                    system.addEquality(this.top.solverVariable, this.parent.top.solverVariable, 0, 0);
                } else if ((this.direction == 3)) {
                    system.addEquality(this.top.solverVariable, this.bottom.solverVariable, 0, 8);
                    system.addEquality(this.top.solverVariable, this.parent.top.solverVariable, 0, 4);
                    system.addEquality(this.top.solverVariable, this.parent.bottom.solverVariable, 0, 0);
                }

            }
        }
    }

    public boolean isAllowsGoneWidgets() {
        return this.allowsGoneWidgets;
    }

    public int getDirection() {
        return this.direction;
    }

    public int getMargin() {
        return this.margin;
    }

    @Override
    public boolean isWidget() {
        return true;
    }

    /**
     * Returns 0 for directions 0/1, 1 for directions 2/3 and -1 for anything else.
     */
    public int getSide() {
        if ((this.direction != 0) && (this.direction != 1)) {
            return ((this.direction != 2) && (this.direction != 3)) ? -1 : 1;
        } else {
            return 0;
        }
    }

    public void setAllowsGoneWidgets(boolean allowsGoneWidgets) {
        this.allowsGoneWidgets = allowsGoneWidgets;
    }

    /**
     * Marks each counted widget as inside a barrier, on orientation 0 for horizontal directions
     * and 1 for vertical ones. Other directions mark nothing.
     */
    public void markBarrierWidgets() {
        for (int i = 0; i < this.widgetsCount; ++i) {
            ConstraintWidget d = this.widgets[i];
            if (this.allowsGoneWidgets || d.isWidget()) {
                if ((this.direction != 0) && (this.direction != 1)) {
                    if ((this.direction == 2) || (this.direction == 3)) {
                        d.setInBarrier(1, true);
                    }
                } else {
                    d.setInBarrier(0, true);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Produces "[Barrier] name {a, b}" from the debug names of all referenced widgets, without
        // the allowsGoneWidgets filter.
        String result = "[Barrier] " + getDebugName() + " {";

        for (int i = 0; i < this.widgetsCount; ++i) {
            ConstraintWidget d = this.widgets[i];
            if (i > 0) {
                result = result + ", ";
            }

            result = result + d.getDebugName();
        }

        result = result + "}";

        return result;
    }
}
