package oracle.gridhome.impl.swhome;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Database-home side of SQL patch application: every applySqlPatch overload ends in the
 * 25-argument form, which runs rhpmovedb.pl "apply" either as root through SuperUserCmd or
 * directly with the home's own perl.
 */
public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome
{
  protected oracle.ops.mgmt.nls.MessageBundle m_msgBndl;
  /**
   * Listener handed to every command this class runs; it stays null until something assigns it.
   */
  protected ProgressListener m_plsnr = null;
  private static final String FSEP = System.getProperty("file.separator");
  /**
   * Relative path appended to dstHome; used as the script location only in local single-instance
   * mode.
   */
  private static String RHPDBMV = FSEP + "srvm" + FSEP + "admin" + FSEP + "rhpmovedb.pl";
  /**
   * Starts and ends with a separator, so dstHome + RHPDATA_DIR + timeStamp forms a valid path with
   * no extra separator.
   */
  private static final String RHPDATA_DIR = FSEP + "crs" + FSEP + "install"
                                            + FSEP + "rhpdata" + FSEP;
  
  /**
   * Used as maxDatapatchDuration by the first overload, so that entry point sends "0" to the
   * script.
   */
  private int DEFAULT_DATAPATCH_MAXTIMEOUT = 0;
  /**
   * When true, "_nonrollingrestricted" is added as the last suffix of the option token.
   */
  private boolean m_isNonRollingRestricted = false;
  
  
  /**
   * Carries the script and profile arguments but no duration, ojvmMap or SQL flag; those become
   * DEFAULT_DATAPATCH_MAXTIMEOUT, null and false.
   */
  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, String datapatchArgs,
                             String datapatchPreScript, String datapatchPostScript,
                             String datapatchOra7445Script,String datapatchErrorHandlerScript,
                             String preDatapatchBackgroundCustomScript,String datapatchMaxWaitTime,
                             String customerProfile,String patchid
                             )
                             throws PatchHomeException
{
    applySqlPatch(srcHome, dstHome, sid, username, nodeName,
                    uInfo, db, isNonrolling, stopOption,
                    isSkipprereq, pdbListFileName, isStartDBNormalMode,
                    dataPatchOPFileName, DEFAULT_DATAPATCH_MAXTIMEOUT,null,false,
                    datapatchArgs, datapatchPreScript, datapatchPostScript, datapatchOra7445Script,
                    datapatchErrorHandlerScript, preDatapatchBackgroundCustomScript,datapatchMaxWaitTime,
                    customerProfile,patchid);
  }

  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName,
                             int maxDatapatchDuration) throws PatchHomeException
  {
    // Defaults ojvmMap to null.
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db, isNonrolling, stopOption, 
                    isSkipprereq, pdbListFileName, isStartDBNormalMode, 
                    dataPatchOPFileName, maxDatapatchDuration, null);
  }
  
  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, 
                             int maxDatapatchDuration, Map<String, String> ojvmMap)
                             throws PatchHomeException
                             {
                              // Defaults isUseSQL to false.
                              applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo,
                                  db, isNonrolling, stopOption, isSkipprereq, pdbListFileName,
                                  isStartDBNormalMode,dataPatchOPFileName,maxDatapatchDuration,ojvmMap,false); 
                            }

    public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, 
                             int maxDatapatchDuration, Map<String, String> ojvmMap, boolean isUseSQL)
                             throws PatchHomeException
    {
        // All eight script, wait-time, profile and patch-id arguments become null, so each reaches
        // the script as "null".
        applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db, isNonrolling, stopOption, 
                    isSkipprereq, pdbListFileName, isStartDBNormalMode, 
                    dataPatchOPFileName, maxDatapatchDuration, ojvmMap, isUseSQL, null, null, null, null, null, null, null, null);
    }

  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, 
                             int maxDatapatchDuration, Map<String, String> ojvmMap, boolean isUseSQL,
                             String datapatchArgs, final String datapatchPreScript, 
                             final String datapatchPostScript, final String datapatchOra7445Script,
                             final String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript)
                             throws PatchHomeException
  {
      // Defaults datapatchMaxWaitTime and customerProfile to null.
      applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db, isNonrolling, stopOption, 
              isSkipprereq, pdbListFileName, isStartDBNormalMode, 
              dataPatchOPFileName, maxDatapatchDuration, ojvmMap, isUseSQL, datapatchArgs, datapatchPreScript,datapatchPostScript,datapatchOra7445Script,
              datapatchErrorHandlerScript,preDatapatchBackgroundCustomScript,null,null);
  }
  
  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, 
                             int maxDatapatchDuration, Map<String, String> ojvmMap, boolean isUseSQL,
                             String datapatchArgs, final String datapatchPreScript, 
                             final String datapatchPostScript, final String datapatchOra7445Script,
                             final String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript,
                             String datapatchMaxWaitTime,String customerProfile)
                             throws PatchHomeException
  {
      // Defaults patchid to null.
      applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db, isNonrolling, stopOption,
          isSkipprereq, pdbListFileName, isStartDBNormalMode, dataPatchOPFileName,
          maxDatapatchDuration, ojvmMap, isUseSQL, datapatchArgs, datapatchPreScript,
          datapatchPostScript, datapatchOra7445Script, datapatchErrorHandlerScript,
          preDatapatchBackgroundCustomScript, datapatchMaxWaitTime, customerProfile, null);
  }

   /**
    * Main implementation; every other overload only fills defaults and lands here.
    */
   @Override
  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, 
                             int maxDatapatchDuration, Map<String, String> ojvmMap, boolean isUseSQL,
                             String datapatchArgs, final String datapatchPreScript, 
                             final String datapatchPostScript, final String datapatchOra7445Script,
                             final String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript,
                             String datapatchMaxWaitTime,String customerProfile,String patchid)
                             throws PatchHomeException
  {
      String ZDM_SERVICE = System.getProperty("ZDM_SERVICE");
      // Matches "TRUE" in any case, and is sent to the script as "true" or "false".
      final boolean isZDM = (ZDM_SERVICE != null && ZDM_SERVICE.toUpperCase().equals("TRUE"));
      Trace.out("isZDM : " + isZDM);
      Trace.out("ojvmMap : " + ojvmMap);
      String ojvmParam = "";
      if(ojvmMap != null)
      {
          String javaEnabledPDBS = ojvmMap.get("JAVA_ENABLED_PDB_LIST");
              // an empty PDB list is passed on as "null"
              if (javaEnabledPDBS.isEmpty()) 
              { 
                  javaEnabledPDBS = "null"; 
              } 
              // Joined with "-", e.g. "TRUE", "FALSE" and "P1,P2" give "TRUE-FALSE-P1,P2"; a
              // missing key's value appears as the text "null".
              ojvmParam = ojvmMap.get("IS_JAVA_INSTALLED") + "-" + 
                          ojvmMap.get("CDB_JAVA_ENABLED") + "-" + 
                          javaEnabledPDBS;
      }
      Trace.out("ojvmParam : " + ojvmParam);
      // Local single-instance mode needs no remote user, no username and no node, but both db and
      // sid.
      boolean isLocalSIDBMode = ((uInfo == null) && (username == null) && (nodeName == null)
                                 && (db != null) && (sid != null)) ;
      // Only the remote-user run gets this timeout; the plain ExecCommand call takes none.
      int timeout = 36000; 
      // The env array goes only to the direct perl runs, not to the root submission.
      String ldlibpath = "LD_LIBRARY_PATH=" + dstHome + FSEP + "lib";
      String[] env = { ldlibpath };
      // Token is "nonrolling" or "null" plus suffixes in fixed order, e.g.
      // "null_skipprereq_startdbnormalmode".
      String option = (isNonrolling) ? "nonrolling" : "null";
      Trace.out("ld library path set to %s", ldlibpath);
      final String RHPMOVDB_PERL_SCRIPT = "rhpmovedb.pl";
      String rhpDataDir = null;
      String[] nodeList = null;
      SecureRandom srandom = new SecureRandom();
      // Gives each call its own rhpdata subdirectory in the direct-run branch; nextInt may be
      // negative, so the name can contain "-".
      String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + srandom.nextInt();
      
      if (isSkipprereq) {
        option = option + "_skipprereq";
      }
      if (isStartDBNormalMode) {
        option = option + "_startdbnormalmode";
      }
      
      if (m_isNonRollingRestricted) {
        option = option + "_nonrollingrestricted";
      }
      
      Trace.out("ld library path set to %s", ldlibpath);
      try
      {
        // need to run script as root only for gi case.
        if (uInfo == null && !isLocalSIDBMode)
        {
          String giHome = new Util().getCRSHome();
          // A missing node means the local node.
          nodeName = nodeName == null?Cluster.getLocalNode():nodeName;
          
          Trace.out("GI home is %s", giHome);
          
          String oracleBase = new ClusterwareInfo().getOracleBaseLoc(giHome, new Version());
          Trace.out("oracleBase : " + oracleBase);
          
          // The script gets the literal "null" when no datapatch output file was requested.
          String outputFileName = "null";
          if (dataPatchOPFileName != null)
          {
            outputFileName = oracleBase + FSEP + "crsdata" + FSEP + nodeName + FSEP +
            		  "rhp" + FSEP + dataPatchOPFileName;
            Trace.out(" datapatch output file : " + outputFileName);
            writeProgress(MessageBundle.getMessage(PrGhMsgID.DAPTAPATCH_OUTPUT, false,
                          new Object[]{outputFileName}));
          }
          
          // No timestamp here; the finally block removes directories only when uInfo is set, so it
          // never removes this one.
          rhpDataDir = dstHome + RHPDATA_DIR;
          Trace.out("rhpDataDir " + rhpDataDir);
          
          List<String> localNodeList = new ArrayList<String>();
          localNodeList.add(nodeName);
          String[] nodes =  { nodeName };
          nodeList = localNodeList.toArray(new String[0]);
          // The pre and post script arguments below refer to this directory by file name only.
          localCopyAsUser(username, rhpDataDir, giHome, nodeName);
          
          String scriptPrefix  = rhpDataDir;
          // Positional arguments. Unlike the direct-run list, this one carries outputFileName, has
          // no pdbData, and ends with two literal "null" values in the last two slots. A null or
          // whitespace-only value becomes "null". Pre and post scripts are reduced to their base
          // names under rhpDataDir; the other scripts are passed as given.
          String[] cmdArgs = { dstHome, 
                               dstHome,
                               (sid == null) ? "null" : sid,
                               "null", 
                               "null",
                               "apply", 
                               option,
                               (db == null) ? "null" : db, 
                               (stopOption == null) ? "null" : stopOption.toString(), 
                               (srcHome == null) ? "null" : srcHome, 
                               (pdbListFileName == null) ? "null" : pdbListFileName,
                               outputFileName, 
                               Long.toString(maxDatapatchDuration),
                               String.valueOf(isZDM),
                               (ojvmParam.equals("") ? "null" : ojvmParam), 
                               isUseSQL ? "TRUE" : "FALSE",
                               datapatchArgs == null ? "null" : datapatchArgs,
                               (datapatchPreScript != null && !datapatchPreScript.trim().isEmpty()) ? scriptPrefix + new File(datapatchPreScript).getName() : "null",
                               (datapatchPostScript != null && !datapatchPostScript.trim().isEmpty()) ? scriptPrefix + new File(datapatchPostScript).getName() : "null",
                               (datapatchOra7445Script != null && !datapatchOra7445Script.trim().isEmpty()) ? datapatchOra7445Script : "null",
                               (datapatchErrorHandlerScript != null && !datapatchErrorHandlerScript.trim().isEmpty()) ? datapatchErrorHandlerScript : "null",
                               (preDatapatchBackgroundCustomScript != null && !preDatapatchBackgroundCustomScript.trim().isEmpty()) ? preDatapatchBackgroundCustomScript : "null",
                               (datapatchMaxWaitTime != null && !datapatchMaxWaitTime.trim().isEmpty()) ? datapatchMaxWaitTime : "null",
                               "null","null"

          };
          SuperUserCmd sCmd = new SuperUserCmd();
          sCmd.submit(SuperUserCmd.GH.ROLLSQL, 
                      username,
                      localNodeList,
                      cmdArgs, null, m_plsnr);
        }
        else
        {
          // In local single-instance mode nodeName is null by definition, so the local node is
          // used.
          nodeName = isLocalSIDBMode ? Cluster.getLocalNode() : nodeName;
          nodeList = new String[] { nodeName };
          
          RHPHELPERUtil rhphelper = null;
          // E.g. <dstHome>/crs/install/rhpdata/<timeStamp>/, unique per call.
          rhpDataDir = dstHome + RHPDATA_DIR + timeStamp + FSEP;
          if (uInfo != null)
          {
              rhphelper = new RHPHELPERUtil(dstHome, uInfo, username, false);
              // If running in rest auth mode, skip copying of rhpmovedb.pl script.
              if(uInfo.getPluginName() != null && uInfo.getPluginName().equals("restauth")){
                  Trace.out("Rest Auth case skip copy of rhpmovedb.pl script.");
              } else {
                  // setup db move
                  rhphelper.setupDBMove(nodeName, null, null, false, datapatchPreScript, datapatchPostScript, rhpDataDir);
              }
          }
  
          String cmd = dstHome + FSEP + "perl" + FSEP
          + "bin" + FSEP + GHCommonUtils.getBinary("perl");
  
          String pdbData = null;
          // Only in restauth mode: the first line of the list file is read here and passed as
          // pdbData; an empty file yields "null".
          if(pdbListFileName != null 
              && uInfo != null 
              && uInfo.getPluginName() != null 
              && uInfo.getPluginName().equals("restauth") ) {
                  BufferedReader br = new BufferedReader(new FileReader(
                          pdbListFileName));
                  pdbData = br.readLine();
                  br.close();
          }

          String scriptPrefix  = rhpDataDir;
          // Order must match the argument order of the script's apply action. The script path is
          // the home's own copy in local single-instance mode; otherwise it is the copy under the
          // per-call directory.
          String[] cmdArgs = { "-I " + dstHome + FSEP + "perl" + FSEP + "lib",
                               dstHome + ((isLocalSIDBMode) ? RHPDBMV : RHPDATA_DIR + timeStamp + FSEP + RHPMOVDB_PERL_SCRIPT), 
                               dstHome, 
                               dstHome,
                               (sid == null) ? "null" : sid,
                               "null", 
                               "null",
                               "apply", 
                               option,
                               (db == null) ? "null" : db, 
                               (stopOption == null) ? "null" : stopOption.toString(), 
                               (srcHome == null) ? "null" : srcHome, 
                               (pdbListFileName == null) ? "null" : pdbListFileName,
                               Long.toString(maxDatapatchDuration),
                               (pdbData == null) ? "null" : pdbData,
                               String.valueOf(isZDM),
                               (ojvmParam.equals("") ? "null" : ojvmParam), 
                               isUseSQL ? "TRUE" : "FALSE",
                               datapatchArgs == null ? "null" : datapatchArgs,
                               (datapatchPreScript != null && !datapatchPreScript.trim().isEmpty())  ? scriptPrefix + new File(datapatchPreScript).getName() : "null",
                               (datapatchPostScript!= null && !datapatchPostScript.trim().isEmpty()) ? scriptPrefix + new File(datapatchPostScript).getName() : "null",
                               (datapatchOra7445Script != null && !datapatchOra7445Script.trim().isEmpty()) ? datapatchOra7445Script : "null",
                               (datapatchErrorHandlerScript != null && !datapatchErrorHandlerScript.trim().isEmpty()) ? datapatchErrorHandlerScript : "null",
                               (preDatapatchBackgroundCustomScript != null && !preDatapatchBackgroundCustomScript.trim().isEmpty()) ? preDatapatchBackgroundCustomScript : "null",
                               (datapatchMaxWaitTime  != null && !datapatchMaxWaitTime.trim().isEmpty()) ? datapatchMaxWaitTime : "null",
                               (customerProfile!= null && !customerProfile.trim().isEmpty()) ? customerProfile : "null",
                               (patchid  == null) ? "null" : patchid
                               

          };
        
          Trace.out("executing %s %s on %s", cmd, Arrays.asList(cmdArgs), isLocalSIDBMode ? "local node for SIDB" : nodeName);
  
          RemoteFactory rFact = RemoteFactory.getInstance();
          // A remote user means running without user equivalence and reporting through a
          // RemoteListener; otherwise the local listener is used directly.
          if (uInfo != null)
          {
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uInfo, username,
                                                         new RemoteListener(m_plsnr));
            execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
            
          }
          else 
          {
            ExecCommand execcmd = rFact.getExecCommand();
            execcmd.runCmd(cmd, cmdArgs, env, nodeList, m_plsnr);
          }
        }
      } 
      catch (ClusterException | CmdToolUtilException | CompositeOperationException 
             | UtilException | NotExistsException | SoftwareModuleException 
             | InstallException | IOException ce)
      {
        // Every listed failure is rethrown as EXEC_SQL_FAILED with db, dstHome and the node
        // actually resolved above.
        Trace.out("%s: %s", ce.getClass().getSimpleName(), ce.getMessage());
        throw new PatchHomeException(ce, PrGhMsgID.EXEC_SQL_FAILED, 
                               db, dstHome, nodeName);
      }
      finally
      {
        Trace.out("remove the rhpDataDir " + rhpDataDir);
        // Runs after success or failure, but only for the remote-user branch; nodeList and
        // rhpDataDir are set before any command runs.
        if (uInfo != null && rhpDataDir != null && nodeList != null) 
        {
          try
          {
            // For rhpcauth, the first comma-separated field of clientinfo is put in front of the
            // node list so removal also covers it, e.g. "c1,c2" with {"n1"} gives {"c1","n1"}.
            if(uInfo != null && uInfo.getPluginName() != null && uInfo.getPluginName().equals("rhpcauth") )
            {
                String clientInfo = (String)uInfo.getPluginArgs().get("clientinfo");
                if(clientInfo!=null && ! clientInfo.isEmpty())
                {
                    String cInfoArr[] = clientInfo.split(",");
                    String newNodeList[] = new String[nodeList.length + 1];
                    newNodeList[0] = cInfoArr[0];
                    for(int i = 1; i < newNodeList.length; i++)
                    {
                        newNodeList[i] = nodeList[i-1];
                    }
                                        
                    nodeList = newNodeList;
                    Trace.out("rhpcNode : " + cInfoArr[0] );
                }
            }
                removeDir(username, rhpDataDir, nodeList, uInfo);
          }
          catch (SoftwareHomeException e)
          {
            // A failed removal is only traced, so it cannot hide the result of the apply step.
            Trace.out("ignore remove dir exception : " + e.getMessage());
          }
        }
        
      }
  }
  /**
   * Delegates with the last argument set to null.
   */
  @Override
  public void applySqlPatchChecks(String srcHome, String dstHome,
      RemoteUserInfo uInfo, String owner, Version dbVersion, String node, String db, boolean isEval)
          throws OperationException
  {
    applySqlPatchChecks(srcHome, dstHome, uInfo, owner, dbVersion, node, db, isEval, null);
  }
}
