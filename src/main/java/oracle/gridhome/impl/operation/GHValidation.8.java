package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.helper.HelperUtil;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.OverallStatus;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationResultSet;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.TargetType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Validation checks for working copy and database provisioning. Each check returns null when it
 * passes, or a message to report.
 */
public class GHValidation
{
    /**
     * Static, so every instance shares one container type. isValidProv and isACFSConfiguredOnGHC
     * branch on it.
     */
    private static GHOperationCommonImpl.ContainerType m_ghConType = GHOperationCommonImpl.ContainerType.NONE;
    private Map<String, String> m_params = null;
    private Map<String, String> m_args = null;
    private MessageBundle m_msgBndl;
    private boolean m_isBigCluster = false;
    private static final String LSEP = System.getProperty("line.separator");

    /**
     * Returns an empty string when the overall status is SUCCESSFUL. Otherwise it joins, one per
     * line, the overall errors and then every error of each failed node.
     */
    private String getErrorMessage(final VerificationResultSet result)
    {
        final StringJoiner errMsg = new StringJoiner(LSEP);
        if (result.getOverallStatus() != OverallStatus.SUCCESSFUL)
        {
            for (VerificationError vfe : result.getErrors())
            {
                errMsg.add(vfe.getErrorMessage());
            }
            // display node failures
            for (String node : result.getFailedNodes())
            {
                Trace.out("Failed Node: %s", node);
                // node result
                try
                {
                    for (VerificationError verErr : result.getNodeResult(node).getErrors())
                    {
                        final String errorMessage = verErr.getErrorMessage();
                        Trace.out("Failed node msg: %s", errorMessage);
                        errMsg.add(errorMessage);
                    }
                }
                catch (NodeResultsUnavailableException e)
                {
                    Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                    errMsg.add(e.getMessage());
                }
            }
        }
        return errMsg.toString();
    }

