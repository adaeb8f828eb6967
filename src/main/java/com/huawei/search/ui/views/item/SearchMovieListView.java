/*
 * Renders a movie suggestion as a grid of posters in up to three rows. Each row is a non-scrolling
 * RecyclerView of spanCount columns inside movieContainer. bindSuggestion sizes the posters from
 * the screen width and hands each row its own slice of the movie list through a MovieAdapter,
 * which reads size, span and suggestion back from this view. handleExpandClick shows or hides rows
 * two and three, animates the container height from its current value to a measured target, then
 * returns it to wrap content. Tapping a poster opens the app deep link when it can, otherwise a
 * web page, and reports the tap with its position across all rows.
 */
package com.huawei.search.ui.views.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.MovieData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppInstallChecker2;
import unnamed.AppInstallUtil;
import unnamed.ClickThrottle;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.ContextUtil;
import unnamed.DisplayUtil;
import unnamed.ImageLoader2;
import unnamed.Logger;
import unnamed.MovieSuggestion2;
import unnamed.QueryType;
import unnamed.ReportManager;
import unnamed.SearchItemListener;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * Movie list item view
 *
 */
public class SearchMovieListView extends SearchCustomAnimatiorBaseItemView {
    private static final String TAG = SearchMovieListView.class.getSimpleName();

    public LinearLayout movieContainer;

    public RecyclerView movieRow1;

    public RecyclerView movieRow2;

    public RecyclerView movieRow3;

    /**
     * Full list from the last MovieSuggestion2 bound; the row adapters hold subList views of it,
     * so they read through to this list.
     */
    public List<MovieData> movies;

    /**
     * Poster width in pixels, computed in bindSuggestion and zero until a non-empty list is bound;
     * every adapter reads it, so all rows share one size.
     */
    public int itemWidth;

    /**
     * Poster height, kept at four thirds of itemWidth with integer division.
     */
    public int itemHeight;

    /**
     * Posters per row. initViews sets it to 5 on large or wide screens and to 3 otherwise, and it
     * also caps how many items each row adapter reports.
     */
    public int spanCount = 3;

    public Context context;

    /**
     * Suggestion sent with each poster tap report; set only when the bound data is a
     * MovieSuggestion2.
     */
    public MovieSuggestion2 movieSuggestion;

    public SearchMovieListView(Context context) {
        this(context, null);
    }

    public SearchMovieListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMovieListView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors end here, so initViews runs once per instance and the span count it
     * picks holds for the life of the view.
     */
    public SearchMovieListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * spanCount is chosen before anything is bound because bindSuggestion and the adapters depend
     * on it.
     */
    public final void initViews() {
        if (ContextUtil.isLargeScreen() || ContextUtil.isWideLayout()) {
            spanCount = 5;
        } else {
            spanCount = 3;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.search_movie_list_item_layout, this, true);
        movieContainer = view.findViewById(R.id.movie_container);
        movieRow1 = view.findViewById(R.id.movie_row_1);
        movieRow2 = view.findViewById(R.id.movie_row_2);
        movieRow3 = view.findViewById(R.id.movie_row_3);

        // the container is the view whose height is animated on expand and fold
        animatedView = movieContainer;
    }

