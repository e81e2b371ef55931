package oracle.gridhome.impl.workflow.zdm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.WorkflowException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.database.AutonomousOciDatabase;

public class BaseWorkflowPhase {

    protected void validateUseractions(boolean isSource, File tnsnamesFile, boolean isDedicated, 
            LogicalZdmWorkflowData data) throws WorkflowException {

        //  validate useractions
        try {
            List<UserActionGetter> uaAttrs = data.getOperation().getUseractionAttrs();
            List<String> invalidSvcList = new ArrayList<String>();

            if ( !uaAttrs.isEmpty() ) {

                for ( UserActionGetter uaInfo : uaAttrs ) {

                    Map<String, String> uaProperties = getScriptProperties(uaInfo.getActionScript());
                    String service = uaProperties.get("USERACTION_SERVICE");
                    if (service != null) {
                        String scope = getPhaseScope(uaInfo.getPhase(), data);
                        // Only useractions whose phase scope matches the side being validated are
                        // checked. Any other scope is never looked up.
                        if (("SOURCE".equals(scope) && isSource) || 
                                ("TARGET".equals(scope) && !isSource)) {
                            // throws if the service is not defined in tnsnames.ora
                            getAdbAliasFull(tnsnamesFile, service);
                        }
                    }
                }
            }


        } catch (OperationException|UserActionException e) {
            // These failures are only traced and the method returns normally. A missing alias
            // still propagates as a WorkflowException from getAdbAliasFull.
            Trace.out("Failed to get service Info for the useraction " + e.getMessage());
      }
    }



