/*
 * Resolves one axis of a widget's layout as three linked nodes: start position, end position and
 * size. addTarget and addTargetWithNode wire each node to the nodes it waits on and register the
 * reverse dependency. getTargetNode maps an anchor's target onto the neighbouring widget's run
 * nodes. applyConnection fixes start and end directly once both targets are resolved, first sizing
 * match-constraint runs through resolveMatchConstraint. Subclasses supply apply, computeDimension,
 * updateDimension and canBeResolved.
 */
package unnamed;

/**
 * Base class of solving constraints for its dimension.
 */
public abstract class WidgetRun implements SolverUpdatable {
    public WidgetConstraintTracker tracker;
    public DimensionNode dimensionNode = new DimensionNode(this);
    /**
     * Besides the axis, orientation also selects the sizing mode in resolveMatchConstraint, with
     * values 0 to 3.
     */
    public int orientation, offset = 0;
    public boolean resolved = false;
    public DependencyNode startNode = new DependencyNode(this);
    public DependencyNode endNode = new DependencyNode(this);
    public ConstraintWidget widget;
    public DimensionAnchor alignment = DimensionAnchor.NONE;
    public ConstraintWidget.DimensionBehaviour dimensionBehaviour;

    /**
     * Clamp the dimension depending on min/max/match constraints
     */
    public final int clampDimension(int dimension, int orientation) {
        // Axis 0 takes the width limits and any other value the height limits. The minimum is
        // always applied, but the maximum only when positive, so 0 means no upper bound: 50 with
        // min 80 and max 0 gives 80, while 300 with min 0 and max 200 gives 200.
        int size = dimension;
        if (orientation == 0) {
            int max = widget.matchConstraintMaxWidth, min = widget.matchConstraintMinWidth;
            size = Math.max(min, size);
            if (max > 0) {
                size = Math.min(max, size);
            }
            if (size != dimension) {
                dimension = size;
            }
        } else {
            int max = widget.matchConstraintMaxHeight, min = widget.matchConstraintMinHeight;
            size = Math.max(min, size);
            if (max > 0) {
                size = Math.min(max, size);
            }
            if (size != dimension) {
                dimension = size;
            }
        }
        return dimension;
    }

    public WidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    public enum DimensionAnchor {
        NONE,
        START,
        END,
        CENTER
    }

    /**
     * Only LEFT, RIGHT, TOP, BOTTOM and BASELINE targets map to a node; center and NONE targets
     * return null, as does an unconnected anchor.
     */
    public final DependencyNode getTargetNode(ConstraintAnchor anchor) {
        ConstraintAnchor target = anchor.target;
        if (target == null) return null;
        ConstraintWidget targetWidget = target.owner;
        switch (target.type) {
            case LEFT:
                return targetWidget.horizontalRun.startNode;
            case RIGHT:
                return targetWidget.horizontalRun.endNode;
            case TOP:
                return targetWidget.verticalRun.startNode;
            case BOTTOM:
                return targetWidget.verticalRun.endNode;
            case BASELINE:
                return targetWidget.verticalRun.baseline;
        }
        return null;
    }

    /**
     * The run comes from the orientation argument, so BASELINE and center targets yield null here.
     */
    public final DependencyNode getTargetNodeForOrientation(ConstraintAnchor anchor, int orientation) {
        ConstraintAnchor target = anchor.target;
        if (target == null) return null;
        ConstraintWidget targetWidget = target.owner;
        WidgetRun run = orientation == 0 ? targetWidget.horizontalRun : targetWidget.verticalRun;
        DependencyNode node = null;
        switch (anchor.target.type) {
            case LEFT:
            case TOP:
                node = run.startNode;
                break;
            case BOTTOM:
            case RIGHT:
                node = run.endNode;
                break;
        }
        return node;
    }

    public abstract void apply();

