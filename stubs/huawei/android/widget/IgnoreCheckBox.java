package huawei.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** Stand-in for the ROM's check box widget: the plain framework CheckBox. */
public class IgnoreCheckBox extends CheckBox {
    public IgnoreCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
