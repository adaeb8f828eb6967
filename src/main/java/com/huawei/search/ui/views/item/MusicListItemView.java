/*
 * A music card for an entity shown as a list row: cover, a subtitle of up to two attribute values
 * joined with dashes, and an optional divider. setupData casts the suggestion and lets the base
 * class bind the shared music data. It then loads the cover from the entity's own image, builds
 * the subtitle, sets the divider's visibility and sets the drop-down offset of the inherited
 * spinner. initView runs from the constructor and finds the child views in the inherited
 * contentView.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.MusicEntity;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.CollectionUtil;
import unnamed.MusicListSuggestion;
import unnamed.SearchItemListener;

/**
 * 音乐列表卡片
 */
public class MusicListItemView extends AbstractMusicItemView {
    private static final String TAG = "MusicListItemView";

    public ImageView cover;
    public TextView subtitle;
    public View divider;

    public MusicListItemView(@NonNull Context context) {
        this(context, null);
    }

    public MusicListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicListItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MusicListItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    public int getLayoutId() {
        return 2131558985;
    }

    @Override
    public void setupData(final String searchString, final Suggestion suggestionData,
                     final SearchItemListener searchItemListener) {
        // Precondition: suggestionData must be a MusicListSuggestion, otherwise the cast throws
        // ClassCastException.
        MusicListSuggestion suggestion = (MusicListSuggestion) suggestionData;
        final MusicEntity mMusicEntity = suggestion.getMusicEntity();

        super.bindMusicData(searchString, suggestionData, searchItemListener,
                mMusicEntity);

        // load cover
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(
                                UiUtil.getDimensionPixelSize(
                                        2131166503)))
                .placeholder(2131230852);
        // The cover comes from the entity's own image, not from a play source.
        HwSearchApp.getInstance().getImageLoader()
                .loadWithOptions(cover, options, mMusicEntity.getImage());

        // load kv
        String lanStr = buildSubtitle(mMusicEntity);
        // buildSubtitle returns null when the entity has no attributes; setText receives that
        // null, and TextView shows null as empty text.
        subtitle.setText(lanStr);

        // The divider follows the suggestion's flag on every bind, so a reused row does not keep
        // its previous divider state.
        if (suggestion.isShowDivider()) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        //下拉框偏移量
        spinner.setDropDownVerticalOffset(UiUtil.getDimensionPixelSize(2131166454));
    }

    public final String buildSubtitle(final MusicEntity mMusicEntity) {
        if (CollectionUtil.isEmpty(mMusicEntity.getKv())) {
            AppLog.warn(TAG, "getDisplayString kv is empty");
            return null;
        }
        List<String> values = extractValues(mMusicEntity.getKv());

        // Only the first two non-empty values are used. Each gets a "-" prefix and the leading
        // dash is removed afterwards, so values X, Y and Z give "X-Y".
        int maxNum = 2;
        int size = Math.min(values.size(), maxNum);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            builder.append("-").append(values.get(i));
        }

        // An empty builder means every attribute value was empty after joining; in that case the
        // method returns an empty string rather than null.
        if (builder.length() > 0) {
            return builder.substring(1, builder.length());
        } else {
            return "";
        }
    }

    public final List<String> extractValues(List<MusicEntity.Attribute>
                                               attrList) {
        List<String> values = new ArrayList<>();
        // Keeps attribute order, drops values whose joined form is empty, and ignores titles.
        for (MusicEntity.Attribute attribute : attrList) {
            String displayValue = joinAttributeNames(attribute.getValue());
            if (!TextUtils.isEmpty(displayValue)) {
                values.add(displayValue);
            }
        }

        return values;
    }

    public final void initView() {
        cover = contentView.findViewById(2131362909);
        divider = contentView.findViewById(2131363545);
        subtitle = contentView.findViewById(2131363940);
    }
}
