package com.huawei.search.ui.views.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.utils.UiUtil;

import unnamed.ContextUtil;
import unnamed.CouponJumper;
import unnamed.JumpInfo;
import unnamed.NearbyCouponData;
import unnamed.SearchItemListener;
import unnamed.TaskExecutor;

/**
 * 周边服务更多卡片
 */
public class SearchNearbyCouponMoreView extends SearchBaseItemView {
    public TextView moreLabel;
    public String packageName;
    public String moduleName;
    public String serviceName;

    /**
     * 卡片view
     *
     * @param context 上下文
     */
    public SearchNearbyCouponMoreView(Context context) {
        super(context, null);
        setup(context);
    }

    private void setViewPadding(Context context) {
        int margin = ContextUtil.dpToPx(context, 12);
        setPaddingRelative(margin, getPaddingTop(), margin, getPaddingBottom());
    }

    /**
     * The view is inflated first so moreLabel exists before padding and colour depend on it.
     */
    public final void setup(Context context) {
        initViews();
        if (isPaddingEnabled()) {
            setViewPadding(context);
        }
    }

    public void bindData(String query, NearbyCouponData cardData, SearchItemListener listener) {
        super.bindData(query, cardData, listener);
        this.listener = listener;
        bindJumpInfo(cardData.getJumpInfo());
    }

    /**
     * A null jumpInfo clears the target names and detaches the listener, so the label stays
     * unclickable.
     */
    public final void bindJumpInfo(JumpInfo jumpInfo) {
        if (jumpInfo == null) {
            this.moduleName = null;
            this.packageName = null;
            this.serviceName = null;
            moreLabel.setOnClickListener(null);
            moreLabel.setClickable(false);
            return;
        }
        this.moduleName = jumpInfo.getModuleName();
        this.packageName = jumpInfo.getPackageName();
        this.serviceName = jumpInfo.getServiceName();
        moreLabel.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return 2131558986;
    }

    public void updateTextColor() {
        // Compact mode, or UiUtil.isWallpaperBlurSupported false, uses the base colour, replaced
        // only in dark mode. Otherwise the fixed secondary dark colour is used.
        if (isCompact() || !UiUtil.isWallpaperBlurSupported(getContext())) {
            moreLabel.setTextColor(getResources().getColor(2131101158));
            if (!UiUtil.isDarkMode(getContext())) {
                return;
            }
            moreLabel.setTextColor(getResources().getColor(2131101213));
        } else {
            moreLabel.setTextColor(getResources().getColor(R.color.emui_color_text_secondary_dark));
        }
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        moreLabel = findViewById(R.id.footer_label);
        updateTextColor();
    }

    public boolean isPaddingEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (moreLabel == null) {
            return;
        }
        // The click is reported before the jump is queued.
        if (listener != null) {
            // 点击更多上报
            listener.onItemClick(this, suggestion, query, positionInListView, true);
        }
        // The jump runs on TaskExecutor, not in the click handler. packageName, moduleName and
        // serviceName are captured at click time, so a later rebind does not change the target.
        final String pkg = packageName;
        final String module = moduleName;
        final String service = serviceName;
        TaskExecutor.getInstance().execute(() ->
                CouponJumper.startAbility(v.getContext(), pkg, module, service));
    }
}
