/*
 * Returns the notch size array from one of two platform utility classes, chosen by the inherited
 * enabled flag.
 */
package unnamed;

import com.hihonor.android.util.HwNotchSizeUtil;

public class NotchUtil extends FeatureFlags3 {
  public static int[] getNotchSize() {
    return enabled ? HwNotchSizeUtil.getNotchSize() : com.huawei.android.util.HwNotchSizeUtil.getNotchSize();
  }
}
