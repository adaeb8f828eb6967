package unnamed;

/**
 * Columns a content card spans on the layout grid: all 4 of a phone, 6 of 8, 8 of 12.
 */
public class GridColumnHelper {
    public static int getColumnCountByTotal(int totalColumns) {
        if (totalColumns >= 12) {
            return 8;
        }
        return totalColumns >= 8 ? 6 : totalColumns;
    }
}
