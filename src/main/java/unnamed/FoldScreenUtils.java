/*
 * Static wrappers for the fold-screen display mode and foldability queries. They call the imported
 * HwFoldScreenManagerEx when the inherited enabled flag is set, and the identically named class in
 * the other fsm package otherwise.
 */
package unnamed;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;

/**
 * 对HwFoldScreenManager或者 HwFoldScreenManagerEx的进行统一封装
 *
 */
public class FoldScreenUtils extends FeatureFlags3 {
    public static final int FOLDABLE_TYPE = 1;

    /**
     * getDisplayMode
     *
     * @return int
     */
    public static int getDisplayMode() {
        return enabled ? HwFoldScreenManagerEx.getDisplayMode() :
            com.huawei.android.fsm.HwFoldScreenManagerEx.getDisplayMode();
    }

    /**
     * isFoldable
     *
     * @return boolean
     */
    public static boolean isFoldable() {
        return enabled ? HwFoldScreenManagerEx.isFoldable() : com.huawei.android.fsm.HwFoldScreenManagerEx
            .isFoldable();
    }

}