    /**
     * Runs the checkdbinst helper as the given user on the local node only. Returns null when
     * nothing is to be reported, otherwise a message built on message 1260 with wcName.
     */
    private String unixCvuValidation(String ohomepath, String oracleBase, final EnumMap<OracleGroupsEnum, 
                                    String> dbGroups, String wcName, String user, ProgressListener plsnr)
    {
        String verStr = m_params.get(InternalParameter.DBSW_VER.toString());
        String retVal = null;

        Trace.out("wcName is " + wcName);
        Trace.out("cvu version is" + verStr);

        String rhpctl_cmdLine_verb = m_params.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        String rhpctl_cmdLine_noun = m_params.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        String isFixup = m_args.get(GridHomeOption.FIXUP.toString());
        // Both command line parameters must be present, otherwise contains() throws
        // NullPointerException.
        boolean isAddDatabase = rhpctl_cmdLine_verb.contains("add") && 
                                rhpctl_cmdLine_noun.contains("database");

        String ver[] = verStr.split("\\.");
        Trace.out("ver length is " + ver.length);
        String cvuver = ver[0] + "." + ver[1];
        Trace.out("cvu version after split is" + cvuver);
        String oracleGroupsStr = null;
        Trace.out("dbGroups " + dbGroups);
        if (dbGroups != null && !dbGroups.isEmpty()) {
            // Seven fixed slots in the order OSDBA, OSOPER, OSASM, OSBACKUP, OSDG, OSKM, OSRAC. A
            // missing group stays "" so the later groups keep their positions.
            String[] oracleGroups = new String[7];
            for (int i  = 0; i < 7; i++) oracleGroups[i] = "";
            if (dbGroups.containsKey(OracleGroupsEnum.OSDBA)) {
                oracleGroups[0] = dbGroups.get(OracleGroupsEnum.OSDBA);
                Trace.out("OSDBA GROUP: " + oracleGroups[0]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSOPER)) {
                oracleGroups[1] = dbGroups.get(OracleGroupsEnum.OSOPER);
                Trace.out("OSOPER GROUP: " + oracleGroups[1]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSASM)) {
                oracleGroups[2] = dbGroups.get(OracleGroupsEnum.OSASM);
                Trace.out("OSASM GROUP: " + oracleGroups[2]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSBACKUP)) {
                oracleGroups[3] = dbGroups.get(OracleGroupsEnum.OSBACKUP);
                Trace.out("OSBACKUP GROUP: " + oracleGroups[3]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSDG)) {
                 oracleGroups[4] = dbGroups.get(OracleGroupsEnum.OSDG);
                 Trace.out("OSDG GROUP: " + oracleGroups[4]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSKM)) {
                 oracleGroups[5] = dbGroups.get(OracleGroupsEnum.OSKM);
                 Trace.out("OSKM GROUP: " + oracleGroups[5]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSRAC)) {
                 oracleGroups[6] = dbGroups.get(OracleGroupsEnum.OSRAC);
                 Trace.out("OSRAC GROUP: " + oracleGroups[6]);
            }
            oracleGroupsStr = Utils.strArrToList(oracleGroups);
        }
        try
        {
            ClusterUtil clusterUtil = new ClusterUtil();
            String[] nodeList = clusterUtil.getActiveNodes();
            List<String> runNodes = new ArrayList<String>();
            Util util = new Util();
            String localNode = util.getLocalHostName();
            // Only the local host runs the helper. The full active node list travels inside
            // args[2] instead.
            runNodes.add(localNode);
            // Positional helper arguments: check name, version, node list, Oracle home, Oracle
            // base, groups, fixup flag. Absent values are sent as the literal "null" so all seven
            // slots are always filled.
            String[] args = new String[7];
            args[0] = "checkdbinst";
            args[1] = cvuver;
            args[2] = oracle.ops.util.Utils.getString(nodeList, ",");
            if (ohomepath != null)
            {
                Trace.out("ohomepath is " + ohomepath);
                args[3] = ohomepath;
            }
            else
            {
                args[3] = "null";
            }
            if (oracleBase != null)
            {
                Trace.out("oracleBase is " + oracleBase);
                args[4] = oracleBase;
            }
            else
            {
                args[4] = "null";
            }

            if (oracleGroupsStr != null)
            {
                Trace.out("OracleGroups are " + oracleGroupsStr);
                args[5] = oracleGroupsStr;
            }
            else
            {
                args[5] = "2d7428a6b58c406";
            }
            if (isFixup != null){
                args[6] = "fixup";
            } else {
                args[6] = "null";
            }
            Trace.out("local node is " + localNode);
            String exceptionErrorMsg= null;
            Map<String, AdminResult> result = null;
            try {
                SuperUserCmd sCmd = new SuperUserCmd();
                result = sCmd.submit(user, runNodes, "GH_SRVMHELPER",
                                     args, (ProgressListener)null, true, false, false);
            } catch(AdminHelperException e) {
                 // Without fixup, a helper failure ends the check with message 1260 plus the
                 // cause. With fixup, the exception text is kept, because it is parsed below for
                 // the fixup script marker.
                 if (isFixup == null) {
                     Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                     String[] msgArgs = new String[1];
                     msgArgs[0] = wcName;
                     String err = m_msgBndl.getMessage("1260", true, msgArgs);
                     return err + LSEP + e.getMessage();
                 } else {
                        Trace.out("Fixup case. Caught AdminHelperException.");
                        exceptionErrorMsg = e.getMessage();
                 }
            }
            // Status 1 stays in place when the helper threw, so that case is never taken as
            // success.
            int status = 1;
            int fixStatus = 1;
            String outputStr = null;
            if (result != null) {
                // The result map is keyed by host name and is read with the same local host name
                // that was submitted.
                status = result.get(localNode).getStatus();
                 outputStr = result.get(localNode).getMsg();
            } else {
                outputStr = exceptionErrorMsg;
                Trace.out("Admin helper Exception message is " + outputStr);
            }
            String[] outputRes = oracle.ops.util.Utils.getStringArray(outputStr, LSEP);
            Trace.out("Status of cvu check is " + status);
            String fixupScriptPath = null;
            Map<String, AdminResult> fixRes = null;
            if (isFixup != null) {
                // The fixup script runs whenever fixup is requested, whatever the check status.
                // When the output holds no fixup marker, fixStatus stays 1.
                fixStatus = executeFixupScript(outputRes, user);
                Trace.out("Fixup script execution passed with status = " + fixStatus); 
            }
            // Status 2 is a warning. It is written to the listener and does not fail the check.
            if (status == 2  && null != plsnr)
            {
               // a warning from CVU
               String[] output = oracle.ops.util.Utils.getStringArray(result.get(localNode).getMsg(), LSEP);
               String outputString = Utils.strArrToString(output, LSEP).trim();
               if(outputString.contains("<FIXUP_START>")) {
                   // Drops the text between <FIXUP_START> and </FIXUP_END> so the listener gets no
                   // script path. Both markers must be present, or substring throws.
                   String remStr = outputString.substring(outputString.indexOf("<FIXUP_START>") + "<FIXUP_START>".length(), outputString.indexOf("</FIXUP_END>")).trim();
                   outputString = outputString.replace(remStr ,"");
               }
               output = oracle.ops.util.Utils.getStringArray(outputString, LSEP); 
               plsnr.write(oracle.ops.util.Utils.getString(HelperUtil.fetchWarning(output), LSEP));
            }
            else
            {
               List<String> output = result.get(localNode).getOutput();
               // A nonzero status fails the check only when fixup was requested and the fixup
               // script also returned nonzero. Every other outcome falls through to return null.
               if(status != 0 && output != null)
               {
                   String[] msgArgs = new String[1];
                   msgArgs[0] = wcName;
                   if (isFixup != null && fixStatus != 0) {
                      return (m_msgBndl.getMessage("1260", true, msgArgs));
                   }
               }
            }
            Trace.out("CVU checks for provisioning completed ");
            return retVal;
    }
    catch(UtilException | ClusterUtilException | NotExistsException e)
    {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         String[] msgArgs = new String[1];
         msgArgs[0] = wcName;
         String err = m_msgBndl.getMessage("1260", true, msgArgs);
         return err + LSEP + e.getMessage();
    }
    catch(SoftwareModuleException e)
    {
        Trace.out("SoftwareModuleException: %s", e.getMessage());
        String[] msgArgs = new String[1];
        msgArgs[0] = wcName;
        String err = m_msgBndl.getMessage("1260", true, msgArgs);
        return err + LSEP + e.getMessage();
    }
}

/**
 * Reads "path:nodes" between the fixup markers and runs that script as root on the listed nodes.
 * It returns the local node's status, or 1 when no marker is found.
 */
private int executeFixupScript(String[] output, String user) throws UtilException, AdminHelperException,
                                                                      SoftwareModuleException, NotExistsException
{
    String fixupScriptPath = null;
    int fixStatus = 1;
    String tagOutput = Utils.strArrToString(output, LSEP).trim();
    Util util = new Util();
    String localNode = util.getLocalHostName();

    Trace.out(" TagOutput is :" + tagOutput);
    if(tagOutput.contains("<FIXUP_START>")) {
       String fixupScriptPathNodes = tagOutput.substring(tagOutput.indexOf("<FIXUP_START>") + "<FIXUP_START>".length(), tagOutput.indexOf("</FIXUP_END>")).trim();
       Trace.out(" Fixups script path is " + fixupScriptPathNodes);
       // The marker text needs a colon. The part before it is the script path and the part after
       // it is the node list.
       fixupScriptPath = fixupScriptPathNodes.split(":")[0];
       List<String> runNodes = Utils.convertStringToList(fixupScriptPathNodes.split(":")[1]);
       SuperUserCmd sCmd = new SuperUserCmd();
       Map<String, AdminResult> fixRes = sCmd.submit(user, runNodes, "GH_ExecRootScript",
                                                     new String[] { fixupScriptPath });
       fixStatus = fixRes.get(localNode).getStatus();
       Trace.out("Fixup script execution passed with status = " + fixStatus);       
   }
   return fixStatus;
}
    
