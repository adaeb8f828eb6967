/*
 * View model behind a feed card's feedback menu. A report-bad or show-less tap is logged as an
 * analytics event. Then, only when the network is available, the choice goes to the feedback
 * listener with the stored position, and the menu is closed through the dismiss listener. Both
 * listeners are optional and are null-checked on every use. The position sent is whatever
 * setPosition last stored, or 0 if it was never called.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;

import java.util.LinkedHashMap;
import androidx.lifecycle.ViewModel;

public class NewsFeedbackMenu extends ViewModel
{
    public DismissListener dismissListener;

    public int position;

    public void setPosition(final int position)
    {
        this.position = position;
    }

    public NewsFeedbackListener newsFeedbackListener;

    public void reportBad(final CardHolder cardHolder)
    {
        // The click is logged before the network check, so it is counted even when nothing is
        // forwarded.
        reportBadClick();
        if (!checkNetwork())
        {
            return;
        }
        if (newsFeedbackListener != null)
        {
            newsFeedbackListener.onReportBad(position, cardHolder);
        }
        // Here the listener hears the report before the menu closes; reportFeedback closes first
        // and then notifies.
        if (dismissListener != null)
        {
            dismissListener.onDismiss();
        }
    }

    /**
     * nWhy is passed through unchanged; showLess always sends false.
     */
    public final void reportFeedback(boolean nWhy, CardHolder cardHolder)
    {
        if (!checkNetwork())
        {
            return;
        }
        if (dismissListener != null)
        {
            dismissListener.onDismiss();
        }
        if (newsFeedbackListener != null)
        {
            newsFeedbackListener.onFeedback(position, nWhy, cardHolder);
        }
    }

    public void onKeyword(String keyword)
    {

    }

    public void showLess(CardHolder cardHolder)
    {
        reportShowLessClick();
        reportFeedback(false, cardHolder);
    }

    public final void reportBadClick()
    {
        // The map holds four fixed entries; a LinkedHashMap keeps them in insertion order.
        LinkedHashMap<String, String> map = new LinkedHashMap(16);
        map.put("page_name", "page_home");
        map.put("action_type", "click");
        map.put("action_id", "report_bad");
        map.put("module_type", "infoflow");
        ReporterManager.getInstance().reportToHiAnalyEvent("action_module_function", map);
    }

    // Without network the menu is dismissed and the listener is told so.
    public final boolean checkNetwork()
    {
        // Returns true with no side effects when online. Callers return at once on false, so
        // onDismissed is the only thing the feedback listener sees for that tap.
        if (NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance()))
        {
            return true;
        }
        if (dismissListener != null)
        {
            dismissListener.onDismiss();
        }
        if (newsFeedbackListener != null)
        {
            newsFeedbackListener.onDismissed();
        }
        return false;
    }

    /**
     * After this, no path closes the menu, but feedback still reaches the feedback listener.
     */
    public void clearDismissListener()
    {
        dismissListener = null;
    }

    public final void reportShowLessClick()
    {
        LinkedHashMap<String, String> map = new LinkedHashMap(16);
        map.put("page_name", "page_home");
        map.put("action_type", "click");
        map.put("action_id", "showless");
        map.put("module_type", "infoflow");
        ReporterManager.getInstance().reportToHiAnalyEvent("action_module_function", map);
    }

    /**
     * Implemented by the host to act on a choice; position is the value last given to setPosition.
     */
    public interface NewsFeedbackListener
    {
        void onReportBad(int position, CardHolder cardHolder);

        void onFeedback(int position, boolean nWhy, CardHolder cardHolder);

        void onDismissed();
    }

    public void setDismissListener(DismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    public void setOnNewsFeedbackListener(NewsFeedbackListener newsFeedbackListener)
    {
        this.newsFeedbackListener = newsFeedbackListener;
    }

    public interface DismissListener
    {
        void onDismiss();
    }
}
