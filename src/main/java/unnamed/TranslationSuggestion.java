/*
 * Wraps a TranslationBoxServer result as a box suggestion on the result page. The content comes
 * from the server's value, and both the title and the description come from its source text. The
 * suggestion counts as valid only when that value is non-empty. A click hands the suggestion query
 * to the launch helper and then reports a "detail" action. The report carries the ct "tools_trans"
 * and, when the clicked view is a SearchPetalBoxItemView, its search id and position.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.report.ActionClickValueInfo;
import com.huawei.search.model.server.TranslationBoxServer;
import com.huawei.search.ui.views.item.SearchPetalBoxItemView;

/**
 * Translation tool box of the result page. A click searches the web for the query and is reported like the
 * unit conversion box.
 */
public class TranslationSuggestion extends AppSuggestion implements BoxSuggestion {
    public TranslationBoxServer server;

    /**
     * The server object is kept as is. Every getter reads through it, so it must not be null.
     */
    public TranslationSuggestion(TranslationBoxServer server) {
        this.server = server;
    }

    @Override
    public Drawable getIconDrawable() {
        return HwSearchApp.getInstance().getDrawable(R.drawable.ic_search_suggestion_foundation);
    }

    @Override
    public String getCt() {
        return "tools_trans";
    }

    @Override
    public String getContent() {
        return server.getValue();
    }

    @Override
    public String getDescription() {
        return server.getSourceText();
    }

    @Override
    public String getTitle() {
        // The title and description are the same source text, while getContent gives the
        // translated value.
        return server.getSourceText();
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(server.getValue());
    }

    @Override
    public void startActivity(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        ActionClickValueInfo info = new ActionClickValueInfo();
        // Launching happens before the report is filled in. A failed launch therefore still leads
        // to the click report below.
        LaunchFallbackUtil.handleLaunchFailure(context, getSuggestionQuery(), info);
        info.setActionId("detail");
        info.setChannel("all");
        if (view instanceof SearchPetalBoxItemView) {
            SearchPetalBoxItemView itemView = (SearchPetalBoxItemView) view;
            info.setSearchId(itemView.getSearchId());
            // Positions are reported 1-based: the item at adapter position 0 is reported as "1".
            info.setPos(String.valueOf(itemView.getPosition() + 1));
        }
        // The query field is cleared in the report, and the query is passed separately as the last
        // argument of report.
        info.setQuery("");
        info.setCt(getCt());
        ClickReporter.report("searchresult", info, getSuggestionQuery());
    }
}