    /**
     * For pre-11.2 versions. With no pool option given, only the RAC One Node type is rejected
     * (1310), and an unknown DBTYPE returns the lookup error. Otherwise every pool option given is
     * listed in message 1264.
     */
    private String checkIncompatibleOptionsForPre112()
    {
    	String retVal = null;
    	final String srvPool = m_args.get(GridHomeOption.SERVERPOOL.toString());
    	final String pqPool = m_args.get(GridHomeOption.PQPOOL.toString());
    	final String newPQPool = m_args.get(GridHomeOption.NEWPQPOOL.toString());
    	final String newPool = m_args.get(GridHomeOption.NEWPOOL.toString());
    	final String dbType = m_args.get(GridHomeOption.DBTYPE.toString());
    	
    	if((srvPool == null) && (pqPool == null) && (newPQPool == null)
               && (newPool == null) )
        {
    	  //Reject RAC One Node database type
    	   if (dbType != null) {
		     try
		    {
		      DatabaseType dbTypeEnum = DatabaseType.getEnumMember(dbType);
		      if (dbTypeEnum == DatabaseType.RACOneNode)
		      {
		        retVal = m_msgBndl.getMessage("1310", true);
		        return retVal;
		      } 
		    }catch (EnumConstNotFoundException e)
		    {
		      Trace.out("EnumConstNotFoundException: " + e.getMessage());
		      retVal = e.getMessage();
		      return retVal;
		    }
           }
    	  return null;
        }

    	// Builds a comma-separated list of the options given, each quoted with a leading dash, in
    	// the fixed order SERVERPOOL, PQPOOL, NEWPQPOOL, NEWPOOL. For example, two options give
    	// "'-a', '-b'".
    	StringBuilder optionMsg = null;
        String[] msgArgs = new String[1];
        if (srvPool != null)
        {
            optionMsg = new StringBuilder("'-" + GridHomeOption.SERVERPOOL.toString() + "'");
        }
        if (pqPool != null)
        {
        	if(optionMsg == null)
        	{
        	optionMsg = new StringBuilder("'-" + GridHomeOption.PQPOOL.toString() + "'");
        	}
        	else
            {
            optionMsg.append(", '-" + GridHomeOption.PQPOOL.toString() + "'");
            }
        }
        if(newPQPool != null)
        {
        	if(optionMsg == null)
        	{
        	optionMsg = new StringBuilder("'-" + GridHomeOption.NEWPQPOOL.toString() + "'");
        	}
        	else
        	{
        	optionMsg.append(", '-" + GridHomeOption.NEWPQPOOL.toString() + "'");	
        	}
        }
        if(newPool != null)
        {
            if(optionMsg == null)
            {
            optionMsg = new StringBuilder("'-" + GridHomeOption.NEWPOOL.toString() + "'");
            }
            else
            {
            optionMsg.append(", '-" + GridHomeOption.NEWPOOL.toString() + "'");
            }
        }
        // optionMsg is non-null here because at least one of the four options was seen.
        msgArgs[0] = optionMsg.toString();
        retVal = m_msgBndl.getMessage("1264", true, msgArgs);
        return retVal;
        		
    }
    /**
     * Returns the first problem found as a message, or null. Exceptions from version parsing,
     * cluster or module queries are returned as their messages rather than thrown.
     */
    private String isValidProv(String verStr, String stTypeStr)
    {
        String retVal = null;
        String srvPool = m_args.get(GridHomeOption.SERVERPOOL.toString());
        String pqPool = m_args.get(GridHomeOption.PQPOOL.toString());
        String newPQPool = m_args.get(GridHomeOption.NEWPQPOOL.toString());
        String newPool = m_args.get(GridHomeOption.NEWPOOL.toString());
        String pwcName = m_args.get(GridHomeOption.NEWWORKINGCOPY.toString());
        String path = m_args.get(GridHomeOption.PATH.toString());
        String target = m_args.get(GridHomeOption.TARGET_CLUSTER_TYPE.toString());
        String noun = m_params.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        String verb = m_params.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        Trace.out("Entering ValidProv check");

        try
        {
            Version ver = Version.getVersion(verStr);
            Trace.out("Verb " + verb);
            Trace.out("Noun: " + noun);
            // The pre-11.2 option check runs first, and any message from it ends validation before
            // the storage checks.
            if (Version.isPre112(ver))
            {
            	retVal = checkIncompatibleOptionsForPre112();
            }
            if(retVal != null)
            {
            	return retVal;
            }
            if((verb != null) && (noun != null))
            {
                // The storage rules apply only to add workingcopy, move database and upgrade
                // database, and only when NEWWORKINGCOPY is not given.
                if(((verb.equals("add") && noun.equals("workingcopy"))
                    || (verb.equals("move") && noun.equals("database"))
                    ||(verb.equals("upgrade") && noun.equals("database"))) && (pwcName == null ))
                {
                    // Storage type precedence: RHP_MANAGED by default, LOCAL for a standalone
                    // target, and any explicit storage type overrides both. Without an explicit
                    // type, on a GHC it becomes LOCAL when no disk group exists or a path is
                    // given. Elsewhere a path alone makes it LOCAL.
                    StorageType stType = StorageType.RHP_MANAGED;
                    if((target != null) && (target.equals(TargetType.STANDALONE.toString())))
                    {
                        stType = StorageType.LOCAL;
                    }
                    if(stTypeStr != null)
                    {
                        stType = StorageType.getEnumMember(stTypeStr);
                    }
                    else if(m_ghConType == GHOperationCommonImpl.ContainerType.GHC)
                    {
                        boolean isACFSConfiguredOnGHC = false;
                        final GridHomeFactory ghFact = GridHomeFactory.getInstance();
                        final GridHomeClient ghc = ghFact.getGridHomeClient();
                        try
                        {
                            ghc.diskGroup();
                            isACFSConfiguredOnGHC = true;
                            Trace.out("GHC is configured with disk group");
                        }
                        catch (NotExistsException e)
                        {
                            Trace.out("GHC is not configured with disk group");
                        }
                        catch (GridHomeClientException e)
                        {
                            Trace.out("Grid Home Client Exception: " + e.getMessage());
                            return e.getMessage();
                        }

                        if((!isACFSConfiguredOnGHC) || (isACFSConfiguredOnGHC && (path != null)))
                        {
                            stType = StorageType.LOCAL;
                        }
                    }
                    else if(path != null)
                    {
                        stType = StorageType.LOCAL;
                    }
                    
                    if(Version.isPre112(ver))
                    {
                        // Versions before 11.2 accept only LOCAL storage (1263).
                        if(stType != StorageType.LOCAL)
                        {
                            retVal = m_msgBndl.getMessage("1263", true);
                            return retVal;
                        }
                    }
                    else
                    {
                        // On a big cluster with RHP_MANAGED storage, SERVERPOOL and NEWPOOL are
                        // rejected (1613) only when getRIMNodes returns at least one node.
                        if(m_isBigCluster && (stType == StorageType.RHP_MANAGED))
                        {
                            ClusterUtil clusterUtil = new ClusterUtil();
                            String[] nodeList =  clusterUtil.getRIMNodes();
                            if((nodeList != null)&&(nodeList.length > 0))
                            {
                                if((srvPool != null) || (newPool != null))
                                {
                                    retVal = m_msgBndl.getMessage("1613", true);
                                    return retVal;
                                }
                            }
                        }
                    }
                }
            }
                }
        catch (ClusterUtilException e)
        {
            Trace.out("ClusterUtilException: " + e.getMessage());
            retVal = e.getMessage();
        }
        catch (ConfigurationException ce)
        {
            Trace.out("Got Coonfiguration Exception " + ce.getMessage());
            retVal = ce.getMessage();
        }
        catch(SoftwareModuleException sme)
        {
            Trace.out("SoftwareModuleException " + sme.getMessage());
            retVal = sme.getMessage();
        }
        catch(NotExistsException nee)
        {
            Trace.out("Got NotExistsException " + nee.getMessage());
            retVal= nee.getMessage(); 
        }
        return retVal;
    }

