/*
 * Holds the search bar's text, hint, button text and button end margin, and writes them to the bar
 * view in one applyToView call. Setters only store values, so nothing shows until applyToView
 * runs. Text and hint are always pushed, the button text only when non-empty, and the margin only
 * when the button sits in a LinearLayout.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.main.view.SearchBarView;

/**
 * 搜索栏控制类,设置不同搜索栏的资源.
 */
public final class SearchBarController {

    public final SearchBarView searchBarView;

    public String buttonText;

    public String hintText;

    /**
     * Defaults to 4 dp, converted to pixels when the controller is built.
     */
    public int marginEnd = RegionUtils.dp2px(HwSearchApp.getInstance(), 4);

    public String text;
    public SearchBarController(SearchBarView searchBarView) {
        this.searchBarView = searchBarView;
    }

    /**
     * 将pojo对象应用到搜索栏,刷新搜索栏
     */
    public void applyToView() {
        searchBarView.setText(text);
        searchBarView.setHintText(hintText);
        // An empty or null button text leaves the view's current button text in place.
        if (!TextUtils.isEmpty(buttonText)) {
            searchBarView.setSearchButtonText(buttonText);
        }
        // 设置搜索按钮的右边距为marginEnd
        TextView buttonView = searchBarView.getSearchButton();
        ViewGroup.LayoutParams params = buttonView.getLayoutParams();
        // Any other layout params type leaves the button margin unchanged.
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            linearLayoutParams.setMarginEnd(marginEnd);
            // Setting the params back makes the view lay out again with the new margin.
            buttonView.setLayoutParams(params);
        }
    }

    public void setMarginEnd2(int marginEnd) {
        this.marginEnd = marginEnd;
    }

    /**
     * 设置搜索按钮文本
     */
    public void setButtonText(String text) {
        buttonText = text;
    }

    /**
     * 获取搜索文本
     */
    public String getText() {
        // Returns an empty string instead of null, so callers need no null check.
        return text == null ? "" : text;
    }

    /**
     * 设置提示
     */
    public void setHintText(String hint2) {
        this.hintText = hint2;
    }

    /**
     * 设置文本
     */
    public void setText(String text) {
        this.text = text;
    }
}
