package com.huawei.search;

import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What a user sees: a view that is shown, has a size and lies inside its window. */
public final class OnScreen {
    private OnScreen() {
    }

    public static void assertOnScreen(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        assertTrue(view + " lies outside the window at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
            && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    /** The links a user can tap in a shown text view. */
    public static ClickableSpan[] links(TextView view) {
        assertOnScreen(view);
        CharSequence text = view.getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)
            : new ClickableSpan[0];
    }

    /** Idles the main looper until done holds (views that inflate off the main thread), 10 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the stand-in server's answers arrive and show (3 s of idling the main looper; a loaded machine answers slower). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
