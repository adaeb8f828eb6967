package unnamed;

import android.content.Context;

import com.huawei.openalliance.ad.views.AppDownloadButtonStyle;
import com.huawei.search.R;

/**
 * Small-video ad download button: its normal state takes the ad button background, the middle one
 * or the left one, like the jump button beside it.
 */
public class AppDownloadStyle extends AppDownloadButtonStyle {
    public AppDownloadStyle(Context context, boolean isMiddle) {
        super(context);
        normalStyle.setBackground(context.getDrawable(isMiddle
                ? R.drawable.small_video_ad_jump_button_middle : R.drawable.small_video_ad_jump_button_left));
    }
}
