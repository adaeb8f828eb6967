package unnamed;

/**
 * An alias entry: the name (keyword) it matches and its type (0 a rule, 1 an alias).
 */
public class RecordData {
    public Long id;
    public String keyword;
    public int level;

    public RecordData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
