/*
 * Shows a flat card with up to three app icons and a "more" label for local results, and reports a
 * tap on its content area. Construction inflates the layout into this card, collects the three
 * icon views and hides them. Later, setIcons reveals one icon per app whose bitmap loads, and
 * setMoreText fills the label. bindContent must be called before a click can be reported, because
 * onClick reads the card config through the stored CardContentView and reports nothing without it.
 */
package com.huawei.search.ui.cardviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.huawei.search.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.HiSearchLog;
import unnamed.PackageUtil;
import unnamed.RegionUtils;
import unnamed.ReporterManager;
import unnamed.ReportNewManager;
import unnamed.ResourceUtil;

public class LocalMoreCardView extends CardView implements View.OnClickListener {
    public RoundedImageView mRoundedFirstIcon;
    public RoundedImageView mRoundedSecondIcon;
    public RoundedImageView mRoundedThirdIcon;

    /**
     * Holds the first, second and third icon views in that order, and setIcons fills them by
     * index.
     */
    public List<RoundedImageView> mImageViewIcons;
    public View mContentLayout;
    public Context mContext;
    public CardContentView mContentView;
    /**
     * The position passed to both click reporters.
     */
    public int mPosition;

    public LocalMoreCardView(Context context) {
        this(context, null);
    }

