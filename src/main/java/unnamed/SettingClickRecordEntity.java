package unnamed;

/**
 * A settings entry the user opened from the results for a query. It has the fields of a contact
 * history item (query, title, content) and is matched against results the same way.
 */
public class SettingClickRecordEntity extends ContactHistoryItem {
    public ContactHistoryItem getHistoryItem() {
        return this;
    }
}
