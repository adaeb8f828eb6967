package huawei.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Stand-in for the ROM's check box widget: the plain framework CheckBox, drawn with the theme's
 * check box style (box and text) when no style is given, as the ROM's widget is.
 */
public class IgnoreCheckBox extends CheckBox {
    public IgnoreCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr == 0 ? android.R.attr.checkboxStyle : defStyleAttr);
    }
}
