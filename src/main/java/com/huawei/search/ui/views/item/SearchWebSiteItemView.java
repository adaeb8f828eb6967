/*
 * Renders a website search result with a title, URL, description, an optional logo and up to three
 * sub-links taken from the site's rich info, and opens the chosen link when tapped. The
 * constructors call initViews, which inflates the layout, binds the child views and records the
 * title's inflated left margin. setup fills in the texts and then calls setWebSiteLogo and
 * setSubLinks, each of which first resets its own views so a reused view does not keep the
 * previous result's logo or links. onClick maps the tapped view to a link and a click position,
 * stores them on the suggestion, opens the link and then notifies the listener. onMeasure caps the
 * domain at two fifths of the width and gives the title whatever is left.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.R;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.WebSiteInfo;
import com.huawei.search.model.server.WebSiteInfo.RichinfoBean;
import com.huawei.search.model.server.WebSiteInfo.RichinfoBean.HomepageSubBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import unnamed.AppLog;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.ContextUtil;
import unnamed.ReportManager2;
import unnamed.SearchItemListener;
import unnamed.WebSiteSuggestion;

public class SearchWebSiteItemView extends SearchBaseItemView
{
    private static final String TAG = "SearchAddressingItemView";

    public WebSiteSuggestion mSuggestion;

    public TextView mTitleView;

    public TextView mTagView;

    public TextView mUrlView;

    public TextView mContentView;

    public WebSiteInfo mSiteInfo;

    /**
     * Starts with capacity 3. initViews adds the three sub-link lookups and then replaces this
     * list with one holding only the non-null views, so it can end up with fewer than three
     * entries.
     */
    public List<TextView> mSubTextViews = new ArrayList<>(3);

    /**
     * Holds at most three entries, index-aligned with mSubTextViews, and is null when no sub-links
     * are shown; onClick reads it by position.
     */
    public List<HomepageSubBean> mSubLinks;

    public ImageView mLogoView;

    /**
     * Set by onClick to the link it is about to open.
     */
    public String mClickLink;

    /**
     * Title left margin as inflated; setWebSiteLogo restores it whenever the logo is hidden.
     */
    private int mTitleStartMargin;

    public SearchWebSiteItemView(Context context)
    {
        this(context, null);
    }

    public SearchWebSiteItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SearchWebSiteItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchWebSiteItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        setViewPadding(context);
    }

    /**
     * Hides every sub view before anything else, so a result without sub-links never shows stale
     * ones from an earlier bind.
     */
    private void setSubLinks(RichinfoBean richInfo)
    {
        List<HomepageSubBean> homepageSub = richInfo.getHomepageSub();
        mSubLinks = null;
        for (TextView subView : mSubTextViews)
        {
            subView.setVisibility(View.GONE);
        }
        // Requiring all three views keeps mSubTextViews.get(i) in range below, because mSubLinks
        // never has more than three entries.
        if (CollectionUtil.isEmpty(homepageSub) || mSubTextViews.size() < 3)
        {
            return;
        }

        // 最多取3个，多余的不展示
        mSubLinks = homepageSub.size() > 3 ? homepageSub.subList(0, 3) : homepageSub;
        // Example: with 5 links, views 0 to 2 show the first three; with 2 links, views 0 and 1
        // show and the third stays GONE.
        for (int i = 0; i < mSubLinks.size(); i++)
        {
            TextView textView = mSubTextViews.get(i);
            textView.setVisibility(View.VISIBLE);
            textView.setText(mSubLinks.get(i).getName());
            // Taps are routed to onClick, which maps the view id back to the index used here.
            textView.setOnClickListener(this);
        }
    }

    /**
     * 设置内边距
     */
    private void setViewPadding(Context context)
    {
        // The 12 dp value is converted to pixels for the start and end padding; top and bottom
        // padding stay as they were.
        int paddingStart = ContextUtil.dp2px(context, 12);
        setPaddingRelative(paddingStart, getPaddingTop(), paddingStart, getPaddingBottom());
    }

    /**
     * Starts from a hidden logo and the original title margin; only a decodable data URI or a
     * remote URL brings the logo back, through adjustTitleMargin.
     */
    private void setWebSiteLogo(RichinfoBean richInfo)
    {
        String iconUrl = richInfo.getIconUrl();
        if (mLogoView != null && mTitleView != null)
        {
            mLogoView.setVisibility(View.GONE);
            ViewGroup.LayoutParams titleParams = mTitleView.getLayoutParams();
            if (titleParams instanceof ViewGroup.MarginLayoutParams)
            {
                ((ViewGroup.MarginLayoutParams)titleParams).leftMargin = mTitleStartMargin;
            }
        }
        // With no icon URL, or no logo view, the reset state above is kept.
        if (TextUtils.isEmpty(iconUrl) || mLogoView == null)
        {
            return;
        }
        // 设置圆角大小
        RequestOptions mRequestOptions = new RequestOptions().
            transform(new CenterCrop(), new RoundedCorners(UiUtil.getDimensionPixelSize(2131166475)));

        // Only PNG and JPG data URIs are decoded here; any other string, including other data URI
        // types, is handed to the image manager as a URL.
        boolean isBase64 = iconUrl.startsWith("data:image/png;base64") || iconUrl.startsWith("data:image/jpg;base64");

        if (isBase64)
        {
            // A limit of 2 splits on the first comma only, giving the header and the payload; with
            // no comma the array has length 1 and the logo stays hidden.
            String[] split = iconUrl.split(",", 2);
            if (split.length != 2)
            {
                return;
            }
            try
            {
                byte[] imgBytes = Base64.decode(split[1], Base64.DEFAULT);
                // This runs only after decode succeeds. A bad payload throws before this line, so
                // the logo stays hidden and the title keeps its start margin.
                adjustTitleMargin();
                Glide.with(mLogoView).load(imgBytes).apply(mRequestOptions).into(mLogoView);
            }
            catch (Exception e)
            {
                AppLog.error(TAG, "setWebSiteLogo base64 err");
            }
        }
        else
        {
            // The logo is made visible and the title shifted before the remote load starts.
            adjustTitleMargin();
            HwSearchApp.getInstance().getGlideImageManager().loadWithOptionsOnly(mLogoView, iconUrl, mRequestOptions);
        }
    }

    @Override
    public void setup(String keyword, Suggestion suggestion, SearchItemListener listener)
    {
        super.setup(keyword, suggestion, listener);
        if (timeLayout != null)
        {
            timeLayout.setVisibility(View.GONE);
        }

        // The cast throws ClassCastException if any other suggestion type is passed in.
        mSuggestion = (WebSiteSuggestion)suggestion;
        mSiteInfo = mSuggestion.getWebSiteInfo();
        if (mSiteInfo == null)
        {
            AppLog.error(TAG, "setup siteData is null");
            return;
        }
        mTitleView.setText(mSiteInfo.getRtitle());
        mUrlView.setText(mSiteInfo.getUrl());
        mContentView.setText(mSiteInfo.getRdesc());

        RichinfoBean richInfo = mSiteInfo.getRichinfo();
        // Without rich info, setWebSiteLogo and setSubLinks are not called, so the logo and
        // sub-link views are left as they were.
        if (richInfo == null)
        {
            return;
        }
        setWebSiteLogo(richInfo);
        setSubLinks(richInfo);
    }

    @Override
    public int getLayoutId()
    {
        return 2131559005;
    }

    /**
     * 初始化View
     */
    public final void initViews()
    {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mLogoView = findViewById(R.id.icon);
        mTitleView = findViewById(R.id.title);
        if (mTitleView != null && mTitleView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            mTitleStartMargin = ((ViewGroup.MarginLayoutParams)mTitleView.getLayoutParams()).leftMargin;
        }
        mTagView = findViewById(R.id.tv_tag);
        mUrlView = findViewById(R.id.tv_domain);
        // Domain taps go to the tv_domain branch of onClick.
        mUrlView.setOnClickListener(this);
        mContentView = findViewById(R.id.content);

        mSubTextViews.add(findViewById(R.id.tv_sub1));
        mSubTextViews.add(findViewById(R.id.tv_sub2));
        mSubTextViews.add(findViewById(R.id.tv_sub3));
        // Drops the lookups that returned null, so setSubLinks sees fewer than three views and
        // shows no sub-links.
        mSubTextViews = mSubTextViews.stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Shows the logo and moves the title to a dimension-resource left margin to make room for it;
     * this is the inverse of the reset in setWebSiteLogo and does nothing if either view is
     * missing.
     */
    public final void adjustTitleMargin()
    {
        if (mLogoView == null || mTitleView == null)
        {
            return;
        }
        mLogoView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mTitleView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = UiUtil.getDimensionPixelSize(2131166491);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Stays -1 for domain and other taps; the sub-links use positions 0 to 2.
        int position = -1;
        int id = v.getId();
        switch (id)
        {
            case R.id.tv_sub1:
                position = 0;
                // A link is taken only when mSubLinks has an entry at this position.
                Optional.ofNullable(CollectionUtil.getOrNull(mSubLinks, position)).ifPresent(item -> {
                    mClickLink = item.getLink();
                });
                mSuggestion.setClickType(ClickType.TYPE_CLICK_DETAIL.getValue());
                mSuggestion.setClickPosition(position);
                break;

            case R.id.tv_sub2:
                position = 1;
                Optional.ofNullable(CollectionUtil.getOrNull(mSubLinks, position)).ifPresent(item -> {
                    mClickLink = item.getLink();
                });
                mSuggestion.setClickType(ClickType.TYPE_CLICK_DETAIL.getValue());
                mSuggestion.setClickPosition(position);
                break;

            case R.id.tv_sub3:
                position = 2;
                Optional.ofNullable(CollectionUtil.getOrNull(mSubLinks, position)).ifPresent(item -> {
                    mClickLink = item.getLink();
                });
                mSuggestion.setClickType(ClickType.TYPE_CLICK_DETAIL.getValue());
                mSuggestion.setClickPosition(position);
                break;

            case R.id.tv_domain:
                mClickLink = mSiteInfo == null ? null : mSiteInfo.getUrl();
                mSuggestion.setClickType(ClickType.TYPE_CLICK_DETAIL.getValue());
                mSuggestion.setClickPosition(position);
                break;

            // Any other view id opens the site URL but is reported as a sub-item click rather than
            // a detail click.
            default:
                mClickLink = mSiteInfo == null ? null : mSiteInfo.getUrl();
                mSuggestion.setClickType(ClickType.TYPE_CLICK_SUB_ITEM.getValue());
                mSuggestion.setClickPosition(position);
                break;
        }

        // With an empty link, nothing opens and the listener is not notified.
        if (TextUtils.isEmpty(mClickLink))
        {
            AppLog.error(TAG, "onClick url is empty");
            return;
        }
        // The URL is opened before the listener check, so it opens even when no listener is set.
        ContextUtil.openUrl(getContext(), mClickLink, ReportManager2.getInstance().getUrlOpenMode());

        if (listener == null)
        {
            return;
        }
        // The click text is the tapped label, or null for views that are not TextViews.
        if (v instanceof TextView)
        {
            mSuggestion.setClickText(((TextView)v).getText().toString());
        }
        else
        {
            mSuggestion.setClickText(null);
        }
        listener.onItemClick(v, suggestion, query, positionInListView, false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (mTitleView == null)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Example: a 1000 px width gives the domain a maximum of 400 px.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 域名的最大宽度
        int maxUrlWidth = widthSize * 2 / 5;
        mUrlView.setMaxWidth(maxUrlWidth);

        // The children are measured first so the domain's capped width and the tag's width are
        // known before the title's limit is worked out.
        measureChild(mTitleView, widthMeasureSpec, heightMeasureSpec);
        measureChild(mUrlView, widthMeasureSpec, heightMeasureSpec);
        measureChild(mTagView, widthMeasureSpec, heightMeasureSpec);

        // A hidden logo takes no width.
        int logoWidth = (mLogoView.getVisibility() == GONE) ? 0 : UiUtil.getDimensionPixelSize(2131166448);
        int usedWidth = UiUtil.getDimensionPixelSize(2131166471) + logoWidth + mUrlView.getMeasuredWidth() + mTagView
            .getMeasuredWidth();
        // Example: at 1000 px, with 300 px for the domain and 100 px for the tag, the title gets
        // 600 px minus the fixed dimension and the logo width.
        mTitleView.setMaxWidth(widthSize - usedWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
