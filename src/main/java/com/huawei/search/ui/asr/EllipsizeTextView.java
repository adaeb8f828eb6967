/*
 * Sets a TextView's text and, when the text would not fit in the room of all its lines, shows a
 * leading "..." in place of its start so that the end of the text stays visible.
 */
package com.huawei.search.ui.asr;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizeTextView extends TextView {
    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EllipsizeTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setEllipsizeText(String text) {
        int maxLines = getMaxLines();
        // The room is one line's width times maxLines, for example 300 px and 3 lines give 900 px,
        // which ignores where the lines would really wrap.
        int width = getWidth() * maxLines;
        if (TextUtils.isEmpty(text) || maxLines <= 1 || width <= 0) {
            setText(text);
            return;
        }
        Paint paint = new Paint(getPaint());
        paint.setSubpixelText(true);
        // The replacement keeps the length, so character counts measured here still index into
        // text.
        String measured = text.replace("fi", "_!");
        int length = measured.length();
        // breakText counts how many leading characters fit within that width; when all of them
        // fit, the text is shown unchanged.
        if (length <= paint.breakText(measured, 0, length, false, (float) width, null)) {
            setText(text);
            return;
        }
        // Example: with 100 characters and 40 characters of text plus ellipsis fitting, 40 - 3 =
        // 37, so the substring starts at 100 - 37 + 1 = 64 and "..." is followed by the last 36
        // characters.
        String withEllipsis = measured.concat("...");
        // keep the tail of the text that fits behind a leading ellipsis
        setText("..." + text.substring(length - (paint.breakText(withEllipsis, 0, withEllipsis.length(), false, (float) width, null) - 3) + 1));
    }
}
