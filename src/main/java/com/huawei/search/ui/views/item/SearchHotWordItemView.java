/*
 * Binds one hot-word entry into a row. setup takes a suggestion and shows its first text as a rank
 * badge, or a fallback icon when that text is empty. It parses the third text as the rank for the
 * rank image and puts the second text into the title layout. The constructor looks up the child
 * views first and then builds a TypefaceHolder, whose two italic typefaces setHotWordText chooses
 * between by rank. setClickListener handles a tap: it marks the HotWordSuggestion clicked, starts
 * its template action and reports each click URL. It then either forwards a sub-item event to a
 * CardEventListener or reports the click directly with the card info and suggestion held by the
 * base class.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.mlplugin.asr.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.hotword.HotWordTemplate;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.hotword.item.view.TextStyleTitleLayout;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.CardEventListener;
import unnamed.ClickCallback;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.ExposureType;
import unnamed.HotWordSuggestion;
import unnamed.HotWordUtil;
import unnamed.Logger;
import unnamed.ReportManager;
import unnamed.ResourceUtil;
import unnamed.SearchItemListener;

public class SearchHotWordItemView extends SearchBaseItemView {
    public View container;
    public TextView hotWordText;
    public ImageView hotWordIcon;
    public TextStyleTitleLayout titleLayout;
    /**
     * Holds the isDarkModeTheme flag that initViews receives. In setClickListener it selects the
     * CardEventListener path over the direct click report.
     */
    public boolean subItemMode;
    /**
     * Read and written here only through getPosition and setPosition.
     */
    public int pos;
    public ImageView rankImg;
    public View divideLine;
    public TypefaceHolder typefaceHolder;
    /**
     * Handed to HotWordUtil.startAction on each click; its onClick returns false and its onResult
     * does nothing.
     */
    public final ClickCallback callback = new ClickCallback() {
        @Override
        public boolean onClick(View view) {
            return false;
        }

        @Override
        public void onResult(String actionInfo, String realUrl) {
        }
    };

    /**
     * Built once per view, as the constructor's last step, and read through the static getters
     * whenever a rank badge is bound.
     */
    public static class TypefaceHolder {
        public final Typeface primaryTypeface;
        public final Typeface secondaryTypeface;

        /**
         * Both fonts are the italic form of the family
         * names held in the string resources.
         */
        public TypefaceHolder(Context context, boolean isDarkModeTheme) {
            // The resolved colors are not kept.
            ResourceUtil.getColor(context, 2131101196);
            ResourceUtil.getColor(context, 2131101202);
            ResourceUtil.getColor(context, 2131099827);
            ResourceUtil.getColor(context, com.huawei.hms.hbm.sdk.R.color.emui_color_8);
            if (isDarkModeTheme) {
                ResourceUtil.getColor(context, com.huawei.hms.hbm.sdk.R.color.emui_bottombar_text_off_dark);
            } else if (UiUtil.isDarkMode(context)) {
                Color.parseColor("#99000000");
            } else {
                ResourceUtil.getColor(context, com.huawei.hms.hbm.sdk.R.color.emui_bottombar_text_off);
            }
            Resources resources = context.getResources();
            this.primaryTypeface = Typeface.create(resources.getString(2131821676), Typeface.ITALIC);
            this.secondaryTypeface = Typeface.create(resources.getString(2131821677), Typeface.ITALIC);
        }

        /**
         * The getters take the holder explicitly. setHotWordText passes this view's holder, which
         * stays null until the constructor finishes.
         */
        public static Typeface getPrimaryTypeface(TypefaceHolder holder) {
            return holder.primaryTypeface;
        }

        public static Typeface getSecondaryTypeface(TypefaceHolder holder) {
            return holder.secondaryTypeface;
        }
    }

    public SearchHotWordItemView(Context context, boolean isDarkModeTheme) {
        super(context);
        // The views are looked up before the TypefaceHolder exists. setHotWordText needs both, so
        // binding must wait until the constructor returns.
        initViews(isDarkModeTheme);
        this.typefaceHolder = new TypefaceHolder(context, isDarkModeTheme);
    }

    /**
     * getRankIcon returns 0 when the rank has no image. The image is then GONE so it takes no
     * space; otherwise it is VISIBLE.
     */
    public final void setRankIcon(int rank) {
        int rankIconRes = HotWordUtil.getRankIcon(rank, 0);
        if (rankIconRes != 0) {
            this.rankImg.setVisibility(View.VISIBLE);
            this.rankImg.setImageResource(rankIconRes);
            return;
        }
        this.rankImg.setVisibility(View.GONE);
    }

    /**
     * A null suggestion is logged and the view is left as it was. Otherwise the base class is set
     * up first and then the three suggestion texts are applied.
     */
    @Override
    public void setup(String backgroundUrl, Suggestion suggestion, SearchItemListener searchItemListener) {
        if (suggestion == null) {
            Logger.warn("SearchHotWordItemView", "setup suggestionData is empty");
            return;
        }
        super.setup(backgroundUrl, suggestion, searchItemListener);
        String hotWordTextContent = suggestion.getSuggestionText1();
        String hotWordTitle = suggestion.getSuggestionText2();
        setHotWordText(hotWordTextContent);
        // getSuggestionText3 must hold a decimal integer. parseInt throws NumberFormatException on
        // null or other text, and by then the hot-word text has already been set.
        setRankIcon(Integer.parseInt(suggestion.getSuggestionText3()));
        // The title layout gets the second text and an empty second title.
        this.titleLayout.setTitles(hotWordTitle, "");
        // The divider follows the suggestion's flag and uses GONE, so no space is kept. After
        // this, the suggestion is cast to HotWordSuggestion, which throws ClassCastException for
        // any other type once the view is already bound.
        View view = this.dividerView;
        if (view != null) {
            view.setVisibility(suggestion.isShowDivider() ? View.VISIBLE : View.GONE);
        }
        ((HotWordSuggestion) suggestion).markShown();
    }

    /**
     * Inflates getLayoutId() with this view as the attached parent and caches the children. The
     * container gets end padding and the hot-word text gets start padding, both from dimension
     * resources, and the container's background is cleared.
     */
    public final void initViews(boolean isDarkModeTheme) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        this.container = findViewById(2131364079);
        this.container.setPaddingRelative(0, 0, UiUtil.getDimensionPixelSize(2131166411), 0);
        this.hotWordText = (TextView) findViewById(2131364078);
        this.hotWordText.setPaddingRelative(UiUtil.getDimensionPixelSize(2131166403), 0, 0, 0);
        this.hotWordIcon = (ImageView) findViewById(2131362870);
        this.titleLayout = findViewById(2131364086);
        this.divideLine = findViewById(2131364080);
        this.subItemMode = isDarkModeTheme;
        this.rankImg = findViewById(2131362897);
        TextView hotTagView = findViewById(2131363970);
        findViewById(2131364079).setBackground(null);
    }

    /**
     * An empty rankText makes the text INVISIBLE, so it keeps its space, and shows the icon.
     * Typeface and divider keep whatever a previous binding set. A non-empty rankText must parse
     * as an integer or Integer.valueOf throws. Ranks up to 3, including 0 and negatives, get the
     * primary typeface, higher ranks the secondary. "1" hides the divide line and "2" shows it.
     */
    public void setHotWordText(String rankText) {
        if (TextUtils.isEmpty(rankText)) {
            this.hotWordText.setVisibility(View.INVISIBLE);
            this.hotWordIcon.setVisibility(View.VISIBLE);
            this.hotWordIcon.setImageResource(2131231165);
            return;
        }
        this.hotWordIcon.setVisibility(View.GONE);
        this.hotWordText.setText(rankText);
        this.hotWordText.setVisibility(View.VISIBLE);
        this.hotWordText.setTextColor(getContext().getColor(R.color.white));
        this.hotWordText.setBackgroundResource(2131232316);
        // Example "12": 12 is above 3, so the secondary typeface is used, and 12 is not 1, so the
        // divide line is VISIBLE. A value outside int range makes Integer.valueOf throw
        // NumberFormatException after the text has already been set.
        int rank = Integer.valueOf(rankText).intValue();
        TextView textView = this.hotWordText;
        boolean isTopThree = true;
        if (rank > 3) {
            isTopThree = false;
        }
        textView.setTypeface(isTopThree ? TypefaceHolder.getPrimaryTypeface(this.typefaceHolder) : TypefaceHolder.getSecondaryTypeface(this.typefaceHolder));
        this.divideLine.setVisibility(Integer.valueOf(rankText).intValue() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return 2131558685;
    }

    public int getPosition() {
        return this.pos;
    }

    public void setPosition(int position) {
        this.pos = position;
    }

    /**
     * Despite its name, this does the click work itself, and it needs a HotWordSuggestion with a
     * non-null template. The recorded jump type is whatever startAction returns for the template's
     * action info, name and the extra info.
     */
    public void setClickListener(Suggestion suggestion) {
        HotWordSuggestion hotword = (HotWordSuggestion) suggestion;
        HotWordTemplate hotWordTemplate = hotword.getTemplate();
        hotword.setClicked(true);
        hotword.setJumpType(HotWordUtil.startAction(hotWordTemplate.getActionInfo(), hotWordTemplate.getName(), hotword.getExtraInfo(), this.callback));
        List<String> clickUrl = hotWordTemplate.getClickUrl();
        // Each click URL is reported separately with the template name, an empty string and the
        // fixed 4. A list that CollectionUtil.isEmpty treats as empty reports nothing.
        if (!CollectionUtil.isEmpty(clickUrl)) {
            for (String urlItem : clickUrl) {
                HotWordUtil.reportClickUrl(urlItem, hotWordTemplate.getName(), "", 4);
            }
        }
        // In sub-item mode the click is only forwarded, and only to a CardEventListener. Any other
        // listener receives nothing here.
        if (this.subItemMode) {
            SearchItemListener searchItemListener = this.listener;
            if (searchItemListener instanceof CardEventListener) {
                ((CardEventListener) searchItemListener).onEvent(this, ClickType.TYPE_CLICK_SUB_ITEM);
            }
        } else {
            SearchCardInfo searchCardInfo = this.cardInfo;
            // Without card info or a bound suggestion, the direct report is skipped without
            // logging. The card's utid is overwritten before reporting, so the shared card info
            // keeps that value for later readers.
            if (searchCardInfo != null && this.suggestion != null) {
                searchCardInfo.setUtid(ExposureType.ONLINE_HOTWORD_TEXT_CARD.getValue());
                ReportManager.getInstance().reportHotWordClick(searchCardInfo, this.suggestion, searchCardInfo.getPositionInListView(), ClickType.TYPE_CLICK_SUB_ITEM.getValue(), getPositionInCusCardView(), hotWordTemplate.getName());
            }
        }
    }
}
