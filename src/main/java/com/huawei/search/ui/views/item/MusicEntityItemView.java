/*
 * A music card for a single entity: cover image, a one-line summary of up to two attributes, tag
 * chips, up to three source logos and an action button. setupData lets the base class bind the
 * shared music data, then fills these views from the entity and takes the cover from the first
 * play source. The action button looks up the selected source in the inherited playSourceMap and
 * passes it to onPlaySourceClick, which builds the jump link and sends a click report that
 * includes it. initView runs from the constructor and finds child views in the inherited
 * contentView, so that view must exist by then.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.MusicEntity;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.shortvideo.view.FlowLayoutView;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.weblibrary.bean.DeepLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;
import unnamed.ClickThrottle;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.MusicEntitySuggestion;
import unnamed.ReportManager;
import unnamed.ReportManager2;
import unnamed.ResourceUtil;
import unnamed.SearchItemListener;
import unnamed.StringUtils3;

/**
 * 音乐卡片
 */
public class MusicEntityItemView extends AbstractMusicItemView {
    private static final String TAG = "MusicEntityItemView";

    public ImageView cover;
    public FlowLayoutView tagLayout;
    public TextView kvText;
    public HwButton actionButton;

    public AppCompatImageView logoFirst;
    public AppCompatImageView logoSecond;
    public AppCompatImageView logoThird;

    public MusicEntityItemView(@NonNull Context context) {
        this(context, null);
    }

    public MusicEntityItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicEntityItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MusicEntityItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    public int getLayoutId() {
        return 2131558984;
    }

    @Override
    public void setupData(final String searchString, final Suggestion suggestionData,
                     final SearchItemListener searchItemListener) {
        // Precondition: suggestionData must be a MusicEntitySuggestion, otherwise the cast throws
        // ClassCastException.
        MusicEntitySuggestion suggestion = (MusicEntitySuggestion) suggestionData;
        final MusicEntity entity = suggestion.getMusicEntity();

        super.bindMusicData(searchString, suggestionData, searchItemListener, entity);

        // load cover
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(
                                UiUtil.getDimensionPixelSize(
                                        2131166503)))
                .placeholder(2131230852);
        // The cover always comes from the first play source, so the entity needs at least one play
        // source.
        MusicEntity.PlaySourceBean playSource = entity.getPlaySources().get(0);
        HwSearchApp.getInstance().getImageLoader()
                .loadWithOptions(cover, options, playSource.getImage());

        // load kv
        String lanStr = buildKeyValueText(entity.getKv());
        if (TextUtils.isEmpty(lanStr)) {
            kvText.setVisibility(GONE);
        } else {
            kvText.setText(lanStr);
        }

        // load tags
        if (CollectionUtil.isEmpty(entity.getTags())) {
            tagLayout.setVisibility(GONE);
        } else {
            tagLayout.setDefaultDisplayMode(UiUtil.isRtl() ? -1 : 1);
            tagLayout.setHorizontalSpacing(UiUtil.getDimensionPixelSize(2131166475));
            tagLayout.setLineSize(1);
            List<String> tags = entity.getTags();
            for (String tag : tags) {
                // Blank tags are skipped; each remaining tag becomes a new text view added to the
                // flow layout.
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                TextView textView = new HwTextView(context);
                textView.setTextSize(9.0f);

                //设置字体颜色
                textView.setTextColor(getContext().getColor(2131099747));

                //设置背景
                Drawable bg = ResourceUtil.getDrawable(context, 2131232112);
                textView.setBackground(bg);
                textView.setPadding(UiUtil.getDimensionPixelSize(2131166475), 0,
                        UiUtil.getDimensionPixelSize(2131166475), 0);

                // Tags longer than 10 characters are shortened by ellipsize before they are shown.
                textView.setText(ellipsize(tag));

                tagLayout.addView(textView);
            }
            tagLayout.requestLayout();
        }

        // load logos
        if (!UiUtil.isSimpleMode()) {
            // Handles at most three sources, mapping index 0, 1 and 2 to the first, second and
            // third logo; with two sources, only the first two logos are loaded and shown.
            for (int i = 0; i < entity.getPlaySources().size() && i < 3; i++) {
                MusicEntity.PlaySourceBean playSourceBean = entity.getPlaySources().get(i);
                AppCompatImageView imageView;
                switch (i) {
                    case 1:
                        imageView = logoSecond;
                        break;
                    case 2:
                        imageView = logoThird;
                        break;
                    case 0:
                    default:
                        imageView = logoFirst;
                        break;
                }
                loadLogo(imageView, playSourceBean.getLogo());
            }
        } else {
            // In simple mode no logos are loaded; the single name view's padding is changed
            // instead.
            singleNameView.setPadding(UiUtil.getDimensionPixelSize(2131166419),
                    0, UiUtil.getDimensionPixelSize(2131166503), 0);
        }