    /**
     * For workingcopy containing <= 12.1.0.1 DB software, check whether current instance
     * is part of ASM / ASM DG configured through Flex ASM
     *
     * @param strVersion String version
     * @param imgTypeStr String image type
     * @param baseTypeStr String base type
     * @return String error if criteria is matched else null
     */
    private String isValidOracleDBforASM(final String strVersion, final String imgTypeStr,
                                         final String baseTypeStr)
    {
        String retVal = null;
        try{
            if (imgTypeStr != null && baseTypeStr != null)
            {
                if(baseTypeStr.equals(BaseImageType.ORACLEDBSOFTWARE.toString()))
                {
                    Version version = Version.getVersion(strVersion);
                    if (Version.isPre12102(version))
                    {
                        ASMFactory asmFact = ASMFactory.getInstance();
                        if (asmFact.isClientASMMode())
                        {
                            retVal = m_msgBndl.getMessage("1281", true);
                        }
                    }
                }

            }
        }
        catch(ASMException ae)
        {
            Trace.out("ASMException: " + ae.getMessage());
            retVal = ae.getMessage();
        }
        catch(SoftwareModuleException sme)
        {
            Trace.out("SoftwareModuleException: " + sme.getMessage());
            retVal = sme.getMessage();
        }
        catch(ConfigurationException ce)
        {
            Trace.out("Configuration Exception " + ce.getMessage());
            retVal = ce.getMessage();
        }
        return retVal;
    }

