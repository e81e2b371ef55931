/*
 * Model of one audit record persisted through Store. It has an id that is read-only here, plus
 * settable fields for the command text and its argument map, user, node, client, execution
 * cluster, exit value and end date. AuditFactory fetches, stores, updates and deletes these
 * records.
 */
package oracle.gridhome.repository;

import java.util.Date;
import java.util.Map;

public interface Audit extends Store
{
    public int getId();

    public String getOperation();

    public void setOperation(String operation);

    public String getEntity();

    public void setEntity(String entity);

    public Map<String, String> getCliArgs();

    public void setCliArgs(Map<String, String> cliArgs);

    public String getCli();

    public void setCli(String cli);

    public String getUser();

    public void setUser(String user);

    public String getNodeName();

    public void setNodeName(String nodeName);

    public String getClient();

    public void setClient(String client);

    public String getExecCluster();

    public void setExecCluster(String execCluster);

    public String getExitValue();

    public void setExitValue(String exitValue);

    public Date getDateEnd();

    public void setDateEnd(Date dateEnd);
}
