/*
 * Shows a page of hot-word suggestions under a title, with a refresh icon that steps through a
 * longer list. updateViewData takes a GuessSearchInfo and cuts a window of pageSize words from it,
 * starting at a stored index and wrapping past the end. It then saves where the next window begins
 * and hands the window to HotWordAdapter, whose view holders draw each word and send clicks to a
 * report and to OnGuessItemClickListener. setIsTabResult should run before data arrives, since it
 * sets the tab key and engine value that index storage and every report read.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryUtils;
import unnamed.DeviceUtil5;
import unnamed.GuessSearchConfig;
import unnamed.GuessSearchInfo;
import unnamed.HiSearchLog;
import unnamed.HotWordItem;
import unnamed.ColorUtils2;
import unnamed.ReporterManager;
import unnamed.SearchParams2;
import unnamed.SharedPrefsUtil;
import unnamed.Utilities;

public class DefaultGuessSearchView extends RelativeLayout {
    /**
     * Together with GUESS_SEARCH_INDEX appended to mTabKey, this names where the start index is
     * persisted in shared preferences when the data has no hotword ID.
     */
    private static final String GUESS_SEARCH_FILE = "GuessSearchFile";

    private static final String GUESS_SEARCH_INDEX = "GuessSearchIndex";

    private static final String GUESS_SEARCH_VIEW = "GuessSearchView";

    private static final int MAX_HOT_WORD_COUNT = 10;

    /**
     * Static, so all instances share it; each initView overwrites it (3 at maximum font scale,
     * else 6), so the last view created sets the page size for every instance.
     */
    public static int pageSize = 6;

    /**
     * The words currently shown; updateViewData clears and refills it, and the adapter keeps its
     * own copy rather than sharing this list.
     */
    public final List<HotWordItem> mDefaultHotWords = new ArrayList<>(MAX_HOT_WORD_COUNT);

    /**
     * Start index of the next window per hotword ID, keyed by the ID's hashCode; kept in memory
     * only, for this instance's lifetime.
     */
    public final SparseIntArray mSparseArray = new SparseIntArray();

    public HotWordAdapter mHotWordAdapter;

    public RecyclerView mHotWordRecy;

    public ImageView mImageRefresh;

    /**
     * While true, reportShow sends nothing.
     */
    public boolean mIsShowAssWord;

    /**
     * Selects text colors, whether the refresh icon may appear and where the tab key comes from;
     * changed through setIsTabResult.
     */
    public boolean mIsTabResult = true;

    public OnGuessItemClickListener mListener;

    public GuessSearchInfo mSearchData;

    public String mSearchType;

    public String mSearchTypeValue;

    public TextView mTextHotWordTitle;

    /**
     * mIndexStart and mIndexMax describe the window last shown and are copied into the show,
     * refresh and click reports.
     */
    public int mIndexStart = 0;

    public int mIndexMax = 0;

    public String mTabKey;

    public DefaultGuessSearchView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultGuessSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultGuessSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Returns the stored start of the next window, or 0 if none is stored. It looks up the hotword
     * ID's hash when the ID is non-empty, else reads preferences under mTabKey plus
     * GUESS_SEARCH_INDEX. saveIndex writes with the same choice, so the two must stay in step.
     */
    private int getIndex() {
        if (mSearchData != null && !TextUtils.isEmpty(mSearchData.getHotwordId())) {
            return mSparseArray.get(mSearchData.getHotwordId().hashCode(), 0);
        } else {
            return SharedPrefsUtil.getInt(GUESS_SEARCH_FILE, mTabKey + GUESS_SEARCH_INDEX, 0);
        }
    }

    private String getSearchType() {
        if (mIsTabResult) {
            return Utilities.mapIndexToCode(CategoryUtils.getCurrentPageType());
        } else {
            return "10";
        }
    }

    private String getTabKey() {
        return mIsTabResult ? CategoryUtils.getCurrentDefaultTabKey() : CategoryUtils.getDefaultTabKey(2);
    }

    /**
     * After this, item clicks still report but no longer reach a listener.
     */
    public void clearClickListener() {
        this.mListener = null;
    }

    /**
     * Inflates the layout into this view and picks the layout manager: one column for 3 words at
     * maximum font scale, otherwise a two-column grid for 6. Both managers refuse vertical
     * scrolling, so the list itself never scrolls.
     */
    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_guess_search_view, this);
        mTextHotWordTitle = rootView.findViewById(R.id.hot_word_text);
        mImageRefresh = rootView.findViewById(R.id.refresh_icon);
        mHotWordRecy = rootView.findViewById(R.id.hot_word_recy);
        if (UiUtil.isFontScaleMax()) {
            pageSize = 3;
            mHotWordRecy.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        } else {
            pageSize = 6;
            mHotWordRecy.setLayoutManager(new GridLayoutManager(getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        mHotWordAdapter = new HotWordAdapter(getContext());
        mHotWordRecy.setAdapter(mHotWordAdapter);
        // The refresh click builds a fresh query for mTabKey and shows the next window, which
        // advances the stored index. Only then does it report, so the report carries the new
        // window's indices.
        mImageRefresh.setOnClickListener((v) -> {
            GuessSearchInfo searchData = GuessSearchConfig.buildHotWordQuery(mTabKey);
            updateViewData(searchData, true);
            reportSearchData(searchData);
        });
    }

    /**
     * Refresh report; null data sends nothing. The parameter hides the field of the same name, so
     * ext comes from the argument while the indices come from the last updateViewData.
     */
    public final void reportSearchData(GuessSearchInfo mSearchData) {
        if (mSearchData == null) {
            return;
        }
        SearchParams2 searchParams = SearchParams2.createDefault();
        searchParams.setEngine(mSearchTypeValue);
        searchParams.setExt(mSearchData.getExt());
        searchParams.setPosition(mIndexStart);
        searchParams.setSourceType(mIndexMax);
        searchParams.setText(mSearchType);
        ReporterManager.getInstance().reportEvent9137(searchParams);
    }

    /**
     * Null data is logged and ignored, leaving the current page as it was; an empty word list
     * hides the whole view instead.
     */
    public void updateViewData(GuessSearchInfo searchData, boolean isShowStartPage) {
        if (searchData == null) {
            HiSearchLog.logErrorMessage(GUESS_SEARCH_VIEW, "updateViewData mHotWordExs null");
            return;
        }
        mSearchData = searchData;
        mDefaultHotWords.clear();
        List<HotWordItem> hotWordExList = searchData.getHotWords();
        if (DeviceUtil5.isEmpty(hotWordExList)) {
            this.setVisibility(View.GONE);
            return;
        }
        int wordExSize = hotWordExList.size();
        // Example with 8 words, pageSize 6 and stored index 5: words 5, 6, 7, 0, 1, 2 are taken,
        // nextIndex ends at 3 and is saved, mIndexStart is 5 and mIndexMax is 3. A null entry
        // still uses up a slot, so a page can hold fewer than pageSize words.
        if (wordExSize > pageSize) {
            // Outside tab results the refresh icon's visibility is left as it was.
            if (mIsTabResult && mImageRefresh != null) {
                mImageRefresh.setVisibility(View.VISIBLE);
            }
            // More words than one page: continue from the saved index and wrap around
            int nextIndex = getIndex();
            HiSearchLog.logInfo(GUESS_SEARCH_VIEW, "updateViewData nextIndex:" + nextIndex);
            mIndexStart = nextIndex;
            for (int i = 0; i < pageSize; i++) {
                if (nextIndex >= wordExSize) {
                    nextIndex = 0;
                }
                HotWordItem hotWordEx = hotWordExList.get(nextIndex++);
                if (hotWordEx != null) {
                    mDefaultHotWords.add(hotWordEx);
                    mIndexMax = nextIndex;
                }
            }
            saveIndex(nextIndex);
        } else {
            if (mImageRefresh != null) {
                mImageRefresh.setVisibility(View.GONE);
            }
            // With pageSize words or fewer, all are shown starting at 0 and mIndexMax is the last
            // position, e.g. 3 for 4 words.
            mDefaultHotWords.addAll(hotWordExList);
            mIndexStart = 0;
            mIndexMax = mDefaultHotWords.size() - 1;
        }
        mHotWordAdapter.updateData(mDefaultHotWords);
        HiSearchLog.logInfo(GUESS_SEARCH_VIEW, "isShowStartPage : " + isShowStartPage);
        if (isShowStartPage) {
            this.reportShow();
        }
        updateTextColor();
    }

    /**
     * Show report with the window plus the data's hotword ID and URL. It reads mSearchData, which
     * updateViewData sets before calling it.
     */
    public final void reportShow() {
        if (mIsShowAssWord) { return; }
        SearchParams2 searchParams = SearchParams2.createDefault();
        searchParams.setEngine(mSearchTypeValue);
        searchParams.setText(mSearchType);
        searchParams.setPosition(mIndexStart);
        searchParams.setSourceType(mIndexMax);
        searchParams.setHotwordId(mSearchData.getHotwordId());
        searchParams.setUrl(mSearchData.getUrl());
        ReporterManager.getInstance().reportEvent8062(searchParams, mDefaultHotWords);
    }

    /**
     * The title color follows mIsTabResult; updateViewData reapplies it on every successful
     * update.
     */
    public final void updateTextColor() {
        if (mTextHotWordTitle != null) {
            mTextHotWordTitle.setTextColor(ColorUtils2.getColor(
                getContext(), mIsTabResult ? R.color.emui_text_tertiary_inverse :
                    R.color.emui_black_sub_tab_title));
        }
    }

    public void setIsShowAssWord(boolean show) {
        this.mIsShowAssWord = show;
    }

    /**
     * Derives the tab key (the current default tab key, or CategoryUtils.getDefaultTabKey(2)
     * otherwise) and the engine value ("10" outside tab results). Call it before updateViewData
     * and before any refresh click, since both read these values.
     */
    public void setIsTabResult(boolean isTabResult) {
        mIsTabResult = isTabResult;
        mTabKey = getTabKey();
        mSearchTypeValue = mIsTabResult ? CategoryUtils.getCurrentDefaultTabKey() :
            "10";
    }

    public void setOnGuessItemClickListener(OnGuessItemClickListener listener) {
        this.mListener = listener;
    }

    public void setSearchId(String searchId) {
        this.mSearchType = searchId;
    }

    /**
     * Mirror of getIndex: writes by the hotword ID's hash when the ID is present, else to
     * preferences, so the next window resumes where this one stopped.
     */
    public final void saveIndex(int index) {
        if (mSearchData != null && !TextUtils.isEmpty(mSearchData.getHotwordId())) {
            mSparseArray.put(mSearchData.getHotwordId().hashCode(), index);
        } else {
            SharedPrefsUtil.putInt(GUESS_SEARCH_FILE, mTabKey + GUESS_SEARCH_INDEX, index);
        }
    }

    public interface OnGuessItemClickListener {
        void onGuessItemClick(String text, int position);
    }

    /**
     * Binds the current page to HotWordViewHolder rows. As an inner class, its holders read the
     * outer view's mode, listener and data directly.
     */
    public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context mContext;

        public List<HotWordItem> mHotWords = new ArrayList<>(MAX_HOT_WORD_COUNT);

        public HotWordAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Copies the words into the adapter's own list, so a later clear of mDefaultHotWords does
         * not change what is bound; null gives an empty list. notifyDataSetChanged then rebinds
         * every row.
         */
        public void updateData(List<HotWordItem> hotWords) {
            mHotWords.clear();
            if (hotWords != null) {
                mHotWords.addAll(hotWords);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mHotWords != null ? mHotWords.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (mHotWords == null) {
                HiSearchLog.logErrorMessage(GUESS_SEARCH_VIEW, "onBindViewHolder mHotWords null");
                return;
            }
            HotWordItem hotWordEx = mHotWords.get(position);
            if (holder instanceof HotWordViewHolder) {
                ((HotWordViewHolder)(holder)).bindData(hotWordEx, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_hot_word_item, parent,
                false);
            return new HotWordViewHolder(view);
        }
    }

    public class HotWordViewHolder extends RecyclerView.ViewHolder {
        public TextView hotWordText;

        public RelativeLayout itemLayout;

        public HotWordViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = itemView.findViewById(R.id.hot_word_container);
            this.hotWordText = itemView.findViewById(R.id.hot_word_text);
        }

        /**
         * Null words are logged and left unbound. The click handler captures pos and the word at
         * bind time, reports the click first and then calls the listener if one is set.
         */
        public void bindData(HotWordItem hotWordEx, int pos) {
            if (hotWordEx == null) {
                HiSearchLog.logErrorMessage(GUESS_SEARCH_VIEW, "bindData hotWordEx null");
                return;
            }

            this.hotWordText.setTextColor(ColorUtils2.getColor(getContext(),
                mIsTabResult ? R.color.emui_text_primary_inverse : R.color.emui_color_fg));
            this.hotWordText.setText(hotWordEx.getText());
            this.itemLayout.setOnClickListener((v) -> {
                reportItemClick(pos, hotWordEx);
                if (mListener != null) {
                    mListener.onGuessItemClick(hotWordEx.getText(), pos);
                }
            });
        }

        /**
         * Click report: mIndexMax goes in as the scene and the row position as the search type,
         * together with the current data's hotword ID and URL.
         */
        public final void reportItemClick(int position, HotWordItem hotWordEx) {
            SearchParams2 searchParams = SearchParams2.createDefault();
            searchParams.setEngine(mSearchTypeValue);
            searchParams.setText(mSearchType);
            searchParams.setScene(mIndexMax);
            searchParams.setSearchType(position);
            searchParams.setUrl(mSearchData.getUrl());
            searchParams.setHotwordId(mSearchData.getHotwordId());
            ReporterManager.getInstance().reportHotWord(searchParams, hotWordEx);
        }
    }
}
