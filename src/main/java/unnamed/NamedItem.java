package unnamed;

/**
 * Subclasses decide validity. name stays null until set.
 */
public abstract class NamedItem {
    public String name;

    /**
     * get the name of the item
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * set the name of the item
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * get state of item
     *
     * @return boolean
     */
    public abstract boolean isValid();
}
