/*
 * Plain holder pairing a name with a label, plus a mutable selected flag; the name and label are
 * set in the constructor and never changed.
 */
package unnamed;

/**
 * 主要就是添加了 getter，setter 方法，不再赘述
 */
public class NameLabelItem {
    public String name;

    public String label;

    // 标记是否选中
    public boolean selected;

    public NameLabelItem(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean onOrOff) {
        selected = onOrOff;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }
}
