package unnamed;

/**
 * How a transition spreads its start over the views: what it records of each view before and
 * after the change, under which property names.
 */
public abstract class Transition2 {
    public abstract void captureValues(TransitionValues values);

    public abstract String[] getTransitionProperties();
}
