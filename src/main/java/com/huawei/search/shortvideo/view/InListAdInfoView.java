/*
 * Ad info strip for a small video card. It inflates a title, an ad tag, a source text, a more
 * button and a download button, and keeps title and source strings that refreshViews copies into
 * the text views. setCurrentSelected drives the look. Selecting makes the download button
 * clickable, shows the title and more button at 0.9 alpha, and fades them to 0.3 after three
 * seconds. Unselecting makes the button unclickable and sets 0.3 at once.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

import unnamed.ViewUtils2;

/**
 * 短视频小卡功能描述view
 *
 */
public class InListAdInfoView extends LinearLayout {
    public TextView titleTv;

    public TextView tagTv;

    public ImageView moreIv;

    public TextView sourceTv;

    public AppDownloadButton adDownloadBt;

    public String title;

    public String source;

    public MoreClickListener actionListener;

    public InListAdInfoView(Context context) {
        this(context, null);
    }

    public InListAdInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InListAdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.include_short_video_info_ad_vertical, this);

        titleTv = view.findViewById(R.id.title);
        tagTv = view.findViewById(R.id.tag_ad);
        sourceTv = view.findViewById(R.id.source);
        // In right-to-left layouts the source text is aligned to the end edge and kept vertically
        // centred.
        if (UiUtil.isRtlLayout()) {
            sourceTv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        adDownloadBt = view.findViewById(R.id.ad_download_bt);
        // The download button gets the short video style, which sets the text colour of its
        // in-progress state.
        adDownloadBt.setAppDownloadButtonStyle(new ShortAdDownloadButtonStyle(context));
        moreIv = view.findViewById(R.id.more_iv);
        moreIv.setOnClickListener(view1 -> {
            // If the card is already selected, a click runs selection again, which restores 0.9
            // alpha and restarts the three-second fade before the listener runs.
            if (currentSelected) {
                setCurrentSelected(true);
            }
            if (actionListener != null) {
                actionListener.onMoreClicked(moreIv);
            }
        });
        // Runs before any title is set, so the title view starts hidden.
        refreshViews();
    }

    /**
     * 设置标题和来源
     *
     * @param title  标题
     * @param source 来源
     */
    public void setTitleAndSource(String title, String source) {
        this.title = title;
        this.source = source;
        refreshViews();
    }

    public final void refreshViews() {
        // A null or empty title hides the title view. The source is always passed on, even when it
        // is empty.
        if (TextUtils.isEmpty(title)) {
            ViewUtils2.setGone(titleTv);
        } else {
            ViewUtils2.setVisible(titleTv);
            ViewUtils2.setText(titleTv, title);
        }
        ViewUtils2.setText(sourceTv, source);
    }

    /**
     * 获取下载button
     *
     * @return 下载button
     */
    public AppDownloadButton getAdDownloadBt() {
        return adDownloadBt;
    }

    /**
     * 获取MoreButton
     *
     * @return MoreButton
     */
    public ImageView getMoreIv() {
        return moreIv;
    }

    /**
     * 获取来源textView
     *
     * @return 来源textView
     */
    public TextView getSourceTv() {
        return sourceTv;
    }

    /**
     * 获取来源text
     *
     * @return 来源text
     */
    public String getSoure() {
        return source;
    }

    /**
     * 获取tag textView
     *
     * @return tag textView
     */
    public TextView getTagTv() {
        return tagTv;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取标题textView
     *
     * @return 标题textView
     */
    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * more点击事件监听
     *
     */
    public interface MoreClickListener {
        /**
         * more点击事件
         *
         * @param moreIv moreIv
         */
        void onMoreClicked(ImageView moreIv);
    }

    /**
     * 绑定点击监听
     *
     * @param actionListener 点击监听
     */
    public void setActionListener(MoreClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 设置下载button
     *
     * @param adDownloadBt 下载button
     */
    public void setAdDownloadBt(AppDownloadButton adDownloadBt) {
        // Swapping these references does not inflate anything new; setCurrentSelected and the
        // delayed fade then act on the new button.
        this.adDownloadBt = adDownloadBt;
    }

    // 是否是当前选中
    public boolean currentSelected;

    // 处理布局显示的消息控制器
    public Handler handler = new Handler(msg -> false);

    /**
     * 设置当前选中状态
     *
     * @param currentSelected 选中状态
     */
    public void setCurrentSelected(boolean currentSelected) {
        // The handler belongs to the looper of the thread that built the view, so the delayed fade
        // runs on that thread.
        this.currentSelected = currentSelected;
        if (this.currentSelected) {
            adDownloadBt.setClickable(true);
            // 布局显示
            setShowPicBottom(0.9f);
            // 先清除消息，保证消息中只传递到3s之后等于0.3透明度的操作
            handler.removeCallbacksAndMessages(null);
            setShowPicBottom(0.9f);
            // After 3000 ms the title and more button drop to 0.3 while the download button is set
            // to 0.9. Trace: selecting at t=0 and again at t=2s clears the first runnable, so the
            // fade lands at t=5s.
            handler.postDelayed(() -> {
                setShowPicBottom(0.3f);
                ViewUtils2.setViewAlpha(0.9f, getAdDownloadBt());
            }, 3000);

        } else {
            // Unselecting does not clear the pending fade, so a fade queued during selection still
            // runs later and sets the download button to 0.9.
            adDownloadBt.setClickable(false);
            setShowPicBottom(0.3f);
        }
    }

    /**
     * 设置MoreButton
     *
     * @param moreIv MoreButton
     */
    public void setMoreIv(ImageView moreIv) {
        this.moreIv = moreIv;
    }

    /**
     * 设置来源textView
     *
     * @param sourceTv 来源textView
     */
    public void setSourceTv(TextView sourceTv) {
        this.sourceTv = sourceTv;
    }

    /**
     * 设置来源
     *
     * @param source 来源
     */
    public void setSoure(String source) {
        // The title and source setters refresh the views at once; the view setters only swap
        // references without refreshing.
        this.source = source;
        refreshViews();
    }

    /**
     * 设置tagtextView
     *
     * @param tagTv tag textView
     */
    public void setTagTv(TextView tagTv) {
        this.tagTv = tagTv;
    }

    /**
     * 设置title
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
        refreshViews();
    }

    /**
     * 设置titletextView
     *
     * @param titleTv 标题textView
     */
    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }

    /**
     * 小卡对应逻辑布局bottom显示
     *
     * @param alpha 透明度
     */
    private void setShowPicBottom(float alpha) {
        // Only the title and more button change alpha here; the tag, source and download button
        // keep theirs.
        ViewUtils2.setViewAlpha(alpha, getTitleTv());
        ViewUtils2.setViewAlpha(alpha, getMoreIv());
    }
}
