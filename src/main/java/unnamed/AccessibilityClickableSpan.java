/*
 * A text span that turns a click into an accessibility action: it performs a fixed action id on a
 * stored node info and passes the original span's id in the action arguments.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility click span
 *
 */
public final class AccessibilityClickableSpan extends ClickableSpan
{
    public final int spanId;

    public final AccessibilityNodeInfoCompat info;

    public final int actionId;

    public AccessibilityClickableSpan(int originalClickableSpanId, AccessibilityNodeInfoCompat info, int actionId) {
        spanId = originalClickableSpanId;
        this.info = info;
        this.actionId = actionId;
    }

    /**
     * onclick event
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        Bundle arguments = new Bundle();
        // The receiver of the action finds the span id under the key
        // ACCESSIBILITY_CLICKABLE_SPAN_ID.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        info.performAction(actionId, arguments);
    }
}
