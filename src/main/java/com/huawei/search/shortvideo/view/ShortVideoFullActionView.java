/*
 * Turns touch gestures over a full-screen video into seeking, brightness and volume changes, with
 * an on-screen indicator for each. handleTouch is the entry point: a down event records the start
 * point and view size, the first move past the touch slop fixes the gesture type, later moves go
 * to the adjuster for that type, and an up or cancel event reports the gesture, commits a seek and
 * resets state. The gesture type, the start and last points and the adjustStarted flag are shared
 * state, and resetFields returns them to idle. A handler hides the brightness or sound indicator
 * three seconds after its last change, then resets state and notifies the listener.
 */
package com.huawei.search.shortvideo.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.utils.UiUtil;

import java.util.Locale;

import unnamed.ActivityUtils;
import unnamed.DisplayUtil;
import unnamed.HiSearchLog;
import unnamed.ReporterManager;
import unnamed.PlaybackManager;
import unnamed.ViewHelper;
import unnamed.VideoUtils;

public class ShortVideoFullActionView extends RelativeLayout {
    private static final String TAG = "ShortVideoFullActionView";
    /**
     * Delay in milliseconds before the handler hides a brightness or sound indicator.
     */
    private static final int ADJUST_VIEW_GONE_TIME = 3000;
    private static final int MSG_WHAT_GONE_BRIGHTNESS_VIEW = 1;
    private static final int MSG_WHAT_GONE_SOUND_VIEW = 2;
    /**
     * Values of gestureType: NO_FUNC until a move passes the touch slop, then SEEK,
     * SHOW_BRIGHTNESS or SHOW_SOUND; MULTI_POINTER once a second finger goes down or up; POSITION
     * only through showSeekViews.
     */
    private static final int GESTURE_TYPE_NO_FUNC = 0;
    private static final int GESTURE_TYPE_SEEK = 1;
    private static final int GESTURE_TYPE_POSITION = 2;
    private static final int GESTURE_TYPE_MULTI_POINTER = 3;
    private static final int GESTURE_TYPE_SHOW_BRIGHTNESS = 4;
    private static final int GESTURE_TYPE_SHOW_SOUND = 5;
    public TextView positionText;
    public TextView durationText;
    public TextView netErrorView;
    public int viewWidth;
    public int viewHeight;
    public BrightnessView brightnessView;
    public SoundView soundView;
    public int curPosition;
    public NewsModel newsModel;
    public int videoDuration;
    /**
     * Playback position captured at the start of a seek gesture; -1 means it has not been captured
     * yet, and resetFields restores -1.
     */
    public int videoCurDuration = -1;
    public GestureListener actionListener;
    /**
     * Touch-down point; the slop test and seek offsets measure from here, while pointX and pointY
     * track the last point used for brightness and volume deltas.
     */
    public float firstPointX;
    public float firstPointY;
    public float pointX;
    public float pointY;
    public int gestureType;
    public int touchSlop;
    /**
     * Set by the first step of an adjustment so the listener's start callback fires once per
     * gesture; resetFields clears it.
     */
    public boolean adjustStarted;
    /**
     * Runs when a delayed hide message arrives: hides that indicator, resets the gesture fields,
     * hides the seek labels, then tells the listener the gesture finished. Returning false lets
     * the message also reach the handler's own handleMessage.
     */
    public final Handler handler = new Handler(msg -> {
        if (msg.what == MSG_WHAT_GONE_BRIGHTNESS_VIEW) {
            ViewHelper.setGone(brightnessView);
        }

        if (msg.what == MSG_WHAT_GONE_SOUND_VIEW) {
            ViewHelper.setGone(soundView);
        }

        resetState();
        if (actionListener != null) {
            actionListener.onGestureFinish();
        }
        return false;
    });

    public ShortVideoFullActionView(Context context) {
        super(context);
        initView(context);
    }

    public ShortVideoFullActionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public final void setMultiPointerType() {
        gestureType = GESTURE_TYPE_MULTI_POINTER;
    }