    public LocalMoreCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalMoreCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        int width = LayoutParams.MATCH_PARENT;
        int height = LayoutParams.WRAP_CONTENT;
        // The card fills its parent's width and wraps its content height.
        FrameLayout.LayoutParams vto = new FrameLayout.LayoutParams(width, height);
        setLayoutParams(vto);
        setCardElevation(0);
        int mdl_view_local_more = R.layout.mdl_view_local_more;
        // With this card as the root, inflate attaches the layout and returns this card, so the
        // later background calls on v style the card itself.
        View v = View.inflate(mContext, mdl_view_local_more, this);
        mContentLayout = v.findViewById(R.id.mdl_khmcv_ll_more_content);
        bindIconViews(v);
        // Top and bottom padding come from the mdl_dp16 dimension and the sides are zero.
        // setBottomPadding can change the bottom later.
        int dimensionPixelSize = UiUtil.getDimensionPixelSizeSafe(R.dimen.mdl_dp16);
        int left = 0;
        mContentLayout.setPadding(left, dimensionPixelSize, left, dimensionPixelSize);
        // Only the content layout listens for taps, not the whole card.
        mContentLayout.setOnClickListener(this);
        // In the special region, the card and the content both get the same card background
        // drawable, each from its own lookup. Otherwise the content gets the default icon resource
        // and the card gets the local card background.
        if (RegionUtils.isSpecialRegion()) {
            Drawable drawable = ResourceUtil.getDrawable(mContext, R.drawable.mdl_cardview_bg_mcc);
            v.setBackground(drawable);
            Drawable contentBackground = ResourceUtil.getDrawable(mContext, R.drawable.mdl_cardview_bg_mcc);
            mContentLayout.setBackground(contentBackground);
        } else {
            mContentLayout.setBackgroundResource(UiUtil.getDefaultIconResId());
            v.setBackgroundResource(R.drawable.mdl_local_card_bg);
        }
    }

    /**
     * Clears the background resource and hides each icon. It does not remove the bitmap, which a
     * later setImageBitmap replaces.
     */
    public void clearIcons() {
        int iconVisibility = View.GONE;
        if (RegionUtils.isEmpty(mImageViewIcons)) {
            HiSearchLog.logErrorMessage("MoreCardView", "mImageViewIcons is null.");
        } else {
            for (ImageView image : mImageViewIcons) {
                image.setBackgroundResource(0);
                image.setVisibility(iconVisibility);
            }
        }
    }

    /**
     * Must run before clearIcons, hideEmptyIcons or setIcons, since those iterate mImageViewIcons.
     * Construction calls it through init.
     */
    public void bindIconViews(View v) {
        int mdl_filename_local_first_icon = R.id.mdl_filename_local_first_icon;
        mRoundedFirstIcon = v.findViewById(mdl_filename_local_first_icon);
        int mdl_filename_local_second_icon = R.id.mdl_filename_local_second_icon;
        mRoundedSecondIcon = v.findViewById(mdl_filename_local_second_icon);
        int mdl_filename_local_third_icon = R.id.mdl_filename_local_third_icon;
        mRoundedThirdIcon = v.findViewById(mdl_filename_local_third_icon);
        mImageViewIcons = new ArrayList<>();
        mImageViewIcons.add(mRoundedFirstIcon);
        mImageViewIcons.add(mRoundedSecondIcon);
        mImageViewIcons.add(mRoundedThirdIcon);
        hideEmptyIcons();
    }

    public void bindContent(CardContentView contentView, int position) {
        mContentView = contentView;
        mPosition = position;
    }

    /**
     * Locale.ENGLISH keeps the formatted digits in ASCII form whatever the device locale is.
     */
    public void setFormattedText(String format, Object arg, int resId) {
        String text = String.format(Locale.ENGLISH, format, arg);
        TextView textView = findViewById(resId);
        textView.setText(text);
    }

    public void hideEmptyIcons() {
        int visibility = View.GONE;
        for (ImageView view : mImageViewIcons) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Reporting needs both bindContent and a card config on the content view. Without them a
        // tap does nothing.
        boolean isReportLog = mContentView != null && mContentView.getCardConfig() != null;
        if (isReportLog) {
            ReporterManager.getInstance().reportClickEvent("local", mPosition);
            ReportNewManager.getInstance().reportMoreClick(mPosition);
            //update searchstate by the user is clicked find more.
            mContentView.getCardConfig().updateSearchState(0);
        }
    }

    /**
     * Define padding for mContentLayout at Right, Top, Left, Bottom.
     * init() sets a default value, here control the padding on demand
     * @param isChange whether to drop the bottom padding
     */
    public void setBottomPadding(boolean isChange) {
        // Returns without doing anything if the content layout was not found.
        if (mContentLayout == null) {
            return;
        }
        int dimensionPixelSize = UiUtil.getDimensionPixelSizeSafe(R.dimen.mdl_dp16);
        int left = 0;
        // true sets the bottom padding to zero and keeps the top padding; false restores the
        // padding that init set.
        if (isChange) {
            mContentLayout.setPadding(left, dimensionPixelSize, left, left);
        } else {
            mContentLayout.setPadding(left, dimensionPixelSize, left, dimensionPixelSize);
        }
    }

    public void setIcons(List<SearchCardInfo> suggestApps) {
        // An empty list returns before clearIcons, so any icons shown earlier stay visible.
        if (RegionUtils.isEmpty(suggestApps)) {
            HiSearchLog.logErrorMessage("MoreCardView", "suggestApps is null.");
            return;
        }
        if (RegionUtils.isEmpty(mImageViewIcons)) {
            HiSearchLog.logErrorMessage("MoreCardView", "mImageViewIcons is null.");
            return;
        }
        // Hides every icon first, so that if fewer bitmaps load than last time, the leftover icons
        // do not stay visible.
        clearIcons();
        List<Bitmap> bitmaps = new ArrayList<>();
        // Apps whose icon does not load are skipped, so the bitmaps stay in list order but with
        // gaps closed up.
        for (int i = 0; i < suggestApps.size(); i++) {
            Bitmap icon = PackageUtil.getAppIconBitmap(suggestApps.get(i).getPackageName());
            if (icon != null) {
                bitmaps.add(icon);
            }
        }
        // For example, with 5 apps of which 2 icons load, min is 2, so the first two views are
        // shown and the third stays hidden. If 4 icons load, only the first three are used.
        int min = Math.min(bitmaps.size(), mImageViewIcons.size());
        int visible = View.VISIBLE;
        for (int i = 0; i < min; i++) {
            final ImageView icon = mImageViewIcons.get(i);
            if (icon != null) {
                icon.setImageBitmap(bitmaps.get(i));
                icon.setVisibility(visible);
            }
        }
    }

    public void setMoreText(int size) {
        TextView textView = findViewById(R.id.mdl_filename_local_more_btn);
        ImageView icon = findViewById(R.id.mdl_filename_more_arrow);
        // In the special region only the text turns blue and the arrow keeps its own colour.
        // Otherwise the text and the arrow are both tinted the same brown.
        if (RegionUtils.isSpecialRegion()) {
            textView.setTextColor(getContext().getResources().getColor(R.color.mdl_text_card_color_blue));
        } else {
            int color = getContext().getResources().getColor(R.color.mdl_text_card_color_brown);
            textView.setTextColor(color);
            icon.setColorFilter(color);
        }

        // A positive size picks the plural form for that count and formats it with the size. Zero
        // or a negative size shows the fixed locate-more string.
        if (size > 0) {
            String text = getResources().getQuantityString(R.plurals.mdl_filename_local_more, size, size);
            setFormattedText(text, size, R.id.mdl_filename_local_more_btn);
        } else {
            int locateMore = R.string.mdl_filename_locate_more;
            textView.setText(getResources().getString(locateMore));
        }
    }

    public void setViewVisibility(boolean visible) {
        // Only the content layout is hidden or shown; the card itself stays in the layout.
        int state = visible ? View.VISIBLE : View.GONE;
        mContentLayout.setVisibility(state);
    }
}
