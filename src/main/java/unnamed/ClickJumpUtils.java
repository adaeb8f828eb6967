/*
 * Opens the URL of a clicked news item, choosing how to open it from the item's recall type. A
 * null item is only logged.
 */
package unnamed;

import android.content.Context;

public class ClickJumpUtils {

    public interface JumpCallback {
    }

    public static void jump(Context context, NewsReportEvent jumpBean, JumpCallback callback) {
        if (jumpBean == null) {
            HiSearchLog.logError("ClickJumpUtils", "clickJumpBean is null");
            return;
        }
        boolean canJump = false;
        // Concatenating with an empty string turns the recall type into text. A null reference
        // becomes "null" and takes the default branch instead of failing in the switch.
        String type = jumpBean.getRecallType() + "";
        // Only "cct" opens in the browser from the app context. Every other type opens as a link.
        switch (type) {
            case "cct":
                DeviceUtil5.openUrl(com.huawei.search.application.HwSearchApp.getInstance(), jumpBean.getUrl());
                break;
            case "link":
                ContextUtil.openUrl(context, jumpBean.getUrl(), "");
                break;
            default:
                HiSearchLog.logInfo("ClickJumpUtils", "default: recallType is link", new Object[0]);
                ContextUtil.openUrl(context, jumpBean.getUrl(), "");
                break;

        }
        HiSearchLog.logInfo("ClickJumpUtils", "executeJump canJump = " + canJump, new Object[0]);
    }
}
