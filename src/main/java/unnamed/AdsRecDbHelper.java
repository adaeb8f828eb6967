/*
 * Registers seven record types as database tables when the helper is constructed, and reports a
 * fixed helper name. The constructor runs the base constructor with the given config first, then
 * registerTables adds one new instance of each record to both the inherited tables and registered
 * collections.
 */
package unnamed;

import com.huawei.ads.adsrec.db.table.AdContentRspRecord;
import com.huawei.ads.adsrec.db.table.AdCreativeContentRecord;
import com.huawei.ads.adsrec.db.table.AdEventRecord;
import com.huawei.ads.adsrec.db.table.AdIECFeedbackRecord;
import com.huawei.ads.adsrec.db.table.AdIECImpRecord;
import com.huawei.ads.adsrec.db.table.AdSlotMapRecord;
import com.huawei.ads.adsrec.db.table.SlotRecord;

public class AdsRecDbHelper extends DbHelperBase {
    public AdsRecDbHelper(DbConfig config) {
        super(config);
        registerTables();
    }

    /**
     * Each record instance is created once and added to both collections, so the two collections
     * hold the same objects in the same order.
     */
    private void registerTables() {
        AdCreativeContentRecord adCreativeContentRecord = new AdCreativeContentRecord();
        AdEventRecord adEventRecord = new AdEventRecord();
        AdIECFeedbackRecord adIECFeedbackRecord = new AdIECFeedbackRecord();
        AdIECImpRecord adIECImpRecord = new AdIECImpRecord();
        AdSlotMapRecord adSlotMapRecord = new AdSlotMapRecord();
        SlotRecord slotRecord = new SlotRecord();
        AdContentRspRecord adContentRspRecord = new AdContentRspRecord();
        this.tables.add(adCreativeContentRecord);
        this.tables.add(adEventRecord);
        this.tables.add(adIECFeedbackRecord);
        this.tables.add(adIECImpRecord);
        this.tables.add(adSlotMapRecord);
        this.tables.add(slotRecord);
        this.tables.add(adContentRspRecord);
        this.registered.add(adCreativeContentRecord);
        this.registered.add(adEventRecord);
        this.registered.add(adIECFeedbackRecord);
        this.registered.add(adIECImpRecord);
        this.registered.add(adSlotMapRecord);
        this.registered.add(slotRecord);
        this.registered.add(adContentRspRecord);
    }

    @Override
    public String getHelperName() {
        // The returned name is a fixed literal and does not match the class name, so anything that
        // keys on the helper name sees this string.
        return "AdsRecDbUpdateHelper";
    }
}
