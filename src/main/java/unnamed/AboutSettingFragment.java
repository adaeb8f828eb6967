package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.huawei.search.R;

/**
 * Settings page for downloading apps (fragment id 3 of the setting panes, tag
 * download_app_mobile_setting): whether apps download on mobile data, the choice that
 * DownloadManager's download settings hold (1000 allowed, 1001 not allowed, 1002 ask each time)
 * and that the advanced-settings row shows as its summary. Its title bar reads as that row.
 */
public class AboutSettingFragment extends BaseFragment2 {
    private static final int[][] CHOICES = {
        {R.id.download_allow, 1000}, {R.id.download_forbid, 1001}, {R.id.download_ask, 1002}};

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_download_app_setting;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        initSubPageToolbar(view.findViewById(R.id.toolbar), R.string.setting_download_app);
        RadioGroup group = view.findViewById(R.id.download_setting_group);
        int current = DownloadManager.getInstance().getDownloadSettings();
        for (int[] choice : CHOICES) {
            if (choice[1] == current) {
                group.check(choice[0]);
            }
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int[] choice : CHOICES) {
                if (choice[0] == checkedId) {
                    DownloadManager.getInstance().saveDownloadSettings(choice[1]);
                }
            }
        });
    }
}
