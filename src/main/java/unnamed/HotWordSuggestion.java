package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.huawei.search.model.server.hotword.HotWordTemplate;
import com.huawei.search.model.suggestion.Suggestion;

/**
 * One hot word row of a hot list card: its template (sent as JSON and parsed by prepare), list
 * name, rank, the query and extra info it came with, and its click state (clicked, the action
 * taken and the URL opened).
 */
public class HotWordSuggestion extends Suggestion {
    public String templateJson;
    public HotWordTemplate template;
    public String listName;
    public int rank;
    public String query;
    public String extraInfo;
    public String actionUrl;
    public boolean clicked;
    public int jumpType = -1;
    public boolean shown;

    /** Parses the template JSON once, so the views can read the template. */
    public void prepare() {
        if (template == null && !TextUtils.isEmpty(templateJson)) {
            template = JSON.parseObject(templateJson, HotWordTemplate.class);
        }
    }

    public HotWordTemplate getTemplate() {
        prepare();
        return template;
    }

    public HotWordTemplate getHotWordTemplate() {
        return getTemplate();
    }

    public String getListName() {
        return listName;
    }

    public String getQuery() {
        return query;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void markShown() {
        shown = true;
    }

    @Override
    public String getSuggestionText1() {
        HotWordTemplate hotWord = getTemplate();
        return hotWord == null ? "" : hotWord.getName();
    }

    @Override
    public String getSuggestionText2() {
        return getSuggestionText1();
    }

    @Override
    public String getSuggestionText3() {
        return String.valueOf(rank);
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

    /** Clicks are handled by the item views through the template's actions. */
    @Override
    public void startActivity(Context context, View view) {
    }
}
