package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Describe constraints attached to a widget
 *
 */
public class ConstraintAnchor {

    /**
     * Anchors whose target is this anchor. It is null rather than empty when there are none,
     * because connect creates it lazily and reset drops it once emptied.
     */
    public HashSet<ConstraintAnchor> dependents = null;

    public HashSet<ConstraintAnchor> getDependents() {
        return dependents;
    }

    /**
     * A connection can be a straight or centered connection
     */
    public enum ConnectionType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }

    public int value;

    /**
     * Setting a value also marks the anchor resolved, which getValue requires before it returns
     * the value.
     */
    public void setValue(int value) {
        this.value = value;
        resolved = true;
    }

    public final ConstraintWidget owner;

    // keep track of the solver variable for the constraints
    public SolverVariable solverVariable;

    public int margin = 0;

    /**
     * Integer.MIN_VALUE means no gone margin is set, so getMargin falls back to margin.
     */
    public int goneMargin = Integer.MIN_VALUE;

    public final ConnectionType type;

    /**
     * Constructor
     *
     * @param owner the owner of the constraint
     * @param type  the type of the anchor
     */

    public ConstraintAnchor(ConstraintWidget owner, ConnectionType type) {
        this.owner = owner;
        this.type = type;
    }

    // The other anchor we are connected to
    public ConstraintAnchor target;
    public boolean resolved;

    /**
     * Does nothing without dependents; otherwise adds each dependent's owner to the chain for this
     * orientation.
     */
    public void addToSolver(int orientation, ArrayList<WidgetGroup2> widgetGroups, WidgetGroup2 group) {
        HashSet<ConstraintAnchor> dependents = this.dependents;
        if (dependents == null) return;

        // addToSolver whatever is in dependents
        for (ConstraintAnchor anchor : dependents) {
            ConstraintSolver.addToChain(anchor.owner, orientation, widgetGroups, group);
        }
    }

    public void ensureSolverVariable(LinearSystem system) {
        // Created once and reset on later passes, so the same variable object stays in use across
        // solves.
        if (solverVariable == null) {
            solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        } else { // we've already been initialized, reset it
            solverVariable.reset();
        }
    }

    public SolverVariable getSolverVariable() {
        return solverVariable;
    }

    /**
     * Return if the connection of the anchor to a target is allowed or not
     *
     * @param toAnchor the target anchor we try to connect to
     * @return true if allowed, false if forbidden
     */
    public boolean isConnectionAllowed(ConstraintAnchor toAnchor) {
        if (toAnchor == null) {
            return false;
        }
        ConnectionType targetType = toAnchor.getType();

        // Same-type links are allowed, except that baseline to baseline needs a baseline on both
        // widgets.
        if (targetType == type) {
            if (type == ConnectionType.BASELINE) {
                return toAnchor.getOwner().hasBaseline() && getOwner().hasBaseline();
            }
            return true;
        }

        switch (type) {
            // A center anchor may target any side or center, but not a baseline or a single-axis
            // center.
            case CENTER:
                if (targetType == ConnectionType.BASELINE
                        || targetType == ConnectionType.CENTER_X
                        || targetType == ConnectionType.CENTER_Y) {
                    return false;
                }
                return true;
            case LEFT:
            case RIGHT:
                // a barrier also accepts its horizontal center
                boolean isValid = (targetType == ConnectionType.LEFT || targetType == ConnectionType.RIGHT);
                if (toAnchor.getOwner() instanceof Barrier) {
                    return isValid || targetType == ConnectionType.CENTER_X;
                } else {
                    return isValid;
                }
            case TOP:
            case BOTTOM:
                // a barrier also accepts its vertical center
                isValid = (targetType == ConnectionType.TOP || targetType == ConnectionType.BOTTOM);
                if (toAnchor.getOwner() instanceof Barrier) {
                    return isValid || targetType == ConnectionType.CENTER_Y;
                } else {
                    return isValid;
                }
            // A baseline may target anything but a horizontal side.
            case BASELINE:
                return (targetType != ConnectionType.LEFT && targetType != ConnectionType.RIGHT);
            case CENTER_X:
            case CENTER_Y:
            // Single-axis centers and NONE never start a connection.
            case NONE:
                return false;
        }
        // Reached only by an enum constant without a case above.
        throw new AssertionError(type.name());
    }

    /**
     * Connect the anchor to a target anchor
     *
     * @param toAnchor the anchor to connect to
     * @param mh_margin the margin when connected
     * @return true if the connection was successful, false otherwise
     */
    public boolean connect(ConstraintAnchor toAnchor, int mh_margin) {
        // A null target disconnects the anchor and still counts as success.
        if (toAnchor == null) {
            reset();
            return true;
        }

        if (!isConnectionAllowed(toAnchor)) {
            return false;
        }
        // establish the connection
        target = toAnchor;
        // Registering on the target is what lets reset unlink this anchor later.
        if (target.dependents == null) {
            target.dependents = new HashSet<>();
        }
        if (target.dependents != null) {
            target.dependents.add(this);
        }
        // set the margins
        this.margin = mh_margin;
        // A plain connect always clears any earlier gone margin.
        this.goneMargin = Integer.MIN_VALUE;
        return true;
    }

    /**
     * Connect the anchor to a target anchor
     *
     * @param target the anchor to connect to
     * @param margin the margin when connected
     * @param goneMargin the margin when the target is gone
     * @param forceConnection skip the check whether the connection is allowed
     * @return true if the connection was successful, false otherwise
     */
    public boolean connectWithMargins(ConstraintAnchor target, int margin, int goneMargin, boolean forceConnection) {
        if (target == null) {
            reset();
            return true;
        }

        // forceConnection skips the type rules entirely.
        if (!forceConnection && !isConnectionAllowed(target)) {
            return false;
        }
        // establish the connection
        this.target = target;
        if (this.target.dependents == null) {
            this.target.dependents = new HashSet<>();
        }
        if (this.target.dependents != null) {
            this.target.dependents.add(this);
        }
        // set the margins
        this.margin = margin;
        this.goneMargin = goneMargin;
        return true;
    }



    /**
     * Retrieve the computed anchor value
     *
     * @return 0 if not resolved, {@link #value} otherwise
     */
    public int getValue() {
        if (!resolved) {
            return 0;
        }
        return value;
    }

    /**
     * Set the gone margin value
     *
     * @param goneMargin the new margin value when the connection target is gone
     */
    public void setGoneMargin(int goneMargin) {
        // Ignored while unconnected, so set the gone margin after connecting; a later connect
        // clears it again.
        if (isConnected()) {
            this.goneMargin = goneMargin;
        }
    }

    public int getMargin() {
        // 8: gone
        if (owner.getVisibility() == 8) {
            // A gone owner has no margin at all, gone margin included.
            return 0;
        }
        // The gone margin replaces the margin only when it is set and the target's owner is gone.
        if (goneMargin != Integer.MIN_VALUE) {
            if (target != null && target.owner.getVisibility() == 8) {
                return goneMargin;
            }
        }
        return margin;
    }

    /**
     * The opposite side on the same widget, e.g. LEFT gives the owner's right anchor. Anchors with
     * no opposite side give null.
     */
    public final ConstraintAnchor getSideAnchor() {
        switch (type) {
            case CENTER:
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
            case LEFT:
                return owner.rightAnchor;
            case RIGHT:
                return owner.leftAnchor;
            case TOP:
                return owner.bottomAnchor;
            case BOTTOM:
                return owner.topAnchor;
        }
        throw new AssertionError(type.name());
    }

    /**
     * Return the owner widget
     *
     * @return the owner widget
     */
    public ConstraintWidget getOwner() {
        return owner;
    }

    /**
     * Return the target anchor we're attached to
     *
     * @return the target anchor we're attached to
     */
    public ConstraintAnchor getTarget() {
        return target;
    }

    /**
     * Return the type of the anchor
     *
     * @return the type of the anchor
     */
    public ConnectionType getType() {
        return type;
    }

    /**
     * True when some dependent's opposite side is also connected.
     */
    public boolean hasResolvedDependents() {
        if (dependents == null) {
            return false;
        }
        for (ConstraintAnchor anchor : dependents) {
            ConstraintAnchor a = anchor.getSideAnchor();
            if (a != null && a.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDependents() {
        if (dependents == null) return false;
        return dependents.size() > 0;
    }

    /**
     * Return if the anchor is resolved or not
     *
     * @return true if the anchor is resolved to a value
     */
    public boolean isResolved() {
        return resolved;
    }

    /**
     * Return true if the anchor is connected (that is, it has a target, which is
     * non-null)
     *
     * @return true if the anchor is connected
     */
    public boolean isConnected() {
        return target != null;
    }

    /**
     * Reset the anchor
     */
    public void reset() {
        // Unlinks from the target and nulls its set once empty, so hasDependents and addToSolver
        // see no dependents.
        if (target != null) {
            if (target.dependents != null) {
                target.dependents.remove(this);
                if (target.dependents.size() == 0) {
                    target.dependents = null;
                }
            }
        }
        // Clears this anchor's own dependents as well as its connection, margins and value.
        dependents = null;
        target = null;
        margin = 0;
        goneMargin = Integer.MIN_VALUE;
        resolved = false;
        value = 0;
    }

    /**
     * Set the resolution to false, signifying we have a new solving pass
     */
    public void resetResolution() {
        // Keeps the connection and margins; only the computed value is cleared.
        resolved = false;
        value = 0;
    }

    @Override
    public String toString() {
        return owner.getDebugName() + ":" + type.toString();
    }
}
