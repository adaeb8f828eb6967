/*
 * Suggestion entry backed by two fixed strings: the visible text as text 1, and a link as text 2,
 * which is also what a tap opens. It is never a title and supplies no icon, either as bytes or as
 * a drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.huawei.search.model.suggestion.Suggestion;

/**
 * A related-search entry: the text shown (text 1) and the link it opens (text 2). It has no icon.
 */
public class RelatedSearchSuggestion extends Suggestion {
    public final String text;
    public final String link;

    public RelatedSearchSuggestion(String text, String link) {
        this.text = text;
        this.link = link;
    }

    @Override
    public String getSuggestionText1() {
        return text;
    }

    @Override
    public String getSuggestionText2() {
        return link;
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    @Override
    public byte[] getSuggestionIconData() {
        return null;
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {
        return null;
    }

    @Override
    public void startActivity(Context context, View view) {
        // The link opens with an empty Bundle of extras.
        ContextUtil.openUrl(context, link, new Bundle());
    }
}
