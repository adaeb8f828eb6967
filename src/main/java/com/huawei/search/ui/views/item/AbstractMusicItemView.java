/*
 * Base for music result cards that show an entity's name with one or more play sources and report
 * clicks on them. bindMusicData binds the base item, rebuilds playSourceMap keyed by source name,
 * and takes the selected source from the suggestion. It then fills a spinner when there is more
 * than one name, or a single-name label otherwise. Spinner choices update both selectedSourceName
 * and the suggestion, and a content click looks up selectedSourceName in the map to build the jump
 * link and the report. initViews runs from the constructor and inflates the subclass's layout, so
 * the ids it looks up must exist there.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.MusicEntity;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.shortvideo.view.SpinnerView;
import com.huawei.search.utils.UiUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;
import unnamed.ClickUtils;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.PlaySourceSuggestion;
import unnamed.ReportManager;
import unnamed.ReportManager2;
import unnamed.SearchItemListener;

/**
 * 音乐卡片项
 */
public abstract class AbstractMusicItemView extends SearchBaseItemView {
    private static final String TAG = "AbstractMusicItemView";

    /**
     * Used as the mt value for a choice made from the multi-source list.
     */
    private static final String MUSIC_MULTIPLE_SOURCE_CLICK = "1";

    /**
     * Used as the mt value for the other click reports and as the lv value in every report.
     */
    private static final String MUSIC_SINGLE_SOURCE_CLICK = "0";

    public TextView nameView;

    public TextView singleNameView;

    /**
     * Key into playSourceMap for the source that content clicks open and report.
     */
    public String selectedSourceName;

    public LinearLayout contentLayout;

    public SpinnerView spinner;

    public boolean multiSource;

    /**
     * Set only once the user taps the spinner. Until then, onItemSelected ignores callbacks, such
     * as those caused by programmatic selection during binding.
     */
    public boolean selectionEnabled = false;

    public View contentView;

    public Map<String, MusicEntity.PlaySourceBean> playSourceMap = new LinkedHashMap<>();

    public Context context;

    public AbstractMusicItemView(Context context) {
        this(context, null);
    }

    public AbstractMusicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractMusicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AbstractMusicItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * 根据跳转信息构建DeepLink
     *
     * @param actionBean 跳转信息
     * @return 无deeplink时返回null
     */
    public DeepLink buildDeepLink(MusicEntity.ActionBean actionBean) {
        // A deep link is built only when the action has a non-empty deeplink string; otherwise
        // null is returned, and callers pass it on together with the H5 link.
        DeepLink deepLink = null;
        if (!TextUtils.isEmpty(actionBean.getDeeplink())) {
            deepLink = new DeepLink();
            deepLink.setUrl(actionBean.getDeeplink());
            deepLink.setMinVersion(0L);
            deepLink.setAppPackage(actionBean.getPackageName());
        }
        return deepLink;
    }

    /**
     * Message reporting: The key value is the package name or name.
     *
     * @param playSourceBean playSourceBean
     * @return the package name or name
     */
    public String resolveSourceKey(MusicEntity.PlaySourceBean playSourceBean) {
        MusicEntity.ActionBean actionBean = playSourceBean.getAction();
        // Prefers the action's package name and falls back to the source name when there is no
        // action or its package name is empty.
        if (actionBean != null && !TextUtils.isEmpty(actionBean.getPackageName())) {
            return actionBean.getPackageName();
        }
        return playSourceBean.getName();
    }

    /**
     * Joins non-empty attribute names with single spaces: names A, an empty one and B give "A B".
     * Returns null for a null or empty list, or when every name is empty.
     */
    public String joinAttributeNames(List<MusicEntity.AttributeDetail> attributes) {
        if (CollectionUtil.isEmpty(attributes)) {
            return null;
        }

        StringBuilder joined = new StringBuilder();
        for (MusicEntity.AttributeDetail attribute : attributes) {
            if (TextUtils.isEmpty(attribute.getName())) {
                continue;
            }
            joined.append(" ");
            joined.append(attribute.getName());
        }

        return joined.length() > 0 ? joined.substring(1) : null;
    }

