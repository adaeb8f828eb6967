/*
 * Two static accessibility helpers: one sends a spoken announcement through the system
 * accessibility manager, the other installs a delegate so a view is reported to accessibility
 * services as a button.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class AccessibilityUtil3 {
    public static void announceAccessibility(Context context, String text) {
        final AccessibilityManager accessibility =
                (AccessibilityManager) context.getSystemService(
                        Context.ACCESSIBILITY_SERVICE);
        // The early return skips building an event when accessibility is off, since no service
        // would receive it.
        if (!accessibility.isEnabled()) {
            return;
        }
        final AccessibilityEvent event = AccessibilityEvent.obtain();
        event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setClassName(context.getClass().getName());
        event.setPackageName(context.getApplicationContext().getPackageName());
        event.getText().add(text);
        accessibility.sendAccessibilityEvent(event);
    }


    public static void setButtonAccessibility(View view) {
        ViewBackgrounds.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The class name is set after the default node info is filled in, so any view is
                // presented as a button while its other default properties stay.
                info.setClassName(Button.class.getName());
            }
        });
    }
}