    /**
     * Moves screen brightness by the vertical travel since the last point, as a fraction of view
     * height, with upward travel raising it. Example: pointY 600, newY 500 and viewHeight 1000 add
     * 0.1 to the current brightness. pointY advances on every call, so each move adds only its own
     * step.
     */
    public final void adjustBrightness(float newY) {
        hideTextViews();
        hideSoundView();
        float deltaPercent = (float) ((pointY - newY) * 1.0 / viewHeight);
        Activity activity = (Activity) VideoUtils.cast(getContext());
        // Brightness is read and written only for a live activity; pointY still advances when the
        // activity is invalid.
        if (!ActivityUtils.isActivityInvalid(activity)) {
            float curBrightness = VideoUtils.getScreenBrightness(activity);
            float brightness = curBrightness + deltaPercent;
            VideoUtils.setScreenBrightness(activity, brightness);
            if (!adjustStarted) {
                adjustStarted = true;
                actionListener.onVolumeStart();
            }

            brightnessView.setVisibility(View.VISIBLE);
            // the indicator shows the brightness from before this step
            brightnessView.setProgress(curBrightness);
            // Re-posting restarts the three-second hide timer, so the indicator stays visible
            // while the finger keeps moving.
            handler.removeMessages(MSG_WHAT_GONE_BRIGHTNESS_VIEW);
            handler.sendEmptyMessageDelayed(MSG_WHAT_GONE_BRIGHTNESS_VIEW, ADJUST_VIEW_GONE_TIME);
        }
        pointY = newY;
        NewsModel currentNews = newsModel;
    }

    /**
     * Called on ACTION_DOWN. Both point pairs start at the touch point, and the measured size is
     * cached here, so later deltas divide by the size at touch-down.
     */
    public final void recordTouchStart(float pointX, float pointY) {
        firstPointX = pointX;
        firstPointY = pointY;
        this.pointX = pointX;
        this.pointY = pointY;
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        gestureType = GESTURE_TYPE_NO_FUNC;
    }

    /**
     * Acts only during a seek gesture and only while no network error view is showing. change is
     * true only when called from onActionUp, so moves report onSeekChanged and only the final call
     * also reports onSeekCommit. The listener is used without a null check, so one must be set
     * before seeking.
     */
    public final void adjustProgress(float x, boolean change) {
        if (gestureType != GESTURE_TYPE_SEEK) {
            return;
        }

        if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
            return;
        }

        hideSoundView();
        hideBrightnessView();
        // The start position is read once per gesture, so every move is measured from where
        // playback stood at gesture start and offsets do not compound.
        if (videoCurDuration == -1) {
            videoCurDuration = PlaybackManager.getInstance().getCurrentPosition();
        }

        int position = calculateSeekPosition(x);
        positionText.setText(VideoUtils.formatDuration(position));
        updateDurationText();
        if (!adjustStarted) {
            adjustStarted = true;
            actionListener.onBrightnessStart();
        }

