package unnamed;

/**
 * One contact search rule: the keyword that routes a query to contacts.
 */
public class ContactRuleEntry {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
