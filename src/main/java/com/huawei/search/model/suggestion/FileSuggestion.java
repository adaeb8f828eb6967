/*
 * A Suggestion for a file or folder search hit, carrying its title, content type, suffix, dates,
 * size and a unique identifier. The display getters turn these into text: text1 is the title
 * without its suffix, while a folder keeps its full title. text2 and text3 show size and modified
 * date as decimal strings, text4 shows the identifier, and icon1 is "folder" or the suffix.
 * startActivity opens the item by sending the identifier in an intent that carries a fixed package
 * and action.
 */
package com.huawei.search.model.suggestion;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Keep;

import unnamed.IntentUtil;
import unnamed.Logger;
import unnamed.SearchTypes.MatchType;
import unnamed.SearchTypes.RecallType;

@Keep
public class FileSuggestion extends Suggestion {
    public static final String TAG = "FileSuggestion";

    /** Intent to cloud file viewer */
    public static final String INTENT_TO_CLOUD_FILE_VIEWER = "com.huawei.hidisk.action.EXTERNAL_FILE_VIEWER";

    /**
     * setPackage limits delivery of the launch intent to this package.
     */
    public static final String HW_FILEMANAGER_PACKAGE_NAME = "com.huawei.filemanager";

    public static final String FILE_ID = "fileId";

    public static final String FROM_WHERE = "fromWhere";

    public String title;

    public String contentType;

    public String groupId;

    public String deviceSource;

    public String uniqueIdentifier;

    public String kind;

    /**
     * getSuggestionText3 shows this date; the display getters never read lastUsedDate.
     */
    public long modifiedDate;

    public long lastUsedDate;

    public long size;

    public String suffix;

    public RecallType recallType;

    public MatchType matchType;

    public String srcQuery;

    /**
     * Needs contentType, title and suffix to be non-null. With suffix "pdf": "report.pdf" cuts to
     * 10-3-1=6, giving "report". "reportpdf" cuts to 9-3=6, also giving "report". A title without
     * the suffix comes back whole. With no empty-suffix guard, suffix "" makes "a." become "a".
     */
    @Override
    public String getSuggestionText1() {
        // equalsIgnoreCase, so "Folder" and "FOLDER" also skip the trim.
        if (contentType.equalsIgnoreCase("folder")) {
            return title;
        }

        int cutSize = title.length();
        // The dotted form is tested first so that the separator dot goes too; the plain suffix
        // check only runs when there is no dot.
        if (title.endsWith("." + suffix)) {
            cutSize = title.length() - suffix.length() - 1;
        } else if (title.endsWith(suffix)) {
            cutSize = title.length() - suffix.length();
        }
        return title.substring(0, cutSize);
    }

    /**
     * Size as a bare decimal string with no units, e.g. 2048 becomes "2048".
     */
    @Override
    public String getSuggestionText2() {
        return Long.toString(size);
    }

    /**
     * Returns srcQuery, the same value getSrcQuery gives.
     */
    @Override
    public String getSuggestionQuery() {
        return srcQuery;
    }

    @Override
    public String getSuggestionText3() {
        return Long.toString(modifiedDate);
    }

    @Override
    public String getSuggestionText4() {
        return uniqueIdentifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDeviceSource() {
        return deviceSource;
    }

    public void setDeviceSource(String device_source) {
        this.deviceSource = device_source;
    }

    /**
     * get uniqueIdentifier
     * @return uniqueIdentifier
     */
    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    /**
     * 设置uniqueIdentifier
     * @param uniqueId uniqueIdentifier
     */
    public void setUniqueIdentifier(String uniqueId) {
        uniqueIdentifier = uniqueId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String getSrcQuery() {
        return srcQuery;
    }

    /**
     * 设置srcQuery
     * @param src srcQuery
     */
    public void setSrcQuery(String src) {
        srcQuery = src;
    }

    /**
     * 根据日期类型设置唯一的日期给Text3显示即可
     * 可以根据lastUsedDate/modifiedDate
     *
     * @param modDate 修改日期
     */
    public void setModifiedDate(Long modDate) {
        modifiedDate = modDate;
    }

    /**
     * setLastUsedDate
     * @param lastUse lastUse
     */
    public void setLastUsedDate(Long lastUse) {
        lastUsedDate = lastUse;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public long getLastUsedDate() {
        return lastUsedDate;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long value) {
        size = value;
    }

    public RecallType getRecallType() {
        return recallType;
    }

    public void setRecallType(RecallType type) {
        recallType = type;
    }

    public MatchType getMatchType() {
        return matchType;
    }

    public void setMatchType(MatchType type) {
        matchType = type;
    }

    @Override
    public byte[] getSuggestionIconData() {
        // No icon data is provided; an empty array is returned
        return new byte[0];
    }

    /**
     * Folders get the fixed name "folder"; every other item uses its suffix as the icon key, and
     * that key may be null.
     */
    @Override
    public String getSuggestionIcon1() {
        if (this.contentType.equalsIgnoreCase("folder")) {
            return "folder";
        } else {
            return suffix;
        }
    }

    /**
     * get get title without suffix
     * @return remove suffix string
     */
    public String getTitleWithoutSuffix() {
        // An empty suffix returns the title unchanged. Otherwise the trim matches
        // getSuggestionText1, but with no folder check.
        if (suffix.length() == 0) {
            return title;
        }

        int cutSize = title.length();
        if (title.endsWith("." + suffix)) {
            cutSize = title.length() - suffix.length() - 1;
        } else if (title.endsWith(suffix)) {
            cutSize = title.length() - suffix.length();
        }
        return title.substring(0, cutSize);
    }

    @Override
    public void startActivity(Context context, View view) {
        // A null context is logged and ignored instead of launching.
        if (context == null) {
            Logger.d(TAG, "startActivity context is null");
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setPackage(HW_FILEMANAGER_PACKAGE_NAME);
            intent.setAction(INTENT_TO_CLOUD_FILE_VIEWER);
            IntentUtil.addFlags(intent, IntentUtil.FLAGS);
            // The receiving app locates the file only by this identifier.
            intent.putExtra(FILE_ID, uniqueIdentifier);
            intent.putExtra(FROM_WHERE, "hiSearch");
            // Any failure, such as ActivityNotFoundException when nothing handles the action in
            // that package, is caught and logged, so a failed launch shows nothing.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.d(TAG, "startActivity error");
        }
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    /**
     * No drawable; callers must handle null here.
     */
    @Override
    public Drawable getIcon1Drawable(Context context) {
        return null;
    }
}
