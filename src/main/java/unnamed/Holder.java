/*
 * Plain mutable holder for a text value and three integers (index, size, count).
 */
package unnamed;

public class Holder {
    /**
     * The fields are public, so the getters and setters are optional, and the setters do no
     * checks: null text and negative numbers are kept as given.
     */
    public String text;
    public int index;
    public int size;
    public int count;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
