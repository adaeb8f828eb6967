/*
 * View holder for a news card that keeps the bound TextAction, position and optional topic card,
 * and turns clicks into navigation plus analytics reports. bindAction stores the action and wires
 * the optional more button. Clicking that button opens the complaint screen with a ViewTrackInfo
 * built from the action. onClick attaches a NewsModel to the action's links and jumps through
 * ActionChecker. When a topic card was set, it also reports the card click and, optionally, an
 * action click. The reporter comes from setExposureSource and is shared by the jump and the
 * complaint callback.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.complaint.ComplaintActivity;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;

import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base card
 *
 */
@SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
public class NewsActionHolder extends PaddingViewHolder implements View.OnClickListener {
    public static final String TAG = NewsActionHolder.class.getSimpleName();

    /**
     * Null when the item layout has no btn_more view; bindAction checks for this before wiring it.
     */
    public View moreButton;

    public TextAction action;

    /**
     * Written into every action-click report under "tab"; it stays null until setTab is called.
     */
    public String tab;

    public int position;

    /**
     * Built by setExposureSource with whatever position is stored at that moment, so the call
     * order relative to bindAction decides which position it gets.
     */
    public ForwardingCallback reporter;

    /**
     * When true, a click on a card with a topic card also sends the action-click reports.
     */
    public boolean reloadAfterClick;

    public TopicCard topicCard;

    /**
     * Handle for the last click report from NewsUtil.reportClickAction. It is disposed before a
     * new one replaces it.
     */
    public Disposable disposable;

    /**
     * Initialization
     *
     * @param itemView itemView
     */
    public NewsActionHolder(View itemView) {
        super(itemView);

        moreButton = itemView.findViewById(R.id.btn_more);
    }

