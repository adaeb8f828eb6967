/*
 * Shows one movie search result as a list item: title, score, description, poster, attribute line,
 * tag chips, source label and a choice of play source, and opens deeplinks or web links on taps
 * while reporting each click. The constructor calls initViews once to inflate the layout and look
 * up the child views, and bindData then fills them from the MovieEntity of a MovieSuggestion. Play
 * sources are ranked by sortPlaySources. The chosen source is kept in selectedPlaySource and its
 * index in the suggestion's selected index, so a later bind starts from the same choice. The play
 * button, detail button and card all open links through openAction, while spinner opens and
 * changes are reported through reportPlayClick.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.Action;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.MovieEntity;
import com.huawei.search.model.server.MovieEntity.AttrInfo;
import com.huawei.search.model.server.MovieEntity.AttrValue;
import com.huawei.search.model.server.MovieEntity.PlaySource;
import com.huawei.search.model.server.MovieEntity.Score;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.shortvideo.view.FlowLayoutView;
import com.huawei.search.shortvideo.view.MovieSpinnerView;
import com.huawei.search.shortvideo.view.SpinnerView;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppInstallUtil;
import unnamed.AppLog;
import unnamed.ClickUtils;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.ConfigManager;
import unnamed.ContextUtil;
import unnamed.LocaleUtil;
import unnamed.MovieSuggestion;
import unnamed.ReportManager;
import unnamed.ReportManager2;
import unnamed.ResourceUtil;
import unnamed.SearchItemListener;
import unnamed.StringUtil;

public class SearchMovieEntityView extends SearchBaseItemView implements View.OnClickListener {
    private static final String TAG = "SearchMovieEntityView";

    /**
     * Number of characters a tag keeps before "..." is appended; a 12-character tag is shown as
     * its first 10 characters plus "...".
     */
    private static final int MAX_SHORTEN_TEXT_SIZE = 10;

    public ImageView posterView;

    public TextView titleView;

    public TextView scoreView;

    public TextView descView;

    public TextView sourceView;

    public TextView attrView;

    /**
     * Holds the MovieSpinnerView found in initViews; bindData shows it whenever the sorted source
     * list does not hold exactly one source.
     */
    public SpinnerView playSourceSpinner;

    public ConstraintLayout playButtonLayout;

    public HwButton detailButton;

    public LinearLayout cardLayout;

    /**
     * 标志是否选择过下拉框选项
     */
    public boolean spinnerClicked = false;

    /**
     * 标签流式布局
     */
    public FlowLayoutView tagsLayout;

    /**
     * The three logo views take the logos of the first three sorted sources, and only on screens
     * that are not large.
     */
    public AppCompatImageView firstLogoView;

    public AppCompatImageView secondLogoView;

    public AppCompatImageView thirdLogoView;

    /**
     * Shows the single source's name when exactly one sorted source exists, and is hidden
     * otherwise.
     */
    public TextView playSourceNameView;

    /**
     * 当前选中播放源
     */
    public PlaySource selectedPlaySource;

    public SearchMovieEntityView(Context context) {
        this(context, null);
    }

    public SearchMovieEntityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMovieEntityView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, so the view fields are always set by initViews before
     * bindData can run.
     */
    public SearchMovieEntityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The spinner's popup is dismissed on a configuration change such as rotation; the null
        // check covers a change that arrives before initViews has set the field.
        if (playSourceSpinner != null) {
            // 配置变化时关闭下拉框
            playSourceSpinner.dismissPopup();
        }
    }

    /**
     * Linear scan that compares names without regard to case; the first match wins when names
     * repeat, and null means no match. The name must not be null, because equalsIgnoreCase is
     * called on it.
     */
    public final PlaySource findSourceByName(String name, List<PlaySource> playSources) {
        for (PlaySource playSource : playSources) {
            if (name.equalsIgnoreCase(playSource.getName())) {
                return playSource;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_book_card_item_holder;
    }

    public final void initViews() {
        // With attachToRoot true the layout is added to this view and the returned root is this
        // view, so the lookups below search the whole item.
        View rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        spinnerClicked = false;
        cardLayout = rootView.findViewById(R.id.card_holder);
        posterView = rootView.findViewById(R.id.movieImg);
        titleView = rootView.findViewById(R.id.movieTitle);
        scoreView = rootView.findViewById(R.id.movieScore);
        descView = rootView.findViewById(R.id.movieIntro);
        attrView = rootView.findViewById(R.id.introDes);
        tagsLayout = rootView.findViewById(R.id.tagList);
        sourceView = rootView.findViewById(R.id.videoSource);
        // The cast needs the layout's movie_spinner element to be a MovieSpinnerView; the field
        // itself only needs the SpinnerView type.
        playSourceSpinner = (MovieSpinnerView) rootView.findViewById(R.id.movie_spinner);
        playButtonLayout = rootView.findViewById(R.id.play_button);
        detailButton = rootView.findViewById(R.id.button_detail);
        firstLogoView = rootView.findViewById(R.id.unified_icon_new_small1);
        secondLogoView = rootView.findViewById(R.id.unified_icon_new_small2);
        thirdLogoView = rootView.findViewById(R.id.unified_icon_new_small3);
        playSourceNameView = rootView.findViewById(R.id.play_source_name);
    }

    /**
     * Prefers the action's package name as the report key and falls back to the display name, so a
     * source with package "a.b" reports "a.b" and one with no action reports its name.
     */
    public final String getSourceKey(PlaySource source) {
        Action action = source.getAction();
        if (action != null && !TextUtils.isEmpty(action.getPackageName())) {
            return action.getPackageName();
        }
        return source.getName();
    }

    /**
     * Joins all titles with "/" before the colon and all value groups with "/" after it. For
     * example, Genre [Thriller, Crime] and Cast [A] give "Genre/Cast:Thriller Crime/A". Entries
     * with an empty title or an empty value list are skipped.
     */
    public final String buildAttrText(List<AttrInfo> kvInfoList) {
        if (CollectionUtil.isEmpty(kvInfoList)) {
            AppLog.info(TAG, "movie entity kv is empty");
            return "";
        }

        // 拼接剧情简介、类型、演员等信息，示例：剧情简介/类型/演员：故事描述/惊悚/xxx
        String tagStr = "";
        String contentStr = "";
        for (AttrInfo attrInfo : kvInfoList) {
            if (TextUtils.isEmpty(attrInfo.getTitle()) || CollectionUtil.isEmpty(attrInfo.getValue())) {
                continue;
            }

            // A slash is placed before every title except the first one kept.
            if (!StringUtil.isEmpty(tagStr)) {
                tagStr += "/";
            }
            tagStr += attrInfo.getTitle();

            // 后方属性内容和当前属性内容遵循同一层级，用 / 作为分隔符
            if (!StringUtil.isEmpty(contentStr)) {
                contentStr += "/";
            }
            String subContentStr = joinAttrValues(attrInfo.getValue());
            if (!TextUtils.isEmpty(subContentStr)) {
                contentStr += subContentStr;
            }
        }

        // An empty result on either side yields "", which bindData treats as a signal to hide
        // attrView.
        if (StringUtil.isEmpty(tagStr) || StringUtil.isEmpty(contentStr)) {
            return "";
        } else if (LocaleUtil.isChineseLocale()) {
            return tagStr + "：" + contentStr;
        } else {
            return tagStr + ":" + contentStr;
        }
    }

    /**
     * Joins the non-empty value names with single spaces, so [Thriller, "", Crime] gives "Thriller
     * Crime"; a list with no usable names gives "".
     */
    public final String joinAttrValues(List<AttrValue> values) {
        StringBuilder sb = new StringBuilder();
        for (AttrValue value : values) {
            if (TextUtils.isEmpty(value.getName())) {
                continue;
            }
            if (!StringUtil.isEmpty(sb.toString())) {
                sb.append(" ");
            }
            sb.append(value.getName());
        }

        // 多个内容以空格作为分隔符
        if (sb.length() > 0) {
            return sb.toString();
        }
        return "";
    }

    /**
     * Buy sources are used only when the play source list is empty. Each source needs an action
     * and a logo. Sources with a deeplink and an installed package come first, and sources with
     * only an H5 link come after them; any other source is dropped. Input order is kept within
     * each group.
     */
    public final List<PlaySource> sortPlaySources(List<PlaySource> playSources, List<PlaySource> buySources) {
        List<PlaySource> others = new ArrayList<>();
        List<PlaySource> installed = new ArrayList<>();
        List<PlaySource> list = CollectionUtil.isEmpty(playSources) ? buySources : playSources;
        for (PlaySource playSource : list) {
            Action action = playSource.getAction();
            if (action == null || TextUtils.isEmpty(playSource.getLogo())) {
                continue;
            }

            String deepLink = action.getDeeplink();
            String packageName = action.getPackageName();
            // Example: A has a deeplink and its app is installed, B has only an H5 link, and C has
            // a deeplink for an app that is not installed plus an H5 link. Because C falls to the
            // H5 branch, the result is [A, B, C].
            if (!TextUtils.isEmpty(deepLink) && AppInstallUtil.isInstalled(packageName)) {
                installed.add(playSource);
            } else if (!TextUtils.isEmpty(action.getH5link())) {
                others.add(playSource);
            }
        }

        // 有deeplink且已安装的排在前面，仅有H5链接的排到后面
        installed.addAll(others);
        // The installed list is reused as the result, with the H5-only sources appended behind it.
        return installed;
    }

    /**
     * Returns without opening or reporting on a null action or a throttled repeat click. The
     * deeplink opens when it can, else the H5 link opens. The jump URL is built from the deeplink,
     * the H5 link and the configured region, and it is sent as the "rtp" extra.
     */
    public final void openAction(Context context, Action action, String btnName, String type, String sourceKey) {
        if (action == null || ClickUtils.isFastClick()) {
            return;
        }

        // deepLink stays null when the action has no deeplink, and that null is passed both to
        // buildJumpUrl and to openDeepLink.
        DeepLink deepLink = null;
        if (!TextUtils.isEmpty(action.getDeeplink())) {
            deepLink = new DeepLink();
            deepLink.setUrl(action.getDeeplink());
            deepLink.setMinVersion(0L);
            deepLink.setAppPackage(action.getPackageName());
        }

        // The URL is computed before anything opens; it is used only as the "rtp" report value.
        String url = UiUtil.buildJumpUrl(context, deepLink, action.getH5link(), ConfigManager.getConfig().getRegion());
        if (!UiUtil.openDeepLink(context, deepLink)) {
            ContextUtil.openUrl(context, action.getH5link(), ReportManager2.getInstance().getUrlOpenMode());
        }
        // The report needs the cardInfo and suggestion set by the base class; sub, mt and lv are
        // fixed at "0" here, unlike in reportPlayClick.
        if (cardInfo != null && suggestion != null) {
            Map<String, String> extras = new HashMap<>();
            extras.put("rtp", url);
            extras.put("sub", "0");
            extras.put("mt", "0");
            extras.put("lv", "0");
            extras.put("s", sourceKey);
            ReportManager.getInstance().reportClick(cardInfo, suggestion, getPositionInListView(), "",
                    type, "", btnName, null, extras);
        } else {
            AppLog.info(TAG, "mSearchCardInfo or mSuggestionData is null");
        }
    }

    /**
     * Logos use 2dp rounded corners and the small placeholder; only the views passed here are made
     * visible by this class.
     */
    public final void loadLogo(AppCompatImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(UiUtil.getDimen(R.dimen.dp_2)))
                .placeholder(R.drawable.ic_default_movie);
        HwSearchApp.getInstance().getImageLoader().loadWithOptions(imageView, options, url);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * mt "0" marks the spinner being opened, and mt "1" with sub set to the new index marks a
     * changed selection. sub is left out when it is empty or null, and the button name reported is
     * the source's display name.
     */
    public final void reportPlayClick(PlaySource source, String mt, String sub) {
        if (source == null) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("mt", mt);
        extras.put("lv", "0");
        extras.put("s", getSourceKey(source));
        if (!TextUtils.isEmpty(sub)) {
            extras.put("sub", sub);
        }
        ReportManager.getInstance().reportClick(cardInfo, suggestion, getPositionInListView(), "",
                ClickType.TYPE_CLICK_BUTTON.getValue(), "", source.getName(), null, extras);
    }

    @Override
    public void bindData(String keyword, Suggestion suggestion, SearchItemListener searchItemListener) {
        super.bindData(keyword, suggestion, searchItemListener);
        // The cast requires the bound suggestion to be a MovieSuggestion.
        MovieSuggestion movieSuggestion = (MovieSuggestion) suggestion;
        MovieEntity movieEntity = movieSuggestion.getMovieEntity();
        Context context = getContext();
        if (movieEntity == null) {
            AppLog.error(TAG, "movieEntity is null");
            return;
        }
        if (getResources() == null) {
            AppLog.error(TAG, "context or resource is null");
            return;
        }

        String name = movieEntity.getName();
        titleView.setText(name);
        Score score = movieEntity.getScore();
        if (score != null) {
            String scoreStr = score.getName();
            String scoreNum = score.getScore();
            // The label and the number are joined with nothing between them, for example "Score "
            // and "8.5" give "Score 8.5"; if either is empty, scoreView is not touched.
            if (!StringUtil.isEmpty(scoreStr) && !StringUtil.isEmpty(scoreNum)) {
                scoreStr += scoreNum;
                scoreView.setText(scoreStr);
            }
        }
        String desc = movieEntity.getDesc();
        descView.setText(desc);

        // The poster uses 8dp corners and the large placeholder, unlike the 2dp corners of the
        // logos.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(UiUtil.getDimen(R.dimen.dp_8)))
                .placeholder(R.drawable.ic_default_movie_large);
        HwSearchApp.getInstance().getImageLoader().loadWithOptions(posterView, options, movieEntity.getImg());

        String attrText = buildAttrText(movieEntity.getKv());
        if (!StringUtil.isEmpty(attrText)) {
            attrView.setText(attrText);
        } else {
            attrView.setVisibility(GONE);
        }

        if (CollectionUtil.isEmpty(movieEntity.getTags())) {
            tagsLayout.setVisibility(View.GONE);
        } else {
            tagsLayout.setDefaultDisplayMode(UiUtil.isRtl() ? -1 : 1);
            tagsLayout.setLineSize(1);
            tagsLayout.setHorizontalSpacing(16);
            // Old chips are removed first, so binding the same view again does not stack tags.
            tagsLayout.removeAllViews();
            for (String tag : movieEntity.getTags()) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }

                TextView textView = new HwTextView(context);
                textView.setTextSize(9.0f);
                textView.setTextColor(getContext().getColor(R.color.book_tag_text_color));
                textView.setBackground(ResourceUtil.getDrawable(context, R.drawable.bg_movie_tag));
                textView.setPadding(UiUtil.getDimen(R.dimen.dp_6), 0, UiUtil.getDimen(R.dimen.dp_6), 0);
                // Each tag is cut to MAX_SHORTEN_TEXT_SIZE characters before it is shown.
                tag = shortenText(tag);
                textView.setText(tag);
                tagsLayout.addView(textView);
            }
            tagsLayout.requestLayout();
        }
        if (StringUtil.isEmpty(movieEntity.getSource())) {
            sourceView.setVisibility(GONE);
        } else {
            sourceView.setText(movieEntity.getSource());
        }

        List<PlaySource> sortedSources = sortPlaySources(movieEntity.getPlaySources(), movieEntity.getBuySources());
        List<String> playSourceNames = new ArrayList<>();
        if (sortedSources.size() >= 1) {
            // The saved index must lie inside the sorted list, or get throws; with an empty list,
            // selectedPlaySource is not assigned here.
            selectedPlaySource = sortedSources.get(movieSuggestion.getSelectedIndex());
        }

        // The detail label switches to "view detail" when only buy sources can be listed.
        if (CollectionUtil.isEmpty(movieEntity.getPlaySources())) {
            detailButton.setText(R.string.view_detail);
        }
        // With exactly one source, a name label and one logo replace the spinner, and the play
        // button opens that source as a sub-item click.
        if (sortedSources.size() == 1) {
            playSourceNameView.setText(selectedPlaySource.getName());
            if (!UiUtil.isLargeScreen()) {
                loadLogo(firstLogoView, selectedPlaySource.getLogo());
            }
            playSourceNameView.setVisibility(View.VISIBLE);
            playSourceSpinner.setVisibility(View.GONE);
            playButtonLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLog.info(TAG, "movie entity play btn onClick");
                    if (selectedPlaySource != null) {
                        openAction(context, selectedPlaySource.getAction(),
                                selectedPlaySource.getName(), ClickType.TYPE_CLICK_SUB_ITEM.getValue(),
                                getSourceKey(selectedPlaySource));
                    }
                }
            });

            if (UiUtil.isLargeScreen()) {
                playSourceNameView.setPadding(UiUtil.getDimen(R.dimen.dp_11), 0, UiUtil.getDimen(R.dimen.dp_8), 0);
            }
        } else {
            // 遍历填充播放源，前三个加载图标
            for (int i = 0; i < sortedSources.size(); i++) {
                PlaySource playSource = sortedSources.get(i);
                String sourceName = playSource.getName();

                if (!UiUtil.isLargeScreen() && i < 3) {
                    AppCompatImageView logoView;
                    // Index 1 and 2 go to the second and third logo views, and the default branch
                    // covers index 0.
                    switch (i) {
                        case 1:
                            logoView = secondLogoView;
                            break;
                        case 2:
                            logoView = thirdLogoView;
                            break;
                        default:
                            logoView = firstLogoView;
                    }

                    loadLogo(logoView, playSource.getLogo());
                }

                // Sources with an empty name get a logo but no spinner entry. The spinner's
                // positions can then differ from the sorted list's indexes, which is why
                // onItemSelected looks a source up by name.
                if (!StringUtil.isEmpty(sourceName)) {
                    playSourceNames.add(sourceName);
                }
            }
            playSourceNameView.setVisibility(View.GONE);

            // Opening the dropdown with hasSelect true enables selection handling and reports the
            // current source with mt "0".
            playSourceSpinner.setItems(context, playSourceNames, new SpinnerView.SelectionListener() {
                @Override
                public void onPerformClick(boolean hasSelect) {
                    AppLog.info(TAG, "performClick click：" + hasSelect);

                    if (hasSelect) {
                        spinnerClicked = true;
                        reportPlayClick(selectedPlaySource, "0", null);
                    }
                }
            });

            // The saved index is restored before the listener is attached, and onItemSelected also
            // ignores events while spinnerClicked is false.
            playSourceSpinner.setSelection(movieSuggestion.getSelectedIndex());
            playSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int buttonIndex, long id) {
                    AppLog.info(TAG, "setOnItemSelectedListener onItemSelected: " + spinnerClicked);
                    if (!spinnerClicked) {
                        return;
                    }
                    Object selectedItem = parent.getItemAtPosition(buttonIndex);
                    // Picking the already-saved index does nothing. For a new name with no match,
                    // selectedPlaySource becomes null and neither the index nor a report is
                    // updated.
                    if (selectedItem != null && buttonIndex != movieSuggestion.getSelectedIndex()) {
                        String sourceName = selectedItem.toString();
                        selectedPlaySource = findSourceByName(sourceName, sortedSources);
                        if (selectedPlaySource == null) {
                            return;
                        }

                        // Storing the index in the suggestion lets the next bind restore it; for
                        // example, a move from 0 to 2 reports sub "2".
                        movieSuggestion.setSelectedIndex(buttonIndex);
                        reportPlayClick(selectedPlaySource, "1", String.valueOf(buttonIndex));
                    }
                }
            });
            playSourceSpinner.setVisibility(View.VISIBLE);
        }

        // The detail button opens the selected source's action under its current label as a detail
        // click, and does nothing while no source is selected.
        detailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.info(TAG, "movie entity play btn onClick");
                if (selectedPlaySource != null) {
                    openAction(context, selectedPlaySource.getAction(),
                            detailButton.getText().toString(), ClickType.TYPE_CLICK_DETAIL.getValue(),
                            getSourceKey(selectedPlaySource));
                }
            }
        });

        // The card opens the entity's own action and reports the entity's source text as the key,
        // not getSourceKey.
        cardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.info(TAG, "movie entity card onClick");
                openAction(context, movieEntity.getAction(), movieEntity.getName(),
                        ClickType.TYPE_CLICK_SUB_ITEM.getValue(), movieEntity.getSource());
            }
        });
    }

    /**
     * Length is counted in Java chars, so a 12-char tag returns 10 chars plus "...", 13 in all;
     * text must not be null.
     */
    public final String shortenText(String text) {
        if (text.length() <= MAX_SHORTEN_TEXT_SIZE) {
            return text;
        }

        return text.substring(0, MAX_SHORTEN_TEXT_SIZE) + "...";
    }
}
