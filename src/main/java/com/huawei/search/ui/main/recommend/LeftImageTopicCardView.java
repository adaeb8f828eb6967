/*
 * Lays out a card with an image beside ad text and an owner label, in two variants chosen by
 * opMode: op mode uses the top text, the vip image layout and opImageView, and shows adContainer;
 * otherwise it uses the bottom text, the normal image layout and ppsImageView. onMeasure fixes the
 * card height to a share of the width and sizes the active image from that height.
 * adjustAdTextLines then caps the active text's line count and moves the image and close-button
 * margins to fit. Text and owner go to both variants, so switching mode needs no rebind.
 */
package com.huawei.search.ui.main.recommend;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

public class LeftImageTopicCardView extends LinearLayout {

    public PPSNativeView ppsNativeView;
    public ImageView ppsImageView;
    /**
     * Selects the variant that every measuring and margin method reads; set through setOpMode.
     */
    public boolean opMode;
    public RelativeLayout normalImageLayout;
    public TextView adTextBottom;
    public TextView adOwnerBottom;
    public RelativeLayout adContainer;
    public ImageView opImageView;
    public RelativeLayout vipImageLayout;
    public TextView adTextTop;
    public TextView adOwnerTop;
    public ImageView closeView;

    public LeftImageTopicCardView(Context context) {
        this(context, null);
    }

    public LeftImageTopicCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftImageTopicCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shrinks the active image layout's top margin in steps of the extMargin dimension until the
     * text height, padded by the step on both sides, reaches secondLineTop. Example: step 4, top
     * margin 16, lineHeight 30, secondLineTop 40: step 4 gives 38 and step 8 gives 46, so 16 - 8 =
     * 8 is returned. If no step up to the margin fits, or the margin is below one step, the margin
     * is returned unchanged.
     */
    public final int calcTopOffset(int lineHeight, int secondLineTop) {
        int extMargin = UiUtil.getDimen(2131166454);
        RelativeLayout layout = opMode ? vipImageLayout : normalImageLayout;
        MarginLayoutParams lp = (MarginLayoutParams) layout.getLayoutParams();
        int topMargin = lp.topMargin;
        for (var i = extMargin; i <= topMargin; i += extMargin) {
            // 减了这么多偏移刚好容纳得下
            if (lineHeight + i * 2 >= secondLineTop) {
                return topMargin - i;
            }
        }
        return topMargin;
    }

    public final int getSecondLineTop(TextView textView) {
        Layout layout = textView.getLayout();
        // No Layout exists until the text has been laid out, so a dimension times the font scale
        // is used instead.
        if (layout == null) {
            return (int) (UiUtil.getDimen(2131166433) * UiUtil.getFontScale());
        }
        return layout.getLineTop(1);
    }

    public final void adjustAdTextLines() {
        TextView textView = opMode ? adTextTop : adTextBottom;
        int secondLineTop = getSecondLineTop(textView);
        // 还没有数据
        if (secondLineTop == 0) {
            return;
        }
        // This is the text view's whole measured height, not one line's, which is why it is
        // compared with where the second line starts.
        int lineHeight = textView.getMeasuredHeight();
        int offset;
        // 1行就够了
        if (lineHeight < secondLineTop) {
            textView.setMaxLines(1);
            offset = calcTopOffset(lineHeight, secondLineTop);
        } else {
            // Keeps as many whole lines as fit, e.g. height 90 with the second line at 40 gives 2
            // lines; the image then gets a fixed margin dimension.
            textView.setMaxLines(lineHeight / secondLineTop);
            offset = UiUtil.getDimen(2131166411);
        }

        updateMargins(offset);
    }

    /**
     * The active image layout gets the offset at top and bottom, while the close button gets it
     * only on top and has its bottom margin zeroed.
     */
    public final void updateMargins(int offset) {
        setMargins(opMode ? vipImageLayout : normalImageLayout, offset, offset);
        setMargins(closeView, 0, offset);
    }

    public final void initViews(Context context) {
        Context optimizedContext = UiUtil.getFontScaleContext(context, 1.0f);
        LayoutInflater layoutInflater = LayoutInflater.from(optimizedContext);
        View view = layoutInflater.inflate(R.layout.home_topic_card_left_img_common_view, this);
        ppsNativeView = view.findViewById(R.id.pps_layout);
        ppsImageView = view.findViewById(R.id.ppsImageView);
        normalImageLayout = view.findViewById(R.id.normalImageLayout);
        adTextBottom = view.findViewById(R.id.adTextBottom);
        adOwnerBottom = view.findViewById(R.id.adOwnerBottom);
        adContainer = view.findViewById(R.id.adContainer);
        opImageView = view.findViewById(R.id.opImageView);
        vipImageLayout = view.findViewById(R.id.vipImageLayout);
        adTextTop = view.findViewById(R.id.adTextTop);
        adOwnerTop = view.findViewById(R.id.adOwnerTop);
        closeView = view.findViewById(R.id.closeView);
    }

    public final void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        float v = 0.562f;
        // Width is height / 0.562, e.g. height 257 gives width 457.
        lp.width = (int) (height / v);
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public final void setMargins(View view, int topMargin, int bottomMargin) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        view.setLayoutParams(params);
    }

    public void setOpMode(boolean opMode) {
        this.opMode = opMode;
        adContainer.setVisibility(opMode ? VISIBLE : GONE);
    }

    public ImageView getCloseView() {
        return closeView;
    }

    public ImageView getOpImageView() {
        return opImageView;
    }

    public ImageView getPPSImageView() {
        return ppsImageView;
    }

    public PPSNativeView getPPSNativeView() {
        return ppsNativeView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of 1080 gives a height of 257. The text lines are adjusted after
        // super.onMeasure so that the text view's measured height is current.
        float v = 0.2381f;
        int width = (int) (MeasureSpec.getSize(widthMeasureSpec) * v);
        // 高度按宽度的固定比例计算
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        setViewHeight(opMode ? opImageView :ppsImageView, width);

        adjustAdTextLines();
    }

    public void setAdOwner(String owner) {
        adOwnerTop.setText(owner);
        adOwnerBottom.setText(owner);
    }

    public void setAdText(String text) {
        adTextTop.setText(text);
        adTextBottom.setText(text);
    }
}
