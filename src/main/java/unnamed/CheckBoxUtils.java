package unnamed;

import android.widget.CompoundButton;

public class CheckBoxUtils {
    public static void setCheckedIfChanged(final CompoundButton checkBox, final boolean isChecked) {
        // Writes only when the state differs, so repeated calls with the same value do nothing.
        if (checkBox.isChecked() != isChecked) {
                    checkBox.setChecked(isChecked);
        }
    }
}
