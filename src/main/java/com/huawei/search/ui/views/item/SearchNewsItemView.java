/*
 * Shows a news suggestion with a title, subtitle and summary highlighted by the query, a divider,
 * and an icon loaded off the main thread. Each bind disposes any earlier icon load held in
 * iconDisposable and starts a new one on the IO scheduler, giving up after 4000 ms. The loaded
 * drawable is posted back to the image view. Detaching from the window disposes a load that is
 * still pending.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.HiSearchLog;
import unnamed.SuggestionClickListener;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 资讯通用布局，包括icon，title，subtitle，summary
 */
public class SearchNewsItemView extends SearchBaseItemView {

    /**
     * App icon
     */
    public ImageView imageView;

    /**
     * title
     */
    public TextView titleView;

    /**
     * subtitle
     */
    public TextView subtitleView;

    /**
     * summary
     */
    public TextView summaryView;

    /**
     * icon 等待获取
     */
    public Disposable iconDisposable;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public SearchNewsItemView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void bind(String currentQuery, Suggestion suggestion, SuggestionClickListener listener) {
        super.bind(currentQuery, suggestion, listener);

        // 加载icon
        if (iconDisposable != null && !iconDisposable.isDisposed()) {
            // Disposing first stops a slow load for the previously bound suggestion from setting
            // its icon on this reused row.
            iconDisposable.dispose();
        }
        // The drawable is fetched inside the observable so the lookup runs on an IO thread, and
        // post moves setImageDrawable back onto the view's thread. A timeout, a failure, or a null
        // drawable (which RxJava turns into an error) is only logged, and the view keeps its
        // previous image.
        iconDisposable = Observable.create(emitter -> {
            emitter.onNext(this.suggestion.getIcon1Drawable(getContext()));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).timeout(4000L, TimeUnit.MILLISECONDS).subscribe(drawable -> SearchNewsItemView.this.imageView.post(() -> SearchNewsItemView.this.imageView.setImageDrawable((Drawable) drawable)), e -> HiSearchLog.logErrorMessage("SNIV", "getIcon1Drawable Get Icon Error"));

        // 获取标题
        String title = suggestion.getSuggestionText1();

        // 获取子标题
        String subTitle = suggestion.getSuggestionText2();

        // 获取内容
        String content = suggestion.getSuggestionText3();

        // 高亮设置
        String query = this.suggestion.getSuggestionQuery();
        // All three texts are highlighted with the same query taken from the base class's
        // suggestion field.
        setHighlightedTextWithSpan(titleView, title, query);
        setHighlightedTextWithSpan(subtitleView, subTitle, query);
        setHighlightedTextWithSpan(summaryView, content, query);

        // 分割线
        if (dividerView != null) {
            dividerView.setVisibility(suggestion.isShowDivider() ? VISIBLE : GONE);
        }
    }

    /**
     * 初始化组件
     */
    public final void initViews() {
        // 装载布局
        LayoutInflater.from(getUsedContext()).inflate(getLayoutId(), this, true);
        imageView = findViewById(R.id.search_item_icon);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle2);
        summaryView = findViewById(R.id.summary);
        dividerView = findViewById(R.id.search_divider_view2);
    }

    /**
     * 获取布局 ID
     *
     * @return 布局 ID
     */
    public int getLayoutId() {
        return 2131559023;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a background load from later posting a drawable to a view that has left the
        // window.
        if (iconDisposable != null && !iconDisposable.isDisposed()) {
            iconDisposable.dispose();
        }
    }
}
