/*
 * Makes clickable spans in a TextView respond to touch and tints them. On press it finds the span
 * under the finger and colors it with pressColor. On release it fires the first span's click and
 * recolors it with releaseColor. A press or release that misses every span, and every other
 * action, goes to the standard Touch scroll handling.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class HighlightLinkMovementMethod extends LinkMovementMethod {
    /**
     * Color laid over a span after its click fires on release; zero turns this recoloring off.
     */
    public int releaseColor;
    /**
     * Color laid over a span when it is pressed; zero turns this recoloring off.
     */
    public int pressColor;

    /**
     * Instantiates a new highlight link movement method.
     */
    public HighlightLinkMovementMethod(int releaseColor, int pressColor) {
        this.releaseColor = releaseColor;
        this.pressColor = pressColor;
    }

    /**
     * Maps the touch point to a character offset and returns every clickable span covering it.
     * Padding is subtracted and scroll added so the point is in layout coordinates; for example,
     * x=50 with 10 px total left padding and 5 px horizontal scroll gives layout x=45. The line at
     * y is found first, then the offset at x on that line.
     */
    public final ClickableSpan[] getClickableSpansAt(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int motionEventX = (int) motionEvent.getX();
        int motionEventY = (int) motionEvent.getY();
        int x = motionEventX - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = motionEventY - textView.getTotalPaddingTop() + textView.getScrollY();
        Layout layout = textView.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        return spannable.getSpans(offset, offset, ClickableSpan.class);
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                ClickableSpan[] clickableSpans = getClickableSpansAt(textView, spannable, event);
                // When spans overlap at the offset, only the first one returned is clicked and
                // recolored.
                if (clickableSpans.length != 0) {
                    clickableSpans[0].onClick(textView);
                    if (releaseColor != 0) {
                        // The color span covers exactly the clicked span's start-to-end range.
                        spannable.setSpan(new ForegroundColorSpan(releaseColor),
                                spannable.getSpanStart(clickableSpans[0]),
                                spannable.getSpanEnd(clickableSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Returning true consumes the release so no further touch handling runs for
                    // it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                ClickableSpan[] downClickSpans = getClickableSpansAt(textView, spannable, event);
                if (downClickSpans.length != 0) {
                    if (pressColor != 0) {
                        spannable.setSpan(new ForegroundColorSpan(pressColor),
                                spannable.getSpanStart(downClickSpans[0]),
                                spannable.getSpanEnd(downClickSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The press is consumed even when pressColor is zero, so the later release
                    // still reaches this method.
                    return true;
                }
                break;
            default:
                // Moves, cancels and any other actions go straight to Touch, and its result is
                // returned.
                return Touch.onTouchEvent(textView, spannable, event);
        }
        // Reached only when a press or release hit no span: clear any selection, let Touch scroll,
        // and report the event as not consumed.
        Selection.removeSelection(spannable);
        Touch.onTouchEvent(textView, spannable, event);
        return false;
    }
}
