/*
 * Draws a search box's hint text on top of a child EditText and rotates it through a list of hot
 * words, animating each change. Adding an EditText child binds it: its text size and hint colours
 * feed hintPaint, and onLayout turns its padded area into textBounds, from which
 * measureHintPositions derives where the hints are drawn. A Handler reposts hintRunnable every
 * seven seconds while the box stays empty, and each step calls applyHotWord, which shifts
 * currentHint into previousHint and restarts the animator so draw slides the old hint up and the
 * new one in. The next index is kept in shared preferences so rotation resumes where it stopped.
 * With no hot words it falls back to a default hint and the BORED state.
 */
package com.huawei.search.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotWord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChildAccountUtils;
import unnamed.DeviceUtil;
import unnamed.DisplayUtils;
import unnamed.HotWordCache;
import unnamed.ListUtils;
import unnamed.LocaleUtil;
import unnamed.Logger;

public class EditTextHintLayout extends LinearLayout {
    private static final String TAG = "EditTextHintLayout";

    private static final String SHARED_DATA = "EditTextHintLayoutInfo";

    private static final String KEY_INDEX = "innerHotWordsIndex";

    private static final int STATE_TYPING = 0;

    private static final int STATE_BORED = 1;

    private static final int HINT_DELAY_IN_MS = 7000;

    private static final int ANIMATION_INTERVAL = 550;

    /**
     * Set by draw just before drawHint paints onto it; it only holds a usable canvas during a draw
     * pass.
     */
    public Canvas canvas;

    public ColorStateList hintColors;

    /**
     * X position for previousHint; hintY, despite its name, is the X position for currentHint, and
     * both are recomputed by measureHintPositions.
     */
    public float hintX;

    public float hintY;

    public float hintBaseline;

    public EditText editText;

    public Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Rect textBounds = new Rect();

    public String previousHint = "";

    public String currentHint = "";

    public ValueAnimator animator;

    /**
     * Progress of the hint change from 0 to 1, written by the animator and read by drawHint.
     */
    public float animationFraction = 0;

    public boolean hintVisible = true;

    public List<HotWord> hotWords = new ArrayList<>(10);

    /**
     * Index of the next hot word to show; showHint wraps it to 0 once it passes the end of the
     * list.
     */
    public int hotWordIndex = 0;

    /**
     * TYPING means hot words are rotating; BORED means the default hint is shown and the rotation
     * step applies nothing.
     */
    public int hintStatus = STATE_TYPING;

    /**
     * True after stopHintRotation; scheduleHintDelayed uses it to skip clearing a queue that is
     * already empty.
     */
    public boolean paused = false;

    /**
     * Delay of the last scheduled step; refreshHints(false) reuses it.
     */
    public long delayMillis = 0;

    public Handler handler = new Handler();

    public EditTextHintLayout.HotWordListener hotWordListener;

    public EditTextHintLayout(Context context) {
        this(context, null);
    }

