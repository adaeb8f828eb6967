/*
 * Tells apart single-section and multi-section states of a DateRangeSpec by reading its
 * DateFormat2. The spec overloads delegate to the state overloads.
 */
package unnamed;

public class CardStateChecks {
    public static boolean isMultiSection(DateRangeSpec spec) {
        return isMultiSectionState(spec.getFormat());
    }

    /**
     * True only when there is more than one section and the base equals BigIntegerConstants.TWO. A
     * count of 0 is neither multi nor single.
     */
    public static boolean isMultiSectionState(DateFormat2 state) {
        if (state.getSectionCount() > 1) {
            return state.getBase().equals(BigIntegerConstants.TWO);
        }
        return false;
    }

    public static boolean isSingleSection(DateRangeSpec spec) {
        return isSingleSectionState(spec.getFormat());
    }

    public static boolean isSingleSectionState(DateFormat2 state) {
        return state.getSectionCount() == 1;
    }
}
