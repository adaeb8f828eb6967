/*
 * Gson-mapped trigger setting with a name and a frequency, with getters generated by Lombok.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class TriggerConfig {

    @SerializedName("triggerName")
    public String triggerName;

    @SerializedName("frequency")
    public int frequency;

}
