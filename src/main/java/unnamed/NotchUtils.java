/*
 * Reports whether the screen has a notch and returns its size. Both methods choose between two
 * `HwNotchSizeUtil` classes by the static `FeatureFlags.enabled` flag and return that class's
 * result unchanged.
 */
package unnamed;

import com.hihonor.android.util.HwNotchSizeUtil;

/**
 * 判断设备刘海屏的工具类
 */
public class NotchUtils extends FeatureFlags {
    /**
     * 是否具备刘海屏
     *
     * @return true表示机型具备刘海屏
     */
    public static boolean hasNotch() {
        if (FeatureFlags.enabled) {
            return HwNotchSizeUtil.hasNotchInScreen();
        } else {
            return com.huawei.android.util.HwNotchSizeUtil.hasNotchInScreen();
        }
    }

    /**
     * 获取刘海屏尺寸
     *
     * @return int[0] 刘海屏宽度 int[1] 刘海屏高度
     */
    public static int[] getNotchSize() {
        if (FeatureFlags.enabled) {
            return HwNotchSizeUtil.getNotchSize();
        } else {
            return com.huawei.android.util.HwNotchSizeUtil.getNotchSize();
        }
    }
}
