/*
 * Two grid span choices, each carrying its column count, four or two.
 */
package unnamed;

public enum GridSpan {
    FOUR(4),
    TWO(2);


    public final int mColumn;

    GridSpan(int column) {
        this.mColumn = column;
    }

    public int getColumn() {
        return mColumn;
    }
}