    /**
     * After a height animation the container holds a fixed pixel height; switching back to
     * WRAP_CONTENT lets it follow its rows again, and the layout request applies the change.
     * Returns quietly if the container was not found.
     */
    public final void wrapContentHeight() {
        if (movieContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = movieContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        movieContainer.setLayoutParams(layoutParams);
        resetLayoutHeight();
        requestLayout();
    }

    /**
     * Inner, non-static adapter for one row, so click handling can reach the outer view's card
     * info and context; rowIndex turns a position within the row into one across the whole grid.
     */
    public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {
        public List<MovieData> movies;

        public int rowIndex;

        public Context context;

        public MovieAdapter(Context context, List<MovieData> movies, int rowIndex) {
            this.context = context;
            this.movies = movies;
            this.rowIndex = rowIndex;
        }

        @Override
        public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.search_movie_item_layout, parent,
                false));
        }

        @Override
        public void onBindViewHolder(MovieViewHolder holder, final int index) {
            // An index past the list returns with the holder left as it was.
            if (movies == null || movies.size() <= index) {
                return;
            }

            final MovieData data = movies.get(index);
            if (data == null) {
                return;
            }

            // Every poster gets the same size from the outer view, so the rows line up whichever
            // slice they hold.
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) MovieViewHolder.getPosterView(holder).getLayoutParams();
            layoutParams.height = getItemHeight(SearchMovieListView.this);
            layoutParams.width = getItemWidth(SearchMovieListView.this);
            MovieViewHolder.getPosterView(holder).setLayoutParams(layoutParams);

            ImageLoader2 loader = HwSearchApp.getInstance().getImageLoader();
            final String image = data.getImage();
            // The poster is loaded only with a non-empty URL and an available loader; otherwise
            // the image view keeps what it showed before.
            if (!TextUtils.isEmpty(image) && loader != null) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                    placeholder(R.drawable.logo_default_gray);
                loader.loadWithOptions(MovieViewHolder.getPosterView(holder), options, image);
            }
            MovieViewHolder.getTitleView(holder).setText(data.getName());

            // Without a play source the subtitle text is left unchanged and a tap does nothing.
            final MovieData.PlaySource playSource = data.getPlaySource();
            if (playSource != null) {
                MovieViewHolder.getSubtitleView(holder).setText(playSource.getName());
            }

            MovieViewHolder.getContainer(holder).setOnClickListener(view -> {
                if (ClickThrottle.isRapidRepeat()) {
                    return;
                }

                if (playSource == null || playSource.getAction() == null) {
                    return;
                }

                String packageName = playSource.getAction().getPackageName();
                String deeplink = playSource.getAction().getDeeplink();
                String h5link = playSource.getAction().getH5link();

                // The deep link is used only when package and link are non-blank, the app is
                // installed and it accepts the link; any failed check falls back to the web link.
                if (!StringUtil.isBlank(packageName) && !StringUtil.isBlank(deeplink)
                    && AppInstallUtil.isAppInstalled(packageName)
                    && AppInstallChecker2.canHandleDeeplink(packageName, deeplink)) {
                    // Use the deep link
                    AppInstallChecker2.openDeeplink(context, packageName, deeplink);

                } else {
                    // Use H5
                    if (StringUtil.isBlank(h5link)) {
                        // With neither route available a toast is shown and the method returns
                        // before the report below, so such taps are not reported.
                        ToastUtil.showToast(AppContextHolder.getContext(),
                            R.string.home_voice_search_downloadapp_toast);
                        return;
                    }

                    ContextUtil.openH5Page(getContext(), h5link, QueryType.TYPE_ALL_H5.getValue());
                }

                // Position is counted across rows: with spanCount 3, the second poster of the
                // third row (rowIndex 2, index 1) is reported as 2 * 3 + 1 = 7.
                if (cardInfo != null && getMovieSuggestion(SearchMovieListView.this) != null) {
                    ReportManager.getInstance().reportSubItemClick(cardInfo, getMovieSuggestion(SearchMovieListView.this),
                        cardInfo.getPositionInListView(), ClickType.TYPE_CLICK_SUB_ITEM.getValue(),
                        rowIndex * getSpanCount(SearchMovieListView.this) + index, data.getName());
                }
            });
        }

        @Override
        public int getItemCount() {
            if (movies == null) {
                return 0;
            }

            // Caps a row at one line of spanCount items; with spanCount 3 and 10 movies, row three
            // holds four entries but shows three.
            int count = getSpanCount(SearchMovieListView.this);

            return Math.min(movies.size(), count);
        }

        /**
         * Looks up the poster, title, subtitle and clickable container once per inflated item.
         */
        public class MovieViewHolder extends RecyclerView.ViewHolder {
            public ImageView posterView;

            public TextView titleView;

            public TextView subtitleView;

            public RelativeLayout container;

            public MovieViewHolder(View view) {
                super(view);

                posterView = view.findViewById(R.id.poster_img);
                titleView = view.findViewById(R.id.search_movie_title);
                subtitleView = view.findViewById(R.id.search_movie_desc);
                container = view.findViewById(R.id.container);
            }

            public static ImageView getPosterView(MovieViewHolder holder) {
                return holder.posterView;
            }

            public static TextView getTitleView(MovieViewHolder holder) {
                return holder.titleView;
            }

            public static TextView getSubtitleView(MovieViewHolder holder) {
                return holder.subtitleView;
            }

            public static RelativeLayout getContainer(MovieViewHolder holder) {
                return holder.container;
            }
        }
    }

    /**
     * isExpand is the state before the click: true folds the grid and false expands it. The
     * expanded flag changes first, so the report at the end reads the new state.
     */
    @Override
    public void handleExpandClick(View view, boolean isExpand, AnimationEndCallback callback) {
        int start, end;
        AnimatorListenerAdapter animatorListenerAdapter;

        if (isExpand) {
            // Folding hides rows two and three at once, then shrinks from the current height to
            // the tallest child of row one.
            expanded = false;
            movieRow2.setVisibility(View.GONE);
            movieRow3.setVisibility(View.GONE);
            start = movieContainer.getHeight();
            end = measureMaxChildHeight(movieRow1);

            // Both listeners do the same thing: after the animation the container goes back to
            // wrap content and the caller's callback, if given, is told.
            animatorListenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    requestWrapHeight(SearchMovieListView.this);
                    if (callback != null) {
                        callback.onAnimationFinished();
                    }
                }
            };
        } else {
            // Rows two and three are made visible before measuring, so the target height covers
            // all three rows as the sum of each row's tallest child.
            expanded = true;
            movieRow2.setVisibility(View.VISIBLE);
            movieRow3.setVisibility(View.VISIBLE);
            start = movieContainer.getHeight();
            end = measureMaxChildHeight(movieRow3) + measureMaxChildHeight(movieRow2)
                + measureMaxChildHeight(movieRow1);

            animatorListenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    requestWrapHeight(SearchMovieListView.this);
                    if (callback != null) {
                        callback.onAnimationFinished();
                    }
                }
            };
        }

        // Animates the passed view's height from start to end; both branches share this call.
        startHeightAnim(250, view, start, end, animatorListenerAdapter);

        // report card expand or fold
        if (cardInfo != null) {
            // Reports the expand type when isExpanded() is true after the change above, and the
            // retract type otherwise.
            ReportManager.getInstance().reportCardClick(cardInfo, null, cardInfo.getPositionInListView(), "",
                (isExpanded()
                ? ClickType.TYPE_CLICK_CARD_EXPAND
                : ClickType.TYPE_CLICK_CARD_RETRACT).getValue(), "", "", "");
        }
    }

    public static void requestWrapHeight(SearchMovieListView listView) {
        listView.wrapContentHeight();
    }

    /**
     * Returns the tallest child height of a row. Each child is measured at the row's width and its
     * own current height, both EXACTLY, so the measured height matches the laid-out one, and
     * setViewHeight pins the child to it. Children 200, 240 and 220 pixels tall give 240; a row
     * without children gives 0.
     */
    public int measureMaxChildHeight(ViewGroup parent) {
        int maxHeight = 0;
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child != null) {
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getHeight(), MeasureSpec.EXACTLY);
                child.measure(widthMeasureSpec, heightMeasureSpec);
                int childHeight1 = child.getMeasuredHeight();
                maxHeight = Math.max(maxHeight, childHeight1);
                setViewHeight(child, childHeight1);
            }
        }
        return maxHeight;
    }

    /**
     * Base binding always runs first. A non-movie suggestion, an empty list or missing resources
     * then return early, leaving the rows as the previous bind set them.
     */
    public void bindSuggestion(String query, Suggestion suggestionData, SearchItemListener clickListener, boolean isExpanded) {
        super.bindData(query, suggestionData, clickListener);

        if (!(suggestionData instanceof MovieSuggestion2)) {
            Logger.d(TAG, "suggestionData is not movie");
            return;
        }

        expanded = isExpanded;
        movieSuggestion = (MovieSuggestion2) suggestionData;
        movies = movieSuggestion.getMovieList();
        if (CollectionUtil.isEmpty(movies)) {
            Logger.d(TAG, "movieList is null");
            return;
        }

        if (getResources() == null) {
            Logger.d(TAG, "context or resource is null");
            return;
        }

        // 弹视图左右边距12dp
        itemWidth = (DisplayUtil.getScreenWidth() - ContextUtil.dp2px(getContext(), 24)
            - ((spanCount - 1) * UiUtil.getDimensionPixelSize(R.dimen.item_horizontal_margin))) / spanCount;
        // Width example: a 1080 pixel screen, 24 dp at 72 pixels, a 24 pixel item margin and
        // spanCount 3 give (1080 - 72 - 2 * 24) / 3 = 320, so the height here is 320 * 4 / 3 =
        // 426.
        itemHeight = itemWidth * 4 / 3;

        // Splits the list into rows. Up to spanCount movies all go to row one and rows two and
        // three are cleared; up to twice spanCount fills row one and puts the rest in row two;
        // more fills rows one and two and gives row three the remainder. With spanCount 3 and five
        // movies, row one gets three and row two gets two.
        if (movies.size() > spanCount) {
            // Each row gets a grid of spanCount columns with scrolling off in both directions, so
            // it lays out as one fixed line inside the outer list.
            movieRow1.setLayoutManager(new GridLayoutManager(context, spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });

            movieRow1.setAdapter(new MovieAdapter(context, movies.subList(0, spanCount), 0));

            if (movies.size() > spanCount * 2) {
                movieRow2.setLayoutManager(new GridLayoutManager(context, spanCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                });

                movieRow2.setAdapter(new MovieAdapter(context,
                    movies.subList(spanCount, spanCount * 2), 1));

                movieRow3.setLayoutManager(new GridLayoutManager(context, spanCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                });
                movieRow3.setAdapter(new MovieAdapter(context,
                    movies.subList(spanCount * 2, movies.size()), 2));
            } else {
                movieRow2.setLayoutManager(new GridLayoutManager(context, spanCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                });

                movieRow2.setAdapter(new MovieAdapter(context, movies.subList(spanCount,
                    movies.size()), 1));
                // Row three loses its adapter so no posters from an earlier bind remain; its
                // layout manager is left as it was.
                movieRow3.setAdapter(null);
            }
        } else {
            movieRow1.setLayoutManager(new GridLayoutManager(context, spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });

            movieRow1.setAdapter(new MovieAdapter(context, movies, 0));
            movieRow2.setAdapter(null);
            movieRow3.setAdapter(null);
        }

        // Row visibility follows the restored expanded state at once, without animation.
        if (!isExpanded()) {
            movieRow2.setVisibility(View.GONE);
            movieRow3.setVisibility(View.GONE);
        } else {
            movieRow2.setVisibility(View.VISIBLE);
            movieRow3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These static accessors let the inner adapter read this view's fields.
     */
    public static int getSpanCount(SearchMovieListView listView) {
        return listView.spanCount;
    }

    public static MovieSuggestion2 getMovieSuggestion(SearchMovieListView listView) {
        return listView.movieSuggestion;
    }

    public static int getItemHeight(SearchMovieListView listView) {
        return listView.itemHeight;
    }

    public static int getItemWidth(SearchMovieListView listView) {
        return listView.itemWidth;
    }
}
