/*
 * Cycles a list of hot words through two stacked rows. Each step writes the next word into the row
 * that is about to appear, then fades and slides one row out and the other in. A Handler runs
 * scrollTask, which calls cycleHotWord and re-posts itself every seven seconds while there is more
 * than one word, the view is not GONE and single mode is off. The secondShown flag decides both
 * which row gets the text and which way each row animates, so setText and startAnimations must see
 * the same value. After every step the index of the next word is written to shared preferences.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.utils.UiUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DeviceUtil;
import unnamed.HiSearchLog;
import unnamed.HotWordUtil;
import unnamed.SharedPrefsUtil;

/**
 * Scrolls through hot words with a fade and slide animation.
 */
public class AutoScrollCustomView extends FrameLayout {
    /**
     * The first row is the visible row whenever secondShown is false.
     */
    public LinearLayout firstContainer;
    public TextView firstText;
    public ImageView firstIcon;

    public LinearLayout secondContainer;
    public TextView secondText;
    public ImageView secondIcon;

    /**
     * Words are shown in list order; index points at the next word to show, not at the word now on
     * screen.
     */
    public List<HotWord> hotWords = new CopyOnWriteArrayList<>();
    public int index = 0;
    /**
     * Zero means the view scrolls on its own; setSingleTextValue sets it to 1, and after that a
     * pending scrollTask run stops instead of cycling.
     */
    public int singleMode = 0;
    public long delayMillis = 0;
    public Handler handler;
    public Runnable scrollTask;
    public HotWordListener listener;
    /**
     * Toggled before each step; true means the second row is the one brought into view.
     */
    public boolean secondShown = false;
    /**
     * Set only when setText hid the view itself, so setText can restore visibility later without
     * undoing a GONE set somewhere else.
     */
    public boolean wasHidden = false;

    /**
     * Constructor for the AutoScrollCustomView class.
     *
     * @param context Context for the view using this class.
     */
    public AutoScrollCustomView(Context context) {
        this(context, null);
    }

