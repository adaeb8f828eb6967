package unnamed;

/** Layout mode of a window: FULL_SCREEN lays it out over the display cutout. */
public enum WindowLayoutMode {
    FULL_SCREEN
}
