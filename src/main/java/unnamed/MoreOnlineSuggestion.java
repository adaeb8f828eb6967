/*
 * A suggestion entry that hands a search off to another app, holding the query text, counts,
 * download URL and redirect URLs set by the caller. startActivity picks a route by package name:
 * the media center package goes to openMusicApp and the gallery package to openSearchAlbum. An
 * uninstalled package gets a toast plus a download or market page. An installed package gets a
 * matched redirect URL, the app market detail page or fallbackUrl. Whether redirectUrls is null
 * decides between the package download page and the market-or-browser helper.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.search.R;
import com.huawei.search.model.server.RedirectUrl;

import java.util.List;

public class MoreOnlineSuggestion extends AppSuggestion {
    private static final String RETURN_RESULT = "get-content";
    public int resultCount;
    public int songCount;
    public String suggestionText;
    public String searchText;
    public String fallbackUrl;
    public String downloadUrl;

    public MoreOnlineSuggestion(String packageName, String title) {
        this.packageName = packageName;
        suggestionText = title;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setSongCount(int song_count) {
        songCount = song_count;
    }

    public void setPhotoCount(int photoCount) {

    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSuggestionText(String title) {
        suggestionText = title;
    }

    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public int getResultCount() {
        return resultCount;
    }

    @Override
    public String getSuggestionText1() {
        return suggestionText;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setRedirectUrls(List<RedirectUrl> redirectUrls) {
        this.redirectUrls = redirectUrls;
    }

    public void setQueryJson(String queryJson) {
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public void startActivity(Context context, View view) {
        // The checks run in this order, so the media center package is never tested for
        // installation here; openMusicApp does that check itself.
        if ("com.android.mediacenter".equalsIgnoreCase(packageName)) {
            openMusicApp(context, view);
        } else if (PackageUtil.getGalleryPackageName().equalsIgnoreCase(packageName)) {
            HiSearchLog.logInfo("MoreOnlineSuggestion", "start gallery aty", new Object[0]);
            openSearchAlbum(context);
        } else if (!PackageUtil.isPackageInstalled(packageName)) {
            ToastUtil.showToast(context, R.string.onlinesuggestion_not_installed, 0);
            // A non-null redirectUrls, even an empty list, selects the package-specific download
            // page; null falls back to opening downloadUrl in a market or browser.
            if (redirectUrls != null) {
                Open3rdUtil.openAppDownloadPage(context, packageName, downloadUrl);
            } else {
                Open3rdUtil.openAppMarketOrBrowser(context, downloadUrl);
            }
        } else if (redirectUrls != null) {
            String matchedUrl = SearchUtils.getMatchedRedirectUrl(context, redirectUrls, packageName);
            if (TextUtils.isEmpty(matchedUrl)) {
                Open3rdUtil.openAppMarketDetailPage(context, packageName);
            } else {
                // The package is passed as the target only for the app market; every other package
                // passes an empty string.
                Open3rdUtil.openActivityByUriAndPackage(context, matchedUrl, TextUtils.equals(packageName, "com.huawei.appmarket") ? packageName : "");
            }
        } else {
            // Reached only for an installed package whose redirectUrls is null.
            Open3rdUtil.openActivityByUri(context, fallbackUrl);
        }
    }

    public final void openMusicApp(Context context, View view) {
        if (context == null) {
            return;
        }
        // A local copy lets the newer music package be substituted without changing the instance's
        // packageName field.
        String packageName = this.packageName;
        // If the newer music app is installed it takes precedence, so with both apps installed the
        // install check and redirect matching use the newer package.
        boolean isNewMusicInstalled = PackageUtil.isPackageInstalled("com.huawei.music");
        if (isNewMusicInstalled) {
            HiSearchLog.logInfo("MoreOnlineSuggestion", "new music package name", new Object[0]);
            packageName = "com.huawei.music";
        }
        boolean isMusicInstalled = PackageUtil.isPackageInstalled(packageName);
        if (!isMusicInstalled) {
            HiSearchLog.logInfo("MoreOnlineSuggestion", "music not install, showDownloadMusicDialog", new Object[0]);
            // Same choice as in startActivity: null redirectUrls opens downloadUrl in a market or
            // browser, otherwise the package download page.
            if (redirectUrls == null) {
                Open3rdUtil.openAppMarketOrBrowser(context, downloadUrl);
            } else {
                Open3rdUtil.openAppDownloadPage(context, packageName, downloadUrl);
            }
            return;
        }
        // When redirectUrls is null and the app is installed, the method returns without opening
        // anything.
        if (redirectUrls != null) {
            String matchedUrl = SearchUtils.getMatchedRedirectUrl(context, redirectUrls, packageName);
            if (TextUtils.isEmpty(matchedUrl)) {
                HiSearchLog.logInfo("MoreOnlineSuggestion", "music version too low, jumpToAppDownloadPage", new Object[0]);
                // An empty match launches the app itself by its package name.
                launch(context, packageName);
            } else {
                Open3rdUtil.openActivityByUri(context, matchedUrl);
            }
        }
    }

    public final void openSearchAlbum(Context context) {
        // Builds extras telling the gallery's search activity to run a local album search for
        // searchText, then opens that activity by explicit class name with the global-search
        // action.
        Bundle searchBundle = new Bundle();
        searchBundle.putBoolean(RETURN_RESULT, false);
        searchBundle.putBoolean("is_local_device", true);
        searchBundle.putString("media-path", "/distributesearch/album/");
        searchBundle.putString("real_time_search_text", searchText);
        searchBundle.putBoolean("real_time_search_using_search_data", false);
        searchBundle.putBoolean("key_from_voice_search", false);
        searchBundle.putString("key_from_platform", "global_search");
        Intent intent = new Intent();
        intent.setClassName(PackageUtil.getGalleryPackageName(), GallerySearchProvider.searchActivityName);
        intent.setAction("com.huawei.search.action.VIEW_FROM_GLOBAL_SEARCH");
        intent.putExtras(searchBundle);
        Open3rdUtil.openActivityDefault(context, intent);
    }
}
