/*
 * Holds one view, a map of captured property values and a list of transitions. Equality requires
 * the same view instance and equal value maps, and ignores the transitions. hashCode uses the same
 * two parts, so it agrees with equals.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransitionValues {

    public View view;
    /**
     * This HashMap is used to store property values for the transitions.
     */
    public final Map<String, Object> values = new HashMap<>();

    public final ArrayList<Transition> transitions = new ArrayList<>();


    @Deprecated
    public TransitionValues() {
    }

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object other) {
        // Views are compared by reference, not with equals.
        return other instanceof TransitionValues
                && this.view == ((TransitionValues) other).view
                && this.values.equals(((TransitionValues) other).values);
    }

    @Override
    public int hashCode() {
        // Calls view.hashCode(), so an instance built with the no-arg constructor, whose view is
        // null, throws NullPointerException here and in toString.
        return 31 * view.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        for (String s : values.keySet()) {
            // Each entry ends with a newline, but "values:" does not, so the first entry appears
            // on the same line as that label.
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
