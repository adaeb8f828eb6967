/*
 * Estimates the space one widget run needs along one orientation inside a container by walking
 * dependency nodes. getPlacement returns 0 for runs of the other orientation. Otherwise it chooses
 * a formula based on whether the run's start node targets the container's start and its end node
 * targets the container's end. computeMax and computeMin recurse through dependents, adding
 * margins, to find the furthest reach from a node. constraintList is filled by addConstraint, and
 * instanceCount, shared by all instances, is increased by each constructor call.
 */
package unnamed;

import java.util.ArrayList;

public class WidgetConstraintTracker {
    public WidgetRun widget = null;
    public ArrayList<WidgetRun> constraintList = new ArrayList<WidgetRun>();

    public boolean visited;
    public static int instanceCount = 0;

    public WidgetConstraintTracker(WidgetRun widgetRun, int i) {
        instanceCount++;
        this.widget = widgetRun;
    }

    public long getPlacement(ConstraintLayout2 container, int orientation) {
        // A run with an explicit orientation must match it. Any other run must be a HorizontalRun
        // for orientation 0 or a VerticalRun otherwise. A mismatch contributes 0.
        if (this.widget instanceof OrientedRun) {
            if (((OrientedRun) this.widget).orientation != orientation) {
                return 0;
            }
        } else {
            if (orientation == 0) {
                if (!(this.widget instanceof HorizontalRun)) return 0;
            } else {
                if (!(this.widget instanceof VerticalRun)) return 0;
            }
        }

        DependencyNode containerStartNode = orientation == 0 ? container.horizontalRun.startNode : container.verticalRun.startNode;
        DependencyNode containerEndNode = orientation == 0 ? container.horizontalRun.endNode : container.verticalRun.endNode;

        boolean leftHasCenter = this.widget.startNode.targets.contains(containerStartNode);
        boolean rightHasCenter = this.widget.endNode.targets.contains(containerEndNode);


        long size = this.widget.getResolvedSize();
        // Attached at both ends, the space on each side is combined using the bias. Example: bias
        // 0.5 with startDimension 10 and endDimension 10 gives totalDimension 40, then remainder
        // 20 + size + 20. With bias 0, totalDimension stays 0 and only size and margins count.
        if (leftHasCenter && rightHasCenter) {
            long startGroup = computeMax(this.widget.startNode, 0);
            long endGroup = computeMin(this.widget.endNode, 0);

            long startDimension = startGroup - size;
            if (startDimension >= -this.widget.endNode.margin) {
                startDimension += this.widget.endNode.margin;
            }

            long endDimension = -endGroup - size - this.widget.startNode.margin;
            if (endDimension >= this.widget.startNode.margin) {
                endDimension -= this.widget.startNode.margin;
            }

            float bias = this.widget.widget.getBias(orientation);

            long totalDimension = 0;

            if (bias > 0) {
                totalDimension = (long) ((endDimension / bias) + (startDimension / (1 - bias)));
            }

            long remainder = (long) (0.5f + (totalDimension * bias)) + size + (long) (0.5f + (totalDimension * (1 - bias)));

            return remainder + this.widget.startNode.margin - this.widget.endNode.margin;

        } else if (leftHasCenter) {
            long startGroup = computeMax(this.widget.startNode, this.widget.startNode.margin);

            return Math.max(startGroup, this.widget.startNode.margin + size);

        } else if (rightHasCenter) {
            long startGroup = computeMin(this.widget.endNode, this.widget.endNode.margin);

            return Math.max(-startGroup, -this.widget.endNode.margin + size);

        } else {
            // Unattached, the result is the run's own size adjusted by both margins.
            return (this.widget.startNode.margin + this.widget.getResolvedSize()) - this.widget.endNode.margin;
        }
    }

    public void addConstraint(WidgetRun widgetRun) {
        constraintList.add(widgetRun);
    }

    /**
     * Follows node's dependencies, adding each dependent's margin to position, and returns the
     * smallest position reached. The walk stops at barrier-anchor runs and skips dependents of the
     * same run. On the run's end node it also continues to the start node, shifted back by the
     * resolved size. Example: end node at 0 with size 30 and start margin 5 returns at most -35.
     */
    public final long computeMin(DependencyNode node, long position) {

        WidgetRun widget = node.run;
        if (widget instanceof BarrierAnchor) {
            return position;
        }

        long value = position;

        int count = node.dependencies.size();
        for (int j = 0; j < count; j++) {
            SolverUpdatable depWrapper = node.dependencies.get(j);
            if (depWrapper instanceof DependencyNode) {
                DependencyNode dependencyNode = (DependencyNode) depWrapper;
                if (dependencyNode.run != widget) {
                    value = Math.min(value, computeMin(dependencyNode, dependencyNode.margin + position));
                }

            }
        }

        if (node == widget.endNode) {
            long dimension = widget.getResolvedSize();
            value = Math.min(Math.min(value, computeMin(widget.startNode, position - dimension)),
                    position - dimension - widget.startNode.margin);
        }

        return value;
    }

    /**
     * Mirrors computeMin and returns the largest position, crossing from the start node to the end
     * node shifted forward by the resolved size. Example: start node at 0 with size 30 and end
     * margin 4 returns at least 26.
     */
    public final long computeMax(DependencyNode node, long position) {

        WidgetRun widget = node.run;
        if (widget instanceof BarrierAnchor) {
            return position;
        }

        long value = position;

        int count = node.dependencies.size();
        for (int j = 0; j < count; j++) {
            SolverUpdatable depWrapper = node.dependencies.get(j);
            if (depWrapper instanceof DependencyNode) {
                DependencyNode dependencyNode = (DependencyNode) depWrapper;
                if (dependencyNode.run != widget) {
                    value = Math.max(value, computeMax(dependencyNode, dependencyNode.margin + position));
                }

            }
        }

        if (node == widget.startNode) {
            long dimension = widget.getResolvedSize();
            value = Math.max(Math.max(value, computeMax(widget.endNode, position + dimension)),
                    position + dimension - widget.endNode.margin);
        }

        return value;
    }
}
