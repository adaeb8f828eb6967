package unnamed;

import android.content.Context;

import com.huawei.search.application.HwSearchApp;

/**
 * One paragraph of the privacy statement. The key is the name of its string resource. An index of
 * -1 lets the page pick links or numbering by key; any other index shows the text as it is.
 */
public class PrivacyItem {
    private final String key;
    private final ContentStyle style;
    private final int index;

    public PrivacyItem(String key, ContentStyle style, int index) {
        this.key = key;
        this.style = style;
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public ContentStyle getStyle() {
        return style;
    }

    public int getIndex() {
        return index;
    }

    /** The string resource named by the key, 0 when the build has none. */
    public int getTextResId() {
        Context context = HwSearchApp.getContext();
        return context.getResources().getIdentifier(key, "string", context.getPackageName());
    }

    /** The text of the string resource named by the key, empty when the build has none. */
    public String getText() {
        int resId = getTextResId();
        return resId == 0 ? "" : HwSearchApp.getContext().getString(resId);
    }
}
