/*
 * Serializable holder for a long time value and a list of string lists; the getters return and the
 * setters store the same list references without copying.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResult2 implements Serializable {
    public long time;
    public ArrayList<ArrayList<String>> result;

    public ArrayList<ArrayList<String>> getResult() {
        return result;
    }
    public long getTime() {
        return time;
    }
    public void setResult(ArrayList<ArrayList<String>> result) {
        this.result = result;
    }
    public void setTime(long time) {
        this.time = time;
    }
}
