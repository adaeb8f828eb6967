/*
 * Shows a gallery search result as a card with a title, a photo count and a grid of thumbnails.
 * The grid can start with one separate header item, and an empty view replaces it when nothing
 * matches. bind stores the listener and suggestion and then calls refreshGallery, which also runs
 * on every configuration change. refreshGallery decides from the item and column counts whether to
 * use a header, sets gridOnly and columnCount, and rebuilds the layout manager, spacing decoration
 * and adapter. The header and adapter both call bindMediaItem, which loads each thumbnail and sets
 * a click that notifies the listener and opens that item in the gallery package, passing
 * mediaKeys.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.GallerySuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.CardInfo3;
import unnamed.ClickType2;
import unnamed.DeviceUtil5;
import unnamed.GallerySearchProvider;
import unnamed.HiSearchLog;
import unnamed.ImageLoader2;
import unnamed.IntentUtil;
import unnamed.ItemClickListener2;
import unnamed.Open3rdUtil;
import unnamed.PackageUtil;
import unnamed.SuggestionClickListener;
import unnamed.Utilities;

public class SearchGalleryItemView extends SearchBaseItemView {
    private static final String TAG = "SGIV";

    public HwTextView titleView;

    public HwTextView countView;

    public RecyclerView galleryRecycler;

    public HwTextView emptyView;

    public LinearLayout headerLayout;

    public LinearLayout galleryLayout;

    public String title;

    /**
     * Column count for the current refresh. The adapter reads it to limit the grid to two rows.
     */
    public int columnCount;

    /**
     * True when no header item is shown. It changes the column count, the key limit, photo indices
     * and thumbnail corner rounding.
     */
    public boolean gridOnly;

    /**
     * Keys of the items shown on the card, joined with "|". They are rebuilt on each refresh and
     * sent with every gallery launch.
     */
    public String mediaKeys;

    /**
     * The bound gallery suggestion, or null when bind received data of another type.
     */
    public GallerySuggestion suggestion3;

    public Context context;

    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise each
     * refresh would stack more offsets.
     */
    public GridSpacingDecoration spacingDecoration;

    public SuggestionClickListener listener;

    public SearchGalleryItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
        setViewPadding(context);
    }

    private int getDividerSpacing() {
        return UiUtil.getDimensionPixelSize(2131166437);
    }

    /**
     * With a header, the grid has two fewer columns than getColumnNum, so 6 becomes 4, 5 becomes 3
     * and 4 becomes 2.
     */
    private int getRealColumnNum() {
        if (!gridOnly) {
            return getColumnNum() - 2;
        }
        return getColumnNum();
    }

    private void setViewPadding(Context context) {
        int padding = DeviceUtil5.dipToPx(context, 12);
        this.setPaddingRelative(padding, this.getPaddingTop(), padding, this.getPaddingBottom());
    }

    /**
     * Exactly one of the gallery block and the empty view is visible after this call.
     */
    private void setupNoResult(boolean showEmpty) {
        if (showEmpty) {
            HiSearchLog.logInfo(TAG, "no result");
            galleryLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            HiSearchLog.logInfo(TAG, "show");
            galleryLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Adjust the column number to the screen orientation.
     *
     * @return 5 or 6 when the orientation asks for it, else defaultValue
     */
    public final int getAdaptiveColumnNum(int screenType, int defaultValue) {
        // Only large screens are adjusted. A missing app, resources or configuration keeps
        // defaultValue. In portrait, a type above 8 gives 5; in landscape, a type below 12 gives
        // 6. From getColumnNum this means type 12 in portrait gives 5 and type 8 in landscape
        // gives 6, while type 12 in landscape stays 6 and type 8 in portrait stays 5.
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            return defaultValue;
        }
        if (!DeviceUtil5.isLargeScreen()) {
            return defaultValue;
        }
        Resources resources = hwSearchApp.getResources();
        if (resources == null) {
            return defaultValue;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return defaultValue;
        }
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT && screenType > 8) {
            return 5;
        }
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenType < 12) {
            return 6;
        }
        return defaultValue;
    }

    /**
     * Builds the spoken label for one thumbnail: a string resource chosen by whether type is 3,
     * then the quoted one-based position, then a comma and the quoted date when date holds epoch
     * milliseconds. Example: photoIndex 0 gives "1". An empty date adds nothing; a date that
     * cannot be parsed still adds an empty quoted field.
     */
    public final String buildDescription(int photoIndex, int type, String date) {
        String description = "";
        Resources resources = getResources();
        if (resources != null) {
            // type 3 is a video
            String desc = resources.getString(type == 3 ? 2131821754 : 2131821512);
            if (!TextUtils.isEmpty(desc)) {
                description += desc;
            }
        }
        // Add position in list
        String index = String.valueOf(photoIndex + 1);    // the first index is zero
        description += "\"" + index + "\"";
        if (TextUtils.isEmpty(date)) {
            HiSearchLog.logInfo(TAG, "timeStamp is null");
            return description;
        }
        // Add date and time
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String dateText = "";
        try {
            dateText = simpleDateFormat.format(new Date(Long.parseLong(date)));
        } catch (Exception e) {
            HiSearchLog.logInfo(TAG, "timeStamp is error");
        }
        description += ",\"" + dateText + "\"";
        return description;
    }

    /**
     * Joins the titles of the items that can appear on the card, with "|" between them. Relies on
     * refreshGallery having already set gridOnly. Null items are skipped, so the result can hold
     * fewer keys than max.
     */
    public final String joinMediaKeys(List<CardInfo3> mediaItemList) {
        if (mediaItemList == null || mediaItemList.isEmpty()) {
            HiSearchLog.logErrorMessage(TAG, "media list is null");
            return "";
        }
        // Two grid rows, plus one for the header item. With a header and 6 columns, max is 4 * 2 +
        // 1 = 9.
        int max = getRealColumnNum() * 2;
        if (!gridOnly) {
            max++;
        }
        int size = Math.min(mediaItemList.size(), max);
        List<String> mediaKeyList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            CardInfo3 mediaItem = mediaItemList.get(i);
            if (mediaItem != null) {
                mediaKeyList.add(mediaItem.getTitle());
            }
        }
        return String.join("|", mediaKeyList);
    }

    /**
     * Fills one thumbnail cell and sets its click handler; it does nothing if any argument is
     * null. The item's rank serves as the media type, its subtitle as the file path, its count as
     * the orientation, and its detail URL as the timestamp.
     */
    public final void bindMediaItem(int photoIndex, View itemView, ImageView photoView, ImageView playView, CardInfo3 mediaItem) {
        if (itemView == null || photoView == null || playView == null || mediaItem == null) {
            return;
        }
        photoView.setVisibility(View.VISIBLE);
        final int type = mediaItem.getRank();
        Bitmap bitmap = mediaItem.getBitmap();
        String fileUrl = mediaItem.getSubtitle();
        int orient = mediaItem.getCount();
        // With no thumbnail bitmap, the image loader reads the file path at a resized size; with
        // an empty path or no loader the photo is left as it was.
        if (bitmap == null) {
            HiSearchLog.logInfo(TAG, "load local img, orient " + orient);
            final ImageLoader2 imageLoader = HwSearchApp.getInstance().getEngineConfig();
            if (!TextUtils.isEmpty(fileUrl) && imageLoader != null) {
                imageLoader.loadResized(photoView, fileUrl, 256, orient);
            }
        } else {
            HiSearchLog.logInfo(TAG, "load thumbnail");
            photoView.setImageBitmap(bitmap);
        }

        // Corners are flattened only when a header is shown; in grid-only mode the rounding from
        // the layout stays.
        if (photoView instanceof RoundedImageView && (!gridOnly)) {
            ((RoundedImageView) photoView).setCornerRadius(0);
        }

        if (type == 3) {
            HiSearchLog.logInfo(TAG, "type video");
            playView.setVisibility(View.VISIBLE);
        } else {
            playView.setVisibility(View.GONE);
        }
        photoView.setContentDescription(buildDescription(photoIndex, type, mediaItem.getDetailUrl()));

        // A rapid repeat click, as judged by Utilities, is ignored. An ItemClickListener2 gets a
        // sub-item click, and any other listener gets the whole suggestion. In both cases the item
        // is then opened.
        itemView.setOnClickListener(v -> {
            if (Utilities.isRapidClick100ms()) {
                return;
            }
            if (listener instanceof ItemClickListener2) {
                ((ItemClickListener2) listener).onItemClick(v, ClickType2.TYPE_CLICK_SUB_ITEM);
            } else if (listener != null) {
                listener.onSuggestionClick(v, suggestion3, suggestionType, tabName);
            }
            openSinglePhoto(photoIndex, mediaItem);
        });
    }

    /**
     * Requires a bound suggestion. Reports the click, then launches the gallery for this item's
     * type and title.
     */
    public final void openSinglePhoto(int photoIndex, CardInfo3 mediaItem) {
        if (mediaItem == null || suggestion3 == null) {
            return;
        }
        List<CardInfo3> mediaItemList = suggestion3.getGalleryMediaItemList();
        if (!DeviceUtil5.isEmptyList(mediaItemList)) {
            mediaItemList.size();
        }
        reportLocalSearchClick(this);
        // Open Gallery
        HiSearchLog.logInfo(TAG, "jump to Gallery single photo");
        launchGallery(context, mediaItem.getRank(), mediaItem.getTitle());
    }

    /**
     * Starts the gallery's single-photo activity. The bundle carries this item's type and key
     * together with mediaKeys from the latest refresh.
     */
    public final void launchGallery(Context context, int mediaType, String fileName) {
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "start aty failed");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(PackageUtil.getGalleryPackageName(), GallerySearchProvider.singlePhotoActivityName);
        intent.setAction("com.huawei.search.action.VIEW_FROM_GLOBAL_SEARCH");
        IntentUtil.setIntentFlags(intent, IntentUtil.FLAGS_DEFAULT);
        Bundle bundle = new Bundle();
        bundle.putString("global_search_media_type", String.valueOf(mediaType));
        bundle.putString("global_search_primary_key", fileName);
        bundle.putString("global_search_all_primary_key", mediaKeys);
        intent.putExtras(bundle);
        Open3rdUtil.openActivityDefault(context, intent);
    }

    /**
     * Bind the suggestion data to the View
     *
     * @param packageName Package Name
     * @param data Suggestion data
     * @param listener listener for suggestion events
     */
    @Override
    public void bind(String packageName, Suggestion data, SuggestionClickListener listener) {
        HiSearchLog.logInfo(TAG, "setup");
        // Stored before anything else, because the click handlers set in bindMediaItem read this
        // field later.
        this.listener = listener;
        super.bind(packageName, data, listener);
        // Data of any other type clears suggestion3 and shows the empty view, so a later refresh
        // does nothing.
        if (!(data instanceof GallerySuggestion)) {
            suggestion3 = null;
            setupNoResult(true);
            return;
        }
        data.getCardPosition();
        title = getResources().getString(2131821678);
        // Title
        setTextOrHide(titleView, title);
        suggestion3 = (GallerySuggestion) data;
        // Total number of Photos
        setTextOrHide(countView, String.valueOf(suggestion3.getPhotoCount()));
        refreshGallery();
    }

    /**
     * Shows or hides the header and clips the gallery block to a rounded rectangle, with radius 0
     * when there is no header. When shown, the first item is bound as index 0 and the grid gets a
     * layout weight equal to its column count.
     */
    public final void setupHeader(boolean show, int weight, CardInfo3 headerInfo) {
        if (headerLayout == null || galleryLayout == null) {
            return;
        }
        headerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        final float cornerRadius = show ? UiUtil.getDimensionPixelSize(2131166480) : 0;
        galleryLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (int) cornerRadius);
            }
        });
        galleryLayout.setClipToOutline(true);
        if (!show) {
            return;
        }
        ImageView photoView = (ImageView) headerLayout.findViewById(2131363263);
        ImageView playView = (ImageView) headerLayout.findViewById(2131364000);
        // Modify play icon for RTL
        Drawable playDraw = UiUtil.isRtlLayout() ? getResources().getDrawable(2131231909)
                            : getResources().getDrawable(2131231908);
        playView.setImageDrawable(playDraw);
        bindMediaItem(0, headerLayout, photoView, playView, headerInfo);
        if (galleryRecycler.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) galleryRecycler.getLayoutParams());
            params.weight = weight;
            galleryRecycler.setLayoutParams(params);
        }
    }

    /**
     * A header is used only when there are enough items: at least 9 for 6 columns, 7 for 5 and 5
     * for 4. For example, 8 items with 6 columns are shown as a plain grid.
     */
    public final boolean hasHeaderLayout(List<CardInfo3> mediaItemList) {
        if (DeviceUtil5.isEmptyList(mediaItemList)) {
            return false;
        }
        int mediaSize = mediaItemList.size();
        int columnNum = getColumnNum();
        boolean lessFlag5 = columnNum == 6 ? mediaSize < 9 :
                            columnNum == 5 ? mediaSize < 7 :
                            mediaSize < 5;
        if (lessFlag5) {
            return false;
        }
        return true;
    }

    /**
     * Get the column number to be displayed.
     *
     * @return must be 6 or 5 or 4
     */
    public int getColumnNum() {
        // Maps the grid column count for argument 3 to this card's columns: 12 gives 6 and 8 gives
        // 5, each possibly changed by getAdaptiveColumnNum. Any other value, or no app or context,
        // gives 4.
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            return 4;
        }
        Context context = hwSearchApp.getApplicationContext();
        if (context == null) {
            return 4;
        }
        int type = UiUtil.getGridColumnCount(3, context);
        switch (type) {
            case 12:
                return getAdaptiveColumnNum(type, 6);
            case 8:
                return getAdaptiveColumnNum(type, 5);
            default:
                return 4;
        }
    }

    /**
     * Inflates the card layout into this view and caches the child views used by bind and
     * refreshGallery.
     */
    public final void initViews() {
        LayoutInflater.from(getUsedContext()).inflate(getLayoutId(), this, true);
        galleryRecycler = findViewById(2131363259);
        titleView = findViewById(R.id.title);
        countView = findViewById(2131362154);
        emptyView = findViewById(2131363173);
        headerLayout = findViewById(2131361990);
        galleryLayout =findViewById(2131363260);
    }

    public int getLayoutId() {
        return 2131559011;
    }

    /**
     * Rebuilds the whole card from suggestion3. It runs from bind and after every configuration
     * change, since orientation can change the column count.
     */
    public final void refreshGallery() {
        if (galleryLayout == null || suggestion3 == null || galleryRecycler == null) {
            return;
        }
        galleryLayout.setVisibility(View.VISIBLE);
        List<CardInfo3> mediaItemList = suggestion3.getGalleryMediaItemList();
        if (mediaItemList == null || mediaItemList.isEmpty()) {
            HiSearchLog.logErrorMessage(TAG, "media list is null");
            setupNoResult(true);
            return;
        }
        setupNoResult(false);
        boolean showHeader = hasHeaderLayout(mediaItemList);
        List<CardInfo3> mediaItemsToAdd = new ArrayList<>(10);
        // With a header, the first item goes to the header and the grid gets the rest. gridOnly is
        // set first because getRealColumnNum, joinMediaKeys and the adapter all read it.
        if (showHeader) {
            gridOnly = false;
            columnCount = getRealColumnNum();
            setupHeader(true, columnCount, mediaItemList.get(0));
            mediaItemsToAdd.addAll(mediaItemList.subList(1, mediaItemList.size()));
        } else {
            gridOnly = true;
            columnCount = getColumnNum();
            setupHeader(false, columnCount, null);
            mediaItemsToAdd.addAll(mediaItemList);
        }
        // Keys come from the full list, including the header item.
        mediaKeys = joinMediaKeys(mediaItemList);
        // Both scroll directions are disabled, so the grid does not scroll inside the card.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        galleryRecycler.setLayoutManager(gridLayoutManager);
        // Removes the previous refresh's decoration before adding one for the new column count.
        if (spacingDecoration != null) {
            galleryRecycler.removeItemDecoration(spacingDecoration);
            spacingDecoration = null;
        }
        spacingDecoration = new GridSpacingDecoration(columnCount);
        galleryRecycler.addItemDecoration(spacingDecoration);
        GalleryAdapter galleryAdapter = new GalleryAdapter(context, mediaItemsToAdd);
        galleryRecycler.setAdapter(galleryAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshGallery();
    }

    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
        public Context context;
        public List<CardInfo3> mediaItems;

        public GalleryAdapter(Context context, List<CardInfo3> mediaItemList) {
            this.context = context;
            this.mediaItems = mediaItemList;
        }

        @Override
        public GalleryAdapter.GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(2131559012, parent, false);
            return new GalleryAdapter.GalleryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GalleryAdapter.GalleryViewHolder holder, int index) {
            // Skips indices outside the list and null items, leaving those cells unbound.
            if (mediaItems == null || mediaItems.size() <= index) {
                return;
            }
            CardInfo3 mediaItem = mediaItems.get(index);
            if (mediaItem == null) {
                return;
            }
            // With a header, the grid's first cell is the second item of the whole list, so the
            // index shifts by one for the description position.
            int photoIndex = !gridOnly ? index + 1 : index;    // can't be negative
            bindMediaItem(photoIndex, holder.itemView, holder.thumbnail, holder.playIcon, mediaItem);
        }

        @Override
        public int getItemCount() {
            if (mediaItems == null) {
                return 0;
            }
            // At most two rows are shown; with 4 columns, that is up to 8 items.
            int max = columnCount * 2;
            return Math.min(mediaItems.size(), max);
        }

        public class GalleryViewHolder extends RecyclerView.ViewHolder {
            public RoundedImageView thumbnail;
            public ImageView playIcon;

            /**
             * Caches the thumbnail and play icon, and picks a play drawable that matches the
             * layout direction.
             */
            public GalleryViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(2131363263);
                playIcon = itemView.findViewById(2131364000);
                // Modify play icon for RTL
                Drawable playDraw = UiUtil.isRtlLayout() ? getResources().getDrawable(2131231909)
                                    : getResources().getDrawable(2131231908);
                playIcon.setImageDrawable(playDraw);
            }
        }
    }

    /**
     * Shares the horizontal spacing so the gaps between cells are equal across a row, and puts a
     * top gap above every row after the first.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int columnCount;

        public GridSpacingDecoration(int columnCount) {
            this.columnCount = columnCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Prevents a division by zero when the column count is not positive.
            if (columnCount <= 0) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            int column = position % columnCount;
            int spacing = getDividerSpacing();
            if (UiUtil.isRtlLayout()) {
                // Mirrors the left-to-right offsets. Example: with 4 columns and spacing 12,
                // left-to-right cells get left 0, 3, 6, 9 and right 9, 6, 3, 0, so each inner gap
                // totals 12.
                outRect.left = spacing - (column + 1) * spacing / columnCount;
                outRect.right = column * spacing / columnCount;
            } else {
                outRect.left = column * spacing / columnCount;
                outRect.right = spacing - (column + 1) * spacing / columnCount;
            }
            if (position >= columnCount) {
                // add top divider
                outRect.top = spacing;
            }
        }
    }
}
