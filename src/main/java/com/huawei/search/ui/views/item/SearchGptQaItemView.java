/*
 * Shows a question-and-answer card: the query, the answer text with colored superscript reference
 * tags, and a wrapping list of source links. bindData reads the response from the suggestion and
 * builds the styled answer with buildAnswerSpans, then the reference list with buildReferences,
 * both from the same WebBrainBean list. buildAnswerSpans sorts that list in place by end offset,
 * so buildReferences sees it in that order, and when two beans share an index the first one after
 * sorting supplies the reference. The references are sorted by index and handed to a
 * ReferenceAdapter with the card info, which setSearchCardInfo also keeps in step.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.huawei.search.model.ReferenceBean;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.SearchGptResponse;
import com.huawei.search.model.server.WebBrainBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CollectionUtil;
import unnamed.GptQaSuggestion;
import unnamed.SearchItemListener;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.ReferenceAdapter;

public class SearchGptQaItemView extends SearchBaseItemView {
    public GptQaSuggestion qaSuggestion;

    public HwTextView queryText;

    public HwTextView answerText;

    public ReferenceAdapter referenceAdapter;

    public RecyclerView referenceList;

    public LinearLayout referenceContainer;

    public SearchGptResponse response;

    public SearchGptQaItemView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        queryText = findViewById(2131363378);
        answerText = findViewById(2131362473);
        referenceList = findViewById(2131363408);
        referenceContainer = findViewById(2131363039);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        // Vertical scrolling is turned off so the list never scrolls on its own; with row
        // direction and wrapping, references fill each row from the start and continue onto new
        // rows.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        referenceList.setLayoutManager(flexboxLayoutManager);
        referenceAdapter = new ReferenceAdapter();
        referenceList.setAdapter(referenceAdapter);
    }

    /**
     * A null suggestion is ignored before the base class is bound. The reference container is shown
     * or hidden here.
     */
    @Override
    public void bindData(String query, Suggestion suggestion, SearchItemListener listener) {
        if (suggestion == null) {
            Logger.d("SearchGptQaItemView", "setup suggestionData is empty");
            return;
        }
        super.bindData(query, suggestion, listener);
        qaSuggestion = (GptQaSuggestion) suggestion;
        response = qaSuggestion.getData();
        String query2 = response.getQuery();
        // Must run before buildReferences: it sorts the shared bean list by end offset, and that
        // order decides which bean supplies a reference when indexes repeat.
        SpannableStringBuilder spannableStringBuilder = buildAnswerSpans(response.getAnswer(),
            response.getWebBrainBeanList());
        queryText.setText(query2);
        answerText.setText(spannableStringBuilder);
        List<ReferenceBean> referenceBeans = buildReferences(response.getWebBrainBeanList());
        // buildReferences never returns null, so in practice only an empty result hides the
        // container.
        if (referenceBeans == null || referenceBeans.isEmpty()) {
            referenceContainer.setVisibility(GONE);
            return;
        }
        referenceContainer.setVisibility(VISIBLE);
        // Ascending by index, so 3, 1, 2 become 1, 2, 3; a null entry compares equal to anything.
        Collections.sort(referenceBeans, new Comparator<ReferenceBean>() {
            @Override
            public int compare(ReferenceBean o1, ReferenceBean o2) {
                if (o1 != null && o2 != null) {
                    return o1.getIndex() - o2.getIndex();
                }
                return 0;
            }
        });
        referenceAdapter.setData(referenceBeans, cardInfo, qaSuggestion);
    }

    /**
     * Flattens each bean's parallel lists of names, URLs and indexes into one ReferenceBean per
     * distinct index, keeping the first one seen; with no beans the result is an empty list.
     */
    public List<ReferenceBean> buildReferences(List<WebBrainBean> webBrainBeans) {
        List<ReferenceBean> referenceBeans = new ArrayList<>();

        if (webBrainBeans == null || webBrainBeans.isEmpty()) {
            return referenceBeans;
        }
        Set<Integer> orderSet = new HashSet<>();
        try {
            for (WebBrainBean webBrainBean : webBrainBeans) {
                if (webBrainBean == null || webBrainBean.getUrlList() == null
                    || webBrainBean.getUrlList().isEmpty() || CollectionUtil.isEmpty(webBrainBean.getIndexList())) {
                    continue;
                }

                List<String> urlList = webBrainBean.getUrlList();
                int urlSize = urlList.size();
                // The loop runs over the URL list and reads the index and name lists at the same
                // position, so both must be at least as long.
                for (int i = 0; i < urlSize; i++) {
                    // Duplicates across beans are dropped: beans with indexes [1, 2] and [2, 3]
                    // give references 1, 2 and 3, with 2 taken from the first bean.
                    if (orderSet.contains(webBrainBean.getIndexList().get(i))) {
                        continue;
                    }
                    ReferenceBean referenceBean = new ReferenceBean();
                    referenceBean.setReferenceName(webBrainBean.getReferenceNames().get(i));
                    referenceBean.setReferenceUrl(webBrainBean.getUrlList().get(i));
                    referenceBean.setIndex(webBrainBean.getIndexList().get(i));
                    referenceBeans.add(referenceBean);
                    orderSet.add(webBrainBean.getIndexList().get(i));
                }
            }
        } catch (Exception e) {
            // Any exception, such as from a shorter index or name list, stops the whole
            // conversion; the references built so far are still returned.
            Logger.d("SearchGptQaItemView", "webbraindata trans exception: " + e.getMessage());
        }
        return referenceBeans;
    }

    /**
     * Rebuilds the answer as segments cut at each bean's end offset, with "[n]" tags for that
     * bean's indexes appended right after its segment. An empty answer gives an empty builder, and
     * no beans gives the plain answer.
     */
    public final SpannableStringBuilder buildAnswerSpans(String result, List<WebBrainBean> webBrainBeans) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(result)) {
            return spanBuilder;
        }
        if (webBrainBeans == null || webBrainBeans.size() == 0) {
            return spanBuilder.append(result);
        }
        // Sorts the caller's list in place, ascending by end offset, so segments are cut in text
        // order.
        Collections.sort(webBrainBeans, new Comparator<WebBrainBean>() {
            @Override
            public int compare(WebBrainBean arg0, WebBrainBean arg1) {
                if (arg0 == null || arg1 == null) {
                    return 0;
                }
                return arg0.getIndexEnd() - arg1.getIndexEnd();
            }
        });

        int referenceColor = ResourceUtil.getColor(getContext(), 2131099831);
        // Offset due to insertion of reference tags
        int orderOffset = 0;
        // End of the part of the answer already appended
        int previousSpanEnd = 0;
        int length = result.length();
        for (WebBrainBean webBrainBean : webBrainBeans) {
            if (webBrainBean == null) {
                continue;
            }
            // Obtaining an Original Span end
            int spanEnd = webBrainBean.getIndexEnd();
            // Skipped: offsets past the answer, offsets at or below zero, and any bean whose end
            // is not past the last cut, such as a second bean ending at the same offset, whose
            // tags are then not shown either.
            if (previousSpanEnd >= length || spanEnd > length
                || spanEnd <= 0 || previousSpanEnd >= spanEnd) {
                continue;
            }
            // Append the answer text from the previous span end up to the current span end
            String contextString = result.substring(previousSpanEnd, spanEnd);
            spanBuilder.append(contextString);
            previousSpanEnd = spanEnd;
            if (webBrainBean.getIndexList() == null || webBrainBean.getIndexList().isEmpty()) {
                continue;
            }
            // Inserting a reference tag
            for (int i = 0; i < webBrainBean.getIndexList().size(); i++) {
                // Create a superscript reference tag string
                String referText = "[" + webBrainBean.getIndexList().get(i).intValue() + "]";
                // Tag length depends on the digits: "[7]" is 3 characters, "[12]" is 4.
                int referTextLength = referText.length();
                spanBuilder.append(referText);
                // Styles for the tag
                ForegroundColorSpan hwColorSpan = new ForegroundColorSpan(referenceColor);
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6f);
                SuperscriptSpan superscripSpan = new SuperscriptSpan();
                // Shift positions by the reference tags inserted earlier
                spanBuilder.setSpan(hwColorSpan, spanEnd + orderOffset,
                    spanEnd + referTextLength + orderOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(relativeSizeSpan, spanEnd + orderOffset,
                    spanEnd + referTextLength + orderOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(superscripSpan, spanEnd + orderOffset,
                    spanEnd + referTextLength + orderOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The running offset maps answer positions to builder positions: for "abcdef" with
                // tag [1] at 3 and [2] at 6, "[1]" spans 3 to 6, the offset becomes 3, and "[2]"
                // spans 9 to 12 after "def" is appended.
                orderOffset = orderOffset + referTextLength;
            }
        }
        // Text after the last cut is appended without tags; when the last cut reached the end
        // nothing is added.
        if (previousSpanEnd <= result.length() - 1) {
            spanBuilder.append(result.substring(previousSpanEnd));
        }
        return spanBuilder;
    }

    @Override
    public int getLayoutId() {
        return 2131558972;
    }

    @Override
    public void setSearchCardInfo(SearchCardInfo cardinfo) {
        super.setSearchCardInfo(cardinfo);
        // The null check lets this be called before the adapter is created; afterwards the adapter
        // gets the same card info as this view.
        if (referenceAdapter != null) {
            referenceAdapter.setCardInfo(cardinfo);
        }
    }
}
