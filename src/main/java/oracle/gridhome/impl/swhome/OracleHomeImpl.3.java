package oracle.gridhome.impl.swhome;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.giprov.GIResponseFileHandler;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler112;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler12102;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler122;
import oracle.cluster.gridhome.giprov23.GIResponseFileHandler23;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.ResultSet;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.OracleHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nativesystem.UnixSystem;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * OracleHome implementation that creates a working home from an image. It runs clone.pl,
 * runInstaller or gridSetup.sh, locally through SuperUserCmd or on other hosts through
 * ExecCommandNoUserEq.
 */
public class OracleHomeImpl extends SoftwareHomeImpl implements OracleHome
{
  private MessageBundle m_msgBndl = null;
  private ProgressListener m_plsnr = null;
  protected String m_dbType = null;
  protected boolean m_isStandAlone = false;
  protected boolean m_isDirectAccess = false;
  protected boolean m_isSingleNodeProv = false;
  protected boolean m_isStandard = false;
  protected boolean m_isSA11204TC = false;
  private BaseImageType m_ImType = null;
  /**
   * Blank or whitespace-only values count as no temporary location everywhere in this class.
   */
  protected String m_tmpLoc  = null;
  /**
   * When true, TMP is not exported for the remote run even if m_tmpLoc is set; the local -tmp
   * argument is unaffected.
   */
  protected boolean m_isTempLocDefault = false;
  /**
   * Can only switch prerequisite-failure ignoring on; a false value here never overrides a true
   * parameter.
   */
  protected boolean m_isIgnoreprereq = false;
  protected boolean m_isIBEnabledEnv = false;
  protected boolean m_isSkipProtocolRelink = false;
  /**
   * Passed unchanged as the last argument of every remote runCmd call.
   */
  protected String m_remClusterOrNode = null;

