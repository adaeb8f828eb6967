package unnamed;

/**
 * Screen shape facts for layout: whether the device folds, and the width of curved screen edges
 * (side margins) content keeps clear of. The side region comes from the ROM window API, which a
 * plain device lacks, so there are no side margins.
 */
public class FoldScreenUtil {
    private static final FoldScreenUtil INSTANCE = new FoldScreenUtil();

    public static FoldScreenUtil getInstance() {
        return INSTANCE;
    }

    public boolean isFoldScreen() {
        return DisplayUtil.isFoldableDevice();
    }

    public boolean hasSideMargin() {
        return getSideMargin() > 0;
    }

    public int getSideMargin() {
        return 0;
    }

    public int getEdgeWidth() {
        return getSideMargin();
    }
}
