package unnamed;

/**
 * Where the start page was entered from, by channel id: "1" the minus-one screen, "2" a widget.
 */
public enum PageSource {
    HIBOARD, WIDGET, OTHER
}
