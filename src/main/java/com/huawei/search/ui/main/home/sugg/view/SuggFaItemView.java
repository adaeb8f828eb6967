/*
 * Shows one FA suggestion inside a suggestion card as a logo, a name and, in the full layout only,
 * a brief. The compact flag picks the layout at construction. bindSuggestion stores the suggestion
 * and fills the views from its first ability info. A click starts the suggestion's activity and
 * then reports a sub-item click.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.FaSuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.SearchBaseItemView;

import unnamed.AbilityInfo;
import unnamed.CollectionUtil;
import unnamed.CardEventListener;
import unnamed.ImageLoader2;
import unnamed.SearchItemListener;
import unnamed.ClickType;
import unnamed.Logger;
import unnamed.StringUtil;

/**
 * 基础卡片 item
 */
@SuppressLint("ViewConstructor")
public class SuggFaItemView extends SearchBaseItemView {
    public TextView titleView;
    public TextView briefView;
    public FaSuggestion faSuggestion;
    public AppCompatImageView logoView;
    public boolean compact;         // 是否为紧凑布局, true为紧凑布局

    /**
     * Index passed to bindSuggestion; stored only when the suggestion is a FaSuggestion.
     */
    public int position;

    public SuggFaItemView(Context context, boolean compact) {
        this(context, null, compact);
    }

    public SuggFaItemView(Context context, AttributeSet attrs, boolean compact) {
        this(context, attrs, 0, compact);
    }

    public SuggFaItemView(Context context, AttributeSet attrs, int defStyleAttr, boolean compact) {
        this(context, attrs, defStyleAttr, 0, compact);
    }

    public SuggFaItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,
        boolean compact) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // 改为透明样式
        setBackground(null);
        // compact is set before initView because getLayoutId reads it to choose the layout.
        this.compact = compact;
        initView();
    }

    /**
     * The base binding runs for any suggestion. The FA fields and views change only for a
     * FaSuggestion with at least one ability info; otherwise the views keep their earlier content.
     */
    public void bindSuggestion(String keyword, Suggestion sug, SearchItemListener itemListener, int position) {
        super.bindData(keyword, sug, itemListener);
        if (sug instanceof FaSuggestion) {
            this.faSuggestion = (FaSuggestion) sug;
            this.position = position;
            if (CollectionUtil.isEmpty(faSuggestion.getFaItemInfos())) {
                return;
            }
            fillFaInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return compact ? com.huawei.search.R.layout.fa_item_compact : com.huawei.search.R.layout.fa_item_full;
    }

    public int getPosition() {
        return position;
    }

    public final void fillFaInfo() {
        ImageLoader2 imageLoad = HwSearchApp.getInstance().getImageLoader();
        // Only the first ability info is shown.
        AbilityInfo abilityInfo = faSuggestion.getFaItemInfos().get(0);
        if (abilityInfo == null) {
            return;
        }
        // No URL or no loader leaves the logo view as it was.
        if (!TextUtils.isEmpty(abilityInfo.getLogoUrl()) && imageLoad != null) {
            imageLoad.load(logoView, abilityInfo.getLogoUrl());
        }
        titleView.setText(abilityInfo.getAbilityName());
        // The brief is hidden in the compact layout and whenever it is empty.
        if (!StringUtil.isEmpty(abilityInfo.getBrief()) && !compact) {
            briefView.setVisibility(VISIBLE);
            briefView.setText(abilityInfo.getBrief());
        } else {
            Logger.error("SuggFaItemView", "brief is null");
            briefView.setVisibility(GONE);
        }
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        logoView = view.findViewById(com.huawei.search.R.id.item_image);
        titleView = view.findViewById(R.id.title);
        briefView = view.findViewById(com.huawei.search.R.id.item_brief);
    }

    @Override
    public void onClick(View view) {
        // The activity starts only for a FaSuggestion, but the sub-item click is reported for any
        // suggestion whenever the listener is a CardEventListener.
        if (suggestion instanceof FaSuggestion) {
            suggestion.startActivity(getContext(), this);
        }
        if (listener instanceof CardEventListener) {
            ((CardEventListener) listener).onCardEvent(this, ClickType.TYPE_CLICK_SUB_ITEM);
        }
    }
}
