/*
 * Pairs a string key with a LinkedHashMap of string values, which iterates in insertion order; the
 * constructor stores both references and the getters return those same objects.
 */
package unnamed;

import java.util.LinkedHashMap;

public class NamedParams {

    public String key;

    public LinkedHashMap<String, String> values;

    public NamedParams(String key, LinkedHashMap<String, String> values) {
        this.key = key;
        this.values = values;

    }

    public String getKey() {
        return this.key;
    }

    public LinkedHashMap<String, String> getValues() {
        return this.values;
    }
}
