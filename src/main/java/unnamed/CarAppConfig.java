/*
 * Supplies AppConfigBase with one fixed package name and a one-element signature list, each built
 * freshly on every call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CarAppConfig extends AppConfigBase {
    @Override
    public String getPackageName() {
        return "com.huawei.appmarket.car";
    }

    @Override
    public List<String> getSignatures() {
        List<String> sigList = new ArrayList<>();
        sigList.add("38FD5031B1C4C081E382AC2EA7ABE8C107931CB30E15DEE9A8396E104572FFA4");
        return sigList;
    }
}
