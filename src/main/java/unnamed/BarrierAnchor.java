/*
 * Resolves a barrier's position in a dependency-node graph. apply links the barrier's start node
 * to the start or end node of each referenced child on the barrier's axis. It skips GONE children
 * unless gone widgets are allowed, and also ties start to the barrier's own run nodes through
 * addTarget. update then resolves start to the smallest value among its targets for LEFT and TOP,
 * or the largest for RIGHT and BOTTOM, plus the margin. applyToWidget copies that value to the
 * widget's x or y. apply must run before update, because update reads only the targets that apply
 * added.
 */
package unnamed;

import java.util.Iterator;

public class BarrierAnchor extends WidgetRun {

    public BarrierAnchor(ConstraintWidget widget) {
        super(widget);
    }

    /**
     * 根据barrier的方向,在起始节点和被引用控件的节点之间建立依赖关系
     */
    @Override
    public void apply() {
        // Only a ConstraintBarrier gets links; for any other widget apply leaves the graph
        // untouched.
        if (widget instanceof ConstraintBarrier) {
            // 起始节点交由当前WidgetRun处理
            start.delegateToWidgetRun = true;
            // 将widget转换为ConstraintBarrier
            ConstraintBarrier barrierView = (ConstraintBarrier) widget;
            // 获取barrier的方向
            int orientation = barrierView.getDirection();
            // When allowsGone is false, children whose visibility is GONE are left out of the
            // targets, so they do not move the barrier.
            boolean allowsGone = barrierView.isAllowsGoneWidgets();
            // A direction matching none of the four cases adds no links, and start keeps its
            // previous type.
            switch (orientation) {
                case ConstraintBarrier.LEFT:
                    // 起始节点类型设为LEFT
                    start.type = DependencyNode.Type.LEFT;
                    // 遍历barrier引用的控件,依赖其水平方向的起始节点
                    for (int i = 0; i < barrierView.childCount; i++) {
                        // Only children[0..childCount) are read; slots past childCount are
                        // ignored.
                        ConstraintWidget child = barrierView.children[i];
                        if (allowsGone || child.getVisibility() != ConstraintWidget.GONE) {
                            // The link goes both ways: the child's node lists start among its
                            // dependencies, and start lists the child's node among the targets
                            // that update scans.
                            DependencyNode target = child.horizontalRun.start;
                            target.dependencies.add(start);
                            start.targets.add(target);
                        }
                    }
                    // addTarget puts the barrier's own horizontal start and end into
                    // start.dependencies and start into their targets; they do not join
                    // start.targets, so update never reads them.
                    addTarget(this.widget.horizontalRun.start);
                    addTarget(this.widget.horizontalRun.end);
                    break;
                case ConstraintBarrier.RIGHT:
                    // 起始节点类型设为RIGHT
                    start.type = DependencyNode.Type.RIGHT;
                    // 遍历barrier引用的控件,依赖其水平方向的结束节点
                    for (int i = 0; i < barrierView.childCount; i++) {
                        ConstraintWidget child = barrierView.children[i];
                        if (allowsGone || child.getVisibility() != ConstraintWidget.GONE) {
                            // A RIGHT barrier reads each child's horizontal end node instead of
                            // its start.
                            DependencyNode target = child.horizontalRun.end;
                            target.dependencies.add(start);
                            start.targets.add(target);
                        }
                    }
                    addTarget(this.widget.horizontalRun.start);
                    addTarget(this.widget.horizontalRun.end);
                    break;
                case ConstraintBarrier.TOP:
                    // 起始节点类型设为TOP
                    start.type = DependencyNode.Type.TOP;
                    // 遍历barrier引用的控件,依赖其垂直方向的起始节点
                    for (int i = 0; i < barrierView.childCount; i++) {
                        ConstraintWidget child = barrierView.children[i];
                        if (allowsGone || child.getVisibility() != ConstraintWidget.GONE) {
                            // TOP and BOTTOM use the vertical run, mirroring the horizontal cases.
                            DependencyNode target = child.verticalRun.start;
                            target.dependencies.add(start);
                            // 将起始节点的依赖目标中添加target
                            start.targets.add(target);
                        }
                    }
                    addTarget(this.widget.verticalRun.start);
                    addTarget(this.widget.verticalRun.end);
                    break;
                case ConstraintBarrier.BOTTOM:
                    // 起始节点类型设为BOTTOM
                    start.type = DependencyNode.Type.BOTTOM;
                    // 遍历barrier引用的控件,依赖其垂直方向的结束节点
                    for (int i = 0; i < barrierView.childCount; i++) {
                        ConstraintWidget child = barrierView.children[i];
                        if (allowsGone || child.getVisibility() != ConstraintWidget.GONE) {
                            DependencyNode target = child.verticalRun.end;
                            target.dependencies.add(start);
                            // 将起始节点的依赖目标中添加target
                            start.targets.add(target);
                        }
                    }
                    addTarget(this.widget.verticalRun.start);
                    addTarget(this.widget.verticalRun.end);
                    break;
            }
        }
    }

    @Override
    public void update(SolverUpdatable solver) {
        // The cast is unchecked, so update requires the widget to be a ConstraintBarrier, just as
        // apply does.
        ConstraintBarrier barrierView = (ConstraintBarrier) widget;
        // 找到布局方向
        int barrierType = barrierView.getDirection();
        // -1 marks min as unset so the first target replaces it. max starts at 0, so with no
        // targets, or only negative values, it stays 0.
        int min = -1;
        // 初始化最大值
        int max = 0;
        Iterator<DependencyNode> iterator = this.start.targets.iterator();
        while (iterator.hasNext()) {
            DependencyNode node = iterator.next();
            int value = node.value;
            // A real value of -1 also counts as unset, so the next value replaces it. Example:
            // target values 40, 10, 25 give min 10 and max 40.
            if (min == -1 || value < min) {
                // 如果值更小则从新赋值
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // With margin 8 the example resolves a LEFT or TOP barrier at 18 and a RIGHT or BOTTOM one
        // at 48. With no targets, LEFT and TOP resolve to margin - 1 and the others to margin.
        if (barrierType == ConstraintBarrier.LEFT
                || barrierType == ConstraintBarrier.TOP) {
            // 左和上取依赖节点中的最小值
            this.start.resolve(min + barrierView.getMargin());
        } else {
            this.start.resolve(max + barrierView.getMargin());
        }
    }

    /**
     * Links start and targetNode both ways: targetNode joins start.dependencies and start joins
     * targetNode.targets.
     */
    public final void addTarget(DependencyNode targetNode) {
        start.dependencies.add(targetNode);
        targetNode.targets.add(start);
    }

    @Override
    public void applyToWidget() {
        // LEFT and RIGHT barriers are placed by x. TOP, BOTTOM and any other direction set y.
        if (widget instanceof ConstraintBarrier) {
            int orientation = ((ConstraintBarrier) widget).getDirection();
            if (orientation == ConstraintBarrier.LEFT
                    || orientation == ConstraintBarrier.RIGHT) {
                widget.setX(start.value);
            } else {
                widget.setY(start.value);
            }
        }
    }

    @Override
    public boolean supportsWrapComputation() {
        // Always false, so a barrier run never reports support for wrap computation.
        return false;
    }

    @Override
    public void clear() {
        // Detaches the run from its group and resets its start node through DependencyNode.clear.
        runGroup = null;
        start.clear();
    }
}