    public final Map<String, MusicEntity.PlaySourceBean> buildPlaySourceMap(MusicEntity musicEntity) {
        Map<String, MusicEntity.PlaySourceBean> sourceMap = new LinkedHashMap<>();
        for (MusicEntity.PlaySourceBean playSourceBean : musicEntity.getPlaySources()) {
            // Keeps server order, so spinner positions follow getPlaySources. A repeated name
            // replaces the earlier bean but keeps the first position, so the map can be shorter
            // than the list.
            sourceMap.put(playSourceBean.getName(), playSourceBean);
        }
        return sourceMap;
    }

    public final void initViews(Context context) {

        this.context = context;
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        nameView = contentView.findViewById(R.id.title);
        contentLayout = contentView.findViewById(R.id.content_ll);
        spinner = contentView.findViewById(R.id.spinner_view);
        singleNameView = contentView.findViewById(R.id.single_name_tv);
    }

    public final int applySelectedSource(PlaySourceSuggestion suggestion, MusicEntity musicEntity) {
        String dataSourceName = suggestion.getPlaySourceName();
        // Falls back to the first source when the suggestion has no stored name or the name is not
        // in the current map; this needs at least one play source. On a match, the suggestion's
        // own stored index is returned without being checked against the map.
        if (TextUtils.isEmpty(dataSourceName) || playSourceMap.get(dataSourceName) == null) {
            // if not set suggestion playSource, choose the default 0 from the beginning.
            selectedSourceName = musicEntity.getPlaySources().get(0).getName();
            return 0;
        }
        // find the default source from suggestion.
        selectedSourceName = dataSourceName;
        return suggestion.getPlaySourceIndex();
    }

    public final void updateSpinnerVisibility() {
        // Exactly one of the spinner and the single-name label is shown, chosen by multiSource.
        if (multiSource) {
            spinner.setVisibility(VISIBLE);
            singleNameView.setVisibility(GONE);
        } else {
            spinner.setVisibility(GONE);
            singleNameView.setVisibility(VISIBLE);
        }
    }

