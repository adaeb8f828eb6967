/*
 * A suggestion row built from a server SugInfo that keeps only its name and the given type string.
 * It has no icon, no text line and no click action.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.search.model.server.SugInfo;
import com.huawei.search.model.suggestion.Suggestion;

public class TextSuggestion extends Suggestion {
    public String name;
    public String value;

    public TextSuggestion(SugInfo sugInfo, String sugType) {
        // sugInfo must be non-null, since its getters are called directly.
        this.name = sugInfo.getName();
        // these values are read but not kept
        sugInfo.getDateType();
        sugInfo.getTemplateType();
        sugInfo.getExtraInfo();
        value = sugType;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /** The typed query the suggestion answers (the second constructor argument): the row highlights it. */
    @Override
    public String getSrcQuery() {
        return value;
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {
        return null;
    }

    @Override
    public String getSuggestionText1() {
        return null;
    }

    @Override
    public byte[] getSuggestionIconData() {
        // Returns an empty array rather than null.
        return new byte[0];
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    @Override
    public void startActivity(Context context, View view) {

    }
}