    /**
     * Constructor for the AutoScrollCustomView class.
     *
     * @param context Context for the view using this class.
     * @param attrs   the properties set in the XML layout.
     */
    public AutoScrollCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for the AutoScrollCustomView class.
     *
     * @param context  Context for the view using this class.
     * @param attrs    the properties set in the XML layout.
     * @param defStyle default style, only for internal use.
     */
    public AutoScrollCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
        this.initScrollTask();
    }

    private void setText(HotWord hotWord) {
        // This check runs on every word change, so the next change after leaving multi-window
        // shows the view again; while the view is GONE, scrollTask stops instead of cycling.
        if (DeviceUtil.isSpecialRegion() && UiUtil.getFontScale() > 1) {
            // Hide the hot word in multi-window mode when the font scale is enlarged in the special region
            HwSearchApp application = HwSearchApp.getInstance();
            if (UiUtil.isInMultiWindow(application.getHomeActivity())) {
                setVisibility(GONE);
                wasHidden = true;
                return;
            }
            if (wasHidden) {
                setVisibility(VISIBLE);
                wasHidden = false;
            }
        }
        if (hotWord != null && hotWord.getName() != null) {
            // Get name with slogan
            String hotWordName = getNameWithSlogan(hotWord);
            if (hotWordName == null) {
                return;
            }
            // The icon id is looked up for each word; an id of 0 makes setIconResource hide that
            // row's icon.
            int iconId = HotWordUtil.getIconResId(hotWord.getIcon(), 1);
            // cycleHotWord toggles secondShown first, so the text goes into the row that
            // startAnimations is about to bring in.
            if (secondShown) {
                secondText.setText(hotWordName);
                setIconResource(secondIcon, iconId);
            } else {
                firstText.setText(hotWordName);
                setIconResource(firstIcon, iconId);
            }
        }
    }

    private void setTextValue(HotWord hotWord) {
        if (hotWord == null) {
            return;
        }
        // The listener is told about the word before the text is set, and is still told when
        // setText then hides the view.
        if (listener != null) {
            listener.onHotWordChanged(hotWord);
        }
        this.setText(hotWord);
    }

    public final AlphaAnimation fadeInAnimation() {
        return createAlphaAnimation(0f, 1f);
    }

    public final AlphaAnimation fadeOutAnimation() {
        return createAlphaAnimation(1f, 0f);
    }

    public final AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha) {
        return new AlphaAnimation(fromAlpha, toAlpha);
    }

    public final TranslateAnimation slideInAnimation() {
        // Slide in starts one own height below the resting place, because the Y delta is relative
        // to the view itself, and ends at rest; slide out moves from rest to one own height above.
        return createSlideAnimation(1f, 0f);
    }

    public final TranslateAnimation slideOutAnimation() {
        return createSlideAnimation(0f, -1f);
    }

    public final TranslateAnimation createSlideAnimation(float fromYDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                fromYDelta,
                TranslateAnimation.RELATIVE_TO_SELF,
                toYDelta);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public final void initScrollTask() {
        this.handler = new Handler();
        this.scrollTask = new Runnable() {
            @Override
            public void run() {
                if (getVisibility() == View.GONE || singleMode != 0) {
                    stopScroll();
                } else {
                    cycleHotWord();
                    // With zero or one word the task does not re-post itself, so a single word is
                    // shown once and stays.
                    if (hotWords.size() > 1) {
                        delayMillis = 7000L;
                        handler.postDelayed(scrollTask, delayMillis);
                    }
                }
            }
        };
    }

    public final String getNameWithSlogan(HotWord hotWord) {
        // A missing or empty name gives an empty string, not null.
        if (hotWord == null || TextUtils.isEmpty(hotWord.getName())) {
            HiSearchLog.logErrorMessage("AutoScrollView", "getNameWithSlogan hotWord is null or name is empty");
            return "";
        } else if (UiUtil.getSystemFontScale(getContext()) > 1.0f) { // In case font size is more than 1 when the device font size set to large, the hot word slogan should not be added.
            HiSearchLog.logErrorMessage("AutoScrollView", "getNameWithSlogan fontScale more than the default");
            return hotWord.getName();
        } else if (UiUtil.getSystemDensityDpi(getContext()) > UiUtil.getDefaultDensityDpi(getContext())) { // In case Display zoom is more than default value, the hot word should not be added with slogan.
            HiSearchLog.logErrorMessage("AutoScrollView", "getNameWithSlogan densityDpi more than the default");
            return hotWord.getName();
        } else if (TextUtils.isEmpty(hotWord.getSlogan())) {
            HiSearchLog.logErrorMessage("AutoScrollView", "getNameWithSlogan slogan is empty");
            return hotWord.getName();
        } else {
            // The slogan is put in front of the name with no separator.
            return hotWord.getSlogan() + hotWord.getName();
        }
    }

    public final void cycleHotWord() {
        if (hotWords == null || hotWords.size() <= 0) {
            return;
        }

        // index >= list's size, set index = 0
        if (index >= hotWords.size()) {
            index = 0;
        }
        // Toggling first makes setText target the incoming row and makes startAnimations move the
        // rows in the right direction.
        secondShown = !secondShown;
        // This is a post-increment. With three words and index 2, word 2 is shown and index
        // becomes 3; the next step wraps it to 0.
        setTextValue(hotWords.get(index++));
        startAnimations();

        // Stores the index of the next word, not of the one now shown, so a restored index resumes
        // after it.
        SharedPrefsUtil.putInt("EditTextHintLayoutInfo", "innerHotWordsIndex", index);
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.auto_scroll_custom_view, this);

        firstContainer = root.findViewById(R.id.first_container);
        firstText = root.findViewById(R.id.first_text);
        firstIcon = root.findViewById(R.id.first_icon);

        secondContainer = root.findViewById(R.id.second_container);
        secondText = root.findViewById(R.id.second_text);
        secondIcon = root.findViewById(R.id.second_icon);
        // In dark theme both rows get the same gray; otherwise they keep the colors from the
        // layout.
        if (DeviceUtil.isDarkTheme()) {
            int hotWordTextColor = R.color.hotwords_text_color_gray_default;
            firstText.setTextColor(getResources().getColor(hotWordTextColor, getContext().getTheme()));
            secondText.setTextColor(getResources().getColor(hotWordTextColor, getContext().getTheme()));
        }
    }

    /**
     * start animations for the first and second containers
     */
    public final void startAnimations() {
        // animation for the first container
        Animation firstAnimation = secondShown ? fadeOutAnimation() : fadeInAnimation();
        // When secondShown is true the first row fades out and slides up while the second fades in
        // from below; when it is false the two rows swap roles.
        Animation transSlide = secondShown ? slideOutAnimation() : slideInAnimation();

        AnimationSet animationSet = new AnimationSet(true /* shareInterpolator */);
        animationSet.addAnimation(firstAnimation);
        animationSet.addAnimation(transSlide);
        // Both sets wait 500 ms and then run for 500 ms. Fill-after keeps the end state, so the
        // hidden row stays transparent and moved away until the next step.
        animationSet.setDuration(500L);
        animationSet.setStartOffset(500L);
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);

        firstContainer.startAnimation(animationSet);

        // animation for the second container
        Animation secondAnimation = secondShown ? fadeInAnimation() : fadeOutAnimation();
        Animation transSlideShow = secondShown ? slideInAnimation() : slideOutAnimation();

        AnimationSet animationShowSet = new AnimationSet(true /* shareInterpolator */);
        animationShowSet.addAnimation(secondAnimation);
        animationShowSet.addAnimation(transSlideShow);
        animationShowSet.setDuration(500L);
        animationShowSet.setStartOffset(500L);
        animationShowSet.setFillAfter(true);
        animationShowSet.setFillEnabled(true);

        secondContainer.startAnimation(animationShowSet);
    }

    /**
     * Stop scrolling HotWord
     */
    public void stopScroll() {
        this.handler.removeCallbacks(this.scrollTask);
        // Passing null removes every callback and message on this handler, not only scrollTask.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void setIconResource(ImageView icon, int iconResId) {
        // A resource id of 0 means no icon, and the icon is taken out of the layout rather than
        // left blank.
        if (iconResId != 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconResId);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * set index
     *
     * @param index index
     */
    public void setIndex(int index) {
        // Takes effect on the next cycleHotWord; any value at or past the list size starts again
        // at the first word.
        this.index = index;
    }

    /**
     * Listener notified when the shown hot word changes
     */
    public interface HotWordListener {
        /**
         * on hot word changed
         *
         * @param hotWord hot word
         */
        void onHotWordChanged(HotWord hotWord);
    }

    public void setOnHotWordListener(HotWordListener listener) {
        // Only one listener is kept; a later call replaces it.
        this.listener = listener;
    }

    /**
     * set single text value
     *
     * @param hotWord hotword
     */
    public void setSingleTextValue(HotWord hotWord) {
        // Scrolling stops first so that no queued step overwrites the word. The word goes into the
        // row now in view, with no toggle or animation, and singleMode then halts any later
        // scrollTask run.
        stopScroll();
        setTextValue(hotWord);
        singleMode = 1;
    }
}
