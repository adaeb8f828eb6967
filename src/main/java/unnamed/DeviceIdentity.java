package unnamed;

/** A device id sent to the news service, with its kind ("UDID" or "UUID"). */
public class DeviceIdentity {
    private String id;
    private String idType;

    public DeviceIdentity() {
    }

    public DeviceIdentity(String id, String idType) {
        this.id = id;
        this.idType = idType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdType() {
        return idType;
    }

    public void setType(String idType) {
        this.idType = idType;
    }
}