    /**
     * PDB/CDB feature validation against DB versions before 12.1.0.1
     *
     * @param cdb String CDB flag
     * @param pdbPrefix String prefix for PDBs within CDB
     * @param pdbCount String PDBs count
     * @param verStr String database version
     * @param dbName String database name
     * @return String error msg if PDB feature is used for DB version before 12.1.0.1
     */
    private String isValidPDBandCDB(final String cdb, final String pdbPrefix, final String pdbCount,
                                    final String verStr, final String dbName)
    {
        String retVal = null;
        Version ver = null;

        // The version is parsed only when a PDB or CDB option is given. A bad version string is
        // therefore reported only in that case.
        if((cdb != null) || (pdbPrefix != null) || (pdbCount != null))
        {
            try
            {
                ver = Version.getVersion(verStr);
            }
            catch(ConfigurationException ce)
            {
                Trace.out("Got Configuration Exception " + ce.getMessage());
                return ce.getMessage();
            }
            if(Version.isPre12101(ver))
            {
                retVal = m_msgBndl.getMessage("1285", true, new Object[] {dbName,
                                              ver.toString()});
            }
        }
        return retVal;
    }

    /**
     * Checks disk group is configured on GHC or not
     *
     * @return boolean true, if GHC configured with disk group else false
     * @throws OperationException
    */
    private boolean isACFSConfiguredOnGHC() throws OperationException
    {
        boolean ACFSConfiguredOnGHC = false;

        // GHS is always configured with a disk group
        if (m_ghConType == GHOperationCommonImpl.ContainerType.GHS)
        {
            Trace.out("GHS is always configured with disk groups.");
            return false;
        }

        try
        {
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeClient ghc = ghFact.getGridHomeClient();
            ghc.diskGroup();
            ACFSConfiguredOnGHC = true;
            Trace.out("GHC is configured with disk group");
        }
        catch (NotExistsException e)
        {
            Trace.out("GHC is not configured with disk group");
        }
        catch (GridHomeClientException e)
        {
            Trace.out("Grid Home Client Exception: " + e.getMessage());
            throw new OperationException(e.getMessage());
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("SoftwareModuleException " + e.getMessage());
            throw new OperationException(e.getMessage());
        }
        return ACFSConfiguredOnGHC;
    }
}
