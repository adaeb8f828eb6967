/*
 * Shows a unit conversion result as a search suggestion. The description holds the source value
 * and unit followed by "=", the content holds the target value and unit, and the suggestion is
 * valid only when a target value exists. A click runs the launch fallback handling and reports it
 * with a content type that depends on whether a source value is present.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.report.ActionClickValueInfo;
import com.huawei.search.model.server.UnitConversionBoxServer;
import com.huawei.search.ui.views.item.SearchPetalBoxItemView;

public class UnitConversionSuggestion extends AppSuggestion implements BoxSuggestion {
    public UnitConversionBoxServer server;

    public UnitConversionSuggestion(UnitConversionBoxServer server) {
        this.server = server;
    }

    @Override
    public Drawable getIconDrawable() {
        return HwSearchApp.getInstance().getDrawable(R.drawable.ic_search_suggestion_foundation);
    }

    @Override
    public String getCt() {
        // An empty or null source value gives "tools_conv"; e.g. source "1" gives "tools_conv_qa".
        if (isSourceEmpty()) {
            return "tools_conv";
        } else {
            return "tools_conv_qa";
        }
    }

    @Override
    public String getDescription() {
        // E.g. source 1 with km gives "1 km =", while target 1000 with m gives "1000 m" in
        // getContent.
        return server.getSourceValue() + " " + server.getSourceUnitDisplayed() + " =";
    }

    @Override
    public String getContent() {
        return server.getTargetValue() + " " + server.getTargetUnitDisplayed();
    }

    public boolean isSourceEmpty() {
        return TextUtils.isEmpty(server.getSourceValue());
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(server.getTargetValue());
    }

    @Override
    public String getTitle() {
        return HwSearchApp.getInstance().getString(R.string.unit_conversion);
    }

    @Override
    public void startActivity(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        ActionClickValueInfo info = new ActionClickValueInfo();
        LaunchFallbackUtil.handleLaunchFailure(context, getSuggestionQuery(), info);
        info.setActionId("detail");
        info.setChannel("all");
        // Search id and a 1-based position are filled in only for SearchPetalBoxItemView; e.g.
        // position 0 is reported as "1".
        if (view instanceof SearchPetalBoxItemView) {
            SearchPetalBoxItemView itemView = (SearchPetalBoxItemView) view;
            info.setSearchId(itemView.getSearchId());
            info.setPos(String.valueOf(itemView.getPosition() + 1));
        }
        info.setQuery("");
        info.setCt(getCt());
        ClickReporter.report("searchresult", info, getSuggestionQuery());
    }
}
