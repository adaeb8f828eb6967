/*
 * Both public parsers copy the shared text keys from one card data object into a new bean and hand
 * the buttons key to parseButtons. The hint variant also builds a nested list of integers from
 * lightIndexs. Every nested read goes through the private array helper, so a key whose value is
 * not an array counts as absent instead of failing a cast.
 */
package unnamed;

import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.search.component.quickcardengine.bean.ButtonsBean;
import com.huawei.search.component.quickcardengine.bean.DialogData;
import com.huawei.search.component.quickcardengine.bean.DialogHintData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the dialog a quick card asks for (title, subContent, content, iconUrl or lightIndexs, buttons) from its
 * card data. Missing keys stay null; entries that are not objects (buttons) or numbers (indexes) are skipped.
 */
public final class DialogDataParser {
    private DialogDataParser() {
    }

    /**
     * json must be non-null because getString is called on it directly. A missing buttons key
     * leaves buttons null, not an empty list, since parseButtons returns null when no array is
     * found.
     */
    public static DialogData parseDialogData(CardDataObject json) {
        DialogData data = new DialogData();
        data.setTitle(json.getString("title"));
        data.setSubContent(json.getString("subContent"));
        data.setContent(json.getString("content"));
        data.setIconUrl(json.getString("iconUrl"));
        data.setButtons(parseButtons(json));
        return data;
    }

    public static DialogHintData parseDialogHintData(CardDataObject json) {
        DialogHintData data = new DialogHintData();
        data.setTitle(json.getString("title"));
        data.setSubContent(json.getString("subContent"));
        data.setContent(json.getString("content"));
        data.setButtons(parseButtons(json));
        // lightIndexs stays unset when the key is missing or is not an array. An array that is
        // present but empty gives an empty list.
        CardDataObject indexes = array(json.get("lightIndexs"));
        if (indexes != null) {
            List<List<Integer>> lightIndexs = new ArrayList<>();
            for (int i = 0; i < indexes.size(); i++) {
                // Inner entries that are not arrays are skipped, so the outer list can be shorter
                // than the source; for example [[1,2],"x",[3]] gives [[1,2],[3]].
                CardDataObject entry = array(indexes.get(i));
                if (entry == null) {
                    continue;
                }
                List<Integer> values = new ArrayList<>();
                for (int j = 0; j < entry.size(); j++) {
                    // Any numeric type is truncated by intValue, so 2.9 becomes 2, and other
                    // values are dropped. An inner array with no numbers still adds an empty list.
                    if (entry.get(j) instanceof Number) {
                        values.add(((Number) entry.get(j)).intValue());
                    }
                }
                lightIndexs.add(values);
            }
            data.setLightIndexs(lightIndexs);
        }
        return data;
    }

    /**
     * Returns null when buttons is absent or not an array, but an empty list when the array holds
     * no object entries.
     */
    private static List<ButtonsBean> parseButtons(CardDataObject json) {
        CardDataObject array = array(json.get("buttons"));
        if (array == null) {
            return null;
        }
        List<ButtonsBean> buttons = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) instanceof CardDataObject) {
                CardDataObject item = (CardDataObject) array.get(i);
                ButtonsBean button = new ButtonsBean();
                button.setText(item.getString("text"));
                button.setColor(item.getString("color"));
                buttons.add(button);
            }
        }
        return buttons;
    }

    private static CardDataObject array(Object value) {
        // Both checks are needed because the same type carries objects and arrays; anything else,
        // null included, gives null.
        return value instanceof CardDataObject && ((CardDataObject) value).isArray() ? (CardDataObject) value : null;
    }
}
