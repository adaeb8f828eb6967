/*
 * RecyclerView adapter for a topic card's news actions and native ad items, optionally cut to
 * maxVisible rows and followed by one footer row. setData filters the incoming actions into
 * allActions, keeping ad actions only when a matching INativeAd with a mapped creative type
 * exists. It then sets visibleActions to a prefix or to the whole list and sets footerState.
 * getItemCount adds one row when footerState is nonzero, getItemViewType returns footerState for
 * that row, and onCreateViewHolder builds or reuses the matching footer view. Clicking the expand
 * footer reveals every action; removing an ad drops it from both lists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.openalliance.ad.inter.data.IAd;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ButtonAction;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends RecyclerView.Adapter< PaddingViewHolder > {
    
    /**
     * Handed to native ad holders in onBindViewHolder. Positions outside visibleActions are
     * ignored. The whole list is redrawn, and a CLOSE event carrying the removed row's position is
     * reported only when a topic card is set.
     */
    public final OnViewMovedListener onRemoveClick = (v, targetView, position) -> {
        if (position >= 0 && position < this.visibleActions.size()) {
            final TextAction textAction = this.visibleActions.get(position);
            this.visibleActions.remove(textAction);
            this.allActions.remove(textAction);
            notifyDataSetChanged();
            if (this.topicCard != null) {
                ReporterManager.getInstance()
                    .reportCardEvent(
                        Channel.CLOSE.getSection(),
                        position,
                        this.topicCard.getCardId(),
                        this.topicCard.getPosition(),
                        this.topicCard.getStyle(),
                        null,
                        null,
                        "");
            }
        }
    };
    public TopicCard topicCard;
    public ClickRouter actionHandler;
    /**
     * Maps an ad creative type to the view type that onCreateViewHolder inflates; each key n and n
     * + 100 share one view type (2 and 102 give 3, 103 gives 5). The map is static and shared by
     * every adapter, and ads whose creative type has no key are dropped.
     */
    public static final SparseArray<Integer> viewTypeMap = new SparseArray<>();
    static {
        viewTypeMap.put(2, 3);
        viewTypeMap.put(102, 3);

        viewTypeMap.put(7, 4);
        viewTypeMap.put(107, 4);

        viewTypeMap.put(3, 5);
        viewTypeMap.put(103, 5);

        viewTypeMap.put(8, 6);
        viewTypeMap.put(108, 6);

        viewTypeMap.put(6, 7);
        viewTypeMap.put(106, 7);
    }

    /**
     * Row limit used by setData; parsed in the constructor and 3 by default.
     */
    public int maxVisible;
    public View expandFooter;
    public View actionFooter;
    public boolean showTopSpacing;
    public boolean canExpand;
    public int headerSpacing;
    public int itemSpacing;
    public int footerSpacing;
    public ItemClickListener2 moreListener;
    public ButtonAction buttonAction;

    /**
     * 0. no footer
     * 1. has expand footer
     * 2. has action footer
     */
    public int footerState = 0;
    /**
     * visibleActions is either the same list object as allActions or a subList view of its first
     * maxVisible items, not a copy.
     */
    public List< TextAction > allActions;
    public List< TextAction > visibleActions;

    public SearchResultAdapter(String newsMaxNum, String moduleId, ClickRouter itemClickRouter) {
        this.actionHandler = itemClickRouter;
        headerSpacing = UiUtil.getDimensionPixelSize(R.dimen.emui_dimens_element_vertical_huge);
        itemSpacing = UiUtil.getDimensionPixelSize(R.dimen.emui_dimens_element);
        footerSpacing = UiUtil.getDimensionPixelSize(R.dimen.emui_dimens_element_vertical_large);
        // Example: "5" gives 5, while "abc" fails NumberUtil.isInteger and gives 3.
        maxVisible = NumberUtil.isInteger(newsMaxNum) ? Integer.parseInt(newsMaxNum) : 3;
    }

    /**
     * News actions (type 0) always give 0; any other type returns the itemType that
     * addNativeAdAction took from viewTypeMap.
     */
    public int resolveItemType(TextAction item) {
        if (item.getType() != 0) {
            return item.getItemType();
        }
        return 0;
    }

    public void setButtonAction(ButtonAction buttonAction) {
        this.buttonAction = buttonAction;
    }

    /**
     * Fills the action footer: with a buttonAction it uses the localized name, falling back to the
     * first name, and adds a logo image before the text when a logo URL is set; without one it
     * shows the "more topic" string with a trailing arrow.
     */
    public final void addActionButton(LinearLayout actionFooterLayout) {
        HwSearchApp app = HwSearchApp.getInstance();
        TextView textView = new TextView(app);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Typeface typeface = Typeface.create(app.getResources().getString(R.string.emui_text_font_family_regular),
            Typeface.NORMAL);
        textView.setTypeface(typeface);
        textView.setTextColor(app.getColor(R.color.emui_text_secondary));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        if (buttonAction != null) {
            String button = NameConfigUtils.getLocalizedText(buttonAction.getNameList());
            if (TextUtils.isEmpty(button)) {
                button = NameConfigUtils.getFirstText(buttonAction.getNameList());
            }
            if (!TextUtils.isEmpty(button)) {
                textView.setText(button);
            }
            if (!TextUtils.isEmpty(buttonAction.getButtonLogoUrl())) {
                ImageView imageView = new ImageView(app);
                imageView.setContentDescription(app.getResources().getString(R.string.search_btn));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                actionFooterLayout.addView(imageView, layoutParams);
                HwSearchApp.getInstance().getImageLoader().load(imageView, buttonAction.getButtonLogoUrl());
                if (!TextUtils.isEmpty(button)) {
                    layoutParams.leftMargin = UiUtil.getDimensionPixelSize(R.dimen.emui_dimens_element_horizontal_tag);
                }
            }
        } else {
            textView.setText(app.getResources().getString(R.string.more_topic));
            Drawable drawable = app.getDrawable(R.drawable.ic_public_arrow_away);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first or the arrow has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(1);
        }
        actionFooterLayout.addView(textView, layoutParams);
    }

    /**
     * Appends one ordered map per visible row to the caller's list; rows hidden by truncation are
     * not reported. News rows always produce a map, while ad rows produce one only when the ad has
     * app info, so the output can be shorter than visibleActions.
     */
    public void fillTrackingMaps(List< Map< String, String > > tracking) {
        if (CollectionUtil.isNullOrEmpty(visibleActions)) {
            return;
        }
        LinkedHashMap< String, String > trackingMap;
        for (TextAction action : visibleActions) {
            trackingMap = new LinkedHashMap<>(16);
            if (action.getType() == 0) {
                trackingMap.put("section", Channel.NEWS.getSection());
                trackingMap.put("title", NameConfigUtils.getLocalizedText(action.getTitle()));
                trackingMap.put("style", String.valueOf(resolveItemType(action)));
                ActionLinkUtil.putActionStrings(action.getActionInfo(), trackingMap,
                    "url", "jump");
                trackingMap.put("docid", action.getDocId() != null ? action.getDocId() : "");
                trackingMap.put("site_name", NameConfigUtils.getLocalizedText(action.getSource()));
                trackingMap.put("ctype", action.getCtype() != null ? action.getCtype() : "");
                trackingMap.put("CPID", action.getCpId() != null ? action.getCpId() : "");
            } else {
                final IAd nativeAd = action.getNativeAd();
                if (nativeAd != null && nativeAd.getAppInfo() != null) {
                    trackingMap.put("package_name", nativeAd.getAppInfo().getPackageName());
                    trackingMap.put("source", "pps");
                    trackingMap.put("style", String.valueOf(resolveItemType(action)));
                }
            }
            // An ad without app info leaves the map empty, and it is skipped here.
            if (!CollectionUtil.isEmpty(trackingMap)) {
                tracking.add(trackingMap);
            }
        }
    }

    /**
     * Looks up the ads for the action's adId and uses only the first one. The action is added with
     * its itemType and ad set only when every check passes and the creative type is mapped;
     * otherwise it is silently left out. Example: creative type 103 sets itemType 5, which later
     * creates a TopicCardAdLargeViewHolder.
     */
    public final void addNativeAdAction(List< TextAction > textActionList, Map< String, List< INativeAd > > nativeAdMap,
        TextAction nativeAdAction) {
        if (TextUtils.isEmpty(nativeAdAction.getAdId()) || CollectionUtil.isEmpty(nativeAdMap)) {
            return;
        }
        final List< INativeAd > nativeAdList = nativeAdMap.get(nativeAdAction.getAdId());
        if (CollectionUtil.isNullOrEmpty(nativeAdList)) {
            return;
        }
        final INativeAd nativeAd = nativeAdList.get(0);
        if (nativeAd == null) {
            return;
        }
        if (CollectionUtil.isEmpty(viewTypeMap)) {
            return;
        }
        // SparseArray.get returns null for a missing key, and unboxing that into setItemType would
        // throw, so the key is tested first.
        if (viewTypeMap.indexOfKey(nativeAd.getCreativeType()) >= 0) {
            nativeAdAction.setItemType(viewTypeMap.get(nativeAd.getCreativeType()));
            nativeAdAction.setNativeAd(nativeAd);
            textActionList.add(nativeAdAction);
        }
    }

    /**
     * Rebuilds allActions in input order on every call and keeps the previous footerState as input
     * to the truncation test.
     */
    public void setData(List< TextAction > newsActions, Map< String, List< INativeAd > > nativeAdMap,
        TopicCard topicCard, boolean canExpandItem) {
        this.topicCard = topicCard;
        canExpand = canExpandItem;
        allActions = new ArrayList< TextAction >(10);
        for (TextAction textAction : newsActions) {
            if (textAction.getType() == 0) {
                allActions.add(textAction);
            } else {
                addNativeAdAction(allActions, nativeAdMap, textAction);
            }
        }
        // Truncation needs more than maxVisible items and either no ad map or an expand footer
        // left from an earlier call. Example: maxVisible 3, five news actions and an empty ad map
        // give three visible rows, footerState 1 and an item count of 4.
        if (allActions.size() > maxVisible && (CollectionUtil.isEmpty(nativeAdMap) || footerState == 1)) {
            visibleActions = allActions.subList(0, maxVisible);
            footerState = 1;
        } else {
            visibleActions = allActions;
            // When canExpand is false, no footer is shown.
            footerState = canExpand ? 2 : 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PaddingViewHolder holder, int position) {
        // Footer views carry this tag from ensureExpandFooter or ensureActionFooter and have no
        // model to bind.
        if ("footerTag".equals(holder.itemView.getTag())) {
            return;
        }
        if (visibleActions != null || position < getItemCount()) {
            TextAction model = visibleActions.get(position);
            // The document id is stored on the content view under R.id.viewmodel_id for later
            // lookup.
            holder.contentView.setTag(R.id.viewmodel_id, model.getDocId());
            if (holder instanceof NewsActionHolder) {
                NewsActionHolder newsHolder = (NewsActionHolder) holder;
                newsHolder.bindAction(model, position, topicCard);
                newsHolder.setExposureSource(actionHandler);
                newsHolder.setReloadAfterClick(false);
                newsHolder.setTopicCard(topicCard);
            } else if (holder instanceof NativeAdViewHolder) {
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                nativeAdViewHolder.bindAd(model, position, topicCard, onRemoveClick);
            }
        }
        // Only the first row gets top padding, and only when setShowTopSpacing enabled it.
        if (position == 0 && showTopSpacing) {
            holder.setTopOrBottomPadding(true, headerSpacing);
        }
        // The last content row is the last row when no footer view has been created, and the
        // second to last once either footer view exists. It gets bottom padding of headerSpacing
        // next to a footer and footerSpacing otherwise. Other rows except row 0 get itemSpacing.
        if ((expandFooter == null && actionFooter == null && position == getItemCount() - 1)
                || (expandFooter != null || actionFooter != null) && position == getItemCount() - 2) {
            holder.setTopOrBottomPadding(false, (expandFooter != null || actionFooter != null)
                    ? headerSpacing : footerSpacing);
        } else if (position != 0) {
            holder.setVerticalPadding(itemSpacing);
        }
    }

    public void setShowTopSpacing(boolean showTopSpacing) {
        this.showTopSpacing = showTopSpacing;
    }

    /**
     * Created once and reused; the tag makes onBindViewHolder skip binding this view.
     */
    public final void ensureExpandFooter() {
        if (expandFooter == null) {
            expandFooter = createExpandFooter();
            expandFooter.setTag("footerTag");
        }
    }

    /**
     * Same lazy, once-only creation as the expand footer, with the same tag.
     */
    public final void ensureActionFooter() {
        if (actionFooter == null) {
            actionFooter = createActionFooter();
            actionFooter.setTag("footerTag");
        }
    }

    /**
     * Builds a full-width row of fixed height holding a clickable "more" image.
     */
    public final View createExpandFooter() {
        Context context = HwSearchApp.getInstance();
        LinearLayout layout = new LinearLayout(context);
        int minHeight = UiUtil.getDimensionPixelSize(R.dimen.newspage_height_card_more);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight));
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(context.getDrawable(R.drawable.cs_et_more));
        imageView.setContentDescription(context.getResources().getString(R.string.search_btn));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setClickable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        layout.addView(imageView, params);
        layout.setGravity(Gravity.CENTER);
        imageView.setOnClickListener((View v) -> {
            // Replacing the prefix view with the full list makes getItemCount include the rows
            // that were hidden.
            visibleActions = allActions;
            removeExpandFooter();
            if (expandFooter == null) {
                if (canExpand) {
                    footerState = 2;
                }
                layout.removeView(imageView);
            }
            // The footer click also reports a MORE event at position 0 when a topic card is set.
            notifyDataSetChanged();
            if (topicCard != null) {
                ReporterManager.getInstance()
                    .reportCardEvent(
                        Channel.MORE.getSection(),
                        0,
                        topicCard.getCardId(),
                        topicCard.getPosition(),
                        topicCard.getStyle(),
                        null,
                        null,
                        "");
            }
        });
        return layout;
    }

    /**
     * Builds a full-width row with a minimum height around a clickable button area filled by
     * addActionButton.
     */
    public final View createActionFooter() {
        HwSearchApp app = HwSearchApp.getInstance();
        LinearLayout layout = new LinearLayout(app);
        int minHeight = UiUtil.getDimensionPixelSize(R.dimen.newspage_height_card_more);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.CENTER);
        layout.setMinimumHeight(minHeight);
        LinearLayout actionFooterLayout = new LinearLayout(app);
        addActionButton(actionFooterLayout);
        actionFooterLayout.setGravity(Gravity.CENTER);
        actionFooterLayout.setClickable(true);
        layout.addView(actionFooterLayout,
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionFooterLayout.setOnClickListener((View v) -> {
            // A buttonAction takes priority and is run through ActionChecker with actionHandler;
            // with neither a buttonAction nor a moreListener, a click does nothing.
            if (buttonAction != null) {
                String actionType = ActionChecker.getActionType(buttonAction.getActionInfo());
                new ActionChecker().handleAction(buttonAction.getActionInfo(), actionType, true, actionHandler);
            } else if (moreListener != null) {
                moreListener.onMoreClick();
            }
        });
        return layout;
    }

    public List< TextAction > getVisibleActions() {
        return this.visibleActions;
    }

    /**
     * Does nothing if the expand footer was never created. Otherwise the footer row becomes the
     * action footer (2) when canExpand is set, or disappears (0), and dropping the reference means
     * a later type-1 row creates a new view.
     */
    public void removeExpandFooter() {
        if (expandFooter == null) {
            return;
        }
        footerState = canExpand ? 2 : 0;
        expandFooter = null;
    }

    @Override
    public int getItemCount() {
        // Example: three visible actions with footerState 1 give 4 rows, and with footerState 0
        // give 3.
        int count = this.visibleActions == null ? 0 : this.visibleActions.size();
        return footerState != 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer row's view type is footerState itself (1 or 2), which onCreateViewHolder
        // matches on.
        if (position == getItemCount() - 1 && footerState != 0) {
            return footerState;
        } else {
            if (visibleActions != null || position < getItemCount()) {
                TextAction model = visibleActions.get(position);
                // Ad actions return their mapped itemType (3 to 7); news rows fall through and get
                // 456 in either of the two modes, or 0 otherwise.
                if (model.getType() != 0) {
                    return model.getItemType();
                }
            }
            if (DeviceFeatureUtil.isHmsSearchMode() || DeviceFeatureUtil.isHmsCompatMode()) {
                return 456;
            }
            return 0;
        }
    }

    @Override
    public PaddingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer holders wrap the single footer view instances held in the fields.
        if (viewType == 1) {
            ensureExpandFooter();
            return new FixedNewsFooterHolder(expandFooter);
        } else if (viewType == 2) {
            ensureActionFooter();
            return new FixedNewsFooterHolder(actionFooter);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 456:
                View hMSSearchView = inflater.inflate(R.layout.card_hms_search_layout, parent, false);
                return new FixedNewsFooterHolder(hMSSearchView);
            case 3:
                View personTxtView = inflater.inflate(R.layout.card_topic_item_ad_layout, parent, false);
                return new TopicCardAdViewHolder(personTxtView);
            case 4:
                View personPeopelsView = inflater.inflate(R.layout.card_topic_item_ad_image_layout, parent, false);
                return new TopicCardAdImageViewHolder(personPeopelsView);
            case 5:
                View picLabelView = inflater.inflate(R.layout.card_topic_item_ad_large_image_layout, parent, false);
                return new TopicCardAdLargeViewHolder(picLabelView);
            case 6:
                View view = inflater.inflate(R.layout.card_topic_item_ad_three_img_layout, parent, false);
                return new TopicCardAdThreeViewHolder(view);
            case 7:
                View carouselView = inflater.inflate(R.layout.card_topic_item_ad_carousel_pic_layout, parent, false);
                return new TopicCardCarouselViewHolder(carouselView);
            // Any other view type, including 0, inflates the divider layout in a
            // FixedNewsFooterHolder.
            default:
                View defaultView = inflater.inflate(R.layout.card_divider_layout, parent, false);
                return new FixedNewsFooterHolder(defaultView);
        }
    }

}