        // action button
        final MusicEntity finalEntity = entity;
        actionButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                // The source is looked up at click time, not bind time, so the button uses
                // whatever source selectedSourceName names when it is tapped.
                MusicEntity.PlaySourceBean playSource = MusicEntityItemView.this.playSourceMap
                        .get(selectedSourceName);
                if (playSource == null || null == playSource.getAction()) {
                    AppLog.warn(TAG, "clickBtn: mPlaySourceBean is null");
                    return;
                }
                onPlaySourceClick(finalEntity, playSource);
            }
        });
    }

    /**
     * Keeps the first 10 chars and adds three dots. For example, "abcdefghijklmn" becomes
     * "abcdefghij...", while a tag of exactly 10 characters is returned unchanged.
     */
    public final String ellipsize(String input) {
        if (input.length() <= 10) {
            return input;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(input, 0, 10);
            builder.append("...");
            return builder.toString();
        }
    }

    /**
     * Collects at most two attributes that have both a title and a non-empty joined value, then
     * joins the titles and the values separately.
     */
    public final String buildKeyValueText(List<MusicEntity.Attribute> attributes) {
        if (CollectionUtil.isEmpty(attributes)) {
            AppLog.warn(TAG, "getDisplayValue: kv is empty");
            return null;
        }
        List<String> titles = new ArrayList<>();
        List<String> values = new ArrayList<>();
        int count = 0;
        for (MusicEntity.Attribute attribute : attributes) {
            // count rises only for accepted attributes, so skipped attributes do not use up the
            // two slots.
            if (count >= 2) {
                break;
            }
            if (TextUtils.isEmpty(attribute.getTitle())) {
                continue;
            }
            String displayValue = joinAttributeNames(attribute.getValue());
            if (TextUtils.isEmpty(displayValue)) {
                continue;
            }
            titles.add(attribute.getTitle());
            values.add(displayValue);
            count++;
        }
        if (count == 0) {
            return null;
        }
        // Example: titles Singer and Album whose joined values are A and B produce "Singer/Album:
        // A/B".
        return StringUtils3.join(titles, "/") + ": " + StringUtils3.join(values, "/");
    }

    public final void initView() {
        // contentView comes from the base class and must already be inflated when the constructor
        // calls this method.
        cover = contentView.findViewById(2131362909);

        tagLayout = contentView.findViewById(2131362422);
        kvText = contentView.findViewById(2131363939);

        logoFirst = contentView.findViewById(2131363317);
        logoSecond = contentView.findViewById(2131363318);
        logoThird = contentView.findViewById(2131363319);

        actionButton = contentView.findViewById(2131363312);
    }

    public final void loadLogo(final AppCompatImageView logoView, final String url) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(
                                UiUtil.getDimensionPixelSize(
                                        2131166498)))
                .placeholder(2131230858);

        HwSearchApp.getInstance().getImageLoader()
                .loadWithOptions(logoView, options, url);
        // Only logo views that are given a URL are made visible here.
        logoView.setVisibility(VISIBLE);
    }

    public final void onPlaySourceClick(final MusicEntity musicEntity,
                                   final MusicEntity.PlaySourceBean sourceBean) {
        // Fast repeated taps are dropped before any null check or report.
        if (ClickThrottle.isRapidRepeat()) {
            return;
        }

        if (null == cardInfo || null == suggestion) {
            AppLog.warn(TAG, "clickBtn: mSearchCardInfo or mSuggestionData is null");
            return;
        }

        // The action was already null-checked by the button listener before this method is called.
        MusicEntity.ActionBean mActionBean = sourceBean.getAction();
        final DeepLink deepLink = buildDeepLink(mActionBean);
        // The rtp link is the deep link when it can be opened, else the H5 link. It is sent both as
        // the "rtp" extra and as a report argument.
        final String rtpLink =
                UiUtil.buildJumpUrl(context, deepLink, mActionBean.getH5link(),
                        ReportManager2.getInstance().getChannel());

        // Extras sent with the report: mt and lv are fixed at "0", and s comes from
        // resolveSourceKey for the chosen source.
        Map<String, String> extInfo = new HashMap<>();
        extInfo.put("rtp", rtpLink);
        extInfo.put("mt",
                "0");
        extInfo.put("lv",
                "0");
        extInfo.put("s",
                resolveSourceKey(sourceBean));
        //report click
        ReportManager.getInstance().reportClickWithExtras(cardInfo, suggestion,
                getPositionInListView(), "",
                ClickType.TYPE_CLICK_DETAIL.getValue(), "",
                getResources().getString(2131821609), rtpLink,
                extInfo);
    }
}