    /**
     * Nothing resolves until both target nodes are resolved.
     */
    public void applyConnection(SolverUpdatable update, ConstraintAnchor start, ConstraintAnchor end, int orientation) {
        DependencyNode startTarget = getTargetNode(start);
        DependencyNode endTarget = getTargetNode(end);
        if (!startTarget.resolved) return;
        if (!endTarget.resolved) return;

        // Margins move the start inward and the end inward: targets 0 and 200 with margins 10 give
        // 10, 190 and a distance of 180.
        int startWithMargin = startTarget.value + start.getMargin();
        int endWithMargin = endTarget.value - end.getMargin();

        int distance = endWithMargin - startWithMargin;

        // A match-constraint size must be resolved from the distance before the next check, or the
        // run would always stop there.
        if (!dimensionNode.resolved && dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            resolveMatchConstraint(orientation, distance);
        }

        if (!dimensionNode.resolved) {
            return;
        }
        // A size equal to the distance fills the gap exactly, so both edges take the margin
        // positions.
        if (dimensionNode.value == distance) {
            startNode.resolve(startWithMargin);
            endNode.resolve(endWithMargin);
            return;
        }

        float bias = orientation == 0 ? widget.getHorizontalBias() : widget.getVerticalBias();
        // Both sides on the same target node means centering on it, so margins are dropped and
        // bias forced to 0.5.
        if (startTarget == endTarget) {
            startWithMargin = startTarget.value;
            endWithMargin = endTarget.value;
            bias = 0.5f;
        }

        // Free space is shared by bias and rounded: edges 10 and 190, size 100, bias 0.5 give
        // start (int)(0.5 + 10 + 80*0.5) = 50 and end 150.
        startNode.resolve((int) (0.5f + startWithMargin + (endWithMargin - startWithMargin - dimensionNode.value) * bias));
        endNode.resolve(startNode.value + dimensionNode.value);
    }

    @Override
    public void applyConstraints(SolverUpdatable update) {
    }

    public void onSolverReady(SolverUpdatable update) {

    }

    public void onDependencyChanged(SolverUpdatable update) {

    }

    public abstract boolean canBeResolved();

    /**
     * The edge is stored on both nodes so a resolved target can notify its dependents; each call
     * overwrites the margin.
     */
    public final void addTarget(DependencyNode to, DependencyNode target, int margin) {
        to.targets.add(target);
        to.margin = margin;
        target.dependencies.add(to);
    }

    /**
     * The node waits on its target and on this run's own size node, while bounds is kept as the
     * margin source, scaled by marginFactor.
     */
    public final void addTargetWithNode(DependencyNode to, DependencyNode target, int margin, DimensionNode bounds) {
        to.targets.add(target);
        to.targets.add(dimensionNode);

        to.marginFactor = margin;
        to.marginDependency = bounds;

        target.dependencies.add(to);
        bounds.dependencies.add(to);
    }

    public abstract void computeDimension();

    /**
     * The mode comes from this run's orientation field; the orientation argument only picks the
     * axis for clamping and the parent or sibling run.
     */
    public final void resolveMatchConstraint(int orientation, int position) {
        if (this.orientation == 0) {
            this.dimensionNode.resolve(clampDimension(position, orientation));
        } else if (this.orientation == 1) {
            // Mode 1 clamps the wrapped size, then caps it at the available position.
            this.dimensionNode.resolve(Math.min(clampDimension(this.dimensionNode.wrapValue, orientation), position));
        } else if (this.orientation == 2) {
            ConstraintWidget parent = this.widget.getParent();
            if (parent != null) {
                WidgetRun parentRun = orientation == 0 ? parent.horizontalRun : parent.verticalRun;
                if (parentRun.dimensionNode.resolved) {
                    float bias = orientation == 0 ? this.widget.matchConstraintPercentWidth : this.widget.matchConstraintPercentHeight;
                    // Mode 2 takes a share of the parent's resolved size: 400 at 0.25 gives 100;
                    // nothing resolves without a resolved parent.
                    int dimension = (int) (0.5f + (parentRun.dimensionNode.value * bias));
                    this.dimensionNode.resolve(clampDimension(dimension, orientation));
                }
            }
        } else if (this.orientation == 3) {
            // When both axes are ratio-driven match constraints, neither can lead, so widget is
            // null and nothing resolves.
            ConstraintWidget widget = this.widget.horizontalRun.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT &&
                    this.widget.horizontalRun.orientation == 3 &&
                    this.widget.verticalRun.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT &&
                    this.widget.verticalRun.orientation == 3 ? null : this.widget;
            if (widget != null) {
                WidgetRun dependency = orientation == 0 ? widget.verticalRun : widget.horizontalRun;
                if (dependency.dimensionNode.resolved) {
                    float ratio = widget.getDimensionRatio();
                    if (orientation == 1) {
                        // The ratio is width over height: a 300 partner with ratio 1.5 gives 200
                        // here, and 450 in the multiplying branch.
                        position = (int) (0.5f + (dependency.dimensionNode.value / ratio));
                    } else {
                        position = (int) (0.5f + (dependency.dimensionNode.value * ratio));
                    }
                    this.dimensionNode.resolve(position);
                }
            }
        }
    }

    public abstract void updateDimension();

    // Returns the size of the widget along the orientation, given the dimensions resolved
    // by the solver
    public long getResolvedSize() {
        // Returns 0 when unresolved, indistinguishable from a resolved zero size.
        if (dimensionNode.resolved) return dimensionNode.value;
        return 0;
    }

    /**
     * Return true if the run has resolved its size and position.
     */
    public boolean isResolvedState() {
        return resolved;
    }
}
