/*
 * Resolves the position of a single-line Barrier widget inside its parent's layout graph. resolve
 * ties the run's start node to one of the parent's nodes. With a relative begin or end offset it
 * uses the matching parent start or end node and a fixed margin. With neither, it uses the
 * parent's end node. It also makes the widget's own start and end nodes depend on that start node.
 * applyConstraints turns the parent end value into a percent position, and computeDimension copies
 * the solved start value onto the widget's x or y.
 */
package unnamed;

public class AnchorRule extends WidgetRun {
    /**
     * Refreshes both of the widget's own runs before reading the orientation; the widget must be a
     * Barrier or the cast fails.
     */
    public AnchorRule(ConstraintWidget widget) {
        super(widget);
        widget.horizontalRun.updateDimension();
        widget.verticalRun.updateDimension();
        this.orientation = ((Barrier)widget).getOrientation();
    }

    @Override
    public void computeDimension() {
        // Orientation 1 is the horizontal case, so the start value becomes the x position; any
        // other orientation sets y.
        if (((Barrier)this.widget).getOrientation() == 1) {
            this.widget.setX(this.startNode.value);
        } else {
            this.widget.setY(this.startNode.value);
        }

    }

    @Override
    public void resolve() {
        Barrier barrier = (Barrier)this.widget;
        int marginLeft = barrier.getRelativeBegin();
        int marginRight = barrier.getRelativeEnd();
        barrier.getRelativePercent();
        if (barrier.getOrientation() == 1) {
            if (marginLeft != -1) {
                this.startNode.targets.add(this.widget.parent.horizontalRun.startNode);
                this.widget.parent.horizontalRun.startNode.dependencies.add(this.startNode);
                this.startNode.margin = marginLeft;
            } else if (marginRight != -1) {
                this.startNode.targets.add(this.widget.parent.horizontalRun.endNode);
                this.widget.parent.horizontalRun.endNode.dependencies.add(this.startNode);
                this.startNode.margin = -marginRight;
            } else {
                // With neither offset set, the node is flagged to hand its update to the widget
                // and gets the parent end as its first target, which applyConstraints reads.
                this.startNode.delegateToWidget = true;
                this.startNode.targets.add(this.widget.parent.horizontalRun.endNode);
                this.widget.parent.horizontalRun.endNode.dependencies.add(this.startNode);
            }

            // Links both of the widget's own nodes so they are listed as dependencies of this
            // start node and list it among their targets.
            this.addDependency(this.widget.horizontalRun.startNode);
            this.addDependency(this.widget.horizontalRun.endNode);
        } else {
            if (marginLeft != -1) {
                this.startNode.targets.add(this.widget.parent.verticalRun.startNode);
                this.widget.parent.verticalRun.startNode.dependencies.add(this.startNode);
                this.startNode.margin = marginLeft;
            } else if (marginRight != -1) {
                this.startNode.targets.add(this.widget.parent.verticalRun.endNode);
                this.widget.parent.verticalRun.endNode.dependencies.add(this.startNode);
                this.startNode.margin = -marginRight;
            } else {
                this.startNode.delegateToWidget = true;
                this.startNode.targets.add(this.widget.parent.verticalRun.endNode);
                this.widget.parent.verticalRun.endNode.dependencies.add(this.startNode);
            }

            this.addDependency(this.widget.verticalRun.startNode);
            this.addDependency(this.widget.verticalRun.endNode);
        }

    }

    /**
     * Makes the link two-way: the start node lists node among its dependencies and node lists the
     * start node among its targets.
     */
    public final void addDependency(DependencyNode node) {
        this.startNode.dependencies.add(node);
        node.targets.add(this.startNode);
    }

    @Override
    public void applyConstraints(SolverUpdatable dependency) {
        // Acts only when the start node is ready and still unresolved. It rounds half up, so a
        // parent end of 1000 with a percent of 0.3 gives 300.5 and resolves to 300.
        if (this.startNode.readyToSolve) {
            if (!this.startNode.resolved) {
                DependencyNode startEquivelentNode = this.startNode.targets.get(0);
                Barrier barrier = (Barrier)this.widget;
                int border = (int)(0.5F + (float)startEquivelentNode.value * barrier.getRelativePercent());
                this.startNode.resolve(border);
            }

        }
    }

    @Override
    public boolean canBeResolved()      {
        return false;
    }

    @Override
    public void updateDimension() {
        this.startNode.clear();
    }
}
