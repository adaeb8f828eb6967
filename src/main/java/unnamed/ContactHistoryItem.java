package unnamed;

/**
 * A contact the user opened from the results for a query: its title (text1), subtitle (text2) and
 * the text clicked.
 */
public class ContactHistoryItem {
    public String query;
    public String title;
    public String subtitle;
    public String content;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getText1() {
        return title;
    }

    public String getText2() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
