/*
 * A horizontal pair of an image and a text label, inflated from its own layout. setImageAndText
 * fills both parts and hides the label when the text is empty.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.application.HwSearchApp;

import unnamed.StringUtil;
import unnamed.ViewUtils2;

/**
 * 图文
 */
public class ImageAndTextView extends LinearLayout {

    /**
     * 图片控件
     */
    public ImageView imageView;

    /**
     * 文本控件
     */
    public TextView textView;

    public ImageAndTextView(Context context) {
        this(context, null);
    }

    public ImageAndTextView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ImageAndTextView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initView(context, attr, defStyleAttr);
    }

    public final void initView(Context context, AttributeSet attr, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(2131558975, this, true);
        setOrientation(HORIZONTAL);
        // Child ids come from the Glide library's R class, so the inflated layout must contain
        // views with those ids.
        imageView = findViewById(R.id.image);
        textView = findViewById(R.id.text);
    }

    /**
     * 设置图标和文本
     */
    public void setImageAndText(String imageUrl, String text) {
        if (this.imageView != null) {
            // The image load runs inside a callback passed to ViewUtils2 with a delay of 0 and
            // uses default request options.
            ViewUtils2.runOnMainThreadDelayed(() -> {
                RequestOptions options = new RequestOptions();
                HwSearchApp.getInstance().getImageLoader()
                        .loadWithOptions(imageView, options, imageUrl);
            }, 0L);
        }
        if (this.textView != null) {
            // Null or empty text hides the label as GONE, so it takes no space; non-empty text
            // sets the label and makes it visible again after an earlier hide.
            if (StringUtil.isEmpty(text)) {
                this.textView.setVisibility(GONE);
            } else {
                this.textView.setText(text);
                this.textView.setVisibility(VISIBLE);
            }
        }
    }
}
