/*
 * Search suggestion backed by a music info record. Its display texts, icon size and picture URL
 * come from that record, and the record's detail and wap URLs become the redirect targets and the
 * action. Opening it prefers a fixed music package when that is installed. It then either opens a
 * redirect URL matched for the package or falls back to launching the package.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.search.model.server.MusicInfo;

public class MusicSuggestion extends AppSuggestion {

    public MusicInfo musicInfo;

    public MusicSuggestion(MusicInfo musicInfo) {
        // A null record throws here, since its URLs are read at once.
        this.musicInfo = musicInfo;
        this.redirectUrls = musicInfo.getDetailUrls();
        this.action = musicInfo.getWapUrl();
    }

    @Override
    public String getSuggestionIconHeight() {
        // Sizes are returned as strings; for example, a height of 120 becomes "120".
        return String.valueOf(musicInfo.getIconHeight());
    }

    @Override
    public String getSuggestionIconWidth() {
        return String.valueOf(musicInfo.getIconWidth());
    }

    @Override
    public String getSuggestionText1() {
        return musicInfo.getMusicName();
    }

    @Override
    public String getSuggestionText2() {
        return musicInfo.getAuthor();
    }

    @Override
    public String getSubtext() {
        return musicInfo.getId();
    }

    @Override
    public String getSuggestionText5() {
        return musicInfo.getPictureUrl();
    }

    @Override
    public void startActivity(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        // Starts from the inherited package name and switches to the fixed one only if that
        // package is installed.
        String curPackageName = packageName;

        if (PackageUtil.isPackageInstalled("com.huawei.music")) {
            HiSearchLog.logInfo("MusicSuggestion", "new music package name");
            curPackageName = "com.huawei.music";
        }

        if (PackageUtil.isPackageInstalled(curPackageName)) {

            // A redirect matched for the chosen package is preferred. An empty match launches the
            // package instead, which the log treats as a version too old to support it.
            String redirectUrl = SearchUtils.getMatchedRedirectUrl(context, redirectUrls, curPackageName);

            if (TextUtils.isEmpty(redirectUrl)) {
                launch(context, curPackageName);

                HiSearchLog.logInfo("MusicSuggestion", "music version too low, jumpToAppDownloadPage");
                return;
            }
            Open3rdUtil.openActivityByUri(context, redirectUrl);
        } else {
            // When the package is not installed, launch is still called with that package name.
            launch(context, curPackageName);
        }
    }
}
