package oracle.gridhome.impl.swhome;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.AutoUpgradeConfig;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * Database home operations that run srvctl or the helper either over a remote connection, when
 * RemoteUserInfo is given, or through the local privileged helper when it is null.
 */
public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome
{
  /**
   * Read only by getSkipBugsList; a non-absolute value is treated as an ASM disk group path.
   */
  private String m_dbfilepath = null;

  /**
   * Returns the srvctl config output split into lines, or an empty list when there is no output.
   * Execution failures become GET_CONFIG_DB_FAILED.
   */
  private List<String> getDatabaseInfo(String home, String dbName, String owner, String node, RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    Trace.out(
        "executing 'srvctl config database' for db %s in home %s on node %s as user %s ...",
        dbName, home, node, owner);
    try
    {
      RemoteArgs remArgs = new RemoteArgs(uInfo);
      remArgs.setAsUser(owner);
      RemoteFactory rf = RemoteFactory.getInstance();

      ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);

      String cmd = home + "/bin/srvctl";

      Map<String, CommandResult> resultMap = execCmd.runCmd(cmd, new String[]
      {"config", "database", "-d", dbName}, new String[]
      {"ORACLE_HOME=" + home}, new String[]
      {node}, 36000);

      // The result map must hold an entry keyed by the same node string passed in.
      String[] output = resultMap.get(node).getResultString();
      if (output == null || output.length == 0)
      {
        // No output
        return new ArrayList<String>();
      }

      // The whole command output arrives in the first element, so it is split on newlines here.
      String tagOutput = output[0].trim();
      Trace.out("output of 'srvctl config database' : %s", tagOutput);
      return new ArrayList<String>(Arrays.asList(tagOutput.split("\n")));
    }
    catch (InvalidArgsException | CompositeOperationException | ExecException e)
    {
      Trace.out("attempt to execute 'srvctl config database' on pre-12.2 cluster failed with exception %s : %s",
              e.getClass().getName(), ((ManageableEntityException)e).getMessage());
    throw new SoftwareHomeException(e,
        PrGhMsgID.GET_CONFIG_DB_FAILED, dbName);
    }
  }

  /**
   * The "-S 1" form gives key=value tokens per instance line, which getConfiguredInstances depends
   * on. An empty result gives an empty list, and any execution failure becomes
   * GET_DB_STATUS_FAILED.
   */
  private List<String> getDBStatus(String home, String dbName, String owner, String node, RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    Trace.out(
        "executing 'srvctl status database' for db %s in home %s on node %s as user %s ...",
        dbName, home, node, owner);
    try
    {
      List<String> retVal = new ArrayList<String>();
      RemoteArgs remArgs = new RemoteArgs(uInfo);
      remArgs.setAsUser(owner);
      RemoteFactory rf = RemoteFactory.getInstance();

      ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);

      String cmd = home + "/bin/srvctl";

      Map<String, CommandResult> resultMap = execCmd.runCmd(cmd, new String[]{
          "status", "database", "-d", dbName, "-S", "1"}, 
          new String[]{"ORACLE_HOME=" + home}, new String[]{node}, 36000);

      String[] output = resultMap.get(node).getResultString();
      if (output == null || output.length == 0)
      {
        // No output
        return retVal;
      }

      String tagOutput = output[0].trim();
      Trace.out("output of 'srvctl status database' : %s",
          tagOutput);
      String[] lines = tagOutput.split("\n");

      if (lines.length > 0)
      {
        retVal = new ArrayList<String>(Arrays.asList(lines));
      }      
      return retVal;
    }
    catch (InvalidArgsException | CompositeOperationException | ExecException e)
    {
      Trace.out("attempt to execute 'srvctl status database' on pre-12.2 cluster failed with exception %s : %s",
        e.getClass().getName(), ((ManageableEntityException)e).getMessage());
      throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_STATUS_FAILED, dbName);
    }
  }

  /**
   * Returns only the instances whose status line shows up={true}.
   */
  public Map<String, String> getOnlineInstances(String home, String dbName, String owner, String node, RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    return getConfiguredInstances(home, dbName, owner, node, uInfo, true);
  }

  /**
   * Returns every instance in the status output, whether running or not.
   */
  public Map<String, String> getConfiguredInstances(String home, String dbName, String owner, String node, RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    return getConfiguredInstances(home, dbName, owner, node, uInfo, false);
  }

  /**
   * Maps SID to node name from the detailed status lines. For a line "inst_name={orcl1}
   * node_name={host1} up={true}" the entry is orcl1 -> host1. A line without one of the fields
   * puts "" as key or value, and a repeated SID keeps the last line's node.
   */
  private Map<String, String> getConfiguredInstances(String home, String dbName, String owner, String node, RemoteUserInfo uInfo, boolean onlineOnly) throws SoftwareHomeException
  {
    Map<String, String> retVal = new HashMap<String, String>();
    // find() with the surrounding .* accepts up={true} anywhere in the line, in any letter case.
    Pattern pattern = Pattern.compile(".*(up=\\{true\\}).*", Pattern.CASE_INSENSITIVE);
    Matcher matcher = null;
    
    for (String inst : getDBStatus(home, dbName, owner, node, uInfo))
    {
      Trace.out("processing line : %s ...", inst);
      String[] instDetails = inst.split("\\s+");
      String sid = "", onlineNode = "";
      for (String detail : instDetails)
      {
        if (detail.startsWith("inst_name"))
        {
          // Only the text between the first and second '=' is kept, with every brace removed.
          sid = detail.split("=")[1].replaceAll("\\{|\\}", "");
        }
        else if (detail.startsWith("node_name"))
        {
          onlineNode = detail.split("=")[1].replaceAll("\\{|\\}", "");
        }
      }
      Trace.out("instance %s is mapped to node %s", sid, onlineNode);
      if (onlineOnly)
      {
        matcher = pattern.matcher(inst);
        
        if (matcher.find())
        {
          retVal.put(sid, onlineNode);
        }
      }
      else
      {
        retVal.put(sid, onlineNode);
      }
    }
    return retVal;
  }

  /**
   * With a null uInfo the change runs locally through the helper as dbOwner, and a null node
   * becomes the local host. With uInfo, srcHome/bin/srvctl runs remotely on node with no such
   * default.
   */
  public void modifyOracleHome(String srcHome, String destHome, String dbName,
                               String dbOwner, Version dbVer, String node,
                               RemoteUserInfo uInfo)
    throws SoftwareHomeException
  {
    if (uInfo == null)
    {
      try
      {
        Trace.out("executing 'srvctl modify db' using Helper ...");
        if (node == null)
        {
          node = new Util().getLocalHostName();
        }
        List<String> nodeList = new ArrayList<>(Arrays.asList(new String[] {node}));
        SuperUserCmd su = new SuperUserCmd();
        // The helper form takes the home whose srvctl is run as its first argument, followed by
        // the srvctl words.
        String[] cmdArgs = new String[] {srcHome, "modify database", "-d", dbName, "-o", destHome};
        su.submit(dbOwner, nodeList, "GH_SRVCTL", cmdArgs);
      }
      catch (DatabaseException | NotExistsException | UtilException e)
      {
        Trace.out("failed to execute 'srvctl modify db' using Helper due to %s : %s", e.getClass().getName(),
                  e.getMessage());
        throw new SoftwareHomeException(e);
      }
      catch (SoftwareModuleException e)
      {
        Trace.out("failed to execute 'srvctl modify db' using Helper due to SME : %s", e.getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        Trace.out("executing 'srvctl modify db' using jsch ...");
        String cmd = srcHome + "/bin/srvctl";

        String[] cmdArgs;

        cmdArgs = new String[] {"modify database", "-d", dbName, "-o", destHome};

        String[] env = new String[] {"ORACLE_HOME=" + srcHome};

        Trace.out("command being executed : %s %s", cmd,
                  Arrays.asList(cmdArgs).toString());

        int timeout = 1600;

        RemoteArgs remArgs = new RemoteArgs(uInfo);
        remArgs.setAsUser(dbOwner);
        RemoteFactory rFact = RemoteFactory.getInstance();
        ExecCommandNoUserEq execCmd =
          rFact.getExecCommandNoUserEq(remArgs);

        execCmd.runCmd(cmd, cmdArgs, env, new String[]
        {node}, timeout);
      }
      catch (CompositeOperationException | ExecException | InvalidArgsException e)
      {
        Trace.out("failed to execute 'srvctl modify db' using jsch due to %s : %s",
                  e.getClass().getName(), ((ManageableEntityException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
  }

  /**
   * Returns the bug numbers to skip for the given database version. The list is empty when the
   * version check reports pre-12.2; otherwise AFD and ASM compatibility decide which entries are
   * added.
   */
  private List<String> getSkipBugsList(Version dbVers) throws SoftwareHomeException
  {
    List<String> skipList = new ArrayList<>();
    String crsHome = null;
    try
    {
      Version giVers = new Version();
      if (!Version.isPre122(giVers))
      {
        ClusterwareInfo cInfo = new ClusterwareInfo();
        crsHome = cInfo.getCRSHome(giVers);
        boolean isAFDEnabled = new ClusterwareInfo().isAFDDriversLoaded(crsHome);
        if (!isAFDEnabled)
        {
          skipList.add("21780146");
        }
        // check version of ASM
        if (m_dbfilepath != null && !new File(m_dbfilepath).isAbsolute()) //checking ASM linked DB
        {
          String compASM = cInfo.getASMDGAtrribute(m_dbfilepath, "compatible.asm");
          Trace.out("Compatible ASM version for disk group is " + compASM);
          Version asmVer = Version.getVersion(compASM);
          // The skip applies when the disk group's compatible.asm is older than or equal to the
          // database version; for example, compatible.asm 19.0.0.0.0 with a 19.0.0.0.0 database
          // adds 21626377.
          if (Version.isPre(asmVer, dbVers) || (asmVer.equals(dbVers)))
          {
            Trace.out("ASM Compatible with %s skipping 21626377", dbVers.toString());
            skipList.add("21626377");
          }
        }
      }
      return skipList;
    }
    catch (InstallException | ConfigurationException e)
    {
      // A null crsHome means the failure came from reading the CRS home, not from the AFD or ASM
      // queries.
      if (crsHome == null)
      {
        Trace.out("failed to retrieve CRS home, error: " + e.getMessage());
      }
      else
      {
        Trace.out("Failed to determine AFD state or ASM Comp: " + e.getMessage());
      }
      throw new SoftwareHomeException(e);
    }
  }

  /**
   * With uInfo the helper runs from oraHome over the remote connection as userName. Without it,
   * the admin helper is built from the CRS home in the deploy options.
   */
  public Set<String> retrieveRRPBugsWithRRPUtil(String oraHome, String execNode,
                                                String userName, 
                                                RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    Trace.out("Retrieve the bug numbers from the DB home : " + oraHome);
    Set<String> res = new HashSet<String>();
    if (uInfo != null)
    {
      try
      {
        Trace.out("uInfo is not null");
        RHPHELPERUtil dbhelper = new RHPHELPERUtil(oraHome, uInfo, userName, true, false, new Version());
        res = dbhelper.retrieveBugNumsWithRRPUtil(execNode, oraHome);
      }
      catch (CmdToolUtilException | InvalidArgsException e)
      {
        Trace.out("Failed to retrieve bug nums due to %s : %s", e.getClass().getSimpleName(),
                  ((ManageableEntityException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        Trace.out("uInfo is null");
        String crsHome = RHPDeployOptions.getInstance().getCRSHome();
        RHPHELPERUtil dbhelper = new RhphelperAdminUtil(crsHome, userName, true, new Version());
        res = dbhelper.retrieveBugNumsWithRRPUtil(execNode, oraHome);
      }
      catch (CmdToolUtilException | SoftwareModuleException | UtilException e)
      {
        Trace.out("Failed to retrieve bug nums due to %s : %s", e.getClass().getSimpleName(),
                  ((CommonBaseException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    Trace.out("res=" + res);
    return res;
  }

  /**
   * Retrieves the bug numbers of the given home by querying the instance
   * identified by the given SID.
   */
  public Set<String> retrieveRRPBugsWithSQL(String oraHome, String execNode, String sid,
                                                String userName,
                                                RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    Trace.out("Attempt to retrieve the bug nums from the DB home : " + oraHome);
    Set<String> res = new HashSet<String>();
    if (uInfo != null)
    {
      try
      {
        Trace.out("uInfo is not null");
        RHPHELPERUtil dbhelper = new RHPHELPERUtil(oraHome, uInfo, userName, true, false, new Version());
        res = dbhelper.retrieveBugNumsFromSrcHome(execNode, oraHome, sid);
      }
      catch (CmdToolUtilException | InvalidArgsException e)
      {
        Trace.out("Failed to retrieve bug nums due to %s : %s", e.getClass().getSimpleName(),
                  ((ManageableEntityException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        Trace.out("uInfo is null");
        String crsHome = RHPDeployOptions.getInstance().getCRSHome();
        RHPHELPERUtil dbhelper = new RhphelperAdminUtil(crsHome, userName, true, new Version());
        res = dbhelper.retrieveBugNumsFromSrcHome(execNode, oraHome, sid);
      }
      catch (CmdToolUtilException | SoftwareModuleException | UtilException e)
      {
        Trace.out("Failed to retrieve bug nums due to %s : %s", e.getClass().getSimpleName(),
                  ((CommonBaseException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    return res;
  }

  /**
   * Same two paths as the bug queries, and sid selects the instance whose patch is rolled back.
   */
  public void rrpRollbackPatch(String oraHome, String execNode, String sid, String userName,
                               RemoteUserInfo uInfo)
    throws SoftwareHomeException
  {
    Trace.out("RRP: rollback patch");
    if (uInfo != null)
    {
      try
      {
        Trace.out("uInfo is not null");
        RHPHELPERUtil dbhelper = new RHPHELPERUtil(oraHome, uInfo, userName, true, false, new Version());
        dbhelper.rrpRollbackPatch(execNode, oraHome, sid);
      }
      catch (CmdToolUtilException | InvalidArgsException e)
      {
        Trace.out("Failed to rollback patch due to %s : %s",
                  e.getClass().getSimpleName(), ((ManageableEntityException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        Trace.out("uInfo is null");
        String crsHome = RHPDeployOptions.getInstance().getCRSHome();
        RHPHELPERUtil dbhelper = new RhphelperAdminUtil(crsHome, userName, true, new Version());
        dbhelper.rrpRollbackPatch(execNode, oraHome, sid);
      }
      catch (CmdToolUtilException | SoftwareModuleException | UtilException e)
      {
        Trace.out("Failed to rollback patch due to %s : %s",
                  e.getClass().getSimpleName(), ((CommonBaseException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }

  }

  /**
   * Writes the properties as one key=value line each, in key order because of the TreeMap, to a
   * new file under /tmp and returns its absolute path. This method never deletes the file.
   */
  protected String createAutoUpgConfigFile(AutoUpgradeConfig autoUpgCfg) throws SoftwareHomeException
  {    
    File configFile = null;
    String configFileLocalPath = null;
    // createTempFile already makes the name unique; the random number only varies the prefix.
    String configPrefix = "GHDatabaseAutoConfig" + (int)(Math.random()*999999);
    
    try
    {
      configFile = File.createTempFile(configPrefix, ".txt", new File("/tmp/"));
      // Set for everyone
      configFile.setReadable(true, false); 
      configFileLocalPath = configFile.getAbsolutePath();
      
      // Load properties sorted        
      Map<String, String> configProperties = new TreeMap<>(autoUpgCfg.getConfigProperties()); 
      BufferedWriter writer = new BufferedWriter(new FileWriter(configFileLocalPath));
      for (String key : configProperties.keySet())
      {
        writer.write(key + "=" + configProperties.get(key));  
        writer.newLine();
      }
      writer.close();
    }
    catch (IOException ie)
    {
      // The path is null here when createTempFile itself failed.
      throw new SoftwareHomeException(ie, PrGhMsgID.READ_WRITE_FILE_FAILED, configFileLocalPath);
    }
    
    Trace.out("The content of responseFile " + configFileLocalPath);
    traceFile(configFileLocalPath);
    
    return configFileLocalPath;
  }
  
  public void startDatabase(String node, String userName, String srcHome,
                              String dbName)
      throws SoftwareHomeException, InvalidArgsException
  {
    startDatabase(node, userName, srcHome, dbName, null);
  }

  /**
   * Only srcHome is checked up front. Without uInfo, srvctl runs through the helper as userName on
   * node.
   */
  public void startDatabase(String node, String userName, String srcHome, String dbName, RemoteUserInfo uInfo)
           throws SoftwareHomeException, InvalidArgsException
  {
    Utils.assertInput(srcHome,
                      "OracleDBHomeImpl-startDatabase-srcHome");

    String[] nodeList = new String[]{node};

    if (uInfo != null)
    {
      RemoteFactory rFact = RemoteFactory.getInstance();
      String srvctlLoc = "/bin/srvctl";
      String srvctlSrc = srcHome + srvctlLoc;
      String[] env = new String[]{"ORACLE_HOME=" + srcHome};

      try
      {
        ExecCommandNoUserEq srvctlCmd = rFact.getExecCommandNoUserEq(uInfo, userName);

        String[] srvctlStartArgs = new String[] {"start", "database", "-d",
                                                 dbName};

        srvctlCmd.runCmd(srvctlSrc, srvctlStartArgs, env, nodeList, 30000);
      }
      catch(CompositeOperationException e)
      {
        // The result map must hold an entry keyed by the same node string passed in. Exit codes
        // other than 1 are only traced, so the call returns normally.
        Map<Object, NativeResult> errorMap = e.getResultMap();
        NativeResult cr = errorMap.get(node);
        int exitStatus = cr.getOSErrCode();
        Trace.out("exit code : %d", exitStatus);
        Trace.out("failed to start database due to %s : %s", e.getClass().getName(),
                  e.getMessage());

        // Only exit code 1 is treated as a failure
        if (exitStatus == 1)
        {
          throw new SoftwareHomeException(e);
        }
      }
      catch (ExecException | InvalidArgsException e)
      {
        Trace.out("%s: %s", e.getClass().getSimpleName(),
                  ((SoftwareModuleException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        SuperUserCmd su = new SuperUserCmd();
        String[] cmdArgsstart = new String[] {srcHome, "start", "database", "-d", dbName};
        su.submit(userName, Arrays.asList(nodeList), "GH_SRVCTL", cmdArgsstart);
      }
      catch (AdminHelperException ae)
      {
        // CRS-5702 means the database is already started
        String message = ae.getMessage();
        Trace.out("Message: %s", message);
        // A null message cannot show CRS-5702, so it is treated as a real failure.
        if (message == null)
        {
          throw new SoftwareHomeException(ae);
        }
        else if (!message.contains("CRS-5702"))
        {
          throw new SoftwareHomeException(ae);
        }
        else
        {
          Trace.out("Db is already started");
        }
      }
      catch (NotExistsException | SoftwareModuleException | UtilException e)
      {
        Trace.out("failed to start database due to %s : %s", e.getClass().getName(),
                  ((CommonBaseException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
  }

  protected void stopDatabase(String node, String userName, String srcHome,
                              String dbName)
      throws SoftwareHomeException, InvalidArgsException
  {
    stopDatabase(node, userName, srcHome, dbName, null);
  }

  /**
   * Only srcHome is checked up front. Without uInfo, srvctl runs through the helper as userName on
   * node.
   */
  protected void stopDatabase(String node, String userName, String srcHome, String dbName, RemoteUserInfo uInfo)
           throws SoftwareHomeException, InvalidArgsException
  {
    Utils.assertInput(srcHome,
                      "OracleDBHomeImpl-stopDatabase-srcHome");

    String[] nodeList = new String[]{node};

    Trace.out("Stop database");
    if (uInfo != null)
    {
      RemoteFactory rFact = RemoteFactory.getInstance();
      String srvctlLoc = "/bin/srvctl";
      String srvctlSrc = srcHome + srvctlLoc;
      String[] env = new String[]{"ORACLE_HOME=" + srcHome};

      try
      {
        ExecCommandNoUserEq srvctlCmd = rFact.getExecCommandNoUserEq(uInfo, userName);

        String[] srvctlStopArgs = new String[] {"stop", "database", "-d",
                                                dbName};
        srvctlCmd.runCmd(srvctlSrc, srvctlStopArgs, env, nodeList, 30000);
      }
      catch(CompositeOperationException e)
      {
        // The result map must hold an entry keyed by the same node string passed in. Exit codes
        // other than 1 are only traced, so the call returns normally.
        Map<Object, NativeResult> errorMap = e.getResultMap();
        NativeResult cr = errorMap.get(node);
        int exitStatus = cr.getOSErrCode();
        Trace.out("exit code : %d", exitStatus);
        Trace.out("failed to stop database due to %s : %s", e.getClass().getName(),
                  e.getMessage());

        // Only exit code 1 is treated as a failure
        if (exitStatus == 1)
        {
          throw new SoftwareHomeException(e);
        }
      }
      catch (ExecException | InvalidArgsException e)
      {
        Trace.out("failed to stop database due to %s : %s", e.getClass().getName(),
                  ((SoftwareModuleException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        SuperUserCmd su = new SuperUserCmd();
        String[] cmdArgsstop = new String[] {srcHome, "stop", "database", "-d", dbName};
        su.submit(userName, Arrays.asList(nodeList), "GH_SRVCTL", cmdArgsstop);
      }
      catch (AdminHelperException ae)
      {
        // Treated as the database being already stopped
        Trace.out("Db is already stopped : %s", ae.getMessage());
        Throwable cause = ae.getCause();
        if (cause != null)
        {
          Trace.out("Cause: %s, Message: %s", cause, cause.getMessage());
        }
      }
      catch (NotExistsException | SoftwareModuleException | UtilException e)
      {
        Trace.out("failed to stop database due to %s : %s", e.getClass().getName(),
                  ((CommonBaseException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
  }
}
