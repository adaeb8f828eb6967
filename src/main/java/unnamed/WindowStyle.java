package unnamed;

/** ROM window style of a dialog window. */
public enum WindowStyle {
    DIALOG
}
