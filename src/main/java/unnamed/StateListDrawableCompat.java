/*
 * A drawable that shows one child per matching view state. Its state holder keeps an array of
 * state sets in step with the child drawables, and onStateChange picks the first child whose set
 * matches, otherwise a wildcard child. Constant states share their stateSets array, so mutate
 * deep-copies it once before the drawable is changed on its own.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

@SuppressLint({"RestrictedAPI"})
public class StateListDrawableCompat extends ContainerDrawable {
    public StateListDrawableCompat.StateListDrawableState stateListState;
    public boolean mMutated;

    public StateListDrawableCompat(StateListDrawableCompat.StateListDrawableState state) {
        if (state != null) {
            setConstantState(state);
        }

    }

    // Copies overridden into a new state owned by this drawable, then selects a child for the
    // current state right away.
    public StateListDrawableCompat(StateListDrawableCompat.StateListDrawableState overridden, Resources res) {
        setConstantState(new StateListDrawableCompat.StateListDrawableState(overridden, this, res));
        onStateChange(this.getState());
    }

    @Override
    public StateListDrawableCompat.StateListDrawableState cloneConstantState() {
        // Passing null resources makes the clone share stateSets with this state until
        // cloneStateSets runs.
        return new StateListDrawableCompat.StateListDrawableState(this.stateListState, this, (Resources)null);
    }

    @Override
    public void setConstantState(ContainerDrawable.ContainerConstantState state) {
        super.setConstantState(state);
        if (state instanceof StateListDrawableCompat.StateListDrawableState) {
            this.stateListState = (StateListDrawableCompat.StateListDrawableState)state;
        }

    }

    public int[] parseStateFromXml(AttributeSet attrs) {
        int attrCount = attrs.getAttributeCount();
        int[] states = new int[attrCount];
        int index = 0;

        for(int i = 0; i < attrCount; ++i) {
            int attrResId = attrs.getAttributeNameResource(i);
            // Attributes without a resource id, android:id and android:drawable are not states.
            if (attrResId != 0 && attrResId != android.R.attr.id && attrResId != android.R.attr.drawable) {
                // Example: state_pressed="true" stores +state_pressed, while state_enabled="false"
                // stores -state_enabled, meaning that state must be absent.
                int stateResId = attrs.getAttributeBooleanValue(i, false) ? attrResId : -attrResId;
                states[index++] = stateResId;
            }
        }

        // trimStateSet drops the unused tail, because skipped attributes leave the array longer
        // than index.
        return StateSet.trimStateSet(states, index);
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        // Selects the child again for the current state once the theme is applied.
        this.onStateChange(this.getState());
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public Drawable mutate() {
        // mMutated ensures the state sets are cloned only once; later calls return this unchanged.
        if (!this.mMutated) {
            super.mutate();
            if (this == this) {
                this.stateListState.cloneStateSets();
                this.mMutated = true;
            }
        }

        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean stateChanged = super.onStateChange(stateSet);
        int idx = this.stateListState.findStateIndex(stateSet);
        // When nothing matches, the code falls back to the first entry that matches WILD_CARD,
        // such as an item with no state attributes. If there is no such entry, idx stays -1.
        if (idx < 0) {
            idx = this.stateListState.findStateIndex(StateSet.WILD_CARD);
        }

        // Returns true when either the superclass or the child selection reports a change.
        // selectDrawable runs even when stateChanged is already true.
        return this.selectDrawable(idx) || stateChanged;
    }

    public static class StateListDrawableState extends ContainerDrawable.ContainerConstantState {
        public int[][] stateSets;

        public StateListDrawableState(StateListDrawableCompat.StateListDrawableState orig, StateListDrawableCompat owner, Resources res) {
            super(orig, owner, res);
            if (orig != null) {
                // The array is shared with orig rather than copied, so cloneStateSets must run
                // before either side edits it.
                this.stateSets = orig.stateSets;
            } else {
                this.stateSets = new int[this.getCapacity()][];
            }
        }

        public int findStateIndex(int[] stateSet) {
            int[][] thisStateSets = this.stateSets;
            // Only the first getChildCount entries are scanned and the first match wins, so more
            // specific state sets must come before general ones.
            int N = this.getChildCount();

            for(int i = 0; i < N; ++i) {
                if (StateSet.stateSetMatches(thisStateSets[i], stateSet)) {
                    return i;
                }
            }

            return -1;
        }

        public int addStateSet(int[] stateSet, Drawable drawable) {
            int pos = this.addChild(drawable);
            // The state set is stored at the child's index, which keeps the two arrays parallel.
            this.stateSets[pos] = stateSet;
            return pos;
        }

        @Override
        public void growCapacity(int oldSize, int newSize) {
            super.growCapacity(oldSize, newSize);
            int[][] newStateSets = new int[newSize][];
            // Only the first oldSize entries exist, so only those are copied.
            System.arraycopy(this.stateSets, 0, newStateSets, 0, oldSize);
            this.stateSets = newStateSets;
        }

        @Override
        public void cloneStateSets() {
            int[][] cloneStateSetStore = new int[this.stateSets.length][];

            for(int i = this.stateSets.length - 1; i >= 0; --i) {
                // Each inner array is copied on its own; null slots stay null.
                cloneStateSetStore[i] = this.stateSets[i] != null ? (int[])this.stateSets[i].clone() : null;
            }

            this.stateSets = cloneStateSetStore;
        }

        @Override
        public Drawable newDrawable() {
            // Each new drawable wraps its own copy of this state, made by the constructor, with
            // resources when they are given.
            return new StateListDrawableCompat(this, (Resources)null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StateListDrawableCompat(this, res);
        }
    }
}