        positionText.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);

        actionListener.onSeekChanged(position);
        if (change) {
            actionListener.onSeekCommit(position);
        }
    }

    /**
     * Updates the labels only after showSeekViews has set the POSITION type; has no effect during
     * touch gestures.
     */
    public void showSeekPosition(int position) {
        if (gestureType != GESTURE_TYPE_POSITION) {
            return;
        }

        positionText.setText(VideoUtils.formatDuration(position));
        updateDurationText();
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_player_action, this);
        positionText = view.findViewById(R.id.tv_position);
        durationText = view.findViewById(R.id.tv_duration);
        brightnessView = view.findViewById(R.id.brightness_view);
        // Brightness progress uses a 0 to 1 scale, while the sound indicator's total is the
        // maximum music volume.
        brightnessView.setTotalProgress(1.0F);
        soundView = view.findViewById(R.id.sound_layout);
        soundView.setTotalProgress(VideoUtils.getMaxMusicVolume(HwSearchApp.getInstance()));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Minimum travel, in pixels, before a move is treated as a gesture.
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Ends a gesture on up or cancel. When a news model is set, a report is sent for every gesture
     * type, tagged "1" for brightness and "2" for anything else.
     */
    public final void onActionUp(MotionEvent ev, ReportFromBean fromBean) {
        HiSearchLog.logInfo(TAG, "actionUp start");
        if (newsModel != null) {
            String type = gestureType == GESTURE_TYPE_SHOW_BRIGHTNESS ? "1" : "2";
            ReporterManager.getInstance().reportGestureEvent(curPosition, newsModel.getCpId(),
                    newsModel.getNewsId(), type, fromBean);
        }

        // With multiple pointers nothing is committed; the state is only reset.
        if (gestureType == GESTURE_TYPE_MULTI_POINTER) {
            HiSearchLog.logInfo(TAG, "actionUp return, because of mult pointers");
            resetState();
            return;
        }

        // A tap, or a move that never passed the slop, hides every indicator and tells the
        // listener the gesture ended.
        if (gestureType == GESTURE_TYPE_NO_FUNC) {
            hideBrightnessView();
            hideSoundView();
            hideTextViews();
            actionListener.onGestureEnd();
            resetState();
            return;
        }

        // Commits the seek at the lift point. For brightness and sound gestures adjustProgress
        // returns at once, and their indicators stay until the handler hides them.
        adjustProgress(ev.getX(), true);
        cancelGesture();
    }

    public void cancelGesture() {
        resetState();
    }

    /**
     * Early moves only try to classify the gesture. Once a type is fixed, each move goes to its
     * adjuster, and multi-pointer gestures ignore moves.
     */
    public final void dispatchMove(float newX, float newY) {
        if (gestureType == GESTURE_TYPE_MULTI_POINTER) {
            return;
        }

        if (gestureType == GESTURE_TYPE_NO_FUNC) {
            updateGestureType(newX, newY);
            return;
        }

        switch (gestureType) {
        case GESTURE_TYPE_SHOW_BRIGHTNESS:
            adjustBrightness(newY);
            break;
        case GESTURE_TYPE_SHOW_SOUND:
            adjustVolume(newY);
            break;
        // POSITION also reaches this branch, but adjustProgress acts only for SEEK.
        default:
            adjustProgress(newX, false);
            break;
        }
    }

    /**
     * ACTION_CANCEL takes the same path as ACTION_UP, so a cancelled seek is still committed.
     */
    public void handleTouch(MotionEvent ev, ReportFromBean fromBean) {
        if (ev == null) {
            return;
        }

        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN) {
            switch (action) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // After a second finger goes down or up, the rest of the gesture does nothing
                // until the next ACTION_DOWN resets the type.
                setMultiPointerType();
                break;
            case MotionEvent.ACTION_MOVE:
                dispatchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onActionUp(ev, fromBean);
                break;
            default:
                break;
            }
        } else {
            recordTouchStart(x, y);
        }
    }

    /**
     * Returns true only when the volume changed. The travel since pointY, as a fraction of view
     * height, is scaled by the maximum volume and rounded. Example: pointY 500, newY 400, height
     * 1000, current 5 and max 15 give 5 + 1.5 + 0.5 = 7, which differs from 5, so one step is
     * taken, to 6.
     */
    public final boolean adjustVolume(float newY) {
        hideTextViews();
        hideBrightnessView();
        float deltaVolume = (float) ((pointY - newY) * 1.0 / viewHeight);
        int curVolume = VideoUtils.getMusicVolume(getContext());
        int newVolume = (int) ((curVolume + VideoUtils.getMaxMusicVolume(getContext()) * deltaVolume) + 0.5F);
        // When rounding gives back the current volume, pointY is left unchanged, so small moves
        // add up across events until they reach a whole step.
        if (curVolume == newVolume) {
            return false;
        }

        pointY = newY;
        // the volume moves one step per move event
        if (deltaVolume < 0.0F) {
            newVolume = curVolume - 1;
        } else {
            newVolume = curVolume + 1;
        }

        setSound(newVolume);
        return true;
    }

    /**
     * Maps horizontal travel from the touch-down point to a playback position. The fraction of
     * screen width travelled is applied to the whole duration, counting from the position captured
     * at gesture start, and RTL layouts flip the direction. Example in LTR: width 1000, duration
     * 60000, start 10000 and a 250 pixel drag right give 10000 + 15000 = 25000.
     */
    public final int calculateSeekPosition(float x) {
        int screenWidthPixels = DisplayUtil.getScreenWidth();
        float deltaX = x - firstPointX;
        float offsetPercent = Math.abs(deltaX) / screenWidthPixels;
        int adjustedPosition;
        if (UiUtil.isRtl()) {
            if (deltaX < 0.0F) {
                adjustedPosition = seekForwardPosition(offsetPercent);
            } else {
                adjustedPosition = seekBackwardPosition(offsetPercent);
            }
        } else if (deltaX >= 0.0F) {
            adjustedPosition = seekForwardPosition(offsetPercent);
        } else {
            adjustedPosition = seekBackwardPosition(offsetPercent);
        }

        // Clamped to 0 through videoDuration, so long drags stop at either end.
        adjustedPosition = Math.max(adjustedPosition, 0);
        adjustedPosition = Math.min(adjustedPosition, videoDuration);
        HiSearchLog.logInfo(TAG,
                String.format(Locale.ENGLISH,
                        "mVideoCurDuration:%d,screenWidth:%d,mFirstPointX:%f,pointX:%f,ratio:%f,adjustedPositon:%d",
                        videoCurDuration, screenWidthPixels, firstPointX, x, offsetPercent, adjustedPosition));
        return adjustedPosition;
    }

    public final void hideBrightnessView() {
        ViewHelper.setGone(brightnessView);
    }

    /**
     * Fixes the gesture type once the straight-line distance from touch-down reaches touchSlop;
     * until then the type stays NO_FUNC and the next move tries again. Example with slop 24:
     * offsets 30 and 10 give a distance of 31, so a seek starts. Equal offsets count as vertical.
     */
    public final void updateGestureType(float newX, float newY) {
        pointX = newX;
        pointY = newY;
        float offsetX = Math.abs(pointX - firstPointX);
        float offsetY = Math.abs(pointY - firstPointY);
        double distance = Math.sqrt((offsetX * offsetX + offsetY * offsetY));
        // The distance is truncated before the comparison, so 23.9 with a slop of 24 does not
        // count.
        if ((int) distance < touchSlop) {
            return;
        }

        int gestureType;
        if (offsetX > offsetY) {
            gestureType = GESTURE_TYPE_SEEK;
        } else {
            gestureType = GESTURE_TYPE_NO_FUNC;
        }

        // vertical swipes: brightness on the leading half, sound on the trailing half
        int halfScreenWidth = viewWidth >> 1;
        if (UiUtil.isRtl()) {
            if (firstPointX <= halfScreenWidth) {
                // GESTURE_TYPE_NO_FUNC here means the move was vertical.
                if (gestureType == GESTURE_TYPE_NO_FUNC) {
                    gestureType = GESTURE_TYPE_SHOW_SOUND;
                }
            } else if (gestureType == GESTURE_TYPE_NO_FUNC) {
                gestureType = GESTURE_TYPE_SHOW_BRIGHTNESS;
            }
        } else if (firstPointX <= halfScreenWidth) {
            if (gestureType == GESTURE_TYPE_NO_FUNC) {
                gestureType = GESTURE_TYPE_SHOW_BRIGHTNESS;
            }
        } else if (gestureType == GESTURE_TYPE_NO_FUNC) {
            gestureType = GESTURE_TYPE_SHOW_SOUND;
        }

        this.gestureType = gestureType;
        HiSearchLog.logInfo(TAG, "updateSecondPoint end ,mType:" + this.gestureType);
    }

    /**
     * Both seek helpers round up with ceil and can go outside the duration range;
     * calculateSeekPosition clamps their result.
     */
    public final int seekBackwardPosition(float offsetPercent) {
        return (int) Math.ceil(videoCurDuration - videoDuration * offsetPercent);
    }

    public final void hideTextViews() {
        ViewHelper.setGone(positionText);
        ViewHelper.setGone(durationText);
    }

    public final int seekForwardPosition(float offsetPercent) {
        return (int) Math.ceil(videoCurDuration + videoDuration * offsetPercent);
    }

    public final void hideSoundView() {
        ViewHelper.setGone(soundView);
    }

    /**
     * True for seek, position, brightness and sound gestures; false for NO_FUNC and MULTI_POINTER.
     */
    public boolean isAdjusting() {
        return gestureType == GESTURE_TYPE_SEEK || gestureType == GESTURE_TYPE_POSITION || gestureType == GESTURE_TYPE_SHOW_BRIGHTNESS
                || gestureType == GESTURE_TYPE_SHOW_SOUND;
    }

    /**
     * Clears the gesture fields and hides only the seek labels; the brightness and sound
     * indicators are left to their timers or to release.
     */
    public final void resetState() {
        resetFields();
        hideSeekViews();
    }

    public int getType() {
        return gestureType;
    }

    public final void resetFields() {
        firstPointX = 0.0F;
        firstPointY = 0.0F;
        pointX = 0.0F;
        pointY = 0.0F;
        adjustStarted = false;
        gestureType = GESTURE_TYPE_NO_FUNC;
        videoCurDuration = -1;
    }

    public final void hideSeekViews() {
        ViewHelper.setGone(positionText);
        ViewHelper.setGone(durationText);
    }

    /**
     * Drops all pending hide messages so none fires after release, then hides every indicator and
     * resets state.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        ViewHelper.setGone(brightnessView);
        ViewHelper.setGone(soundView);
        resetState();
    }

    /**
     * Sets the POSITION type, which lets showSeekPosition update the labels and makes isAdjusting
     * return true.
     */
    public void showSeekViews() {
        gestureType = GESTURE_TYPE_POSITION;
        positionText.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);
    }

    public final void updateDurationText() {
        durationText.setText("/" + VideoUtils.formatDuration(videoDuration));
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public void setNetErrorView(TextView netErrorView) {
        this.netErrorView = netErrorView;
    }

    public void setNewsModel(NewsModel newsModel) {
        this.newsModel = newsModel;
    }

    public void setShortVideoFullActionListener(GestureListener listener) {
        actionListener = listener;
    }

    /**
     * Sets the music volume, then shows the value read back afterwards, rather than the requested
     * one, on the indicator; the hide timer restarts on every call.
     */
    public void setSound(int volume) {
        hideTextViews();
        hideBrightnessView();
        if (!adjustStarted) {
            adjustStarted = true;
            if (actionListener != null) {
                actionListener.onVolumeStart();
            }
        }

        VideoUtils.setMusicVolume(getContext(), volume);
        int curVolume = VideoUtils.getMusicVolume(getContext());
        soundView.setVisibility(View.VISIBLE);
        soundView.setProgress(curVolume);
        handler.removeMessages(MSG_WHAT_GONE_SOUND_VIEW);
        handler.sendEmptyMessageDelayed(MSG_WHAT_GONE_SOUND_VIEW, ADJUST_VIEW_GONE_TIME);
    }

    public void setType(int type) {
        gestureType = type;
    }

    public void setVideoDuration(int duration) {
        videoDuration = duration;
    }

    public interface GestureListener {
        void onBrightnessStart();

        void onGestureEnd();

        void onGestureFinish();

        void onSeekChanged(int position);

        void onSeekCommit(int position);

        void onVolumeStart();
    }
}
