/*
 * Presents a calculator answer as a search result box, built from a CalculationBoxServer's
 * question and value, and opens a calculator app when tapped. Title, description and content come
 * straight from the server, and the box is valid only when the value is non-empty. On tap,
 * startActivity first tries the vendor calculator through its launch URI. If that package is
 * absent it sends an explicit intent to the second calculator package, and on any failure it hands
 * off to LaunchFallbackUtil. It then reports the click with the category from getCt.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.report.ActionClickValueInfo;
import com.huawei.search.model.server.CalculationBoxServer;
import com.huawei.search.ui.views.item.SearchPetalBoxItemView;

public class CalculationAnswerBox extends AppSuggestion implements BoxSuggestion
{
    public CalculationBoxServer server;

    private static final String CALCULATOR_PACKAGE_NAME = "com.huawei.calculator";

    private static final String CALCULATOR_PACKAGE_NAME2 = "com.android.calculator2";

    private static final String CALCULATOR_ACTIVITY_NAME = "com.android.calculator2.Calculator";
    public CalculationAnswerBox(CalculationBoxServer server)
    {
        this.server = server;
    }

    @Override
    public Drawable getIconDrawable()
    {
        return HwSearchApp.getInstance().getDrawable(R.drawable.search_item_calculator);
    }

    @Override
    public String getCt()
    {
        // TextUtils.isEmpty treats null and "" alike, so either gives tool_calc; any question text
        // gives tool_calc_qa.
        if (isQuestionEmpty())
        {
            return "tool_calc";
        }
        return "tool_calc_qa";
    }

    @Override
    public String getTitle()
    {
        // With question 2+3 the title reads "2+3 ="; a null question would give "null =", because
        // string concatenation prints null.
        return server.getQuestion() + " =";
    }

    @Override
    public String getContent()
    {
        return server.getValue();
    }

    @Override
    public String getDescription()
    {
        return getTitle();
    }

    @Override
    public boolean isValid()
    {
        return !TextUtils.isEmpty(server.getValue());
    }

    public boolean hasQuestion()
    {
        return !isQuestionEmpty();
    }

    public boolean isQuestionEmpty()
    {
        return TextUtils.isEmpty(server.getQuestion());
    }

    @Override
    public String getAppName()
    {
        return HwSearchApp.getInstance().getString(R.string.bt_title_android_calculator);
    }

    @Override
    public void startActivity(Context context, View view)
    {
        // Context is needed for launching and fallback, and view for the explicit intent and
        // position reporting; if either is missing, nothing is launched or reported.
        if (context == null || view == null)
        {
            return;
        }

        ActionClickValueInfo actionClickValueInfo = new ActionClickValueInfo();
        // targetId keeps the vendor package unless the second-package branch below overwrites it.
        String targetId = CALCULATOR_PACKAGE_NAME;
        String recallType = null;
        boolean isVendorCalculatorInstalled = PackageUtil.isInstalled(CALCULATOR_PACKAGE_NAME);
        boolean success = false;
        if (isVendorCalculatorInstalled)
        {
            recallType = "app";
            success = Open3rdUtil.openActivityByUri(context, PackageUtil.getLaunchUri(CALCULATOR_PACKAGE_NAME));
        }
        else
        {
            // If the explicit class cannot be started, a RuntimeException such as
            // ActivityNotFoundException is thrown; the catch clears targetId and leaves success
            // false, so the fallback runs.
            try
            {
                targetId = CALCULATOR_PACKAGE_NAME2;
                Intent intent = new Intent();
                intent.setClassName(CALCULATOR_PACKAGE_NAME2, CALCULATOR_ACTIVITY_NAME);
                view.getContext().startActivity(intent);
                recallType = "app";
                success = true;
            } catch (RuntimeException e)
            {
                targetId = null;
                HiSearchLog.error( "CalculationAnsBox", "start calculator2:" + e.getMessage());
            }
        }

        // On failure, recallType and targetId are never set on the report. The fallback handler
        // receives the same info object before the fields below are filled in.
        if (!success)
        {
            LaunchFallbackUtil.handleLaunchFailure(context, getSuggestionQuery(), actionClickValueInfo);
        }
        else
        {
            actionClickValueInfo.setRecallType(recallType);
            actionClickValueInfo.setTargetId(targetId);
        }
        actionClickValueInfo.setActionId("detail");
        actionClickValueInfo.setChannel("all");
        if (view instanceof SearchPetalBoxItemView)
        {
            SearchPetalBoxItemView searchPetalBoxItemView = (SearchPetalBoxItemView) view;
            String searchId = searchPetalBoxItemView.getSearchId();
            actionClickValueInfo.setSearchId(searchId);
            // The reported position is getPosition plus one, so position 0 is reported as "1".
            actionClickValueInfo.setPos(String.valueOf(searchPetalBoxItemView.getPosition() + 1));
        }
        actionClickValueInfo.setQuery("");
        actionClickValueInfo.setCt(getCt());
        ClickReporter.report("searchresult", actionClickValueInfo, getSuggestionQuery());
    }
}
