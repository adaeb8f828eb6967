/*
 * Inflates the privacy guide banner and makes this view the click listener for its open and close
 * buttons. It also keeps the animated background view from the layout. The open button opens the
 * privacy or guide page, records the banner click and reports "banner". The close button hides the
 * banner, records the close and reports "close". Touches that no child handles are consumed here.
 */
package com.huawei.search.ui.guide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

import unnamed.GuideStateManager;
import unnamed.RequestSourceType;
import unnamed.Open3rdUtil;
import unnamed.ReporterManager;

/**
 * Privacy guide view
 */
public class PrivacyGuideView extends RelativeLayout implements View.OnClickListener {
    public PrivacyGuideBackgroundView mBackgroundView;

    public Context mContext;

    /**
     * Constructor privacy guide view
     *
     * @param context Context
     */
    public PrivacyGuideView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Constructor privacy guide view
     *
     * @param context Context
     * @param attrs Attribute set
     */
    public PrivacyGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Constructor privacy guide view
     *
     * @param context Context
     * @param attrs Attribute set
     * @param defStyleAttr Define style of attribute set
     */
    public PrivacyGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 开启后台动画
     */
    public void startBackgroundAnimation() {
        // The background is looked up by id in initView and may be null if the layout has no such
        // view.
        if (mBackgroundView != null) {
            // 2: animation status of the background view
            mBackgroundView.setStatus(2);
        }
    }

    /**
     * inflate with this as the root attaches the layout and returns this view itself, so
     * view.findViewById and findViewById search the same tree.
     */
    public void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_privacy_guide_new, this);

        ImageView unclickButton = view.findViewById(R.id.unclick_privacy_btn);
        unclickButton.setOnClickListener(this);
        RelativeLayout clickButton = view.findViewById(R.id.click_privacy_btn);
        clickButton.setOnClickListener(this);
        mBackgroundView = findViewById(R.id.privacy_bg);
        TextView textTitle = view.findViewById(R.id.title);
        TextView textSummary = view.findViewById(R.id.summary);

        // With a large font scale, fixed sizes in dip are set; dip units are not multiplied by the
        // font scale again.
        if (UiUtil.isFontScaleLarge()) {
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f);
            textSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31.5f);
        }
    }

    /**
     * Returning true consumes every touch that reaches this view, so taps do not fall through to
     * views behind the banner.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.click_privacy_btn) {
            Open3rdUtil.openPrivacyOrGuide(mContext, true, RequestSourceType.TYPE_FOUR.getValue());
            GuideStateManager.onBannerClick();
            ReporterManager.getInstance().reportPrivacyGuideClick("banner");
        } else if (view.getId() == R.id.unclick_privacy_btn) {
            // GONE also removes the banner from layout, not just from drawing.
            setVisibility(GONE);
            GuideStateManager.onCloseClick();
            ReporterManager.getInstance().reportPrivacyGuideClick("close");
        }
    }
}
