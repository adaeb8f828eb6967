package unnamed;

import com.huawei.search.model.report.ValueActionHotList;
import com.huawei.search.model.server.HotWord;

/**
 * Turns a hot word into the values of a hot list action report: its text, id, URL, position and
 * the report type.
 */
public final class HotWordMapper {
    private HotWordMapper() {
    }

    public static ValueActionHotList toActionHotList(HotWord hotWord, int position, int type) {
        ValueActionHotList values = new ValueActionHotList();
        if (hotWord != null) {
            values.setText(hotWord.getName());
            values.setTargetId(hotWord.getWordId());
            values.setUrl(hotWord.getUrl());
        }
        values.setPos(String.valueOf(position));
        values.setType(String.valueOf(type));
        return values;
    }

    public static ValueActionHotList toValueActionHotList(HotWord hotWord, int position, int type) {
        return toActionHotList(hotWord, position, type);
    }
}
