/*
 * Accumulates excluded-object rows in memory and writes them as a pretty-printed JSON report,
 * placed by default in the grid home server's scheduled-jobs results directory. The constructor
 * resolves the path once. Rows added through setExcludeObjectRow reach disk only when
 * writeExludedObjectsFile runs, and each run rewrites the whole file.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.ops.mgmt.trace.Trace;

public class ExcludedObjectsProcessor {

    private String m_excludeFullFilePath = null;
    private String m_baseLoc = null;
    private String m_fileName = null;
    private ExcludedObjectsData m_excludedObjectsData = new ExcludedObjectsData();
    private DatabaseConnectionDetails m_adminConnection;
    private LogicalZdmWorkflowData m_data;

    public enum REASON_KEYWORD {USER_EXCLUDED, MANDATORY_EXCLUDED, USER_MEDATAFILTER, USER_EXCLUDED_TYPE, GG_UNSUPPORTED, ORACLE_MAINTAINED}

    /**
     * The full path is base, separator and file name, e.g. base /results and file job1.json give
     * /results/job1.json; failures to reach the server become a WorkflowException carrying only
     * the message.
     */
    public ExcludedObjectsProcessor(String file, DatabaseConnectionDetails adminConnection, LogicalZdmWorkflowData data) throws WorkflowException{
        try {
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeServer m_ghs = ghFact.getGridHomeServer();
            m_baseLoc = m_ghs.getScheduledJobsResultsBase();
            m_excludeFullFilePath = m_baseLoc + File.separator + file;
            m_fileName = file;
            m_adminConnection = adminConnection;
            m_data = data;
        }catch (SoftwareModuleException | NotExistsException e)
        {
            throw new WorkflowException(((ManageableEntityException)e).getMessage());
        }
    }

    public void writeExludedObjectsFile()
    {
        // A null path makes the write a no-op, and I/O errors are only traced, so callers never
        // learn that the report was not written.
        if (m_excludeFullFilePath == null)
        {
            return;
        }
        try {
            Trace.out("writing excludeObjects file "+m_excludeFullFilePath);
            ObjectMapper mapper = new ObjectMapper();
            File json_out = new File(m_excludeFullFilePath);
            mapper.writerWithDefaultPrettyPrinter().writeValue(json_out, m_excludedObjectsData);
        }catch (IOException e) {
            Trace.out("ExcludedObjectsData Ignoring exception: " + e.getMessage());
        }
    }

    public void setExcludeObjectRow(String owner, String objectType, String objectName, String reasonKeyword, String reasonDescription) {
        // Callers pass the type before the name, but the row constructor takes the name first;
        // this call reorders them.
        m_excludedObjectsData.addExcludeObjectRow(new ExcludedObjectsDataRow(owner, objectName, objectType, reasonKeyword, reasonDescription));
    }

    public void setExludedObjectsFile(String file)
    {
        // Replaces the whole path, while the base location and file name returned by the getters
        // keep their constructor values.
        m_excludeFullFilePath =file;
    }

    public String getExludedObjectsFile()
    {
        return m_excludeFullFilePath;
    }

    public String getExludedFilePath() { return m_baseLoc;}

    public String getExludedFileName() { return m_fileName;}

    public void setAdminConnection(DatabaseConnectionDetails adminConnection)
    {
        m_adminConnection = adminConnection;
    }

    public void setLogicalZdmWorkflowData(LogicalZdmWorkflowData data)
    {
        m_data = data;
    }

    public void deleteLogFile()
    {
        // Deletes the file at the current full path; the message is printed only when the delete
        // succeeds, so a missing file passes silently.
        File f = new File(m_excludeFullFilePath);
        if (f.delete())
        {
            System.out.println("Exclude objects file deleted successfully");
        }
    }
}
