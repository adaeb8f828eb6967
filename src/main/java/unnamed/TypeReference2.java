package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.huawei.search.model.server.PopUpInfo;

import java.util.Map;

/**
 * 载荷类型
 */
public class TypeReference2 extends TypeReference<Map<Integer, PopUpInfo>> {

}
