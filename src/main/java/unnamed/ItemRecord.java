/*
 * Mutable record of a row id, label, value and sort order, reachable through public fields as well
 * as accessors.
 */
package unnamed;

public class ItemRecord {
    public Long rowId;
    public String label;
    public String value;
    public Long sortOrder;

    /**
     * Leaves every field null, so callers must check the Long fields before unboxing them.
     */
    public ItemRecord() {
    }

    public ItemRecord(Long rowId, String label, String value, Long sortOrder) {
        this.rowId = rowId;
        this.label = label;
        this.value = value;
        this.sortOrder = sortOrder;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