    /**
     * load icon
     *
     * @param iconView iconView
     * @param url      url
     */
    public void loadIcon(ImageView iconView, String url) {
        // Empty or null URLs are ignored, which leaves the view's current image in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageLoader2 loader;
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage(TAG, "setIcon hwSearchApp is null");
        } else {
            loader = hwSearchApp.getEngineConfig();

            if (loader != null) {
                loader.load(iconView, url);
            } else {
                HiSearchLog.logErrorMessage(TAG, "setIcon imageLoader is null");
            }
        }
    }

    /**
     * Report click action
     *
     * @param action action
     */
    public void reportActionClick(TextAction action, int position) {
        // Insertion order is kept, so report fields appear in the order they are put. When action
        // is null, only the five fixed fields are sent.
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>(8);
        reportMap.put("source", "0");
        reportMap.put("position", String.valueOf(position));
        reportMap.put("tab", tab);
        reportMap.put("design", "0");
        reportMap.put("page", "0");

        if (action != null) {
            reportMap.put("id", String.valueOf(action.getId()));
            reportMap.put("style", String.valueOf(FixedNewsManager.getItemType(action)));
            reportMap.put("title", NameConfigUtils.getLocalizedText(action.getTitle()));

            ActionLinkUtil.putActionStrings(action.getActionInfo(), reportMap, "url", "jump");

            reportMap.put("docid", action.getDocId());
            reportMap.put("ctype", action.getCtype());
            reportMap.put("data_ts", action.getTime());
            reportMap.put("CPID", action.getCpId());
            reportMap.put("site_name", NameConfigUtils.getLocalizedText(action.getSource()));
        }

        ReporterManager.getInstance().reportMap(reportMap);
    }

    /**
     * Stores the action and position later read by onClick and the more-button handler. The topic
     * card is set separately through setTopicCard.
     */
    public void bindAction(TextAction action, int position, TopicCard topicCard) {
        this.action = action;
        this.position = position;

        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);

            bindMoreButton();
        }
    }

    public void setTopicCard(TopicCard topicCard) {
        this.topicCard = topicCard;
    }

    public void bindPayload(TabFragment<?> payload) {
    }

    /**
     * Set up the exposure source
     *
     * @param exposureSource exposureSource
     */
    @SuppressWarnings("deprecation")
    public void setExposureSource(ClickRouter exposureSource) {
        this.reporter = new ForwardingCallback(exposureSource, position);
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    /**
     * Sends a menu-click report for the home page. Here index is the news type code, converted to
     * a content type string.
     */
    public final void reportCardClick(String cardId, int index) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);

        params.put("p", "page_home");
        params.put("tab", FeedbackPageInfo.getHomeLastChannelKey());
        params.put("ctp", NewsUtil.toContentType(String.valueOf(index)));

        params.put("aid", ClickType2.TYPE_MENU.getValue());
        params.put("cid", cardId);

        ReporterManager.getInstance().reportMenuClick(params);
    }

    /**
     * Does nothing for an empty list; otherwise action must be non-null. One home-page
     * FeedbackPageInfo gets a NewsModel copied from the action plus the source position, and that
     * same object is set on every ActionInfo.
     */
    public final void attachNewsModel(List<ActionInfo> actions, TextAction action, int position) {
        if (CollectionUtils2.isEmpty2(actions)) {
            return;
        }

        FeedbackPageInfo pageInfo = FeedbackPageInfo.getHomePageInfo();

        NewsModel newsModel = new NewsModel();
        newsModel.setFlowId(action.getFlowId());
        newsModel.setStrategyId(action.getStrategyId());
        newsModel.setRequestId(action.getRequestId());
        newsModel.setUnlikeReason(action.getUnlikeReason());
        newsModel.setComplainReason(action.getComplainReason());
        newsModel.setNewsType(NewsUtil.toNewsTypeCode(action.getCtype()));

        pageInfo.setNewsModel(newsModel);
        pageInfo.setSourcePosition(position);

        actions.forEach(actionInfo -> actionInfo.setPageInfo(pageInfo));
    }

    public final void bindComplaintCallback(ViewTrackInfo trackInfo) {
        // Reads the holder's current action and layout position when the callback fires, not when
        // it is bound. Version "1" maps to type "1"; anything else, including null, maps to "2".
        trackInfo.setCallback((clickAction, actionName, versionName) -> {
            if (reporter != null) {
                String versionType = "1".equals(versionName) ? "1" : "2";
                reporter.navigate(actionName, NewsUtil.toNewsModel(action), getLayoutPosition(), versionType);
            }
        });
    }

    public void setReloadAfterClick(boolean reloadAfterClick) {
        this.reloadAfterClick = reloadAfterClick;
    }

    /**
     * moreButton must be non-null. Each click builds a fresh ViewTrackInfo, fills it from the
     * action, and opens the complaint screen even when no action is bound.
     */
    public final void bindMoreButton() {
        this.moreButton.setOnClickListener(v -> {
            final ViewTrackInfo trackInfo = new ViewTrackInfo();
            bindComplaintCallback(trackInfo);
            trackInfo.setView(moreButton);

            if (action != null) {
                trackInfo.setKey(action.getUnlikeReason());
                trackInfo.setUrl(action.getComplainReason());
                String docId = action.getDocId();
                trackInfo.setTitle(docId);
                int newsTypeCode = NewsUtil.toNewsTypeCode(action.getCtype());
                String newsType = String.valueOf(newsTypeCode);
                trackInfo.setSubtitle(newsType);

                // Ad items, meaning those with a non-empty ad id, skip the menu-click report.
                if (TextUtils.isEmpty(action.getAdId())) {
                    reportCardClick(docId, newsTypeCode);
                }
            }

            ComplaintActivity.open(itemView.getContext(), trackInfo, null, -1, null);
        });
    }

    @Override
    public void onClick(View v) {
        // Related-recommend cards ignore clicks here; in every other case action must be non-null.
        if (action instanceof RelatedRecommendCard) {
            return;
        }

        final String jumpTarget = ActionChecker.getJumpTarget(action.getActionInfo());

        ActionChecker checker = new ActionChecker();

        List<ActionInfo> actions = action.getActionInfo();
        attachNewsModel(actions, action, position);
        checker.jump(actions, jumpTarget, true, reporter);

        if (topicCard != null) {
            String cid = ActionLinkUtil.getActionLink(action.getActionInfo());
            String p = Channel.NEWS.getSection();

            // Overseas builds report the topic card's style name instead of the news section.
            if (Utilities.isOverseas()) {
                p = TopicCardManager.styleToName(topicCard.getStyle());
            }
            ReporterManager.getInstance().reportCard(p, position, topicCard.getCardId(), topicCard.getPosition(),
                    topicCard.getStyle(), null, action, cid);

            if (reloadAfterClick) {
                reportActionClick(action, position);

                // Cancels a still-running previous report, so only the newest click report stays
                // active.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }

                disposable = NewsUtil.reportClickAction(action, position);
            }
        }
    }
}
