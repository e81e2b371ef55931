package oracle.gridhome.impl.swhome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ExecCmdUtil;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.winsecurity.Credentials;
import oracle.cluster.winsecurity.User;
import oracle.cluster.winsecurity.WinSecurityFactory;
import oracle.cluster.winsecurity.WindowsSecurityException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class OracleHomeImpl extends SoftwareHomeImpl
    implements OracleHome
{
    private MessageBundle m_msgBndl;

    protected boolean m_isStandard = false;

    protected String m_tmpLoc = null;
    protected boolean m_isIgnoreprereq = false;

    /**
     * Runs cmd on the single node execNode with only ORACLE_HOME in the environment and returns
     * the first output line trimmed, or null when there is no output. With uInfo the command runs
     * as userName through the no-user-equivalence path; without it the default exec path is used
     * and userName is ignored.
     */
    protected String runCmdOnNodeAndCaptureOutput(String oraHome,
                                                  String execNode, 
                                                  String userName, 
                                                  String cmd,
                                                  String[] cmdArgs,
                                                  RemoteUserInfo uInfo)
                throws SoftwareHomeException
    {
        Trace.out("Executing [" + cmd + " " + Arrays.toString(cmdArgs) + "] on node " + execNode);
        String[] envs = {"ORACLE_HOME=" + oraHome} ;
        String outputStr = null;
        try
        {
            RemoteFactory rf = RemoteFactory.getInstance();
            Map<String, CommandResult> resultMap;

            if (uInfo != null )
            {
                Trace.out("uInfo is not null");
                RemoteArgs remArgs = new RemoteArgs(uInfo);
                remArgs.setAsUser(userName);
                ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);
                resultMap = execCmd.runCmd(cmd, cmdArgs, envs, new String[]{execNode}, 36000); // remote timeout = 10 hrs (10*60*60)
            } 
            else
            {
                Trace.out("uInfo is null");
                ExecCommand execCmd = rf.getExecCommand();
                resultMap = execCmd.runCmd(cmd, cmdArgs, envs, new String[]{execNode});
            }
            Trace.out("Successfully executed %s on %s", new Object[]{cmd, execNode});

            // Results are keyed by node name; a missing entry for execNode is reported as an error
            // rather than returning null output.
            CommandResult result = resultMap.get(execNode);
            if (result == null)
                throw new SoftwareHomeException(m_msgBndl.getMessage("1069", true, 
                            new Object[]{"OracleDBHomeImpl-runCmdOnNodeAndCaptureOutput-1"}));
            
            result.setBooleanResult(true);
            String[] output = result.getResultString();
            if (output != null && output.length >= 1 && output[0] != null) 
            {
                outputStr = output[0].trim();
                if (uInfo == null)
                {
                    Trace.out("Output to process: " + outputStr);
                    // Without user info only the text before the first colon is kept, so "value:
                    // detail" returns "value", a line with no colon is returned whole, and a line
                    // starting with a colon gives an empty string.
                    outputStr = (outputStr.split(":"))[0].trim();
                }
                Trace.out("Output is :" + outputStr);
            }
            else
                Trace.out("Output is empty");
        }
        catch (SoftwareModuleException | CompositeOperationException e) 
        {
            Trace.out("The command failed due to %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new SoftwareHomeException(e);
        }
        catch (ManageableEntityException se)
        {
            Trace.out("The command failed due to %s : %s", new Object[]{se.getClass().getName(), se.getMessage()});
            throw new SoftwareHomeException(se);
        }
        return outputStr;    
    }

	/**
	 * Builds the silent setup.exe argument list and runs it on the local node only. The user is
	 * checked first, so an unsupported account fails before anything is written or run.
	 */
	@Override
	public void winSetup(String oracleHome, String destHomeName, String destHomeBase,
			Version iVer, String userName) throws SoftwareHomeException {
		// Node names go through domainRemove before being used for clusterNodes.
		String[] nodesArr = this.domainRemove(Arrays.asList(this.getNodes())).toArray(new String[0]);
        Trace.out("m_tmpLoc is %s", m_tmpLoc);
        String[] setupOpts;

        Trace.out("Force option is >=12c");
        setupOpts = new String[] {"-silent", "-force"};

        Trace.out("Setup options are %s", Arrays.toString(setupOpts));
        ArrayList<String> argsLst = new ArrayList<>();
        Collections.addAll(argsLst, setupOpts);
        argsLst.add("ORACLE_HOME=" + oracleHome);
        // A home name containing the DEST_HOME_PATH_WC token is not passed to setup; a null name
        // is skipped too.
        if (destHomeName != null && !destHomeName.contains("DEST_HOME_PATH_WC"))
        	argsLst.add("ORACLE_HOME_NAME=\"" + destHomeName + "\"");//With space on names
        argsLst.add("ORACLE_BASE=\"" + destHomeBase + "\"");

        try
        {
            WinSecurityFactory wsecFac = WinSecurityFactory.getInstance(oracleHome + Constants.FILE_SEPARATOR + "bin", System.getProperty("java.io.tmpdir"));
            Credentials credentials = new Credentials(userName);
            User user = wsecFac.getUser(credentials, new Version());
            // A built-in account is checked before a domain user; only a domain user passes
            // oracleHomeUserName, and any other account fails setup.
            if (user.isBuiltinAccount())
                argsLst.add("isBuiltInAccount=true");
            else if (user.isUserDomainUser())
                argsLst.add("oracleHomeUserName=" + credentials.getUsername());
            else
            {
                Trace.out("User %s is not a valid Oracle Home User", userName);
                throw new SoftwareHomeException(PrGhMsgID.SETUP_FAILED, oracleHome);
            }
        }
        catch (WindowsSecurityException e)
        {
            Trace.out("%s: %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.SETUP_FAILED, oracleHome);
        }

        // A Standard Edition home is given the SE2 edition and no clusterNodes; every other home
        // gets the node list joined with commas, for example "n1,n2".
        if (m_isStandard)
        {
            Trace.out("Standard Edition home is getting provisioned");
            argsLst.add("oracle.install.db.InstallEdition=SE2");
        }
        else
        {
            argsLst.add("clusterNodes=" + String.join(",", nodesArr));
        }

        try
        {
            writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_SETUP_OP, false));
            Trace.out("Before executing clone command...");
            // check whether it is a grid home or db home
            String orclpath = oracleHome + GHCommonUtils.getOracle();
            String crsdpath = oracleHome + GHCommonUtils.getCrsd();
            FileAndDirectoryUtil orclfile = new FileAndDirectoryUtil(orclpath);
            FileAndDirectoryUtil crsdfile = new FileAndDirectoryUtil(crsdpath);
            Trace.out("oracle file path is " + orclpath);
            Trace.out("crsd file path is " + crsdpath);
            boolean isGIImage = false;
            String localNode = Cluster.getLocalNode();

            // The marker file is written on the local node before image detection and before setup
            // runs, so it is there even when setup later fails.
            addWCMarkerFile(destHomeName, oracleHome, null, null, new String[]{localNode}, false);
            // The home counts as a grid image only when both the oracle and crsd files exist on
            // the local node; if either is absent it is installed as a database home.
            if (orclfile.exists(localNode) && crsdfile.exists(localNode))
            {
                isGIImage = true;
            }

            if (isGIImage)
            {
                // Grid images skip the CRS install location check and install software only.
                argsLst.add("-J-Doracle.install.grid.validate.CRSInstallLocationUI=false");
                argsLst.add("installOption=CRS_SWONLY");
            }
            else
            {
                argsLst.add("installOption=INSTALL_DB_SWONLY");
            }

            if (m_isIgnoreprereq)
            {
                argsLst.add("-ignorePrereqFailure");
            }

            // This joined string is only traced; execution passes each list entry as its own
            // argument, so quoted values are not split on spaces here.
            String argArray = String.join(" ", argsLst);
            String installer = oracleHome
                    + Constants.FILE_SEPARATOR + "setup.exe";
            Trace.out("cmd: %s %s", new Object[]{installer, argArray});

            try
            {
                ExecCmdUtil cmdUtil = new ExecCmdUtil(installer);
                CommandResult cmdResult = cmdUtil.execute(
                        argsLst.toArray(new String[0]), null, localNode);
                String[] m_out = cmdResult.getResultString();
                String[] m_err = cmdResult.getOSStrings();

                // Standard output then error strings are joined only for tracing; the outcome is
                // decided by the exit code alone.
                StringJoiner output = new StringJoiner("\n");
                if (m_out != null)
                    for(String s : m_out)
                        output.add(s);

                if (m_err != null)
                    for(String s : m_err)
                        output.add(s);

                Trace.out(output.toString());

                int osCode = cmdResult.getOSErrCode();
                // exit code 6 is treated as success with ignorable warnings
                if (osCode != 0 && osCode != 6)
                    throw new SoftwareHomeException(PrGhMsgID.SETUP_FAILED, oracleHome);

                if (osCode == 6)
                    Trace.out("Skip ignorable warnings");
            }

            catch (CmdToolUtilException e)
            {
                throw new SoftwareHomeException(e, PrGhMsgID.SETUP_FAILED, oracleHome);
            }
            Trace.out("After executing setup command...");
            writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_SETUP_OP, false));
        }
        catch (ClusterException | FileAndDirectoryException e)
        {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.SETUP_FAILED, oracleHome);
        }

	}
    
    /**
     * Wraps each non-empty element in the tags and concatenates them, so {"a","","b"} with "<t>"
     * and "</t>" gives "<t>a</t><t>b</t>". An empty array gives "".
     */
    private String consolidateWithTags(String[] theArray, String startTag, String endTag) throws OperationException
    {
        String retVal = "";
        for (String element : theArray)
        {
            if (element.isEmpty()) continue;
            retVal += startTag + element + endTag;
        }
        Trace.out("The consolidated string is %s", retVal);
        return retVal;
    }

    /**
     * Each constant's toString is the same text as its name.
     */
    public enum ZDU_OPTYPE {
        OGG("OGG"),
        TLS("TLS"),
        SNAP("SNAP"),
        FULL("FULL"),
        CONV("CONV");
        private String m_value;

        ZDU_OPTYPE(String val)
        {
            this.m_value = val;
        }
        @Override
        public String toString()
        {
            return m_value;
        }
    }

    /* Table of ZDU bug numbers by version and operation type. */
    public static final List[] ZDU_BUG_NUM_TABLE =
    {
        Arrays.asList(new Object[] { null, Version.get11204Version(), true, null, new ArrayList(Arrays.asList(ZDU_11204_160419_BUGS)) }),
        Arrays.asList(new Object[] { null, Version.get11204Version(), true, ZDU_OPTYPE.OGG, new ArrayList(Arrays.asList(ZDU_24342770_BUGS)) }),
        Arrays.asList(new Object[] { null, Version.get12102Version(), false, null, new ArrayList(Arrays.asList(ZDU_12102_160419_BUGS)) }),
        Arrays.asList(new Object[] { Version.get122Version(), Version.get12102Version(), false, null, new ArrayList(Arrays.asList("21626377", "21780146")) }),
        Arrays.asList(new Object[] { null, Version.get12102Version(), false, ZDU_OPTYPE.CONV, new ArrayList(Arrays.asList("20978259")) }),
        Arrays.asList(new Object[] { null, Version.get12102Version(), true, null, new ArrayList(Arrays.asList(ZDU_12102_160419_BUGS)) }),
        Arrays.asList(new Object[] { Version.get122Version(), Version.get12102Version(), true, null, new ArrayList(Arrays.asList("21626377", "21780146")) }),
        Arrays.asList(new Object[] { null, Version.get12102Version(), true, ZDU_OPTYPE.FULL, new ArrayList(Arrays.asList("20617383", "29173817")) }),
        Arrays.asList(new Object[] { null, Version.get122Version(), true, ZDU_OPTYPE.FULL, new ArrayList(Arrays.asList("29173817")) }),
        Arrays.asList(new Object[] { null, Version.get122Version(), false, null, new ArrayList(Arrays.asList("27258578")) }),
        Arrays.asList(new Object[] { null, Version.get18100Version(), true, ZDU_OPTYPE.FULL, new ArrayList(Arrays.asList("29173817")) }),
        Arrays.asList(new Object[] { null, Version.get18100Version(), false, null, new ArrayList(Arrays.asList("27258578")) }),
        Arrays.asList(new Object[] { null, Version.get19100Version(), true, ZDU_OPTYPE.FULL, new ArrayList(Arrays.asList("29173817")) })
    };
}
