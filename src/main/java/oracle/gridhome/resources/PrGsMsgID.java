/*
 * Defines the PrGs message keys. Each constant carries a numeric code, returned by toString and
 * getID, and an ID field holding the constant name, which the bundles use as their key. For
 * JOB_TAG, getID gives "124", ID and getName give "JOB_TAG", and getFacility gives "PrGs".
 */
package oracle.gridhome.resources;

import oracle.ops.mgmt.nls.MessageKey;

public enum PrGsMsgID implements MessageKey {
    
    facility("PrGs"),
    VOL_CREATE_FAIL("100"),
    DG_NOT_ENOUGH_SPACE("101"),
    VOL_ALREADY_INUSE("102"),
    DG_NOT_EXIST("103"),
    VOL_NOT_EXIST("104"),
    GET_VOLDEV_FAIL("105"),
    VOL_DELETE_FAIL("106"),
    CREATE_ACFS_FAIL("107"),
    DELETE_ACFS_FAIL("108"),
    SNAP_CREATE_FAIL("109"),
    SNAP_DELETE_FAIL("110"),
    SNAP_LIMIT_REACHED("111"),
    SNAP_ALREADY_EXIST("112"),
    SNAP_NOT_EXIST("113"),
    INVALID_SNAPTYPE("114"), 
    INVALID_MOUNTTYPE("115"), 
    VOL_RESIZE_FAIL("116"),
    LPM_SETUP_FAILED("117"),
    MOUNT_OLFS_FAILED("118"),
    LPM_SETUP_FAILED_NODES("119"),
    MOUNT_OLFS_FAILED_NODES("120"),
    IMAGE_REPL_START_FAILED("121"), 
    IMAGE_REPL_FAILED("122"),
    SPECIFIED_DB_NOT_EXIST("123"),
    JOB_TAG("124"),

    JOB_NOT_IN_FAILABLE_STATE("125"),

    DUMMY("99999");

    private String m_value;
    /* String name of the current constant
      * Eg: For JOB_TAG, ID= PrGsMsgID.JOB_TAG.ID
      */
    public  String ID;

    private PrGsMsgID(String value) {
        m_value = value;
        // The bundle rows are keyed by this name, not by the numeric code.
        ID = this.name();
    }

    @Override
    public String toString()
    {
        return m_value;
    }
   
    public String getFacility() {
        // The facility constant also holds the "PrGs" prefix for every key.
        return facility.toString();
    }

    public String getName() {
        return this.name();
    }
    
    public String getID() {
        return m_value;
    }

}
