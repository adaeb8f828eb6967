/*
 * Bridges the Activity Result API to the privacy agreement screens. createIntent saves the request
 * and picks a privacy update dialog or a guide activity by service region and PC mode. parseResult
 * combines the saved request with the returned agree flag into a ChainNode. Both calls must run on
 * the same instance, with createIntent first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.ui.dialog.PrivacyUpdateDialog;
import com.huawei.search.ui.guide.HiSearchGuideActivity;
import com.huawei.search.ui.guide.PcHiSearchGuideActivity;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Opens the privacy protocol page and parses whether the user agreed
 *
 */
public class ProtocolResultContract extends ActivityResultContract<AccountLoginRequest, ChainNode> {
    // 上下游参数传递的业务数据
    public AccountLoginRequest mRequestData;

    @Override
    public Intent createIntent(Context context, AccountLoginRequest requestData) {
        // Saved here so parseResult can copy the node type, payload and extra into its result.
        mRequestData = requestData;
        Intent intent = new Intent();
        String region = GrsUtil.getServiceRegion(context);
        Region regionType = DeviceUtil5.parseRegionType(region);
        // The privacy update dialog receives the parsed region type as text, while the guide
        // screens receive the raw region string.
        if (DeviceUtil5.needsPrivacyUpdate(regionType)) {
            intent.setClass(context, PrivacyUpdateDialog.class);
            intent.putExtra("region_country",
                regionType.toString());
        } else {
            if (DeviceUtil5.isPcMode()) {
                intent.setClass(context, PcHiSearchGuideActivity.class);
                intent.putExtra("pc_close_activity", false);
            } else {
                intent.setClass(context, HiSearchGuideActivity.class);
            }
            intent.putExtra("region_country", region);
        }
        intent.putExtra("is_from_guide", true);
        intent.putExtra("intent_key_start_activity_for_result_flag", true);
        return intent;
    }

    /**
     * Parsing data obtained from upstream
     *
     * @param resultCode int
     * @param intent Intent
     * @return ChainNode instance
     */
    @Override
    public ChainNode parseResult(int resultCode, Intent intent) {
        // Without a prior createIntent, the node gets type 0 and null payload, agree flag and
        // extra.
        if (mRequestData == null) {
            HiSearchLog.logErrorMessage("ProtocolResultContract",
                "parseResult error, mRequestData is null");
            return new ChainNode(0, resultCode, null, null, null);
        }
        // A missing intent keeps the request's data but reports the user as not agreeing.
        if (intent == null) {
            HiSearchLog.logErrorMessage("ProtocolResultContract", "parseResult error, intent is null");
            return new ChainNode(mRequestData.getNodeType(), resultCode, mRequestData.getPayload(), false,
                mRequestData.getExtra());
        }

        boolean isAgree = intent.getBooleanExtra("intent_key_protocol_is_agree", false);
        return new ChainNode(mRequestData.getNodeType(), resultCode, mRequestData.getPayload(), isAgree,
            mRequestData.getExtra());
    }
}
