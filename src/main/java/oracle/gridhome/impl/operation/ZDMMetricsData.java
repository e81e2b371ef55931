/*
 * Holds migration metrics for JSON output: database and OCI details, the previous RMAN backup
 * status, and lists of backup and clone RMAN statistics.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;

@JsonInclude(JsonInclude.Include.NON_NULL)
class ZDMMetricsData {
    public Database database;
    public Oci oci;
    public RmanStats previousBackupStatus;
    public ArrayList<RmanStats> backupStats;
    public ArrayList<RmanStats> cloneStats;

    /**
     * Every field starts non-null, so NON_NULL inclusion drops a field only if it is later set to
     * null.
     */
    @JsonCreator
    public ZDMMetricsData() {
        database = new Database();
        oci = new Oci();
        previousBackupStatus = new RmanStats();
        backupStats = new ArrayList<RmanStats>();
        cloneStats = new ArrayList<RmanStats>();
    }
}
