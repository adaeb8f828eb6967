/*
 * Declares the auto-size text setters. SUPPORTS_AUTO_SIZE is true only on API level O_MR1 and
 * above.
 */
package unnamed;

import android.os.Build;

public interface AutoSizeTextView {
    public static final boolean SUPPORTS_AUTO_SIZE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;

    void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) throws IllegalArgumentException;

    void setAutoSizeTextTypeWithDefaults(int autoSizeTextType);
}
