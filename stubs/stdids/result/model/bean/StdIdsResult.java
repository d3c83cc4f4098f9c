package stdids.result.model.bean;

/**
 * Stand-in for the vendor id SDK's result: the device's standard ids (empty when not asked for).
 */
public class StdIdsResult {
    private final String guid;
    private final String ouid;
    private final boolean ouidSupported;
    private final String duid;
    private final String apid;
    private final String auid;

    public StdIdsResult(String guid, String ouid, boolean ouidSupported, String duid, String apid, String auid) {
        this.guid = guid;
        this.ouid = ouid;
        this.ouidSupported = ouidSupported;
        this.duid = duid;
        this.apid = apid;
        this.auid = auid;
    }

    public String getGUID() {
        return guid;
    }

    public String getOUID() {
        return ouid;
    }

    public boolean isOUIDSupported() {
        return ouidSupported;
    }

    public String getDUID() {
        return duid;
    }

    public String getAPID() {
        return apid;
    }

    public String getAUID() {
        return auid;
    }
}
