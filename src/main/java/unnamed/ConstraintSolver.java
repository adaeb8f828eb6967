/*
 * Splits a layout's children into independent groups per axis and, when the layout wraps its
 * content, fixes its size from the largest group's measurement. applyWrapOptimization is the entry
 * point: it gives up unless every child passes isWrapOrFixed and none is a Helper. It then sorts
 * children into barriers, widget groups and unconstrained widgets per axis and seeds addToChain
 * from each in a fixed order. addToChain writes the group id onto each widget and recurses through
 * its anchors, merging groups when a widget already belongs to another; findChainById looks groups
 * up by those ids. Every call mutates one shared list of WidgetGroup2 in place.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintSolver {
    public ConstraintSolver() {
    }

    /**
     * Places widget in a group for the given orientation and returns the group it ends up in;
     * orientation 0 reads and writes horizontalGroupId, any other value verticalGroupId. A widget
     * already carrying the passed group's id, other than -1, is returned at once, which stops
     * recursion through visited widgets. Otherwise an id found in groups wins: a widget with
     * horizontalGroupId 3 reached while building group 5 hands group 5 to group 3 through
     * updateWidgets, drops group 5 from the list and continues with group 3.
     */
    public static WidgetGroup2 addToChain(ConstraintWidget widget, int orientation, ArrayList<WidgetGroup2> groups, WidgetGroup2 group) {
        int groupId;
        if (orientation == 0) {
            groupId = widget.horizontalGroupId;
        } else {
            groupId = widget.verticalGroupId;
        }
        if (groupId != -1 && (group == null || groupId != group.id)) {
            for (int i = 0; i < groups.size(); ++i) {
                WidgetGroup2 existing = groups.get(i);
                if (existing.getId() == groupId) {
                    if (group != null) {
                        group.updateWidgets(orientation, existing);
                        groups.remove(group);
                    }
                    group = existing;
                    break;
                }
            }
        } else if (groupId != -1) {
            return group;
        }
        // Reached when no group was passed and the widget's id is -1 or matches no group in the
        // list; a WidgetGroup's resolveDimension id is tried before a new WidgetGroup2 is created.
        if (group == null) {
            if (widget instanceof WidgetGroup) {
                int resolvedId = ((WidgetGroup) widget).resolveDimension(orientation);
                if (resolvedId != -1) {
                    for (int i = 0; i < groups.size(); ++i) {
                        WidgetGroup2 existing = groups.get(i);
                        if (existing.getId() == resolvedId) {
                            group = existing;
                            break;
                        }
                    }
                }
            }
            if (group == null) {
                group = new WidgetGroup2(orientation);
            }
            groups.add(group);
        }
        // Anchor recursion runs only when addWidget returns true. The group id is written onto the
        // widget before its anchors are visited, so re-entering this widget with the same group
        // can match at the top.
        if (group.addWidget(widget)) {
            if (widget instanceof Barrier) {
                Barrier barrier = (Barrier) widget;
                // the barrier's anchor is added in the orientation opposite to the barrier type
                barrier.getBarrierAnchor().addToSolver(barrier.getBarrierType() == 0 ? 1 : 0, groups, group);
            }
            int id = group.getId();
            // Horizontal visits left and right, and vertical visits top, baseline and bottom;
            // center is visited in both. Each visit gets the same list and group, so widgets
            // reached there join or merge into it.
            if (orientation == 0) {
                widget.horizontalGroupId = id;
                widget.left.addToSolver(orientation, groups, group);
                widget.right.addToSolver(orientation, groups, group);
            } else {
                widget.verticalGroupId = id;
                widget.top.addToSolver(orientation, groups, group);
                widget.baseline.addToSolver(orientation, groups, group);
                widget.bottom.addToSolver(orientation, groups, group);
            }
            widget.center.addToSolver(orientation, groups, group);
        }
        return group;
    }

    /**
     * Linear scan that returns the first group whose id field equals groupId, or null when none
     * matches; the merge loop uses that null to skip widgets lacking a group on either axis.
     */
    public static WidgetGroup2 findChainById(ArrayList<WidgetGroup2> groups, int groupId) {
        int size = groups.size();
        for (int i = 0; i < size; ++i) {
            WidgetGroup2 group = groups.get(i);
            if (groupId != group.id) continue;
            return group;
        }
        return null;
    }

    /**
     * True when at least one axis of the child passes: that axis is FIXED or WRAP_CONTENT, or it
     * is MATCH_PARENT while the parent's same axis is not WRAP_CONTENT. horizontalOk is 1 for a
     * passing horizontal axis. Example: a child MATCH_PARENT horizontally under a WRAP_CONTENT
     * parent fails that axis, so the result rests on the vertical axis alone.
     */
    public static boolean isWrapOrFixed(ConstraintWidget.DimensionBehaviour parentHorizontal, ConstraintWidget.DimensionBehaviour parentVertical, ConstraintWidget.DimensionBehaviour childHorizontal, ConstraintWidget.DimensionBehaviour childVertical) {
        int horizontalOk = childHorizontal != ConstraintWidget.DimensionBehaviour.FIXED && childHorizontal != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && (childHorizontal != ConstraintWidget.DimensionBehaviour.MATCH_PARENT || parentHorizontal == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) ? 0 : 1;
        if (childVertical != ConstraintWidget.DimensionBehaviour.FIXED && childVertical != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && (childVertical != ConstraintWidget.DimensionBehaviour.MATCH_PARENT || parentVertical == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT)) {
            return horizontalOk != 0;
        }
        return true;
    }

    /**
     * Returns true only if the layout's width or height was switched to FIXED from a measured
     * group. False means the size was left alone because a child failed isWrapOrFixed or was a
     * Helper, at most one group formed, no axis wraps, or no group measured above zero.
     */
    public static boolean applyWrapOptimization(ConstraintLayout2 layout, Measurer.MeasureStrategy measureStrategy) {
        ArrayList<ConstraintWidget> children = layout.getChildren();
        int size = children.size();
        // A single failing child aborts before metrics are counted or any group is built.
        for (int i = 0; i < size; ++i) {
            ConstraintWidget child = children.get(i);
            if (!ConstraintSolver.isWrapOrFixed(layout.getHorizontalDimensionBehaviour(), layout.getVerticalDimensionBehaviour(), child.getHorizontalDimensionBehaviour(), child.getVerticalDimensionBehaviour())) {
                return false;
            }
            if (child instanceof Helper) {
                return false;
            }
        }
        if (layout.metrics != null) {
            layout.metrics.passCount++;
        }
        // Each category list stays null until its first member appears, so every later loop checks
        // for null first.
        ArrayList<Barrier> horizontalBarriers = null;
        ArrayList<WidgetGroup> horizontalGroups = null;
        ArrayList<Barrier> verticalBarriers = null;
        ArrayList<WidgetGroup> verticalGroups = null;
        ArrayList<ConstraintWidget> horizontalFree = null;
        ArrayList<ConstraintWidget> verticalFree = null;
        for (int i = 0; i < size; ++i) {
            ConstraintWidget child = children.get(i);
            if (!ConstraintSolver.isWrapOrFixed(layout.getHorizontalDimensionBehaviour(), layout.getVerticalDimensionBehaviour(), child.getHorizontalDimensionBehaviour(), child.getVerticalDimensionBehaviour())) {
                ConstraintLayout2.measureWidget(0, child, measureStrategy, layout.optimizationLevel, Measurer.MeasureType.MEASURE_SELF);
            }
            boolean isBarrier = child instanceof Barrier;
            if (isBarrier) {
                Barrier barrier = (Barrier) child;
                // Type 0 barriers go to verticalBarriers, chained in orientation 1, and type 1
                // barriers to horizontalBarriers, chained in orientation 0.
                if (barrier.getBarrierType() == 0) {
                    if (verticalBarriers == null) {
                        verticalBarriers = new ArrayList<>();
                    }
                    verticalBarriers.add(barrier);
                }
                if (barrier.getBarrierType() == 1) {
                    if (horizontalBarriers == null) {
                        horizontalBarriers = new ArrayList<>();
                    }
                    horizontalBarriers.add(barrier);
                }
            }
            if (child instanceof WidgetGroup) {
                // A ConstraintBarrier joins only the axis list its side selects, 0 horizontal and
                // 1 vertical; any other WidgetGroup joins both lists.
                if (child instanceof ConstraintBarrier) {
                    ConstraintBarrier constraintBarrier = (ConstraintBarrier) child;
                    if (constraintBarrier.getSide() == 0) {
                        if (horizontalGroups == null) {
                            horizontalGroups = new ArrayList<>();
                        }
                        horizontalGroups.add(constraintBarrier);
                    }
                    if (constraintBarrier.getSide() == 1) {
                        if (verticalGroups == null) {
                            verticalGroups = new ArrayList<>();
                        }
                        verticalGroups.add(constraintBarrier);
                    }
                } else {
                    WidgetGroup widgetGroup = (WidgetGroup) child;
                    if (horizontalGroups == null) {
                        horizontalGroups = new ArrayList<>();
                    }
                    horizontalGroups.add(widgetGroup);
                    if (verticalGroups == null) {
                        verticalGroups = new ArrayList<>();
                    }
                    verticalGroups.add(widgetGroup);
                }
            }
            // Children with no target on either horizontal anchor, barriers excluded, seed
            // horizontal groups last; the vertical test also requires no baseline target.
            if (child.left.target == null && child.right.target == null && !isBarrier && !(child instanceof ConstraintBarrier)) {
                if (horizontalFree == null) {
                    horizontalFree = new ArrayList<>();
                }
                horizontalFree.add(child);
            }
            if (child.top.target == null && child.bottom.target == null && child.baseline.target == null && !isBarrier && !(child instanceof ConstraintBarrier)) {
                if (verticalFree == null) {
                    verticalFree = new ArrayList<>();
                }
                verticalFree.add(child);
            }
        }
        // Horizontal seeding runs barriers, widget groups, dependents of the layout's left, right
        // and center anchors, then free widgets. Each call passes a null group, so a widget given
        // an id by an earlier seed rejoins that group instead of opening a new one.
        ArrayList<WidgetGroup2> groups = new ArrayList<>();
        if (horizontalBarriers != null) {
            for (Barrier barrier : horizontalBarriers) {
                ConstraintSolver.addToChain(barrier, 0, groups, null);
            }
        }
        if (horizontalGroups != null) {
            for (WidgetGroup widgetGroup : horizontalGroups) {
                WidgetGroup2 group = ConstraintSolver.addToChain(widgetGroup, 0, groups, null);
                // updateChildren gets the group addToChain returned, and resolveGroups runs on the
                // shared list before the next widget group is seeded.
                widgetGroup.updateChildren(groups, 0, group);
                group.resolveGroups(groups);
            }
        }
        ConstraintAnchor leftAnchor = layout.getAnchor(ConstraintAnchor.ConnectionType.LEFT);
        if (leftAnchor.getDependents() != null) {
            for (ConstraintAnchor constraintAnchor : leftAnchor.getDependents()) {
                ConstraintSolver.addToChain(constraintAnchor.owner, 0, groups, null);
            }
        }
        ConstraintAnchor rightAnchor = layout.getAnchor(ConstraintAnchor.ConnectionType.RIGHT);
        if (rightAnchor.getDependents() != null) {
            for (ConstraintAnchor constraintAnchor : rightAnchor.getDependents()) {
                ConstraintSolver.addToChain(constraintAnchor.owner, 0, groups, null);
            }
        }
        ConstraintAnchor horizontalCenterAnchor = layout.getAnchor(ConstraintAnchor.ConnectionType.CENTER);
        if (horizontalCenterAnchor.getDependents() != null) {
            for (ConstraintAnchor constraintAnchor : horizontalCenterAnchor.getDependents()) {
                ConstraintSolver.addToChain(constraintAnchor.owner, 0, groups, null);
            }
        }
        if (horizontalFree != null) {
            for (ConstraintWidget widget : horizontalFree) {
                ConstraintSolver.addToChain(widget, 0, groups, null);
            }
        }
        // Vertical seeding repeats the horizontal order in the same list, using the layout's top,
        // baseline, bottom and center anchors.
        if (verticalBarriers != null) {
            for (Barrier barrier : verticalBarriers) {
                ConstraintSolver.addToChain(barrier, 1, groups, null);
            }
        }
        if (verticalGroups != null) {
            for (WidgetGroup widgetGroup : verticalGroups) {
                WidgetGroup2 group = ConstraintSolver.addToChain(widgetGroup, 1, groups, null);
                widgetGroup.updateChildren(groups, 1, group);
                group.resolveGroups(groups);
            }
        }
        ConstraintAnchor topAnchor = layout.getAnchor(ConstraintAnchor.ConnectionType.TOP);
        if (topAnchor.getDependents() != null) {
            for (ConstraintAnchor constraintAnchor : topAnchor.getDependents()) {
                ConstraintSolver.addToChain(constraintAnchor.owner, 1, groups, null);
            }
        }
        ConstraintAnchor baselineAnchor = layout.getAnchor(ConstraintAnchor.ConnectionType.BASELINE);
        if (baselineAnchor.getDependents() != null) {
            for (ConstraintAnchor constraintAnchor : baselineAnchor.getDependents()) {
                ConstraintSolver.addToChain(constraintAnchor.owner, 1, groups, null);
            }
        }
        ConstraintAnchor bottomAnchor = layout.getAnchor(ConstraintAnchor.ConnectionType.BOTTOM);
        if (bottomAnchor.getDependents() != null) {
            for (ConstraintAnchor constraintAnchor : bottomAnchor.getDependents()) {
                ConstraintSolver.addToChain(constraintAnchor.owner, 1, groups, null);
            }
        }
        ConstraintAnchor verticalCenterAnchor = layout.getAnchor(ConstraintAnchor.ConnectionType.CENTER);
        if (verticalCenterAnchor.getDependents() != null) {
            for (ConstraintAnchor constraintAnchor : verticalCenterAnchor.getDependents()) {
                ConstraintSolver.addToChain(constraintAnchor.owner, 1, groups, null);
            }
        }
        if (verticalFree != null) {
            for (ConstraintWidget widget : verticalFree) {
                ConstraintSolver.addToChain(widget, 1, groups, null);
            }
        }
        // merge the horizontal and vertical groups of widgets that can be grouped in both directions
        for (int i = 0; i < size; ++i) {
            ConstraintWidget child = children.get(i);
            if (!child.isGroupable()) continue;
            WidgetGroup2 horizontal = ConstraintSolver.findChainById(groups, child.horizontalGroupId);
            WidgetGroup2 vertical = ConstraintSolver.findChainById(groups, child.verticalGroupId);
            if (horizontal == null || vertical == null) continue;
            // The horizontal group is handed to the vertical one and removed. Orientation 2 keeps
            // the survivor in both size passes, since the width pass skips only orientation 1 and
            // the height pass only orientation 0.
            horizontal.updateWidgets(0, vertical);
            vertical.setOrientation(2);
            groups.remove(horizontal);
        }
        // With zero or one group the layout's size is never touched.
        if (groups.size() <= 1) {
            return false;
        }
        WidgetGroup2 widestGroup = null;
        // Each measured group is hidden first and only the winner is shown again, so the rest stay
        // hidden. The strict comparison keeps the earlier group on ties: widths 120, 80, 120 pick
        // the first, and the layout becomes FIXED at 120. If every width is 0, widestGroup stays
        // null and the layout keeps WRAP_CONTENT.
        if (layout.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            int maxWidth = 0;
            for (WidgetGroup2 group : groups) {
                if (group.getOrientation() == 1) continue;
                group.setVisible(false);
                int width = group.measure(layout.getSystem(), 0);
                if (width > maxWidth) {
                    widestGroup = group;
                    maxWidth = width;
                }
            }
            if (widestGroup != null) {
                layout.setHorizontalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
                layout.setWidth(maxWidth);
                widestGroup.setVisible(true);
            }
        }
        WidgetGroup2 tallestGroup = null;
        // Same selection for height over groups not of orientation 0, run whether or not the width
        // pass fixed anything.
        if (layout.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            int maxHeight = 0;
            for (WidgetGroup2 group : groups) {
                if (group.getOrientation() == 0) continue;
                group.setVisible(false);
                int height = group.measure(layout.getSystem(), 1);
                if (height > maxHeight) {
                    tallestGroup = group;
                    maxHeight = height;
                }
            }
            if (tallestGroup != null) {
                layout.setVerticalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
                layout.setHeight(maxHeight);
                tallestGroup.setVisible(true);
            }
        }
        return widestGroup != null || tallestGroup != null;
    }
}
