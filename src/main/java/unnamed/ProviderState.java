package unnamed;

/**
 * State of a form provider as the form service reports it (an int); a value with no constant of
 * its own reads as UNKNOWN.
 */
public enum ProviderState {
    UNKNOWN(-1);

    private final int value;

    ProviderState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ProviderState intToEnum(int value) {
        for (ProviderState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return UNKNOWN;
    }
}
