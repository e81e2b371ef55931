package oracle.gridhome.impl.operation;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.impl.swhome.OracleDBHomeAutoUpgradeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.swhome.AutoUpgradeConfig;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class DBPatchUpgradeOperationImpl
  extends BaseOperationImpl
{

  // Working copy specific info kept in this member
  // instead of passing the same to method args.
  protected WCInfo m_wcInfo = null;
  // Name of checkpoint file.
  private String m_ckptFileName = null;
  // Variable to identify if the WC install is in grid root
  boolean m_isGrp = false;

  // Perform database pre-upgrade checks through the autoupgrade library
  private void autoupgradeEval(String srcHome, String dstHome, String dbOwner,
                               String dbName, String dstVerStr, Version srcVer,
                               String execNode, RemoteUserInfo uInfo,
                               boolean isStandAloneNode)
         throws OperationException, SoftwareHomeException, ConfigurationException
  {
    // With no node given, a handler is built only to pick the node that runs autoupgrade; the
    // handler used for the checks is built later, once the configuration exists.
    if (execNode == null || execNode.trim().isEmpty()) {

      // Get available node for auto upgrade and run dbupgrade
      // validation or upgrade on the node based on the option.
      OracleDBHomeAutoUpgradeImpl dbHomeAutoUpgrade =
        new OracleDBHomeAutoUpgradeImpl(m_plsnr);

      // Set stand-alone mode for DBautoUpgrade
      dbHomeAutoUpgrade.setStandAlone(isStandAloneNode);

      // Set no container flag
      if (m_noContainer) {
        dbHomeAutoUpgrade.setNoContainer(m_noContainer);
        dbHomeAutoUpgrade.setProgressListenerFile (
          getParamValue(InternalParameter.PLSNRFILE.toString()));
      }

      // Get the node on which auto upgrade is run
      execNode = dbHomeAutoUpgrade.getAutoUpgExecNode(dbName, srcVer);
    }

    // Determine if the upgrade is for standby database
    determineIsStandbyDbUpgrade(dbOwner, srcHome, dbName, srcVer.toString(),
                                uInfo, execNode);

    // Skip the run for Standby Database upgrade
    String isDBStandby = getParamValue(InternalParameter.IS_DB_STANDBY.toString());
    // Any non-blank value, as set by determineIsStandbyDbUpgrade above, ends the method here, so
    // neither the cluster checks nor the autoupgrade pre-checks run for a standby database.
    if ((isDBStandby != null) && !isDBStandby.trim().isEmpty()) {
      Trace.out("Skip auto upgrade run for Standby Database: " + dbName);
      return;
    }

    // Perform Oracle Clusterware checks only when it is not a stand-alone
    // Oracle home.
    if (!isStandAloneNode) {
      // These checks need the cluster stack, so they are skipped on a stand-alone node.
      performDBupgradeCVUChecks(srcHome, dstHome, dbOwner, dbName, srcVer, dstVerStr,
                                execNode, uInfo);
    }

    // Get auto upgrade configuration file instance
    AutoUpgradeConfig autoUpgCfg = getAutoUpgConfigFileInstance(dbName, srcHome,
                                   dstHome, getSidByDbname(dbName, uInfo, srcVer,
                                     srcHome, execNode, dbOwner, isStandAloneNode));

    // Check for any multitenant target db to update into autoupgrade config
    String tgtCdbName = getArgValue(GridHomeOption.AUTOUPG_TGT_CDBNAME_OPTION.toString());
    // The parsed destination version is used both for the target CDB SID lookup and when copying
    // the config file, so it is parsed outside the branch.
    Version dstVer = Version.getVersion(dstVerStr);
    if (tgtCdbName != null) {
      // Run the pre-checks for tgt-db rules
      validateNonCDBtoCDBargs(dbOwner, srcHome, srcVer, dbName, dstHome, tgtCdbName,
                              execNode, uInfo, isStandAloneNode);

      // Configure the same into autoupgrade config
      autoUpgCfg.setTgtCdb(dbName,
        getSidByDbname(tgtCdbName, uInfo, dstVer, srcHome, execNode, dbOwner, isStandAloneNode),
        getArgValue(GridHomeOption.AUTOUPG_TGT_PDBNAME_OPTION.toString()));
    }

    Trace.out("Performing pre-upgrade checks...");

    // Create the autoupgrade handler with the configuration
    OracleDBHomeAutoUpgradeImpl dbHomeAutoUpgrade =
      new OracleDBHomeAutoUpgradeImpl(m_plsnr, autoUpgCfg);

    // Set the no container option to be used for automatic run.
    dbHomeAutoUpgrade.setNoContainer(m_noContainer);

    // Sets the standAlone value
    dbHomeAutoUpgrade.setStandAlone(isStandAloneNode);

    // Set the progress listener file name
    if (m_noContainer) {
      // The listener file is passed only in no-container mode, matching the node-lookup handler
      // above.
      dbHomeAutoUpgrade.setProgressListenerFile(
        getParamValue(InternalParameter.PLSNRFILE.toString()));
    }

    // Copy modified configuration file to the upgrade destination home
    dbHomeAutoUpgrade.copyConfigFile(execNode, dbOwner, uInfo, dstHome, dstVer);

    // Set restart flag
    String restartArg = getArgValue(GridHomeOption.AUTOUPG_RESTART_OPTION.toString());
    // Only the presence of the restart option matters; its value is ignored.
    boolean isRestart = (restartArg != null);
    dbHomeAutoUpgrade.setRestart(isRestart);

    // Run the pre-upgrade checks of the autoupgrade library
    dbHomeAutoUpgrade.preUpGradeDBCheck(srcHome, dstHome, dbOwner, dbName,
                                        execNode, uInfo);
  }

  // Used to get new instance of Auto Upgrade Config File Instance.
  private AutoUpgradeConfig getAutoUpgConfigFileInstance(String dbName, String srcHome,
                                                        String tgtHome, String dbSid)
    throws OperationException
  {
    // Running time zone version upgrade as part of upgrade operation
    String timeZoneUpgArg = getArgValue(GridHomeOption.AUTOUPG_TIME_ZONE.toString());
    // Running "utlrp" as part of upgrade operation
    String runUtlrpArg = getArgValue(GridHomeOption.AUTOUPG_RUN_UTLRP.toString());

    // A missing option means yes; a given value enables the step only if it is "yes" in any case,
    // so any other value disables it.
    boolean isTimeZoneUpg = (timeZoneUpgArg == null) ||
                            ("yes".equalsIgnoreCase(timeZoneUpgArg));
    boolean isRunUtlrp = (runUtlrpArg == null) ||
                         ("yes".equalsIgnoreCase(runUtlrpArg));

    // Get the common options suffix using the flags to make it unique.
    String optsSuf = "_tzu" + (isTimeZoneUpg ? "y" : "n");
    // With both defaults and m_isGrp false, the suffix becomes "_tzuyrurygrpn".
    optsSuf += "rur" + (isRunUtlrp ? "y" : "n");
    optsSuf += "grp" + (m_isGrp ? "y" : "n");

    // Runs with different flags write logs to different directories under the same checkpoint
    // name.
    String autoLogsDir = m_ckptFileName + optsSuf;
    // m_wcInfo must be set before this call.
    String pwcOBase = m_wcInfo.getOracleBase();
    String tgtVersion = m_wcInfo.getVersion();

    // Required configurations are passed as arguments in object instance
    // creation.
    AutoUpgradeConfig autoUpgCfg =
      new AutoUpgradeConfig(pwcOBase, dbName, srcHome, tgtVersion,
                            tgtHome, isRunUtlrp, isTimeZoneUpg,
                            autoLogsDir, m_isGrp, dbSid);
    return autoUpgCfg;
  }

  /* This method will help in checking whether a database belongs to source/dest home
  * @param dbName - name of the database to check
  * @param isRerun - If this is the rerun or resume case
  * @return - true if the home to be used is source home and false if home is dest home
  * @throws OperationException
  */
  private boolean valDBBelongs2Home(String srcHome, String destHome, String dbName, String node, RemoteUserInfo uInfo, boolean isRerun)
      throws OperationException
  {
    String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());

    try {

      boolean isDBBelongs = false;
      String user = null;

      OracleDBHomeImpl dbHome = new OracleDBHomeImpl();

      // A null node means a local check with no user; otherwise the check runs stand-alone on that
      // node as the user from the USER option.
      if(node == null)
      {
        isDBBelongs = dbHome.isDBBelongsToDBHome(srcHome, dbName);
      }
      else
      {
        dbHome.setStandAlone(true);
        dbHome.setNodelist(node);
        dbHome.setRemoteUserInfo(uInfo);

        user = getArgValue(GridHomeOption.USER.toString());
        isDBBelongs = dbHome.isDBBelongsToDBHome(srcHome, dbName, user);
      }

      Trace.out ("isDBBelongs :" + isDBBelongs +"isRerun : " + isRerun + "destHome : " + destHome);
      // A true result means the source home is used for all further steps.
      if(isDBBelongs)
      {
        Trace.out("DB belongs to srcHome " + srcHome);
        return true;        //if the db belongs to source home , we will use srcHome for all further operations.
      }

      //If this is a rerun and then the db can belong to destHome
      if(!isDBBelongs && isRerun && (destHome != null))
      {
        // The db can belong to the destHome if the upgrade was
        // successful. So we want to check for dest home also.
        if (user == null) {
          isDBBelongs = dbHome.isDBBelongsToDBHome(destHome, dbName);
        } else {
          isDBBelongs = dbHome.isDBBelongsToDBHome(destHome, dbName, user);
        }
      }

      if (isDBBelongs)
      {
        Trace.out ("DB belongs to destHome " + destHome);
        // A false result means the destination home is used.
        return false;
      }

      if (!isDBBelongs)
      {
        // The error names the old working copy when one was given, otherwise the source home path.
        if(swcName != null)
        {
          throw new OperationException(m_msgBndl.getMessage("1190", true, 
            new Object[] { dbName, swcName }));
        }
        else
        {
          throw new OperationException(m_msgBndl.getMessage("1318", 
            true, new Object[] { dbName, srcHome }));
        }
      }
      return true;

    }

    catch(SoftwareHomeException e)
    {
      Trace.out("attempt to check if specified database belongs to specified home failed with SoftwareHomeException : %s", e);
      String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.DB_FOR_HOME_VALID, true);
      // The original exception is kept as the cause beneath a generic validation message.
      throw new OperationException(errorMsg, e);
    }
  }

}