  /***
 * Runs clone.pl, runInstaller or gridSetup.sh to create a working Oracle Home.
 * Builds the argument list for the installer,
 * injects DB / GI specific options (HOME name/path, groups, response file),
 * then executes the appropriate flow:
 *  - Remote (uinfo != null): executes clone/runInstaller on target host via ExecCommandNoUserEq.
 *  - Local  (uinfo == null): performs directory creation, marker file addition, invocation of clone / runInstaller,
 *    followed by optional ROOHctl enable for read-only homes and protocol relink phases.
 *
 * Retry / Concurrency Handling:
 * Central inventory updates can transiently fail due to lock contention. In the local flow the
 * installer/clone operation is retried whenever an AdminHelperException indicates an inventory lock
 * failure (isInventoryLock(...)). Retry policy:
 *  - Maximum attempts: 6 incl. first attempt
 *  - Sleep between attempts: nextSleepMillis(attempt, remaining)
 *  - Global elapsed timeout: 30 minutes
 * A retry progress message (INST_RELINK_FILES_RETRY_FAILED) is emitted before each retry.
 * If the timeout is exceeded or a non-lock failure occurs, the exception is propagated
 * to the existing error handling / classification.
 *
 * NOTE: ROOHctl enabling is performed in both local and remote flows; the retry applies
 * only to the clone/runInstaller invocation itself (not to preliminary directory creation or marker management).
 *
 * @param oracleHome Absolute path to template Oracle Home
 * @param destHomeName Full destination home name (may be null)
 * @param destHomeBase Base path where destination home will be cloned
 * @param destHost Host where destination home resides (null = local)
 * @param userName User owning the destination home
 * @param isSharedHome true for shared file system clone
 * @param imver Version of software image
 * @param remNodes Remote nodes (null for local-only operations)
 * @param uinfo SSH user info for remote operations (null => local)
 * @param invLoc Central inventory location (if pre-specified)
 * @param giresponsefile Path to GI response file with existing installation info (GI clone)
 * @param tmplResponseFilePath Path to new GI response file for working copy
 * @param groups OS groups map
 * @param isLPM LPM mode flag
 * @param isOracleRestart Oracle Restart environment flag
 * @param isRoohome true to enable read-only home after clone
 * @param isIgnoreprereq whether to ignore prerequisite failures
 * @throws SoftwareHomeException if an error occurs during instantiation or relinking
 */
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome, Version imver, String[] remNodes, oracle.cluster.remote.RemoteUserInfo uinfo, String invLoc, String giresponsefile, String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups, boolean isLPM, boolean isOracleRestart, boolean isRoohome, boolean isIgnoreprereq) throws SoftwareHomeException
  {
    String[] nodesArr = null;
    String nodeList = null;
    String relinkOpts = null;
    ArrayList<String> argsLst = new ArrayList<String>();
    String[] args = null;

    //Override parameter isIgnorePrereq if instance variable is set
    isIgnoreprereq |= m_isIgnoreprereq;

    // With no nodes given, the clone targets every active cluster node as reported by ClusterUtil.
    if (remNodes == null)
    {
      try
      {
        nodesArr  = new ClusterUtil().getActiveNodes();
      }
      catch (ClusterUtilException ue)
      {
        Trace.out("ClusterUtil Exception" + ue.getMessage());
        throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
      }
      nodesArr = domainRemove(Arrays.asList(nodesArr)).toArray(new String[nodesArr.length]); 
       nodeList = getClusterNodeStr(nodesArr, (uinfo != null), imver);
    } else
    {
	    Trace.out("remNodes:");
  	    for(int i = 0; i < remNodes.length; i++) {
		Trace.out("  " + remNodes[i]);
	    }
        nodesArr = remNodes;
        nodesArr = domainRemove(Arrays.asList(nodesArr)).toArray(new String[nodesArr.length]); 
        nodeList = getClusterNodeStr(nodesArr, (uinfo != null), imver);
    }

    String ohOpt = null;

    // ohOpt is set only in the local flow and stays null when uinfo is given. The supportedOSCheck
    // fallback, which runs only locally, relies on it.
    if (uinfo == null)
    {
      // pre 11gR2 clone takes the home with a trailing ":"
      if (Version.isPre112(imver)) ohOpt = oracleHome + ":";
      else ohOpt = oracleHome;
      
      // From 19 on the home path is not positional. It reaches the installer only as ORACLE_HOME=
      // below, or as the first argument in the supportedOSCheck fallback.
      if(Version.isPre19(imver)) {
      argsLst.add(ohOpt);
      }
    }
    
    // -tmp is passed only locally, and only for 19+ images or for GI software images of any
    // version. The leading space matters because for 19+ the list is joined and appended directly
    // to the script path.
    if(!Version.isPre19(imver) && (m_tmpLoc != null && !m_tmpLoc.trim().isEmpty()) && uinfo == null){
      argsLst.add(" -tmp");
      argsLst.add(m_tmpLoc);
    } else if (m_ImType == BaseImageType.ORACLEGISOFTWARE && ( m_tmpLoc != null && !m_tmpLoc.trim().isEmpty()) && uinfo == null){
      argsLst.add(" -tmp");
      argsLst.add(m_tmpLoc);
    }
    
    if (m_tmpLoc != null && !m_tmpLoc.trim().isEmpty())
    {
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }

    if (Version.isPre12c(imver)) {
      relinkOpts = " -silent";
      Trace.out("No force option in pre 12c");
    } else {
      Trace.out("Force option is >= 12c");
      relinkOpts = " -silent -force ";
    }
    Trace.out("Relink options: %s" + relinkOpts); 

    // The lone " " element makes the joined argument string start with a space even when -tmp is
    // absent, so the script path and its arguments stay apart. For example, [" ",
    // "-ignorePrereqFailure"] joins to "  -ignorePrereqFailure".
    if(!Version.isPre19(imver)) {
      argsLst.add(" ");
      if (isIgnoreprereq) {
        argsLst.add("-ignorePrereqFailure");
      }  
      
      if (m_ImType == BaseImageType.ORACLEGISOFTWARE) {
        argsLst.add("-J-Doracle.install.grid.validate.CRSInstallLocationUI=false");
        argsLst.add("oracle.install.option=CRS_SWONLY");
      } else {
       argsLst.add("oracle.install.option=INSTALL_DB_SWONLY");
      }
    }

    argsLst.add(relinkOpts);
    argsLst.add("ORACLE_HOME=" + oracleHome);

    // A home name still containing the DEST_HOME_PATH_WC token is not passed, so ORACLE_HOME_NAME
    // is left out entirely.
    if (destHomeName != null && !destHomeName.trim().contains("DEST_HOME_PATH_WC"))
    {
      // Name and base are quoted so paths with spaces stay one value when the list is joined into
      // a single command line.
      argsLst.add("ORACLE_HOME_NAME=\"" + destHomeName + "\"");
    }
     
    argsLst.add("ORACLE_BASE=\"" + destHomeBase + "\"");

    // Groups come from the GI response file only when both response-file paths are set; the groups
    // map is then ignored even if filled.
    if (giresponsefile != null && tmplResponseFilePath != null)
    {
      GIResponseFileHandler rspHandler = null;
      try
      {
        if (Version.isPre12c(imver)) rspHandler = new GIResponseFileHandler112(giresponsefile, tmplResponseFilePath);
        else if (Version.isPre122(imver)) rspHandler = new GIResponseFileHandler12102(giresponsefile, tmplResponseFilePath);
        else if (Version.isPre23(imver)) rspHandler = new GIResponseFileHandler122(giresponsefile, tmplResponseFilePath);
        else rspHandler = new GIResponseFileHandler23(giresponsefile, tmplResponseFilePath);
        
      } catch (GIResponseFileHandlerException e) {
        Trace.out("GIResponseFileHandlerException: " + e.getMessage());
        throw new SoftwareHomeException(e);
      }

      String osdbaGroup = rspHandler.getDBAGroup();
      String osasmGroup = rspHandler.getASMGroup();
      String osoperGroup = rspHandler.getOPERGroup();
      // OSDBA and OSASM are left out when the response file has none, but OSOPER_GROUP is always
      // emitted, with an empty value when absent.
      if (osdbaGroup != null)
      {
        Trace.out("OSDBA Group= " + osdbaGroup);
        argsLst.add("OSDBA_GROUP=" + osdbaGroup);
      }
      if (osasmGroup != null)
      {
        Trace.out("OSASM Group= " + osasmGroup);
        argsLst.add("OSASM_GROUP=" + osasmGroup);
      }
      if (osoperGroup != null)
      {
        Trace.out("OSOPER Group= " + osoperGroup);
        argsLst.add("OSOPER_GROUP=" + osoperGroup);
      }
      else 
      {
        Trace.out("OSOPER Group= empty");
        argsLst.add("OSOPER_GROUP=");
      }
    }
    else if (groups != null && ! groups.isEmpty())
    {
      // Populate groups
      if (groups.containsKey(OracleGroupsEnum.OSDBA))
      {
        argsLst.add("OSDBA_GROUP=" + groups.get(OracleGroupsEnum.OSDBA));
        Trace.out("OSDBA GROUP: " + groups.get(OracleGroupsEnum.OSDBA));
      }
      // As in the response-file case, OSOPER_GROUP is always present; the other groups are added
      // only when their key is in the map.
      if (groups.containsKey(OracleGroupsEnum.OSOPER))
      {
        argsLst.add("OSOPER_GROUP=" + groups.get(OracleGroupsEnum.OSOPER));
        Trace.out("OSOPER GROUP: " + groups.get(OracleGroupsEnum.OSOPER));
      }
      else 
      {
        argsLst.add("OSOPER_GROUP=");
        Trace.out("OSOPER GROUP: empty");
      }
      if (groups.containsKey(OracleGroupsEnum.OSASM))
      {
        argsLst.add("OSASM_GROUP=" + groups.get(OracleGroupsEnum.OSASM));
        Trace.out("OSASM GROUP: " + groups.get(OracleGroupsEnum.OSASM));
      }
      if (groups.containsKey(OracleGroupsEnum.OSBACKUP))
      {
        argsLst.add("OSBACKUPDBA_GROUP=" + groups.get(OracleGroupsEnum.OSBACKUP));
        Trace.out("OSBACKUP GROUP: " + groups.get(OracleGroupsEnum.OSBACKUP));
      }
      if (groups.containsKey(OracleGroupsEnum.OSDG))
      {
        argsLst.add("OSDGDBA_GROUP=" + groups.get(OracleGroupsEnum.OSDG));
        Trace.out("OSDG GROUP: " + groups.get(OracleGroupsEnum.OSDG));
      }
      if (groups.containsKey(OracleGroupsEnum.OSKM))
      {
        argsLst.add("OSKMDBA_GROUP=" + groups.get(OracleGroupsEnum.OSKM));
        Trace.out("OSKM GROUP: " + groups.get(OracleGroupsEnum.OSKM));
      }
      if (groups.containsKey(OracleGroupsEnum.OSRAC))
      {
        argsLst.add("OSRACDBA_GROUP=" + groups.get(OracleGroupsEnum.OSRAC));
        Trace.out("OSRAC GROUP: " + groups.get(OracleGroupsEnum.OSRAC));
      }
    }
    else
    {
      Trace.out("Group information not provided");
    }

    Trace.out("m_isStandAlone: %s", m_isStandAlone);
    Trace.out("Version.isPre12c(imver): %b", Version.isPre12c(imver));
    Trace.out("m_dbType: %s", m_dbType);

    // A null database type counts as not single-instance.
    boolean isSIDB = m_dbType == null ? false :  m_dbType.equals(DatabaseType.SIDB.toString());

    Trace.out("isSIDB " + isSIDB);
    Trace.out("isOracleRestart " + isOracleRestart);
    Trace.out("m_isDirectAccess  "+m_isDirectAccess);
    Trace.out("m_isSingleNodeProv "+m_isSingleNodeProv);

    // Cluster nodes are added only when all of these hold. It is not Oracle Restart. The image is
    // GI software, or direct access is used for a non-SIDB type, or the setup is clustered (or
    // m_isSA11204TC) for a non-SIDB type. The edition is not standard unless the image is pre-19.
    // Since && binds tighter than ||, "m_isDirectAccess && !isSIDB" is one alternative.
    // Single-node provisioning suppresses the list even when all of that holds.
    if(!isOracleRestart &&  ((m_ImType ==BaseImageType.ORACLEGISOFTWARE || 
      m_isDirectAccess && !isSIDB) || ((!m_isStandAlone || m_isSA11204TC) 
      && (m_dbType == null || !m_dbType.equals(DatabaseType.SIDB.toString())))) && (!m_isStandard ||  Version.isPre19(imver))) {

        Trace.out("Adding Cluster nodes to clone command ");
        if(!m_isSingleNodeProv) {
          Trace.out("Setting node list to %s", nodeList);
          argsLst.add(nodeList);
        }
    }
    if (Version.isPre19(imver) && isSharedHome) {
      argsLst.add("-cfs");
      argsLst.add("-local");
    }

    Trace.out("Checking if prefix required for node list");    
    // For 19+ shared homes outside standard edition, the node list is built again without the
    // remote flag. It is passed quoted with an oracle.install.db. prefix, and can come in addition
    // to the list added above.
    if(!Version.isPre19(imver) && isSharedHome && !m_isStandard) {
      String nodeListNewParam = getClusterNodeStr(nodesArr, false, imver);
      nodeListNewParam = "\"oracle.install.db."+nodeListNewParam+"\"";
      Trace.out("Adding new node list param:"+nodeListNewParam);
      argsLst.add(nodeListNewParam);
    }

    // This checks the OS of the machine running this code; the remote flow separately checks the
    // target platform.
    if(DeterminePlatform.getOSName().equals("AIX")){
        argsLst.add("oracle.install.skipRootPre=true");
    } 

    // Standard edition is given as STD in the pre-19 key form and as SE2 in the 19+ property form.
    if(m_isStandard) {
	if (Version.isPre19(imver)) {
          argsLst.add("oracle_install_db_InstallEdition=STD");
        } else {
	  argsLst.add("oracle.install.db.InstallEdition=SE2");
	}
    }

    if(invLoc != null) { 
      Trace.out("invLoc: %s", invLoc);
      argsLst.add("INVENTORY_LOCATION=" + invLoc);
    }

    // args is a snapshot of argsLst. Any later append to argsLst, as in the remote branch, must be
    // followed by rebuilding args, or the installer will not see it.
    args = argsLst.toArray(new String[argsLst.size()]);

    ResultSet rs = null;
    writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_CLONE_OP, false));
    if (uinfo == null)
    {
      // The home base directory is created before the marker file and the installer run.
      if (remNodes != null) createDir(userName, destHomeBase, remNodes, null);
      else createDir(userName, destHomeBase);

      Trace.out("Before executing clone command...");
      List<String> clusterNodeList = new ArrayList<String>();

      try
      {
        Trace.out(" Add a WC marker file ");
        // Runs for every path in this branch, on all of nodesArr. The non-GI path below calls it
        // again for its single target node.
        addWCMarkerFile(destHomeName, oracleHome, uinfo, userName, nodesArr, isLPM);
        SuperUserCmd su = new SuperUserCmd(false, true);
        // GI software installs run on every node in nodesArr. Other images run on one node only,
        // the local node or destHost.
        if (m_ImType == BaseImageType.ORACLEGISOFTWARE) {  
        clusterNodeList = Arrays.asList(nodesArr);                        
        Trace.out("node list: %s", clusterNodeList.toString());
        // Here the LPM begin phase follows the marker file; in the non-GI path it precedes it.
        if (isLPM) LPMBeginPhase(oracleHome, userName, nodesArr, uinfo);
        Trace.out("imver is : " +imver.toString());
          if (Version.isPre19(imver)) {
            // Pre 19 clone flow (retry aware)
            int attempt = 0;
            final long start = System.currentTimeMillis();
            final long deadlineTs = start + 1800000L;
            boolean success = false;
            while (true) {
              attempt++;
              if (attempt > 1) {
                Trace.out("Retry attempt detected ("+attempt+"), previous attempt failed due to inventory lock or transient issue.");
                writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                  new String[]{Integer.toString(attempt), Integer.toString(6), oracleHome}));
              }
              Trace.out("Invoking clone, attempt "+attempt+"/6");
              try {
                su.submit(userName, clusterNodeList, "GH_Clone", args, m_plsnr);
                success = true;
                break; // success
              } catch (AdminHelperException ahe) {
                if (isInventoryLock(ahe)) {
                  long now = System.currentTimeMillis();
                  long remaining = Math.max(0, deadlineTs - now);
                  if (remaining > 0 && attempt < 6) {
                    long sleepMs = nextSleepMillis(attempt, remaining);
                    Trace.out("Central Inventory lock during clone. Sleeping "+sleepMs+" ms before retry.");
                    // An interrupt during the back-off restores the thread's interrupt flag and
                    // aborts the whole operation instead of retrying.
                    try { Thread.sleep(sleepMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome); }
                    writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED, false, new String[]{oracleHome, ahe.getMessage()}));
                    continue; // retry
                  } else {
                    Trace.out("Inventory lock persists during clone; attempts="+attempt);
                    throw ahe; // exhausted or timeout
                  }
                }
                // Non-lock failure; propagate
                Trace.out("Non-lock failure from clone; not retrying.");
                throw ahe;
              }
            }
            if (success) {
              Trace.out("Clone succeeded after attempt "+attempt);
            }
          }
          else {
            // gridSetup.sh path (>=19)
            String argString = String.join(" ", argsLst).toString();
            Trace.out("Args passed to installer "+argString);
            // The script path and the joined arguments go as one command string, for example
            // <home>/gridSetup.sh followed by the list, which starts with a space.
            String cmd = oracleHome + Constants.FILE_SEPARATOR +"gridSetup.sh"+argString;
            Trace.out("cmd : "+cmd);

            try
            {
              // Same retry rules as the pre-19 loop. A lock failure that exhausts them is thrown
              // inside this try, so the catch below classifies it like any other failure.
              int attempt = 0;
              final long start = System.currentTimeMillis();
              final long deadlineTs = start + 1800000L;
              boolean success = false;
              while (true) {
                attempt++;
                if (attempt > 1) {
                  Trace.out("Retry attempt detected ("+attempt+"), previous attempt failed due to inventory lock or transient issue.");
                  writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                    new String[]{Integer.toString(attempt), Integer.toString(6), oracleHome}));
                }
                Trace.out("Invoking clone, attempt "+attempt+"/6");
                try {
                  su.submit(userName, clusterNodeList, "GH_ExecRootScript", new String[] {cmd}, m_plsnr);
                  success = true;
                  break; // success
                } catch (AdminHelperException ahe) {
                  if (isInventoryLock(ahe)) {
                    long now = System.currentTimeMillis();
                    long remaining = Math.max(0, deadlineTs - now);
                    if (remaining > 0 && attempt < 6) {
                      long sleepMs = nextSleepMillis(attempt, remaining);
                      Trace.out("Central Inventory lock during clone. Sleeping "+sleepMs+" ms before retry.");
                      try { Thread.sleep(sleepMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome); }
                      writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED, false, new String[]{oracleHome, ahe.getMessage()}));
                      continue; // retry
                    } else {
                      Trace.out("Inventory lock persists during clone; attempts="+attempt);
                      throw ahe;
                    }
                  }
                  Trace.out("Non-lock failure from clone; not retrying.");
                  throw ahe;
                }
              }
              if (success) {
                Trace.out("Clone succeeded after attempt "+attempt);
              }
            }
            catch (AdminHelperException ue)
            {
              Trace.out("Caught AdminHelperException" + ue.getMessage());
              // Only 19.x images (19 or later, before 20) whose failure message mentions
              // supportedOSCheck fall back to the GH_Clone operation. ohOpt, which was not added
              // for 19+, becomes the first argument, and the rest are the arguments built for
              // gridSetup.sh. The fallback gets its own 6 attempts and 30-minute deadline, and its
              // failures leave through the outer catch.
              if (ue.getMessage().contains("supportedOSCheck") && !Version.isPre19(imver) && Version.isPre20(imver)) {
                Trace.out("failure due to supportedOSCheck");
                List<String> arrayList = new ArrayList<>();
                Collections.addAll(arrayList, args);

                //  add as the first element
                arrayList.add(0, ohOpt);
                Trace.out("Args passed to clone :  "+  arrayList);
                args = arrayList.toArray(new String[arrayList.size()]);
                int attempt = 0;
                final long start = System.currentTimeMillis();
                final long deadlineTs = start + 1800000L;
                boolean success = false;
                while (true) {
                  attempt++;
                  if (attempt > 1) {
                    Trace.out("Retry attempt detected ("+attempt+"), previous attempt failed due to inventory lock or transient issue.");
                    writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                      new String[]{Integer.toString(attempt), Integer.toString(6), oracleHome}));
                  }
                  Trace.out("Invoking clone, attempt "+attempt+"/6");
                  try {
                    su.submit(userName, clusterNodeList, "GH_Clone", args, m_plsnr);
                    success = true;
                    break; // success
                  } catch (AdminHelperException ahe) {
                    if (isInventoryLock(ahe)) {
                      long now = System.currentTimeMillis();
                      long remaining = Math.max(0, deadlineTs - now);
                      if (remaining > 0 && attempt < 6) {
                        long sleepMs = nextSleepMillis(attempt, remaining);
                        Trace.out("Central Inventory lock during clone. Sleeping "+sleepMs+" ms before retry.");
                        try { Thread.sleep(sleepMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome); }
                        writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED, false, new String[]{oracleHome, ahe.getMessage()}));
                        continue; // retry
                      } else {
                        Trace.out("Inventory lock persists during clone; attempts="+attempt);
                        throw ahe;
                      }
                    }
                    Trace.out("Non-lock failure from clone; not retrying.");
                    throw ahe;
                  }
                }
                if (success) {
                  Trace.out("Clone succeeded after attempt "+attempt);
                }
              } else {
		        // Other failures are judged per node: only a status above 127 or below 0 fails the
		        // operation and names those nodes.
		        Map<String, AdminResult> errorMap = ue.getErrorMap();
                List<String> partialErrorNodes = new ArrayList<>();
                int exitStatus = 0;
		        if(errorMap != null && ! errorMap.isEmpty()) {
                 for(String node : clusterNodeList) {
                      AdminResult ar = errorMap.get(node);
                      if (ar != null) {
                          exitStatus = ar.getStatus();
                          if(exitStatus > 127 || exitStatus < 0) {
                            partialErrorNodes.add(node);
                       }
                    }
                  }
               }
                if(!partialErrorNodes.isEmpty()) {
                  String errorNodes = Utils.getString(partialErrorNodes, ",");
                  throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome, errorNodes);
                }           
		
                /* ignore Inventory Warnings */
                String exceptionMsg = ue.getMessage();
                // Failures that get past the node check are not rethrown whether or not one of
                // these codes matches; the match only adds a trace line.
                if (exceptionMsg.contains("INS-13014") || exceptionMsg.contains("INS-41808") || exceptionMsg.contains("INS-41809") || exceptionMsg.contains("INS-41810") || exceptionMsg.contains("INS-41811") || exceptionMsg.contains("INS-41812")) {
                    Trace.out("Skip ignorable warnings");
                }
              }
            }
          } 

          // Reached only when the install did not end with an exception out of this block.
          if (isLPM) LPMEndPhase(oracleHome, userName, nodesArr, uinfo);
          //Finish Clonning call
        }
        else {
          if (destHost == null)
          {
            String localNode = Cluster.getLocalNode();
            Trace.out("Local node: %s", localNode);

            clusterNodeList.add(localNode);
          }
          else
          {
            clusterNodeList.add(destHost);
          }

          if (isLPM) LPMBeginPhase(oracleHome, userName, clusterNodeList.toArray(new String[clusterNodeList.size()]), uinfo);
          addWCMarkerFile(destHomeName, oracleHome, uinfo, userName, clusterNodeList.toArray(new String[clusterNodeList.size()]), isLPM);

          if(Version.isPre19(imver)) {
            // Pre 19 clone flow (retry aware for local)
            int attempt = 0;
            final long start = System.currentTimeMillis();
            final long deadlineTs = start + 1800000L;
            boolean success = false;
            while (true) {
              attempt++;
              if (attempt > 1) {
                Trace.out("Retry attempt detected ("+attempt+"), previous attempt failed due to inventory lock or transient issue.");
                writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                  new String[]{Integer.toString(attempt), Integer.toString(6), oracleHome}));
              }
              Trace.out("Invoking clone, attempt "+attempt+"/6");
              try {
                su.submit(userName, clusterNodeList, "GH_Clone", args, m_plsnr);
                success = true;
                break;
              } catch (AdminHelperException ahe) {
                if (isInventoryLock(ahe)) {
                  long now = System.currentTimeMillis();
                  long remaining = Math.max(0, deadlineTs - now);
                  if (remaining > 0 && attempt < 6) {
                    long sleepMs = nextSleepMillis(attempt, remaining);
                    Trace.out("Central Inventory lock during clone. Sleeping "+sleepMs+" ms before retry.");
                    try { Thread.sleep(sleepMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome); }
                    writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED, false, new String[]{oracleHome, ahe.getMessage()}));
                    continue;
                  } else {
                    Trace.out("Inventory lock persists during clone; attempts="+attempt);
                    throw ahe;
                  }
                }
                Trace.out("Non-lock failure from clone; not retrying.");
                throw ahe;
              }
            }
            if (success) {
              Trace.out("Clone succeeded after attempt "+attempt);
            }
          }
          else {
            String argString = String.join(" ", argsLst).toString();
            Trace.out("Args passed to installer "+argString);
            String cmd = oracleHome + Constants.FILE_SEPARATOR +"runInstaller"+argString;
            Trace.out("cmd : "+cmd);
            try
            {
              int attempt = 0;
              final long start = System.currentTimeMillis();
              final long deadlineTs = start + 1800000L;
              boolean success = false;
              while (true) {
                attempt++;
                if (attempt > 1) {
                  Trace.out("Retry attempt detected ("+attempt+"), previous attempt failed due to inventory lock or transient issue.");
                  writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                    new String[]{Integer.toString(attempt), Integer.toString(6), oracleHome}));
                }
                Trace.out("Invoking clone, attempt "+attempt+"/6");
                try {
                  su.submit(userName, clusterNodeList, "GH_ExecRootScript", new String[] {cmd}, m_plsnr);
                  success = true;
                  break;
                } catch (AdminHelperException ahe) {
                  if (isInventoryLock(ahe)) {
                    long now = System.currentTimeMillis();
                    long remaining = Math.max(0, deadlineTs - now);
                    if (remaining > 0 && attempt < 6) {
                      long sleepMs = nextSleepMillis(attempt, remaining);
                      Trace.out("Central Inventory lock during clone. Sleeping "+sleepMs+" ms before retry.");
                      try { Thread.sleep(sleepMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome); }
                      writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED, false, new String[]{oracleHome, ahe.getMessage()}));
                      continue;
                    } else {
                      Trace.out("Inventory lock persists during clone; attempts="+attempt);
                      throw ahe;
                    }
                  }
                  Trace.out("Non-lock failure from clone; not retrying.");
                  throw ahe;
                }
              }
              if (success) {
                Trace.out("Clone succeeded after attempt "+attempt);
              }
            }
            catch (AdminHelperException ue)
            {  
              Trace.out("Caught AdminHelperException" + ue.getMessage());
              // Every node in clusterNodeList is expected to have an entry in the error map. Exit
              // status 6 counts as a warning and any other nonzero status as an error.
              Map<String, AdminResult> errorMap = ue.getErrorMap();
              int exitStatus = 0;
              List<String> partialErrorNodes = new ArrayList<>();
              List<String> partialWarningNodes = new ArrayList<>();

              for(String node : clusterNodeList) {
                exitStatus = errorMap.get(node).getStatus();
                if( exitStatus != 0 && exitStatus != 6 ) {
                  partialErrorNodes.add(node);
                }
                if( exitStatus == 6 ) {
                  partialWarningNodes.add(node);
                }
              }
              if(!partialErrorNodes.isEmpty()) {
                String errorNodes = Utils.getString(partialErrorNodes, ",");
                throw new SoftwareHomeException(ue, PrGhMsgID.INST_AND_RELINK_FILES_FAILED, oracleHome, errorNodes);
              }
              // With no error nodes the failure is still raised unless prerequisite failures are
              // ignored and at least one node returned 6.
              if (!isIgnoreprereq || partialWarningNodes.isEmpty()) {
                throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
              } else {
                Trace.out("Skip ignorable warnings on nodes :" + Utils.getString(partialWarningNodes,","));
              }
            }
          }
          // In the local flow only non-GI homes reach this read-only enable, and it runs on the
          // same single node as the install.
          if (isRoohome)
          {
            Trace.out("enabling the read only home");
            String cmd;
            cmd = oracleHome + "/bin/roohctl -enable";
            su.submit(userName, clusterNodeList, "GH_ExecRootScript", new String[] {cmd}, m_plsnr);
          }
          if (isLPM)
          {
            // Under LPM the root script runs before the end phase.
            executeRootScript(oracleHome, clusterNodeList.toArray(new String[clusterNodeList.size()]), null, null, null);
            LPMEndPhase(oracleHome, userName, clusterNodeList.toArray(new String[clusterNodeList.size()]), uinfo);
          }
        }
        Trace.out("skip protocol relink : "+m_isSkipProtocolRelink);
        if (!m_isSkipProtocolRelink) 
          relinkProtocol(oracleHome, isSharedHome, clusterNodeList.toArray(new String[clusterNodeList.size()]), uinfo, userName);
      }
      catch (AdminHelperException | ClusterException | NotExistsException | UtilException e)
      {
        Trace.out("AdminHelperException: %s", e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
      }
      catch (SoftwareModuleException e)
      {
        Trace.out("SoftwareModuleException: %s", e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
      }
    }
    else
    {
      String[] remLocalNode = null;
      try
      {
        // rootpre runs only for GI software with a GI response file, and only when this machine
        // reports AIX. Before 12.2 it runs on all remNodes; from 12.2 on, only on the first.
        // remNodes must be non-empty here.
        if (giresponsefile != null) {
          if (DeterminePlatform.getOSName().equals("AIX") && m_ImType == BaseImageType.ORACLEGISOFTWARE) { 
            String[] execNode;
            //Run rootpre on nodes
            if (Version.isPre122(imver)) execNode = remNodes;
            else {
              execNode = new String[]{remNodes[0]};
            }
            SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
            OracleGIHome gihome = (OracleGIHome)swfact.getSoftwareHome(m_ImType, m_plsnr);
            gihome.executeRootpre(oracleHome, execNode, uinfo);
          }
        } 

        // Pre-19 images run clone.pl through the home's Perl. 19+ images run runInstaller, or
        // gridSetup.sh for GI software.
        String cmd = oracleHome + Constants.FILE_SEPARATOR + Constants.PERL + " " + oracleHome +  "/clone/bin/clone.pl";
         if (!Version.isPre19(imver)) {
          cmd = oracleHome + Constants.FILE_SEPARATOR +"runInstaller";
          if (m_ImType == BaseImageType.ORACLEGISOFTWARE) {
            cmd = oracleHome + Constants.FILE_SEPARATOR +"gridSetup.sh";
          }
        }
        Trace.out("cmd is " + cmd);
        String[] env = new String[0];
        int timeout = 4000;

        // destHost, when set, is the only target; otherwise all remNodes are. The first entry is
        // the reference node for the platform, inventory and cprops checks.
        if (destHost != null) remLocalNode = new String[] {destHost};
        else remLocalNode = remNodes;

        Trace.out(" add Workingcopy Marker File");
        addWCMarkerFile(destHomeName, oracleHome, uinfo, userName, remLocalNode, isLPM);

        RemoteFactory rFact = RemoteFactory.getInstance();

        SystemFactory sysFactory = new SystemFactory();
        UnixSystem system = (UnixSystem)sysFactory.CreateSystem();
        String targetPlatform = rFact.getPlatform(remLocalNode[0], uinfo);
         String oraInstLoc;
        // On SunOS the inventory pointer is read from /var/opt/oracle/oraInst.loc.
        // remLocalNode[0] is the node where the home is cloned.
        if (targetPlatform.contains("SunOS")) {
         oraInstLoc = "/var/opt/oracle/oraInst.loc";
        } else {
           oraInstLoc = system.getOraInstLoc();
        }
        RemoteArgs remArgs = new RemoteArgs(uinfo);

        Trace.out("cheking the existence of the ATP file ");
        // Only the first node's file is read. The first line containing atp_enabled=true, matched
        // case-insensitively, adds the XP edition once.
        if (rFact.isFileExists("/var/opt/oracle/cprops/cprops.ini", remLocalNode[0], uinfo)) 
        {
          Trace.out("ATP file exists, now reading its contents");
          String[] contents = rFact.getFileContents("/var/opt/oracle/cprops/cprops.ini", remLocalNode[0], uinfo);
          if (contents != null && contents.length > 0) 
          { 
            for (String str: contents) 
            {
              Trace.out("String is :"+str);
              if (str.toLowerCase().contains("atp_enabled=True".toLowerCase()))
              {
                Trace.out("ATP environment disovered, Setting DB install edition as XP");
                argsLst.add("oracle_install_db_InstallEdition=XP");
                args = argsLst.toArray(new String[argsLst.size()]);
                break;
              }  
            }    
          }
        }

        // Without an inventory pointer on the reference node and without invLoc, an oraInventory
        // directory beside the base is used. With createPath joining its parts, a base of
        // /u01/app/oracle normalizes to /u01/app/oraInventory. When invLoc is set, it was already
        // added as INVENTORY_LOCATION above.
        if (! rFact.isFileExists(oraInstLoc, remLocalNode[0], uinfo))
        {
          Trace.out("-inventory is not specified");

          if( null == invLoc ) 
          {
            Trace.out("Need to specify INVENTORY_LOCATION");
            Trace.out("Preparing inv location using base location:" + destHomeBase);
            String tmpInvLoc = createPath(destHomeBase, "..", "oraInventory");
            String invDirPath = Paths.get(tmpInvLoc).normalize().toString();
            Trace.out("Check if %s exists and is empty", invDirPath);
            boolean isDirExist  = rFact.isDirExists(invDirPath, remLocalNode[0], remArgs);
            Trace.out("Does %s dir exits? %b", invDirPath, isDirExist);
            // The derived directory is accepted only if it is missing or empty; a non-empty one
            // stops the operation with NO_INVENTORY_LOC. A missing one is created on every target
            // node.
            if(!isDirExist || (isDirExist && rFact.isDirEmpty(invDirPath, remLocalNode[0], remArgs)))
            {
              if(!isDirExist) 
              {
                createDir( userName, invDirPath, remLocalNode, uinfo);
              }
              Trace.out("Setting INVENTORY_LOCATION = %s", invDirPath);
              argsLst.add("INVENTORY_LOCATION=" + invDirPath);
              args = argsLst.toArray(new String[argsLst.size()]);

            }
            else 
            {
              Trace.out("SoftwareHomeException: User need to provide oraInst.loc location");
              throw new SoftwareHomeException(PrGhMsgID.NO_INVENTORY_LOC);
            }
          }
        }
        else
        {
          writeProgress(m_msgBndl.getMessage(PrGhMsgID.INVENTORY_LOCATION, false, oraInstLoc));
        }

        if(targetPlatform.contains("AIX")) {
          Trace.out("AIX platform and hence skipping root pre");
          argsLst.add("oracle.install.skipRootPre=true");
          args = argsLst.toArray(new String[argsLst.size()]);
        }
        if (isLPM) LPMBeginPhase(oracleHome, userName, remLocalNode, uinfo);
        // TMP is exported only for a non-blank temporary location that is not the default.
        if((m_tmpLoc == null || m_tmpLoc.trim().isEmpty()) || m_isTempLocDefault) {
          env = new String[] { };
        } else {
          env = new String[] {"TMP=" + m_tmpLoc};
          Trace.out("Tmp location passed is " + m_tmpLoc);
        }
        ExecCommandNoUserEq execcmd = m_plsnr != null ?
                rFact.getExecCommandNoUserEq((oracle.cluster.remote.RemoteUserInfo)uinfo, userName, new RemoteListener(m_plsnr)) :
                rFact.getExecCommandNoUserEq((oracle.cluster.remote.RemoteUserInfo)uinfo, userName);
        
        // On a shared home the install runs once, on the first node, since all nodes use the same
        // files.
        execcmd.runCmd(cmd, args, env, (isSharedHome ? new String[] {remLocalNode[0]} : remLocalNode), timeout, true, m_remClusterOrNode);

        if (isRoohome)
        {
          Trace.out("enabling the read only home remote node case");
          String eanbleROOHcmd;
          eanbleROOHcmd = oracleHome + "/bin/roohctl";
          // Unlike the install, the read-only enable runs on every target node even for a shared
          // home.
          execcmd.runCmd(eanbleROOHcmd, new String[]{"-enable"}, env, remLocalNode, timeout, true, m_remClusterOrNode);
        }
	
        if (isLPM) LPMEndPhase(oracleHome, userName, remLocalNode, uinfo);

        if (m_isIBEnabledEnv)
        {
           String cmdForIB = File.separator + "usr" + File.separator + "bin" + File.separator + "make";
           env = new String[] {"ORACLE_HOME=" + oracleHome};
           String[] cmdArgsForIB = new String[] {"-C", oracleHome  +  File.separator + "rdbms" + File.separator + "lib","-f", "ins_rdbms.mk", "clean", "rac_on", "ipc_rds", "ioracle"};
           // env now holds only ORACLE_HOME, so TMP is not passed to make.
           execcmd.runCmd(cmdForIB, cmdArgsForIB, env, (isSharedHome ? new String[] {remLocalNode[0]} : remLocalNode), timeout, true, m_remClusterOrNode);
        }
      }
      catch (CompositeOperationException ce)
      {
         // A CompositeOperationException skips the rest of the try block: the read-only enable,
         // the LPM end phase and the IB relink are not run after it. A warnings-only result then
         // continues to the protocol relink. Status 6 is accepted as a warning here whatever
         // isIgnoreprereq is.
         Trace.out("Caught CompositeOperationException " + ce.getMessage());
         Map<Object, NativeResult> errorMap = ce.getResultMap();
         int exitStatus = 0;
         List<String> partialErrorNodes = new ArrayList<>();
         List<String> partialWarningNodes = new ArrayList<>();

         for(String node : remLocalNode) {
             exitStatus = errorMap.get((String)node).getOSErrCode();
             Trace.out("Exit Status for " + node + " is " + exitStatus + " and ignoreprereq = " + isIgnoreprereq);
             if( exitStatus != 0 && exitStatus != 6 ) { 
                 partialErrorNodes.add(node);
             }
             if( exitStatus == 6 ) { 
                 partialWarningNodes.add(node);
             }
             // For a shared home only the first node's status is read, matching the single-node
             // run.
             if (isSharedHome) break;
         }

        if(!partialErrorNodes.isEmpty()) {
              String errorNodes = Utils.getString(partialErrorNodes, ",");
              throw new SoftwareHomeException(ce, PrGhMsgID.INST_AND_RELINK_FILES_FAILED, oracleHome, errorNodes);
        }
        if (!partialWarningNodes.isEmpty()) {
          Trace.out("Skip ignorable warnings on nodes :" + Utils.getString(partialWarningNodes,","));
        }
      }
      catch (ExecException | InvalidArgsException e)
      {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
      }
      catch (SoftwareModuleException e)
      {
        Trace.out("SoftwareModuleException: %s", e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
      } 
      Trace.out("skip protocol relink : "+m_isSkipProtocolRelink);
      if (!m_isSkipProtocolRelink) 
        relinkProtocol(oracleHome, isSharedHome, remLocalNode, uinfo, userName);
    }
    Trace.out("After executing clone command...");
    writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_CLONE_OP, false));
  }    
}
