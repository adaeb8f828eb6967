package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * Values sent with the next search request report: the entry type, the ad id and the position.
 */
@Getter
@Setter
public class SearchInfo {
    private String fmType = "";
    private String aid = "";
    private String p = "";
}
