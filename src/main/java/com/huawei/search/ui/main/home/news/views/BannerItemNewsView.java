/*
 * Shows one news item in a banner: an icon, a title, a source line and a badge, plus a tappable
 * area that hands the bound item to a NewsItemListener. The constructors inflate nothing, so
 * initViews must run before bindData or setIcon, which use the child views it caches. bindData can
 * be called again on the same view: each field is overwritten, and the click handler captures the
 * newest item.
 */
package com.huawei.search.ui.main.home.news.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;

import unnamed.HiSearchLog;
import unnamed.ImageLoader2;
import unnamed.NewsItemListener;

/**
 * banner显示的新闻View
 *
 */
public class BannerItemNewsView extends ConstraintLayout {
    public ImageView iconView;

    public TextView titleView;

    public TextView sourceView;

    public View typeBadge;

    public View clickArea;

    public NewsItemListener clickListener;

    public BannerItemNewsView(Context context) {
        this(context, null);
    }

    public BannerItemNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerItemNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Attaches the banner item layout to this view and caches its children; sourceView is the
     * child with id date.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_banner_item, this, true);
        clickArea = findViewById(R.id.banner_item_click_area);
        typeBadge = findViewById(R.id.type_badge);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        sourceView = findViewById(R.id.date);
    }

    public void bindData(NewsModel data) {
        // 设置显示
        setIcon(data.getPic1());
        // An empty title or source clears the text already in the view, so a reused view shows
        // nothing of its previous item.
        if (!TextUtils.isEmpty(data.getNewsTitle())) {
            titleView.setText(data.getNewsTitle());
            titleView.setContentDescription(data.getNewsTitle());
        } else {
            titleView.setText("");
            titleView.setContentDescription(null);
        }
        if (!TextUtils.isEmpty(data.getSource())) {
            sourceView.setText(data.getSource());
            sourceView.setContentDescription(data.getSource());
        } else {
            sourceView.setText("");
            sourceView.setContentDescription(null);
        }
        // The listener field is read when the tap happens, not when binding, so a listener set
        // after bindData still receives taps, and while it is null taps do nothing.
        clickArea.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onNewsSelected(data);
            }
        });
        // The badge appears only when getNewsType() returns 3; any other type hides it with GONE,
        // so it takes no space.
        typeBadge.setVisibility(
            ((data.getNewsType() == 3) ? View.VISIBLE : View.GONE));
    }

    /**
     * Loads the image at url into iconView through the app's image loader. An empty url, a missing
     * app instance or a missing loader returns without touching the icon, so whatever image it
     * already held stays shown.
     */
    public void setIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (null == hwSearchApp) {
            HiSearchLog.logErrorMessage("BannerItemNewsView", "setIcon hwSearchApp is null");
            return;
        }
        ImageLoader2 imageLoader = hwSearchApp.getEngineConfig();
        if (null == imageLoader) {
            HiSearchLog.logErrorMessage("BannerItemNewsView", "setIcon imageLoader is null");
            return;
        }
        imageLoader.load(iconView, url);
    }

    /**
     * Stores the listener only. This overload takes a NewsItemListener, so it registers no View
     * click handler; taps reach it through the handler that bindData puts on clickArea.
     */
    public void setOnClickListener(NewsItemListener listener) {
        this.clickListener = listener;
    }
}
