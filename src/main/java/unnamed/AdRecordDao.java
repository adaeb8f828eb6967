/*
 * Declares the storage operations for ad records: batch insert, query and delete of record
 * entities, bulk insert from a JSON array, event logging, lookups and inserts of content
 * responses, and query, update and delete of impression records. It declares operations only, so
 * ordering, transactions and handling of null or empty lists are left to each implementation.
 */
package unnamed;

import com.huawei.ads.adsrec.db.table.AdContentRspRecord;
import com.huawei.ads.adsrec.db.table.AdIECImpRecord;

import java.util.List;

import org.json.JSONArray;

public interface AdRecordDao {
    void insertRecords(List<AdRecordEntity> articles);

    List<AdItem> queryRecords(QueryParams params);

    AdRecordEntity queryRecord(String posId,String aid);

    void deleteRecords(List<AdRecordEntity> articles);

    void insertFromJson(JSONArray records);

    void insertEvent(AdAffair affair);

    AdContentRspRecord queryContentRsp(String contentId);

    List<AdIECImpRecord> queryImpRecords(String campainId);

    void insertContentRsp(AdContentRspRecord rsp);

    void updateImpRecords(List<String[]> fids);

    void deleteImpRecords(List<String[]> fids);
    void clearAll();
}
