package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets a text view's color from a color resource and its typeface style (Typeface.NORMAL, BOLD...).
 */
public class ViewStyleUtil {
    public static void applyTextColor(Context context, TextView textView, int colorRes, int style) {
        if (context == null || textView == null) {
            return;
        }
        textView.setTextColor(context.getColor(colorRes));
        textView.setTypeface(Typeface.create(textView.getTypeface(), style));
    }

    public static void applyTextStyle(Context context, TextView textView, int colorRes, int style) {
        applyTextColor(context, textView, colorRes, style);
    }
}
