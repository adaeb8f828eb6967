package unnamed;

import com.huawei.search.shortvideo.model.NewsCpData;

import lombok.Getter;
import lombok.Setter;

/** Parsed reply of the news content-provider style query (see JsonToObject.getCpStyleList). */
@Getter
@Setter
public class CpStyleResponse {
    private String code;
    private String desc;
    private String ext;
    private NewsCpData cpData;
}
