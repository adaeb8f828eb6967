/*
 * Shows the volume as a progress circle plus an animated speaker icon. setTotalProgress fixes
 * quarter and three-quarter thresholds. setProgress always updates the circle and, when the value
 * has changed, updateDisplayProgress picks a frame sequence from the bands the old and new values
 * fall in. Frames are drawables named sound_ followed by a number, looked up at runtime, and an
 * animation starts only when the chosen sequence differs from the one already running.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.search.R;

import java.util.Arrays;

import unnamed.HiSearchLog;
import unnamed.VideoUtils;

public class SoundView extends FrameLayout {
    private static final String TAG = "SoundView";
    private static final String RESOURCE_STARTING_STRING = "sound_";
    private static final String DRAWABLE_STRING = "drawable";
    private static final int ANIM_DURATION = 83;

    public ImageView soundIcon;
    public int totalProgress;
    public int quarterProgress;
    public int threeQuarterProgress;
    public String packageName;
    public ProgressCircleView progressCircle;
    /**
     * Starts at -1 so the first setProgress always counts as a change.
     */
    public int lastProgress = -1;
    public int[] currentFrames;
    public Context context;

    public SoundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Picks frames for moves into or out of zero, within the lowest quarter and, through
     * getUpperFrameIds, in the higher bands. When no boundary is crossed the array stays empty and
     * the icon is left as it is, but lastProgress still records the new value.
     */
    public final void updateDisplayProgress(int oldProgress, int newProgress) {
        int[] drawableIds = new int[0];
        if (newProgress <= 0) {
            if (oldProgress > 0) {
                drawableIds = getSoundFrameIds(14, 10);
            } else {
                drawableIds = getSoundFrameIds(10, 10);
            }
        } else {
            if (newProgress <= quarterProgress) {
                if (oldProgress <= 0) {
                    drawableIds = getSoundFrameIds(10, 14);
                }

                if (oldProgress >= quarterProgress) {
                    drawableIds = getSoundFrameIds(16, 14);
                }
            } else {
                drawableIds = getUpperFrameIds(oldProgress, newProgress);
            }
        }
        lastProgress = newProgress;
        if (drawableIds.length != 0) {
            // Comparing arrays by content stops a repeated sequence from restarting the same
            // animation.
            if (Arrays.equals(currentFrames, drawableIds)) {
                return;
            }

            currentFrames = drawableIds;
            AnimationDrawable animationDrawable = VideoUtils.createFrameAnimation(context, drawableIds,
                    ANIM_DURATION);
            soundIcon.setBackground(animationDrawable);
            animationDrawable.start();
        } else {
            HiSearchLog.logInfo(TAG, "dealDisplayProgress ids.length == 0");
        }
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.sound_view, this);
        progressCircle = view.findViewById(R.id.progress_circle);
        soundIcon = view.findViewById(R.id.sound_icon);
    }

    /**
     * Looks up the drawables sound_start .. sound_end, counting up or down.
     */
    public final int[] getSoundFrameIds(int start, int end) {
        if (context == null) {
            context = getContext().getApplicationContext();
        }

        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        // The array includes both ends, so 14 to 10 gives five ids counting down; getIdentifier
        // returns 0 for a name with no matching drawable.
        int range = Math.abs(start - end);
        int[] drawableIds = new int[range + 1];
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < drawableIds.length; i++) {
            builder.setLength(0);
            int drawableId = start < end ? start + i : start - i;
            builder.append(drawableId);
            builder.insert(0, RESOURCE_STARTING_STRING);
            drawableIds[i] = context.getResources().getIdentifier(builder.toString(), DRAWABLE_STRING, packageName);
        }
        return drawableIds;
    }

    /**
     * Example with a total of 15, so thresholds 3 and 11: going from 2 to 5 enters the middle band
     * from below and gives frames 14 to 16. Reaching exactly the total from any other value gives
     * frames 20 to 26.
     */
    public final int[] getUpperFrameIds(int oldProgress, int newProgress) {
        int[] ids = new int[0];
        if (newProgress <= threeQuarterProgress) {
            if (oldProgress <= quarterProgress) {
                ids = getSoundFrameIds(14, 16);
            }

            if (oldProgress >= threeQuarterProgress) {
                ids = getSoundFrameIds(19, 17);
            }
        } else {
            if (newProgress <= totalProgress - 1) {
                if (oldProgress <= threeQuarterProgress) {
                    ids = getSoundFrameIds(17, 19);
                }

                if (oldProgress >= totalProgress - 1) {
                    ids = getSoundFrameIds(19, 19);
                }
            } else {
                if (newProgress == totalProgress && oldProgress != totalProgress) {
                    ids = getSoundFrameIds(20, 26);
                } else {
                    HiSearchLog.logInfo(TAG, "dealDisplayProgress An error occurred when determining the ids.");
                }
            }
        }
        return ids;
    }

    /**
     * The circle is updated even when the value is unchanged; only the icon animation is skipped.
     */
    public void setProgress(int progress) {
        progressCircle.setProgress(progress);
        if (lastProgress == progress) {
            return;
        }

        int oldProgress = lastProgress;
        updateDisplayProgress(oldProgress, progress);
    }

    /**
     * The thresholds are truncated, so a total of 15 gives 3 and 11.
     */
    public void setTotalProgress(int total) {
        totalProgress = total;
        progressCircle.setTotalProgress(totalProgress);
        quarterProgress = (int) (totalProgress * 0.25F);
        threeQuarterProgress = (int) (totalProgress * 0.75F);
    }
}
