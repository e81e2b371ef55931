/*
 * Migration types whose text equals the constant name. getEnumMember matches regardless of case
 * and returns INVALID instead of throwing when nothing matches.
 */
package oracle.gridhome.common;

public enum MigrationType {

    DG_OSS("DG_OSS"),
    DG_ZDLRA("DG_ZDLRA"),
    DG_STORAGEPATH("DG_STORAGEPATH"),
    DG_EXTBACKUP("DG_EXTBACKUP"),
    BACKUP_RESTORE_OSS("BACKUP_RESTORE_OSS"),
    BACKUP_RESTORE_NFS("BACKUP_RESTORE_NFS"),
    OFFLINE_LOGICAL("OFFLINE_LOGICAL"),
    ONLINE_LOGICAL("ONLINE_LOGICAL"),
    OFFLINE_PHYSICAL("OFFLINE_PHYSICAL"),
    ONLINE_PHYSICAL("ONLINE_PHYSICAL"),
    OFFLINE_XTTS("OFFLINE_XTTS"),
    INVALID("INVALID");

    private String m_type;

    private MigrationType(String type) {
        m_type = type;
    }

    public String toString() {
        return m_type;
    }

    public static MigrationType getEnumMember(String type) {
        // Null or unknown text falls through to INVALID, and "invalid" itself also maps to
        // INVALID.
        MigrationType retval = INVALID;
        for (MigrationType val : MigrationType.values()) {
            if (val.toString().equalsIgnoreCase(type)) {
                return val;
            }
        }
        return retval;
    }

}
