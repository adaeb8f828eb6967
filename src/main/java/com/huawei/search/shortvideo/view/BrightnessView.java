/*
 * Shows a brightness level as a ring plus an animated icon whose frames are drawable resources
 * named with a prefix and a number. setProgress converts a 0-1 fraction to 0-100 and updates the
 * ring. When the integer value changed, it calls showProgress, which picks a frame range from the
 * old and new value bands, looks up the resource ids by name and plays them as a frame animation.
 * currentProgress and skeyIds carry the last value and the last frame list between calls.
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

/**
 * 亮度视图
 *
 */
public class BrightnessView extends FrameLayout {
    private static final String TAG = "BrightnessView";
    private static final int SKEY_01 = 10;
    private static final int SKEY_02 = 13;
    private static final int SKEY_03 = 16;
    private static final int SKEY_04 = 17;
    private static final int SKEY_05 = 19;
    private static final int SKEY_06 = 20;
    private static final int SKEY_07_10 = 10;
    private static final int SKEY_08_12 = 13;
    private static final int SKEY_12_25 = 26;
    /**
     * Band limits for the target value: up to 25 is low, up to 50 is mid, and higher values go to
     * getHighRangeIds.
     */
    private static final int BRIGHTNESS_RANGE_LOW = 25;
    private static final int BRIGHTNESS_RANGE_MID = 50;
    private static final String BRIGHTNESS_PREFIX = "brightness_";
    private static final String RESOURCE_TYPE = "drawable";
    // 进度条
    public ProgressCircleView progressCircle;
    // 亮度图标
    public ImageView icon;
    // 当前亮度进度
    public int currentProgress;
    // 上下文
    public Context appContext;
    // 包名
    public String packageName;
    // IDs
    public int[] skeyIds;

    public BrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.short_video_brightness_layout, this);
        progressCircle = rootView.findViewById(R.id.brightness_progress);
        icon = rootView.findViewById(R.id.brightness_icon);
    }

    public final void showProgress(int curProgress, int targetProgress) {
        int[] ids = new int[0];
        // Trace: moving from 40 to 20 is a low target with the current value above 25, so frames
        // 13 down to 10 play. Moving from 10 to 20 uses frames 10 to 10, a single frame.
        if (targetProgress <= BRIGHTNESS_RANGE_LOW) {
            // 0 ~ 25
            if (curProgress > BRIGHTNESS_RANGE_LOW) {
                ids = getBrightnessIds(SKEY_02, SKEY_07_10);
            } else {
                ids = getBrightnessIds(SKEY_01, SKEY_07_10);
            }
        } else if (targetProgress <= BRIGHTNESS_RANGE_MID) {
            // 26 ~ 50
            if (curProgress <= BRIGHTNESS_RANGE_LOW) {
                ids = getBrightnessIds(SKEY_01, SKEY_08_12);
            }
            if (curProgress >= BRIGHTNESS_RANGE_MID) {
                ids = getBrightnessIds(SKEY_03, 14);
            }
        } else {
            // 51 ~ 100
            ids = getHighRangeIds(curProgress, targetProgress);
        }
        // The value is recorded before the empty check, so the next call compares against it even
        // when no animation played.
        currentProgress = targetProgress;
        if (ids.length == 0) {
            HiSearchLog.logInfo(TAG, "dealDisplayProgress ids.length == 0");
            return;
        }
        // If the frame list is the same as last time, the running animation is kept rather than
        // restarted.
        if (Arrays.equals(skeyIds, ids)) {
            return;
        }
        skeyIds = ids;
        AnimationDrawable animation = VideoUtils.createFrameAnimation(appContext, ids, 83);
        icon.setBackground(animation);
        animation.start();
    }
    public final int[] getBrightnessIds(int start, int end) {
        // appContext and packageName are filled on first use and reused on later calls.
        if (appContext == null) {
            appContext = getContext().getApplicationContext();
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = appContext.getPackageName();
        }
        // Builds names in order from start to end, counting down when start is larger; for
        // example, (13, 10) gives brightness_13, brightness_12, brightness_11 and brightness_10.
        // getIdentifier returns 0 for a name with no matching drawable, so the array can contain
        // zeros.
        int[] nameIds = new int[Math.abs(start - end) + 1];
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < nameIds.length; i++) {
            name.setLength(0);
            name.append(start < end ? (start + i) : (start - i));
            name.insert(0, BRIGHTNESS_PREFIX);
            nameIds[i] = appContext.getResources()
                    .getIdentifier(name.toString(), RESOURCE_TYPE, packageName);
        }
        return nameIds;
    }

    public final int[] getHighRangeIds(int curProgress, int targetProgress) {
        int[] ids = new int[0];
        // Trace: from 30 to 60 the current value is at most 50, so frames 14 up to 16 play. From
        // 80 to 60, frames 19 down to 17 play. A current value between 51 and 74 leaves ids empty.
        if (targetProgress <= 75) {
            // 51 ~ 75
            if (curProgress <= BRIGHTNESS_RANGE_MID) {
                // 0 ~ 50 to 51 ~ 75
                ids = getBrightnessIds(14, SKEY_03);
            }
            if (curProgress >= 75) {
                // 75 ~ 100 to 51 ~ 75
                ids = getBrightnessIds(SKEY_05, SKEY_04);
            }
        } else if (targetProgress <= 99) {
            // 76 ~ 99
            if (curProgress <= 75) {
                // 0 ~ 75 to 76 ~ 99
                ids = getBrightnessIds(SKEY_04, SKEY_05);
            }
            if (curProgress >= 99) {
                // 99 ~ 100 to 76 ~ 99
                ids = getBrightnessIds(SKEY_05, SKEY_05);
            }
        } else if (targetProgress == 100 && curProgress != 100) {
            // 0 ~ 99 to 100
            ids = getBrightnessIds(SKEY_06, SKEY_12_25);
        } else {
            HiSearchLog.logInfo(TAG, "dealDisplayProgress An error occurred when determining the ids.");
        }
        return ids;
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(float progress) {
        // The fraction is truncated, so 0.257 becomes 25. The ring is always updated; the icon
        // changes only when the integer differs from the last one.
        int curProgress = (int) (progress * 100);
        progressCircle.setProgress(curProgress);
        if (currentProgress == curProgress) {
            return;
        }
        showProgress(currentProgress, curProgress);
    }

    /**
     * 设置总进度
     *
     * @param totalProgress 总进度
     */
    public void setTotalProgress(float totalProgress) {
        progressCircle.setTotalProgress((int) (totalProgress * 100));
    }
}