    public EditTextHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initAnimator();
    }

    public Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            // A typed query stops the rotation; isEditTextEmpty returns false when no EditText is
            // bound, so the cycle also stops then.
            if (!isEditTextEmpty()) {
                EditTextHintLayout.this.stopHintRotation();
                return;
            }
            showHint();
            // A single hot word is shown once and never reposted, since there is nothing to rotate
            // to.
            if (hotWords == null || hotWords.size() <= 1) {
                return;
            }
            delayMillis = HINT_DELAY_IN_MS;
            handler.postDelayed(this, delayMillis);
        }

        public final void showHint() {
            if (hotWords == null || hotWords.size() <= 0) {
                return;
            }
            if (hotWordIndex >= hotWords.size()) {
                hotWordIndex = 0;
            }

            // Example: with three words and index 2, word 2 is shown and 3 is saved; the next run
            // wraps 3 back to 0.
            if (hintStatus == STATE_TYPING) {
                applyHotWord(hotWords.get(hotWordIndex++));
                saveHotWordIndex(HwSearchApp.getInstance(), hotWordIndex);
            }
        }
    };

    public void clearHotWords() {
        if (hotWords == null) {
            return;
        }
        Logger.debug(TAG, "clearData");
        hotWords.clear();
        showDefaultHint();
    }

    /**
     * True both for an empty list and for the BORED state, even when words are loaded.
     */
    public boolean isHintEmpty() {
        if (hotWords != null && hotWords.isEmpty()) {
            return true;
        }

        return hintStatus == STATE_BORED;
    }

    public boolean isHotWordListEmpty() {
        return hotWords.isEmpty();
    }

    public void setHintWord(HotWord word) {
        if (word == null) {
            return;
        }
        previousHint = word.getName();
        currentHint = previousHint;
    }

    public void setIndex(int index) {
        hotWordIndex = index;
    }

    public void stopHintRotation() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void setHintSingleValue(HotWord hotWord) {
        setHintWord(hotWord);
        applyHotWord(hotWord);
    }

    /**
     * isDelay true schedules the next step at once, while false waits the stored delayMillis.
     */
    public void refreshHints(boolean isDelay) {
        if (hotWords == null || hotWords.isEmpty()) {
            showDefaultHint();
            return;
        }
        this.setHintValueStatus(STATE_TYPING);
        if (isDelay) {
            scheduleHintNow();
        } else {
            scheduleHintDelayed(delayMillis);
        }
    }

    public final boolean isEditTextEmpty() {
        if (editText == null || editText.getText() == null) {
            return false;
        }
        return editText.getText().toString().isEmpty();
    }

    /**
     * stopHintRotation clears every queued callback on handler, including a delayed restart posted
     * by restartHintCycle; when already paused that clear has happened, so only the flag is reset
     * before posting.
     */
    public final void scheduleHintDelayed(long d) {
        if (!paused) {
            stopHintRotation();
        }
        paused = false;
        delayMillis = d;
        handler.postDelayed(hintRunnable, delayMillis);
    }

    public void scheduleHintNow() {
        scheduleHintDelayed(0);
    }

    /**
     * An empty or null list is ignored and the current words keep rotating; otherwise the saved
     * index is restored before the list is replaced.
     */
    public void setHotWords(List<HotWord> hotWords, boolean isRefresh) {
        if (ListUtils.isEmpty(hotWords)) {
            return;
        }
        Logger.debug(TAG, "updateData");
        setIndex(loadHotWordIndex(getContext()));
        this.hotWords.clear();
        this.hotWords.addAll(hotWords);
        restartHintCycle(isRefresh);
    }

    /**
     * A refresh restarts at once; otherwise the listener is first told that no hot word is
     * selected and the restart waits 2000 ms.
     */
    public final void restartHintCycle(boolean isRefresh) {
        stopHintRotation();
        if (isRefresh) {
            delayMillis = 0;
        } else {
            if (hotWordListener != null) {
                hotWordListener.onHotWordSelected(null);
            }

            delayMillis = 2000;
        }

        handler.postDelayed(() -> {
            this.setHintValueStatus(STATE_TYPING);
            this.scheduleHintNow();
        }, delayMillis);
    }

    public void saveHotWordIndex(Context context, int index) {
        if (context == null) {
            return;
        }
        // apply() writes asynchronously, which avoids blocking on each rotation.
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_DATA, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_INDEX, index);
        editor.apply();
    }

    public final int loadHotWordIndex(Context context) {
        if (context == null) {
            return 0;
        }

        return context.getSharedPreferences(SHARED_DATA, Context.MODE_PRIVATE).getInt(KEY_INDEX, 0);
    }

    /**
     * Runs from 0 to 1 over 550 ms and redraws on every frame so drawHint can follow the fraction.
     */
    public final void initAnimator() {
        animator = new ValueAnimator();
        animator.setDuration(ANIMATION_INTERVAL);
        animator.setFloatValues(0.0f, 1.0f);
        animator.addUpdateListener(animation -> {
            animationFraction = animation.getAnimatedFraction();
            invalidate();
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Any EditText child becomes the bound field; other children are added with no extra
        // handling.
        if (child instanceof EditText) {
            bindEditText((EditText) child);
        }
    }

    public final void bindEditText(EditText editText) {
        this.editText = editText;
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (EditTextHintLayout.this.editText.getText() != null) {
                    boolean hidden = TextUtils.isEmpty(EditTextHintLayout.this.editText.getText().toString());
                    // The overlay hint is drawn only while the field is empty and disappears as
                    // soon as text is typed.
                    setHintVisible(hidden);
                }
            }
        });
        // The dark-mode colours are set before the hint colours are copied below, so hintColors
        // picks up the override.
        if (ChildAccountUtils.isDarkMode()) {
            tintCursor();
            this.editText.setHintTextColor(getResources().getColor(R.color.global_hint_gray, getContext().getTheme()));
            this.editText.setTextColor(getResources().getColor(R.color.main_level, getContext().getTheme()));
        }
        setHintSize(this.editText.getTextSize());
        setHintTextColors(this.editText.getHintTextColors());
    }

    // The cursor drawable has no public setter here, so the private TextView field is set by reflection
    public final void tintCursor() {
        try {
            Field drawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            drawableResField.setAccessible(true);
            drawableResField.set(editText, R.drawable.cursor_main_level);
        } catch (Exception exception) {
            Logger.error("EditTextHintLayout", "Exception");
        }

    }

    public final void setHintVisible(boolean visible) {
        this.hintVisible = visible;
        invalidate();
    }

    private void setHintSize(float size) {
        hintPaint.setTextSize(size);
        measureHintPositions();
    }

    private void setHintTextColors(ColorStateList colors) {
        hintColors = colors;
    }

    private void setHintValueStatus(int intputStatus) {
        hintStatus = intputStatus;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (editText != null) {
            // The EditText's left and top are relative to this layout, so adding its compound
            // paddings gives the rectangle where its text sits, excluding compound drawables.
            int hintDrawX = editText.getLeft() + editText.getCompoundPaddingStart();
            int hintDrawY = editText.getTop() + editText.getCompoundPaddingTop();
            int hintAreaRight = editText.getRight() - editText.getCompoundPaddingEnd();
            int hintAreaBottom = editText.getBottom() - editText.getCompoundPaddingBottom();
            setTextBounds(hintDrawX, hintDrawY, hintAreaRight, hintAreaBottom);
        }
    }

    public final void setTextBounds(int l, int t, int r, int b) {
        textBounds.set(l, t, r, b);
        measureHintPositions();
        invalidate();
    }

    public final void measureHintPositions() {
        if (previousHint == null || currentHint == null) {
            return;
        }
        float previousHintWidth = hintPaint.measureText(previousHint, 0, previousHint.length());
        float currentHintWidth = hintPaint.measureText(currentHint, 0, currentHint.length());
        // A right-to-left hint is aligned to the right edge: bounds 40 to 640 and a 200 px hint
        // give x = 440, while a left-to-right hint starts at 40.
        if (isRtl2(previousHint)) {
            hintX = textBounds.right - previousHintWidth;
        } else {
            hintX = textBounds.left;
        }
        if (isRtl2(currentHint)) {
            hintY = textBounds.right - currentHintWidth;
        } else {
            hintY = textBounds.left;
        }
        // Ascent is negative, so ascent -30 and descent 10 give 10, and with centerY 50 the
        // baseline is 60, centring the glyphs vertically in the box.
        float fontBaseline = (hintPaint.descent() - hintPaint.ascent()) / 2 - hintPaint.descent();
        hintBaseline = fontBaseline + textBounds.centerY();
    }

    public final boolean isRtl2(String hint) {
        BidiFormatter formatter = BidiFormatter.getInstance();
        return formatter.isRtl(hint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!hintVisible) {
            return;
        }
        this.canvas = canvas;

        // hintColors is set by bindEditText, so an EditText child has to be added before the hint
        // is drawn.
        hintPaint.setColor(hintColors.getDefaultColor());
        drawHint(hintX, hintY, hintBaseline, previousHint, currentHint);
    }

    // The previous hint fades and slides up while the current one slides in from below
    public final void drawHint(float prevX, float currX, float baseLine, String prevHint, String currHint) {

        if (prevHint == null || currHint == null) {
            return;
        }

        // At very large font scales no hint is drawn at all.
        if (DisplayUtils.isBigFontScale()) {
            Logger.debug(TAG, "super big font scale, don\'t show inner hot words");
            return;
        }

        int height = textBounds.bottom - textBounds.top;
        int alpha = hintPaint.getAlpha();

        int textAreaWidth = textBounds.right - textBounds.left;

        String prevText;
        String currText;
        // On large screens right-to-left hints are drawn untruncated; every other hint is
        // shortened to the text area width.
        if (DisplayUtils.isLargeScreen()) {
            if (!isRtl2(prevHint)) {
                prevText = truncateText(textAreaWidth, prevHint);
            } else {
                prevText = prevHint;
            }

            if (!isRtl2(currHint)) {
                currText = truncateText(textAreaWidth, currHint);
            } else {
                currText = currHint;
            }
        } else {
            prevText = truncateText(textAreaWidth, prevHint);
            currText = truncateText(textAreaWidth, currHint);
        }

        // Equal hints, as left by setHintWord or showDefaultHint, and the BORED state draw the
        // previous hint in place with no animation.
        if (!prevHint.equals(currHint) && hintStatus != STATE_BORED) {
            // Example with height 100 and fraction 0.7: the old hint is drawn 30 px above the
            // baseline at 30% alpha and the new one 30 px below it at 70% alpha; up to 0.4 the old
            // hint does not move.
            if (animationFraction > 0.4f) {
                hintPaint.setAlpha((int) (alpha * (1 - animationFraction)));
                canvas.drawText(prevText, prevX, baseLine - height * (animationFraction - 0.4f), hintPaint);
            } else {
                canvas.drawText(prevText, prevX, baseLine, hintPaint);
            }

            float offsetY = height;
            hintPaint.setAlpha((int) (alpha * animationFraction));
            canvas.drawText(currText, currX, offsetY + baseLine - offsetY * animationFraction, hintPaint);

            // Restores the paint alpha so the next frame scales from the original value again.
            hintPaint.setAlpha(alpha);
        } else {
            canvas.drawText(prevText, prevX, baseLine, hintPaint);
        }
    }

    public final String truncateText(int textAreaWidth, String text) {
        if (text != null && hintPaint.measureText(text) > textAreaWidth) {
            // breakText returns how many characters fit, and one fewer is kept to leave room for
            // the ellipsis: if 15 of 20 fit, 14 plus "..." are drawn; if that count is zero or
            // less the text is returned whole.
            int length = hintPaint.breakText(text, 0, text.length(), true, textAreaWidth, null) - 1;
            if (length > 0) {
                return text.substring(0, length) + "...";
            }
        }
        return text;
    }

    public void setOnHotWordListener(HotWordListener listener) {
        hotWordListener = listener;
    }

    public final void applyHotWord(HotWord word) {
        if (word == null) {
            return;
        }

        if (hotWordListener != null) {
            hotWordListener.onHotWordSelected(word);
        }

        setEditTextHint(word.getName());
    }

    public void showDefaultHint() {
        setHintValueStatus(STATE_BORED);
        String hotWord = HotWordCache.getInstance().getCachedHotWord();
        // The cached word is used only for a child account outside child mode and only when
        // non-empty; every other case uses getDefaultHint.
        boolean isCloudOpened = ChildAccountUtils.isChildAccount() && (!ChildAccountUtils.isChildMode());
        if (hotWord == null || hotWord.isEmpty() || !isCloudOpened) {
            hotWord = getDefaultHint(HwSearchApp.getInstance());
        }
        HotWord temp = new HotWord();
        temp.setName(hotWord);
        // setHintWord followed by setEditTextHint leaves previous and current hint equal, so the
        // default hint appears without the slide animation.
        setHintWord(temp);
        setEditTextHint(hotWord);
    }

    /**
     * Needs a bound EditText; the new hint is also set as its content description so accessibility
     * services read it.
     */
    private void setEditTextHint(String hint) {
        animator.start();

        previousHint = currentHint;
        currentHint = hint;

        editText.setContentDescription(currentHint);

        measureHintPositions();
    }

    public void restoreHint() {
        restartHintCycle(false);
    }

    public interface HotWordListener {
        void onHotWordSelected(HotWord word);
    }

    /**
     * Returns an empty string for a null context; child mode uses hint_2, in Chinese locales pads
     * use hint_2 and phones hint_3, and hint is used otherwise.
     */
    public static String getDefaultHint(Context context) {
        if (context == null) {
            return "";
        }

        if (ChildAccountUtils.isChildMode()) {
            return context.getString(R.string.hint_2);
        }

        String hint;
        if (DeviceUtil.isPad()) {
            hint = LocaleUtil.isChineseLocale() ? context.getString(R.string.hint_2)
                    : context.getString(R.string.hint);
        } else {
            hint = LocaleUtil.isChineseLocale() ? context.getString(R.string.hint_3)
                    : context.getString(R.string.hint);
        }
        return hint;
    }

    /** Rotating through hot words rather than showing the default hint. */
    public boolean isHotWordMode() {
        return hintStatus == STATE_TYPING;
    }

    /** A hot word is what the box shows now. */
    public boolean isHotWordShowing() {
        return isHotWordMode() && hintVisible && !isHotWordListEmpty();
    }

    public void applyHintStatus(int status) {
        this.setHintValueStatus(status);
        showCurrentHotWord();
    }

    /**
     * Acts only while TYPING; a negative index is clamped to 0, and an index past the end leaves
     * the hint unchanged.
     */
    public final void showCurrentHotWord() {
        if (hintStatus != STATE_TYPING) {
            return;
        }

        if (this.hotWordIndex < 0) {
            this.hotWordIndex = 0;
        }

        if (hotWords != null && hotWords.size() > this.hotWordIndex) {
            setHintWord(hotWords.get(hotWordIndex));
        }
    }
}
