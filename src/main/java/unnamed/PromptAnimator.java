package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a prompt bubble: it drops in by offsetDp while fading in, stays, then fades out and hides.
 */
public final class PromptAnimator {
    private PromptAnimator() {
    }

    public static void show(Activity activity, TextView prompt, int offsetDp, long fadeMs, long stayMs) {
        float offset = offsetDp * activity.getResources().getDisplayMetrics().density;
        prompt.animate().cancel();
        prompt.setAlpha(0f);
        prompt.setTranslationY(-offset);
        prompt.setVisibility(View.VISIBLE);
        prompt.animate().alpha(1f).translationY(0f).setStartDelay(0).setDuration(fadeMs).withEndAction(() ->
                prompt.animate().alpha(0f).setStartDelay(stayMs).setDuration(fadeMs)
                        .withEndAction(() -> prompt.setVisibility(View.GONE)).start()).start();
    }
}
