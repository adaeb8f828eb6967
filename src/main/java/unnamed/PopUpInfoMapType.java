package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.huawei.search.model.server.PopUpInfo;

import java.util.Map;

/** The generic type Map&lt;Integer, PopUpInfo&gt; for fastjson parsing. */
public class PopUpInfoMapType extends TypeReference<Map<Integer, PopUpInfo>> {
}