    public void reportPlaySourceClick(MusicEntity.PlaySourceBean playSourceBean, String mt, String sub) {
        // Fast repeat clicks are dropped before any other check, so nothing is logged or reported
        // for them.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (playSourceBean == null || cardInfo == null || suggestion == null) {
            AppLog.warn(TAG, "playSourceBean or mSearchCardInfo or mSuggestionData is null");
            return;
        }
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("mt", mt);
        reportMap.put("lv", MUSIC_SINGLE_SOURCE_CLICK);
        reportMap.put("s", resolveSourceKey(playSourceBean));
        if (!TextUtils.isEmpty(sub)) {
            reportMap.put("sub", sub);
        }
        // Reports a button-type click named after the source; unlike reportSubItemClick, it passes
        // no jump URL.
        ReportManager.getInstance().reportClick(cardInfo, suggestion, getPositionInListView(), "",
                ClickType.TYPE_CLICK_BUTTON.getValue(), "",
                playSourceBean.getName(), null, reportMap);
    }

    public void reportSubItemClick(MusicEntity musicEntity, MusicEntity.PlaySourceBean currentSource) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (cardInfo == null || suggestion == null) {
            AppLog.warn(TAG, "clickContent: mSearchCardInfo or mSuggestionData is null");
            return;
        }

        // currentSource and its action must be non-null; the content click listener checks both
        // before calling.
        MusicEntity.ActionBean actionBean = currentSource.getAction();
        DeepLink deepLink = buildDeepLink(actionBean);
        // The jump URL is built from the deep link (possibly null), the H5 link and the current
        // refer parameter. It is sent both as the report's URL argument and under the rtp key.
        String rtpParam = UiUtil.buildJumpUrl(context, deepLink, actionBean.getH5link(),
                ReportManager2.getInstance().getReferParam());

        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("rtp", rtpParam);
        reportMap.put("mt", MUSIC_SINGLE_SOURCE_CLICK);
        reportMap.put("lv", MUSIC_SINGLE_SOURCE_CLICK);
        reportMap.put("s", resolveSourceKey(currentSource));
        ReportManager.getInstance().reportClick(cardInfo, suggestion, getPositionInListView(), "",
                ClickType.TYPE_CLICK_SUB_ITEM.getValue(), "",
                musicEntity.getName(), rtpParam, reportMap);
    }

    public void bindMusicData(
            String keyword,
            Suggestion suggestion,
            SearchItemListener searchItemListener,
            MusicEntity musicEntity) {

        super.bindData(keyword, suggestion, searchItemListener);
        // The cast requires every suggestion bound here to be a PlaySourceSuggestion; any other
        // type throws ClassCastException.
        PlaySourceSuggestion playSourceSuggestion = (PlaySourceSuggestion) suggestion;
        // init spinner click flag.
        selectionEnabled = false;
        // Rebuilt before applySelectedSource, which checks the suggestion's stored name against
        // this map.
        playSourceMap = buildPlaySourceMap(musicEntity);

        nameView.setText(musicEntity.getName());
        int defaultPlaySourceIndex = applySelectedSource(playSourceSuggestion, musicEntity);

        // Counts distinct names, not list entries, so two sources sharing one name get the
        // single-name layout.
        if (playSourceMap.size() > 1) {
            multiSource = true;
            updateSpinnerVisibility();
            spinner.setItems(context, playSourceMap.keySet(), new SpinnerView.SelectionListener() {
                @Override
                public void onPerformClick(boolean isClick) {
                    AppLog.warn(TAG,  "performClick click：" + isClick);
                    // A tap on the spinner enables selection handling and reports the source that
                    // was selected before the tap.
                    if (isClick) {
                        selectionEnabled = true;
                        reportPlaySourceClick(playSourceMap.get(selectedSourceName),
                                MUSIC_SINGLE_SOURCE_CLICK, null);
                    }
                }
            });
            // Restores the suggestion's stored choice while selectionEnabled is still false, so
            // this programmatic selection is not reported.
            spinner.setSelection(defaultPlaySourceIndex);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    AppLog.warn(TAG, "setOnItemSelectedListener onItemSelected: " + selectionEnabled);
                    if (!selectionEnabled) {
                        return;
                    }

                    Object selectedSource = adapterView.getItemAtPosition(position);
                    if (selectedSource == null) {
                        return;
                    }

                    // The position and name are written back into the suggestion below, so binding
                    // the same suggestion again restores this choice.
                    String sourceName = selectedSource.toString();
                    // update the play source in suggestion.
                    playSourceSuggestion.setPlaySource(position, sourceName);

                    MusicEntity.PlaySourceBean newPlaySourceBean = playSourceMap.get(sourceName);
                    // If the shown item has no matching bean, this returns and selectedSourceName
                    // keeps its previous value.
                    if (newPlaySourceBean == null) {
                        return;
                    }

                    selectedSourceName = newPlaySourceBean.getName();
                    reportPlaySourceClick(playSourceMap.get(selectedSourceName),
                            MUSIC_MULTIPLE_SOURCE_CLICK, String.valueOf(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            multiSource = false;
            // hide the spinner and show singleNameView
            this.updateSpinnerVisibility();
            // With one distinct name, selectedSourceName is that name, whether it came from the
            // suggestion or from the fallback to the first source.
            singleNameView.setText(selectedSourceName);
        }

        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, so it follows the latest spinner choice.
                MusicEntity.PlaySourceBean currentSource = playSourceMap.get(selectedSourceName);
                if (currentSource == null || currentSource.getAction() == null) {
                    AppLog.warn(TAG, "clickContent: mPlaySourceBean is null");
                    return;
                }

                reportSubItemClick(musicEntity, currentSource);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes an open spinner popup when the configuration changes, for example on rotation.
        if (spinner != null) {
            spinner.dismissPopup();
        }
    }

}