    /**
     * Get list of ADB service names defined in ADB's tnsnames.ora. <br>
     * The list is formated by parsing each entry and selecting the part of the alias 
     * after the first ("_") and before the equal ("=") sign:<br>
     * 
     *  &lt;databaseName&gt;_&lt;serviceName&gt;=...<br>
     *  MYDB1_LOW=(description=(retry_count=20)(retry_delay=3)...
     * 
     * When a service alias is given, only the full service_name of the first matching
     * entry is returned.
     * 
     * @param tnsnamesFile the tnsnames.ora file to parse
     * @param serviceAlias service alias to look for, or null to list all service names
     * @return the list of service names, or the full service name of the matching entry
     * @throws WorkflowException
     */
    public static List<String> getTnsAliasList(File tnsnamesFile, String serviceAlias) throws WorkflowException {
        List<String> tnsAliasList = new ArrayList<String>();
        BufferedReader bufferedReader = null;

        try {

            Trace.out("parsing tnsnames.ora for service descriptor");

            String tnsAlias = null;
            FileReader fileReader = new FileReader(tnsnamesFile);
            bufferedReader = new BufferedReader(fileReader);

            String line = null;
            while ((line = bufferedReader.readLine()) != null) {

                // Blank lines are skipped. Every other line is treated as one complete entry, so
                // an entry must not span several lines.
                if (line.trim().isEmpty()) {
                    continue ;
                }

                Trace.out("processing tnsnames entry: %s", line.trim());

                // Limit 2 keeps every '=' inside the descriptor out of the alias part.
                String[] vals = line.trim().split("=", 2);
                tnsAlias = vals[0];

                // Splits at the first underscore only, so "MYDB1_LOW" yields "LOW" and "MY_DB_LOW"
                // yields "DB_LOW". The alias must contain an underscore.
                String serviceName = vals[0].split("_", 2)[1].trim();

                // Spaces are removed so "service_name = x" still matches. Only the all-lower and
                // all-upper spellings of the key are recognised. This part is used only when an
                // alias is being looked up.
                String serviceNameFullString = line.replaceAll(" ", "").trim().split("service_name=|SERVICE_NAME=")[1];
                // Takes the text up to the first "))". For example,
                // "(service_name=abc_low))(security=..." gives "abc_low".
                String serviceNameFull = serviceNameFullString.substring(0, serviceNameFullString.indexOf("))"));

                Trace.out("string split service name: %s", serviceName);

                // With an alias, the match is case-insensitive and only the first match's full
                // service name is returned. With null, the short names of all entries are listed,
                // duplicates included.
                if (serviceAlias != null) {
                    if (serviceName.equalsIgnoreCase(serviceAlias)) {
                        tnsAliasList.add(serviceNameFull);
                        break;
                    }
                } else {
                    tnsAliasList.add(serviceName);
                }
            }

            return tnsAliasList;

        } catch (FileNotFoundException e) {
            Trace.out("failed to read ADB's tnsnames.ora : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.ADB_TNSALIAS_ERR_NF, e,  tnsnamesFile);
        } catch (IOException e) {
            Trace.out("failed to read ADB's tnsnames.ora : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.ADB_TNSALIAS_ERR_NF, e,  tnsnamesFile);
        }
    }

    /**
     * fetches the script properties specified in the leading lines of the useraction script using the formatting "--&lt;property-name&gt; = &lt;property-value&gt;"
     * @param file path of the useraction script
     * 
     */
    public static Map<String, String> getScriptProperties(String file) throws WorkflowException {
        // read in useraction scripts for requested services
        try {
            Map<String, String> scriptProps = new HashMap<String, String>();
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            // Only the leading "--" lines are read. Reading stops at the first other line, or at a
            // line that does not split into exactly two parts on '='. A value containing '='
            // therefore ends parsing. A later duplicate name overwrites an earlier one.
            while (null != line && line.startsWith("--")) {

                // Removes every "--" on the line, not just the leading one.
                line = line.replaceAll("--", "").trim();
                String[] vals = line.split("=");

                if (vals.length != 2){
                    break;
                }

                scriptProps.put(vals[0].trim(), vals[1].trim());
                line = reader.readLine();
            }

            return scriptProps;

        } catch (IOException e) {
            Trace.out("Failed getting script properties from useraction file due to " + e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Get the full service name of the given service alias from the supplied tnsnames.ora.
     * @param tnsnamesFile the tnsnames.ora file to parse
     * @param serviceAlias the service alias to look up
     * @return the full service name
     * @throws WorkflowException if the service alias is not found
     */
    public static String getAdbAliasFull(File tnsnamesFile, String serviceAlias) throws WorkflowException {

        List<String> tnsALiasList = getTnsAliasList(tnsnamesFile, serviceAlias);

        // An empty list means no entry matched the alias.
        if (tnsALiasList.size() == 0) {
            throw new WorkflowException(PrGzMsgID.USERACTION_TNSALIAS_ERR_NF, serviceAlias, tnsnamesFile);
        }

        return tnsALiasList.get(0);
    }


    /**
     * Get ADB's default connection high alias from the supplied tnsnames.ora, falling back
     * to another available service alias if it is not defined.
     * @param tnsnamesFile the tnsnames.ora file to parse
     * @param isDedicated
     * @return the service alias to connect with
     * @throws WorkflowException
     */
    public static AutonomousOciDatabase.AdbService.Name getAdbAlias(File tnsnamesFile, Boolean isDedicated) throws WorkflowException {

        AutonomousOciDatabase.AdbService.Name defaultAlias = null;
        // Preference order for dedicated is HIGH_TLS, TP_TLS, LOW_TLS, MEDIUM, LOW. Otherwise it
        // is HIGH, MEDIUM, LOW. isDedicated is unboxed here, so it must not be null.
        defaultAlias = isDedicated ? AutonomousOciDatabase.AdbService.Name.HIGH_TLS
                : AutonomousOciDatabase.AdbService.Name.HIGH;
        List<String> tnsAliasList = new ArrayList<String>();
        BufferedReader bufferedReader = null;
        tnsAliasList = getTnsAliasList(tnsnamesFile, null);

        if (tnsAliasList.stream().anyMatch(defaultAlias.toString()::equalsIgnoreCase)) {
            return defaultAlias;
        } else if (isDedicated) {
            if (tnsAliasList.stream().anyMatch(AutonomousOciDatabase.AdbService.Name.TP_TLS.toString()::equalsIgnoreCase)) {
                return AutonomousOciDatabase.AdbService.Name.TP_TLS;
            } else if (tnsAliasList.stream().anyMatch(AutonomousOciDatabase.AdbService.Name.LOW_TLS.toString()::equalsIgnoreCase)) {
                return AutonomousOciDatabase.AdbService.Name.LOW_TLS;
            }
        }

        if (tnsAliasList.stream().anyMatch(AutonomousOciDatabase.AdbService.Name.MEDIUM.toString()::equalsIgnoreCase)) {
            return AutonomousOciDatabase.AdbService.Name.MEDIUM;
        } else if (tnsAliasList.stream().anyMatch(AutonomousOciDatabase.AdbService.Name.LOW.toString()::equalsIgnoreCase)) {
            return AutonomousOciDatabase.AdbService.Name.LOW;
        }

        // If no known alias is present, the default is returned even though it is not in the file.
        return defaultAlias;
    }

    public boolean isSourceContainerOptionalForDb(LogicalZdmWorkflowData data) 
            throws WorkflowException {
        // A non-multitenant source never needs a container.
        if (! data.getSourceDatabase().isMultiTenant()) {
            return true;
        }

        try{
            Version dbVersion = Version.getVersion(data.getSourceDatabase().getVersion());

            // For an ADB source the container is optional from 19 onward. For other sources it is
            // optional from 21 onward.
            if (data.isSrcAdb()) {
                if (Version.isPre19(dbVersion)) {
                    return false;
                }
                else {
                    return true;
                }
            }
            else if (! Version.isPre21(dbVersion)) {
                return true;
            }
            else {
                return false;
            }

        } catch (ConfigurationException e) {
            // An unparsable version string is rethrown as a WorkflowException.
            Trace.out("version failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    static boolean isReuseDumps(ZdmPayload.DatapumpSettings datapumpSettings) {
        boolean isReuseDumps = false;
        // Reuse requires a non-empty dump prefix. datapumpSettings itself must be non-null.
        if (datapumpSettings.getReuse() != null
                && datapumpSettings.getReuse().getDumpPrefix() != null
                && !datapumpSettings.getReuse().getDumpPrefix().isEmpty()) {
            isReuseDumps = true;
        }
        return isReuseDumps;
    }
}
