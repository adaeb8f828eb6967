/*
 * Builds one settings row from a title, an optional subtitle, a red dot and one right-hand widget
 * that showRight picks from an arrow, a progress bar and a switch. initView wires the switch to
 * the stored history search preference: each change of its checked state writes the new value
 * under history_search_key and then calls SearchManager2's onHistorySwitchChanged. syncSwitchState
 * shows the switch and loads that stored value into it. The title and subtitle setters ignore null
 * or blank text.
 */
package com.huawei.search.ui.views.item_setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.search.R;
import unnamed.SearchManager2;
import com.huawei.search.log.SearchLog;
import com.huawei.search.utils.CommonUtils;
import unnamed.DisplayUtils;

import huawei.widget.HwProgressBar;

public class SettingItemView extends RelativeLayout {

    private static String TAG = "SettingItemView";

    /**
     * Kept from the constructor for reading and writing preferences and for converting dip to
     * pixels.
     */
    private Context context;

    private TextView titleView; // title

    private TextView subtitleView; // content

    private ImageView redDotView; // red dot

    private ImageView arrowView; // right arrow

    private HwProgressBar progressBar; // progress

    private Switch switchView; // switch

    private RelativeLayout container;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * initView
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.setting_view_item, this, true);
        titleView = findViewById(R.id.prefs_title);
        subtitleView = findViewById(R.id.prefs_subtitle);
        redDotView = findViewById(R.id.prefs_reddot_iv);
        arrowView = findViewById(R.id.prefs_right_arrow_iv);
        progressBar = findViewById(R.id.prefs_net_probar);
        switchView = findViewById(R.id.prefs_switch);
        container = findViewById(R.id.rel_setting_view_item);
        // This listener is in place before any caller can run syncSwitchState, so a setChecked
        // there that changes the state also fires it, writing the value back and calling
        // onHistorySwitchChanged.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonUtils.putPreference(context, "history_search_key", isChecked);
                SearchManager2.getInstance().onHistorySwitchChanged();
            }
        });
    }

    /**
     * show the switch and sync it with the stored history search setting
     */
    public void syncSwitchState() {
        // Shows the switch and hides the arrow and progress bar before loading the stored value.
        this.showRight(2);
        // With no stored value the switch starts on, since true is the default.
        boolean b = CommonUtils.getPreference(context, "history_search_key", true);
        switchView.setChecked(b);
    }

    /**
     * set mSettingItemViewTitle 填入项目标题
     *
     * @param s String
     */
    public void setSettingItemViewTitle(String s) {
        // Null, empty or whitespace-only titles such as "  " are ignored and the current title
        // stays; non-blank text is set as given, untrimmed.
        if (s != null && s.trim().length() > 0) {
            titleView.setText(s);
        }
    }

    /**
     * set mSettingItemViewSubtitle 填入项目内容
     *
     * @param sub String
     */
    public void setmSettingItemViewSubtitle(String sub) {
        if (sub != null && sub.trim().length() > 0) {
            // A non-blank subtitle raises the row's minimum height to 64 dp converted to pixels
            // for this context; a blank one changes nothing, so the subtitle keeps its previous
            // visibility and text.
            container.setMinimumHeight(DisplayUtils.dipToPx(context,64f));
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(sub);
        }
    }

    /**
     * hide red dot
     */
    public void hideRedDot() {
        redDotView.setVisibility(View.GONE);
    }

    /**
     * show red dot
     */
    public void showRedDot() {
        redDotView.setVisibility(View.VISIBLE);
    }

    /**
     * showRight 直接填int值:
     *
     * @param type 0 arrow, -1 neither arrow nor progress,
     *             1 progress, 2 switch
     */
    public void showRight(int type) {
        SearchLog.SearchLogger.info(TAG, "showRight position : " + type);
        // Each case sets only the widgets it names: case -1 hides the arrow and progress bar but
        // leaves the switch's visibility as it is, and any other value, such as 3, changes nothing
        // after the log line.
        switch (type) {
            case 0:
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                switchView.setVisibility(View.GONE);
                break;
            case -1:
                arrowView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case 1:
                arrowView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                switchView.setVisibility(View.GONE);
                break;
            case 2:
                switchView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
