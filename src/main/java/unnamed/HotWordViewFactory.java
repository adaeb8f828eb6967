/*
 * Builds RemoteViews items for hot search words in one of three layouts, chosen by the style
 * string given at construction: "4", "2" or any other value. Each builder sets the title and
 * aligns the content row right in RTL layouts and left otherwise. Each then calls setIcon, which
 * shows a bitmap decoded from the word's icon URL through the app's image loader, or else a
 * bundled resource picked from the word's icon value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.utils.UiUtil;

public class HotWordViewFactory {
    public final Context context;
    public final String style;
    public final ImageLoader2 bitmapLoader;

    public HotWordViewFactory(Context context, String style) {
        this.context = context;
        this.style = style;
        bitmapLoader = HwSearchApp.getInstance().getEngineConfig();
    }

    public RemoteViews createRemoteViews(HotWordEx hotWord) {
        RemoteViews view;
        // A switch on a String throws NullPointerException when style is null, so a factory built
        // with a null style fails here.
        switch (style) {
            case "4":
                view = createStyleFourViews(hotWord);
                break;
            case "2":
                view = createStyleTwoViews(hotWord);
                break;
            default:
                view = createFallbackViews(hotWord);
        }
        return view;
    }

    public final String getPackageName() {
        return context.getPackageName();
    }

    /**
     * Puts the space after the number in left-to-right layouts and before it in RTL ones: 3 gives
     * "3 " or " 3".
     */
    public final String formatRank(int index) {
        if (UiUtil.isRtlLayout()) {
            return " " + index;
        }
        return index + " ";
    }

    public final void setIcon(RemoteViews rv, HotWordEx hotWord, boolean needSetMarginEnd) {
        String iconUrl = hotWord.getIconUrl();
        // A non-empty URL takes priority over the bundled icon and returns early, so the resource
        // lookup below runs only when there is no URL.
        if (!TextUtils.isEmpty(iconUrl)) {
            setIconBitmap(rv, iconUrl);
            return;
        }

        if (!needSetMarginEnd) {
            rv.setViewVisibility(R.id.hot_word_icon_iv, View.GONE);
        }
        // HotWordUtil.getIconRes is given 0 as its fallback, and a result of 0 is then treated as
        // no icon, which hides the view.
        int defIconRes = HotWordUtil.getIconRes(hotWord.getIcon(), 0);
        if (defIconRes == 0) {
            rv.setViewVisibility(R.id.hot_word_icon_iv, View.GONE);
        } else {
            rv.setViewVisibility(R.id.hot_word_icon_iv, View.VISIBLE);
            rv.setImageViewResource(R.id.hot_word_icon_iv, defIconRes);
        }
    }

    public final void setIconBitmap(RemoteViews rv, String iconUrl) {
        rv.setViewVisibility(R.id.hot_word_icon_iv, View.VISIBLE);
        rv.setImageViewBitmap(R.id.hot_word_icon_iv, bitmapLoader.decodeBitmap(iconUrl, Integer.MIN_VALUE,
                Integer.MIN_VALUE));
    }

    public final RemoteViews createStyleFourViews(HotWordEx hotWord) {
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.hot_word_item_4);
        // Style four shows the rank in one index view only when the word has a hot number;
        // otherwise it shows the other index view instead, whose text is not set here.
        if (TextUtils.isEmpty(hotWord.getHotNum())) {
            rv.setViewVisibility(R.id.hot_word_hot_index_dv, View.GONE);
            rv.setViewVisibility(R.id.hot_word_hot_index_tv, View.VISIBLE);
        } else {
            rv.setViewVisibility(R.id.hot_word_hot_index_tv, View.GONE);
            rv.setViewVisibility(R.id.hot_word_hot_index_dv, View.VISIBLE);
            // getIndex is zero based, so index 0 is shown as rank 1.
            rv.setTextViewText(R.id.hot_word_hot_index_dv, formatRank(hotWord.getIndex() + 1));
        }
        rv.setTextViewText(R.id.hot_word_title_tv, hotWord.getName());
        rv.setInt(R.id.hot_word_content_ll, "setGravity", UiUtil.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);
        setIcon(rv, hotWord, true);
        return rv;
    }

    public final RemoteViews createStyleTwoViews(HotWordEx hotWord) {
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.hot_word_item_2);
        rv.setInt(R.id.hot_word_content_ll, "setGravity", UiUtil.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);
        rv.setTextViewText(R.id.hot_word_hot_index_dv, formatRank(hotWord.getIndex() + 1));
        rv.setTextViewText(R.id.hot_word_title_tv, hotWord.getName());
        setIcon(rv, hotWord, false);
        return rv;
    }

    public final RemoteViews createFallbackViews(HotWordEx hotWord) {
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.hot_word_item_dv);
        rv.setInt(R.id.hot_word_content_ll, "setGravity", UiUtil.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);
        rv.setTextViewText(R.id.hot_word_title_tv, hotWord.getName());
        setIcon(rv, hotWord, true);
        return rv;
    }
}
