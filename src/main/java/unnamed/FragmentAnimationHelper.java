package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.fragment.app.Fragment;

import com.huawei.search.R;

/**
 * The slide-and-clip animation of a settings sub page in the two-pane settings layout (the same
 * one SearchEngineSettingFragment builds): entering slides in from half the pane width while the
 * clipped area grows from half to the full width; exiting does the reverse. RTL mirrors both.
 * Outside the two-pane layout (no origin_layout) it returns null, the default animation.
 */
public final class FragmentAnimationHelper {
    private FragmentAnimationHelper() {
    }

    public static Animator createAnimator(Fragment fragment, int transit, boolean enter) {
        Activity activity = fragment.getActivity();
        View view = fragment.getView();
        View pane = activity == null ? null : activity.findViewById(R.id.origin_layout);
        if (pane == null || view == null) {
            return null;
        }
        int width = pane.getWidth();
        boolean rtl = DisplayUtils.isRtl();
        float from = enter ? 0.5f : 0.0f;
        float to = enter ? 0.0f : 0.5f;
        float sign = rtl ? -1f : 1f;
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "TranslationX",
                sign * from * width, sign * to * width);
        ValueAnimator clip = ValueAnimator.ofFloat(rtl ? 1f - from : from, rtl ? 1f - to : to);
        clip.addUpdateListener(animation -> view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                float percent = (Float) animation.getAnimatedValue();
                if (rtl) {
                    outline.setRect(0, 0, (int) (v.getWidth() * percent), v.getHeight());
                } else {
                    outline.setRect((int) (v.getWidth() * percent), 0, v.getWidth(), v.getHeight());
                }
                v.setClipToOutline(true);
            }
        }));
        TimeInterpolator interpolator = enter ? AnimInterpolators.emphasizedIn : AnimInterpolators.emphasizedOut;
        translation.setInterpolator(interpolator);
        clip.setInterpolator(interpolator);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(clip, translation);
        set.setDuration(328);
        return set;
    }
}
