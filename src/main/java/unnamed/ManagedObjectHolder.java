/*
 * Holds one managed object of each of two ODMF core types side by side. getObject and setObject
 * act only on the com.hihonor type.
 */
package unnamed;

import com.hihonor.odmf.core.AManagedObject;

/**
 * A wrapper to carry AManagedObject.
 */
public class ManagedObjectHolder extends BaseSystemProps {
    public AManagedObject hwObject;
    public com.huawei.odmf.core.AManagedObject odmfObject;

    public AManagedObject getObject() {
        return hwObject;
    }

    public void setObject(AManagedObject object) {
        this.hwObject = object;
    }

    public void setOdmfObject(com.huawei.odmf.core.AManagedObject managedObject) {
        this.odmfObject = managedObject;
    }

    public com.huawei.odmf.core.AManagedObject getOdmfObject() {
        return odmfObject;
    }
}
