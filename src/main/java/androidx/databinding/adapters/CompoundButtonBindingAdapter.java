/*
 * Binding adapter that changes a compound button's checked state only when it differs from the
 * bound value.
 */
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(final CompoundButton checkBox, final boolean isChecked) {
        if (checkBox.isChecked() != isChecked) {
                    checkBox.setChecked(isChecked);
        }
    }
}
