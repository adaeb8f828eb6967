/*
 * Item kinds, each holding a mutable string name and an index.
 */
package unnamed;

public enum ItemKind {
    A001("a001", 0),
    A002("a002", 1),
    A003("a003", 2),
    A004("a004", 3),
    A005("a005", 4),
    A006("a006", 5),
    A007("a007", 6),
    A008("a008", 7),
    A009("a009", 8),
    A010("a010", 9),
    A011("a011", 10),
    A012("a012", 11),
   TIME_NOW("", 12);

    public String name;
    public int index;

    private ItemKind(String name, int index) {
        this.name = name;
        this.index = index;
    }




    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name of the constant whose ordinal equals this index. With unchanged indices
     * that is its own name, and TIME_NOW gives an empty string. After setIndex to a value outside
     * 0..12 it returns null.
     */
    @Override
    public String toString(){
        for (ItemKind c : ItemKind.values()) {
            if (c.ordinal() == index) {
                return c.name;
            }
        }
        return null;
    }
}
