/*
 * Supplies the column variant of a settings list row: only initViews differs, inflating the column
 * layout and binding the inherited title, subtitle, icon, progress bar, switch and
 * subtitle-container fields by id.
 */
package com.huawei.search.ui.views.itemsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

/**
 * 设置列表项
 *
 */
public class SettingItemViewColumn extends SettingItemView {

    public SettingItemViewColumn(Context context) {
        this(context, null);
    }

    public SettingItemViewColumn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemViewColumn(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SettingItemViewColumn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        // Inflated with attachToRoot true, so the layout's views become children of this row and
        // findViewById can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.setting_view_item_column, this, true);
        titleText = (TextView) findViewById(R.id.prefs_title);
        subtitleText = (TextView) findViewById(R.id.prefs_subtitle);
        moreIcon = (ImageView) findViewById(R.id.prefs_reddot_iv);
        arrowIcon = (ImageView) findViewById(R.id.prefs_right_arrow_iv);
        progressBar = (HwProgressBar) findViewById(R.id.prefs_net_probar);
        switchView = (HwSwitch) findViewById(R.id.prefs_switch);
        subtitleLayout = (RelativeLayout) findViewById(R.id.rel_setting_view_item);
    }
}
