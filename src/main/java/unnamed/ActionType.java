package unnamed;

/** Kinds of user action named in the module click reports. */
public enum ActionType {
    MESSAGE("message");

    private final String displayName;

    ActionType(String displayName) {
        this.displayName = displayName;
    }

    public String toDisplayString() {
        return displayName;
    }
}
