/*
 * Mutable record base class. data and extras start as empty JSONObjects rather than null; the
 * other fields keep Java defaults.
 */
package unnamed;

import org.json.JSONObject;

public abstract class JsonRecord {

    public String type;
    public int status;
    public String name;
    public JSONObject data = new JSONObject();
    public JSONObject extras = new JSONObject();

    public String url;
    public String title;
    public int count;
}
