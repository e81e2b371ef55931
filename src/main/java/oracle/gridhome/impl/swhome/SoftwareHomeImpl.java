package oracle.gridhome.impl.swhome;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CSSMode;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.GHSRVMHELPERException;
import oracle.gridhome.impl.common.GHSRVMHELPERUtil;
import oracle.gridhome.impl.common.ResultSet;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

public class SoftwareHomeImpl implements SoftwareHome 
{
  /**
   * Construct a software home
   */
  public SoftwareHomeImpl( ) {
    // Every constructor must set the message bundle; progress and failure messages read m_msgBndl
    // without a null check.
    m_msgBndl =
        MessageBundle.getMessageBundle(
            PrGhMsgID.facility);
    m_msgBndl.setPackage("oracle.gridhome.resources");
  }

  /**
   * Overloaded Constructor
   */
  public SoftwareHomeImpl(ProgressListener plistener)  {
        m_plistener = plistener;
        m_msgBndl =
        MessageBundle.getMessageBundle(
            PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
  }
 
  /**
   * Overloaded Constructor
   */
  public SoftwareHomeImpl(ProgressListener plistener, String homePath) throws SoftwareHomeException {
        m_plistener = plistener;
        setHomePath(homePath);
        m_msgBndl =
                MessageBundle.getMessageBundle(
                        PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
  }

  /**
   * Overloaded Constructor
   */
  public SoftwareHomeImpl(BaseImageType ht, ProgressListener plistener, String homePath) throws SoftwareHomeException {
    m_plistener =plistener;
    m_ImType = ht;
    setHomePath(homePath);
    m_msgBndl =
          MessageBundle.getMessageBundle(
          PrGhMsgID.facility);
    m_msgBndl.setPackage("oracle.gridhome.resources");
  }

  /** 
   * Overloaded Constructor
   */
  public SoftwareHomeImpl(String homePath) throws SoftwareHomeException{
        setHomePath(homePath);
        m_msgBndl =
              MessageBundle.getMessageBundle(
                 PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
  }

  public SoftwareHomeImpl(BaseImageType ht, ProgressListener plsnr) {
       m_plistener = plsnr;
       m_ImType = ht;
       m_msgBndl =
                 MessageBundle.getMessageBundle(
                 PrGhMsgID.facility);
       m_msgBndl.setPackage("oracle.gridhome.resources");
  }

  public void setHomePath(String homePath)
          throws SoftwareHomeException
    {
    // Clearing the cached flag makes getNodes re-run the ACFS check for the new path.
    m_homePath = homePath;
    m_isHomeOnACFS = null;
  }
  
  /**
   * Sets the flag to indicate if this home is on acfs disk
   * Overrides the value/determination of calling isHomeOnACFS
   */
  public void setIsHomeOnACFS(boolean isHomeOnACFS)
  {
     // A non-null value stops getNodes from calling isHomeOnACFS, until setHomePath clears it
     // again.
     m_isHomeOnACFS = String.valueOf(isHomeOnACFS);
  }

  public void setNoContainer(boolean noContainer)
  {
     Trace.out("setting noContainer:  " + noContainer);
     m_noContainer = noContainer;
  }

  /**
   * Decision order: API or no-GI mode gives false; a GI software image gives false; a null path
   * gives true; ASM client mode gives false; otherwise the nearest existing ancestor of the path
   * is checked on the local host only.
   */
  public boolean isHomeOnACFS(String homePath) throws SoftwareHomeException
  {
    try {
        // In API or no-GI mode the answer is always false, whatever the path.
        if (GridHomeFactory.getInstance().isNOGIModeEnabled()
                || RHPPref.getInstance().getRHPMode() == GridHomeFactory.RHPMode.API) {
            Trace.out("ACFS not used in API & NO GI Mode.");
            return false;
        }
    } catch (SoftwareModuleException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new SoftwareHomeException(e);
    }
    // The mode lookup runs first, so a failure there throws even for a GI software image.
    if( m_ImType == oracle.gridhome.repository.BaseImageType.ORACLEGISOFTWARE)
       return false;
    // A null path counts as ACFS, unlike every other early exit in this method.
    if (homePath == null) {
      Trace.out("Path for Oracle home is null and will be regarded an ACFS path.");
      return true;
    }
    // IF ASM is client mode
    // false is returned
    // to indicate non-ACFS path
        
    // For cluster ware homes
    // ACFS Check is only supported if ASM is in non client
    // mode

    int tempCount = 0;
    try {
        if (ASMFactory.isClientMode()) {
            Trace.out("ASM is client mode");
            return false;
        }        
        ClusterCmd clusterCmd = new ClusterCmd();
        Util util = new Util();
        String localHostName = util.getLocalHostName();
        String nodeNames[] = new String[1];
        nodeNames[0] = localHostName;
        // Walk up the path until an existing directory is found
        while (tempCount >= 0) {
          try {
              //Verifying if given home exists
              clusterCmd.pathExists(nodeNames, homePath, 1);
              Trace.out("Checking if current directory is on ACFS: " + homePath);
              
              ClusterwareInfo clustInfo = new ClusterwareInfo();
              return clustInfo.isPathOnACFS(homePath);
          } catch (ClusterException e) {
              Trace.out("Current directory does not exist, checking if its parent directory is on ACFS: " + homePath);
              // Each miss strips the last path component. For example, "/u01/app/wc/h1" is tried,
              // then "/u01/app/wc", then "/u01/app", until an existing directory answers the ACFS
              // question.
              tempCount = homePath.lastIndexOf(File.separator);
              if (tempCount > -1) {
                homePath = homePath.substring(0,tempCount);
              }
              else {
                 return false;
              }
          }
          catch(ClusterOperationException e) {
             // A ClusterOperationException ends the search as non-ACFS without trying any parent.
             return false;
          }
          catch (InstallException e) {
             Trace.out("Fail to check if the path is on ACFS: " + e.getMessage());
             return false;
          }
        } //while
    } catch (UtilException e) {
      Trace.out("Fail to get local host name: " + e.getMessage());
      return false;
    }
    catch (SoftwareModuleException softwareException) {
      Trace.out("Fail to get ASM factory: " + softwareException.getMessage());
      throw new SoftwareHomeException(softwareException,
          PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED, homePath);
    }
    return false;
  }

  
  /**
   * Set the progress listener
   */
  public void setProgressListener(ProgressListener plsnr) {
        m_plistener = plsnr;
  }

  /**
   * Write progress message
   */
  public void writeProgress(String msg)
  {
    boolean isDisplayHost = true;
    try {
        // In an FPP CS environment progress lines are written without the host name. A failed
        // lookup keeps the host shown.
        if (RHPDeployOptions.getInstance().isFPPCSEnv()) {
            isDisplayHost = false;
        }
    }
    catch (SoftwareModuleException e) {
            Trace.out("ignore SoftwareModuleException : " + e.getMessage());
    }
    // Without a listener the message goes only to the trace, so nothing reaches the user.
    if(m_plistener != null) {
        m_plistener.write(msg, isDisplayHost);
    } else {
        Trace.out("Progress listener not initialized: " +
                "Following progress message not written: \n" + msg);
    }
  }
  
  /**
   * Change mode for the given software home
   *
   * @param softwareHome the software home path
   * @param nodes the node names, null if it is for local host
   * @param mode the mode of the software home to set
   * @throws SoftwareHomeException
   */
  public void changeMode(String softwareHome,  String[] nodes, String mode) throws SoftwareHomeException {

    try {
          SuperUserCmd su = new SuperUserCmd();
                Trace.out("changing mode of %s to %s", softwareHome, mode);
          String cmdArgs[] = new String[2];
          cmdArgs[0] = mode;
          // Argument order for GH_Chmode is mode, then path.
          cmdArgs[1] = softwareHome;
          // A null node array means the local host only. Otherwise the command is submitted to the
          // listed nodes.
          if (nodes == null)
          {
                su.submit("GH_Chmode", cmdArgs, m_plistener);
          }
          else
          {
            su.submit(Arrays.asList(nodes), "GH_Chmode", cmdArgs, m_plistener);
          }
    } 
    catch (AdminHelperException | NotExistsException | UtilException e) {
              Trace.out("Caught exception in  change mode " + ((CommonBaseException)e).getMessage());
            throw new SoftwareHomeException(e,
                  PrGhMsgID.CHANGE_MODE_FAILED,
                  softwareHome);
    }catch (SoftwareModuleException e){
          Trace.out("Caught exception in  change mode " + e.getMessage());
            throw new SoftwareHomeException(e,
                  PrGhMsgID.CHANGE_MODE_FAILED,
                  softwareHome);
    }
    }

  /**
   * Change the owner and group of the given software home
   *
   * @param softwareHome the software home path
   * @param userName the user name to be set as the owner of the directory.
   * @throws SoftwareHomeException
   */
  public void changeOwnerAndGroup(String softwareHome,
                                  String userName
  ) throws SoftwareHomeException
  {
    changeOwnerAndGroup(softwareHome,userName,null);
  }
  
  /**
   * Change the owner and group of the given software home
   * 
   * @param softwareHome the software home path
   * @param userName the user name to be set as the owner of the directory.
   * @param nodes the remote nodes, null if it is for local host only
   * @throws SoftwareHomeException
   */
  public void changeOwnerAndGroup(String softwareHome,
                                  String userName,
                                  String[] nodes
  ) throws SoftwareHomeException
  {
    changeOwnerAndGroup(softwareHome,userName,nodes,false);
    
  }

  /**
   * Change the owner and group of the given software home
   *
   * @param softwareHome the software home path
   * @param userName the user name to be set as the owner of the directory.
   * @param nodes the remote nodes, null if it is for local host only
   * @param isNonRecursive boolean value gives the flag to choose between recursive option
   * @throws SoftwareHomeException
   */
  public void changeOwnerAndGroup(String softwareHome, String userName, String[] nodes, boolean isNonRecursive) throws SoftwareHomeException
    {

      ResultSet rs = null;
      String chOwnerGrpStr = null;
      Trace.out("Change Owner and Group");
      try {
           Util util = new Util();
           util.getCurrentUser();
          // The group is always the target user's primary group. Together they form "user:group".
          String groupName = util.getPrimaryGroup(userName);
          
          chOwnerGrpStr = userName + ":" + groupName;          
          String cmdArgs[] ;
            
          // Recursive layout: "-R usr:grp path", or "-R -P usr:grp path" on Solaris, SunOS and
          // AIX. Non-recursive layout: "usr:grp path" with no flags on any platform.
          if (!isNonRecursive) {
              //Change owner and group recursively unless isNonRecursive is set
              if(!DeterminePlatform.getOSName().equals("Solaris")
                      && !DeterminePlatform.getOSName().equals("SunOS") && !DeterminePlatform.getOSName().equals("AIX")) {
                  cmdArgs = new String[3];
                  //If operation system is linux use the below args to change owner & group
                  cmdArgs[0] = "-R";
                  cmdArgs[1] = chOwnerGrpStr;
                  cmdArgs[2] = softwareHome;
              } else {
                  cmdArgs = new String[4];
                  //On Solaris, SunOS and AIX use the below args to change owner & group
                  cmdArgs[0] = "-R";
                  //chown -R operation fails with symbolic links
                  cmdArgs[1] = "-P";
                  cmdArgs[2] = chOwnerGrpStr;
                  cmdArgs[3] = softwareHome;
              }
          }else {
              cmdArgs = new String[2];
              cmdArgs[0] = chOwnerGrpStr;
              cmdArgs[1] = softwareHome;
          }
          SuperUserCmd su = new SuperUserCmd();
          // The progress line is written before submission, so it appears even when the chown
          // fails.
          writeProgress(m_msgBndl.getMessage(
                  PrGhMsgID.CHANGING_OWNER_GROUP,
                  false,
                  new Object[] {userName, groupName}));
          Trace.out("Before Change owner: "+userName+" and group : "+groupName);
          if (nodes == null)
          {
                  su.submit("GH_Chowner", cmdArgs, m_plistener);
          }
          else
          {
                  su.submit(Arrays.asList(nodes), "GH_Chowner", cmdArgs, m_plistener);
          }
        }
        catch (  UtilException | AdminHelperException | NotExistsException e)
        {
          Trace.out("Exception " + ((CommonBaseException)e).getMessage());
          throw new SoftwareHomeException(e,
                  PrGhMsgID.CHANGE_OWNER_FAILED,
                  softwareHome);
        }
      catch (SoftwareModuleException e){
        Trace.out("Software Module Exception" + e.getMessage());
          throw new SoftwareHomeException(e,
                  PrGhMsgID.CHANGE_OWNER_FAILED,
                  softwareHome);
      }
     
    }

  /**
   * Changes the owner for the directory on the local host or for multiple nodes
   * given software home. 
   * 
   * @param softwareHome the directory to be chown'd
   * @param userName the user name to which this directory should be chown'd
   * @param nodeList the array of remote node list, null for local host only
   * @param uinfo remote user info containing information about username, ssh equivalency, etc
   * @throws SoftwareHomeException 
   */
  private void internalChangeOwner(String softwareHome, String userName, String[] nodeList, RemoteUserInfo uinfo)
    throws SoftwareHomeException
    {
      ResultSet rs = null;
      // chown_cmd, env and timeout are used only in the remote-exec branch.
      String chown_cmd = "/bin/chown";
      String[] env= new String[0];
      int timeout = 5*1000; //5 seconds
      String cmdArgs[] = null;
      String aixUserGroup = null;
      boolean isAIXPlatform = false;
      // On AIX the chown argument always carries a group. "usr:grp" is kept as given. "usr:"
      // splits to ["usr"], since trailing empty strings are dropped, and becomes "usr:" plus the
      // user's primary group. A plain "usr" gets its primary group appended.
      if(DeterminePlatform.getOSName().equals("AIX")) {
        isAIXPlatform = true;
        Util util;
        try {
          util = new Util();

          if(userName.contains(":")) {
            String usrAndGroup[] = userName.split(":");
            if(usrAndGroup.length == 2 && !usrAndGroup[1].trim().isEmpty()) {
              Trace.out("user name contains group for AIX platform");
              aixUserGroup = userName;
            } else {
              aixUserGroup = usrAndGroup[0] + ":" + util.getPrimaryGroup(usrAndGroup[0]);
            }
          } else {
            aixUserGroup = userName + ":" + util.getPrimaryGroup(userName);
          }
          Trace.out(" user group on AIX : " + aixUserGroup);

        } catch (UtilException e) {
          Trace.out(" Util exception : " +e.getMessage());
          throw new SoftwareHomeException(e,
              PrGhMsgID.CHANGE_OWNER_FAILED,
              softwareHome);
        }//catch
      }
      //Change owner of ORACLE_HOME recursively
      if(!DeterminePlatform.getOSName().equals("Solaris")
              && !DeterminePlatform.getOSName().equals("SunOS") && !DeterminePlatform.getOSName().equals("AIX")) {
        cmdArgs = new String[3];
        //If operation system is linux use the below args to change owner & group
        cmdArgs[0] = "-R";
        cmdArgs[1] = userName;
        cmdArgs[2] = softwareHome;
      } else {
        cmdArgs = new String[4];
        //On Solaris, SunOS and AIX use the below args to change owner & group
        cmdArgs[0] = "-R";
        //chown -R operation fails with symbolic links
        cmdArgs[1] = "-P";
        if(isAIXPlatform) {
          cmdArgs[2] = aixUserGroup;
        } else {
          cmdArgs[2] = userName;
        }
        cmdArgs[3] = softwareHome;
      }
      writeProgress(m_msgBndl.getMessage(
              PrGhMsgID.CHANGING_OWNER,
              false,
              new Object[] {userName}));
       // Branch rules: no user info and no nodes means local SuperUserCmd. No user info with nodes
       // means SuperUserCmd on those nodes. With user info, /bin/chown runs as root through remote
       // exec on nodeList, with an empty environment and the 5000 timeout.
       if(uinfo == null && nodeList == null)
       {
            // local node
            try    {
                SuperUserCmd su = new SuperUserCmd();
                su.submit("GH_Chowner", cmdArgs, m_plistener);
            }catch(UtilException | AdminHelperException | NotExistsException e1) {
                throw new SoftwareHomeException(e1,
                 PrGhMsgID.CHANGE_OWNER_FAILED,
                 softwareHome);
            }catch(SoftwareModuleException e){
                throw new SoftwareHomeException(e,
                 PrGhMsgID.CHANGE_OWNER_FAILED,
                 softwareHome);
            }
          }
             else if(uinfo == null && nodeList != null) {
            try
            {
                 // remote node
              List<String> nodeLt = Arrays.asList(nodeList);
              SuperUserCmd su = new SuperUserCmd();
              su.submit(nodeLt, "GH_Chowner", cmdArgs, m_plistener);
            }
            catch (  UtilException | AdminHelperException | NotExistsException e1  )
            {
              Trace.out("Change owner operation failed due to Util Exception: " + ((CommonBaseException)e1).getMessage());
              throw new SoftwareHomeException(e1,
                      PrGhMsgID.CHANGE_OWNER_FAILED,
                      softwareHome);
            }
            catch (SoftwareModuleException e){
              Trace.out("Change owner operation failed due to Software Module Exception: " + e.getMessage());
                throw new SoftwareHomeException(e,
                        PrGhMsgID.CHANGE_OWNER_FAILED,
                        softwareHome);
            }
          }
          else
          {
            try {
              RemoteFactory rFact = RemoteFactory.getInstance();
              ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
              execcmd.runCmd(chown_cmd, cmdArgs, env, nodeList, timeout);
          } catch (CompositeOperationException coe) {
                throw new SoftwareHomeException(coe,
                        PrGhMsgID.CHANGE_OWNER_FAILED,
                        softwareHome);
          }catch(ExecException eece)
          {
                throw new SoftwareHomeException(eece,
                        PrGhMsgID.CHANGE_OWNER_FAILED,
                        softwareHome);
          }
          catch(InvalidArgsException iaee)
          {
                throw new SoftwareHomeException(iaee,
                        PrGhMsgID.CHANGE_OWNER_FAILED,
                        softwareHome);
          }
          }

    }

    /**
    * Change owner for the given software home on the local host only
   * 
   * @param softwareHome the directory to be chown'd
   * @param userName the user name to which this directory should be chown'd
   * @throws SoftwareHomeException 
     */
  public void changeOwner(String softwareHome,
                          String userName
  ) throws SoftwareHomeException
  {
    //local node
    internalChangeOwner(softwareHome,userName,null,null);
  }
  
  /**
   * Change owner for the given software home for any local node or multiple remote nodes.
   * 
   * @param softwareHome the directory to be chown'd
   * @param userName the user name to which this directory should be chown'd
   * @param nodeList the array of remote node list, null for local host only
   * @param uinfo remote user info containing information about username, ssh equivalency, etc
   * @throws SoftwareHomeException 
   */
  public void changeOwner(String softwareHome,
                          String userName,
                          String[] nodeList,
                          RemoteUserInfo uinfo
  ) throws SoftwareHomeException
  {
    internalChangeOwner(softwareHome,userName,nodeList,uinfo);
  }

    /**
     * Change owner for the given software home for any local node or multiple remote nodes.
     *
     * @param softwareHome the directory to be chown'd
     * @param userName the user name to which this directory should be chown'd
     * @param nodeList the array of remote node list, null for local host only
     * @throws SoftwareHomeException
     */
    public void changeOwner(String softwareHome,
                            String userName,
                            List<String> nodeList
    ) throws SoftwareHomeException
    {
        // nodeList must not be null. An empty list gives an empty array, not null, so the
        // SuperUserCmd branch is taken with no nodes.
        String [] nodeArr = new String[nodeList.size()];
        nodeArr = nodeList.toArray(nodeArr);
        internalChangeOwner(softwareHome,userName,nodeArr,null);
    }
  
    /**
   * Change the group of the given software home
   * 
   * @param softwareHome the software home path
   * @param userName the user name belongs to the group where it will be used
   * to change the group of the directory.
   * @throws SoftwareHomeException
   */
  public void changeGroup(String softwareHome,
                          String userName)
  throws SoftwareHomeException
    {
      ResultSet rs = null;
      try {
          Util p = new Util();
          String group = p.getPrimaryGroup(userName);
          //Change group of ORACLE_HOME recursively
          String cmdArgs[] = new String[3];
          cmdArgs[0] = group;
          cmdArgs[1] = "-R";
          cmdArgs[2] = softwareHome;
          SuperUserCmd su = new SuperUserCmd();
          
          writeProgress(m_msgBndl.getMessage(PrGhMsgID.CHANGING_GROUP,false));
          su.submit( "GH_Chgrp", cmdArgs, m_plistener);
        }
      catch ( UtilException | AdminHelperException | NotExistsException e)
        {
          throw new SoftwareHomeException(e,
                  PrGhMsgID.CHANGE_GROUP_FAILED,
                  softwareHome);
        }catch(SoftwareModuleException ctue){
          throw new SoftwareHomeException(ctue,
                 PrGhMsgID.CHANGE_GROUP_FAILED,
                 softwareHome);
        }
    
    } 
  
  /**
   * Changes the permissions of a given path on local host
   * @param softwareHome The directory path
   * @param mode The mode flag representing the new permission string
   * @throws SoftwareHomeException 
   */
  public void changePermissions(String softwareHome,
                          String mode)
  throws SoftwareHomeException
    {

    }

  /**
   * Scrape home from remote node to source node
   * @param oracleHome The new home to be created in the options working copy
   * @param sourceHome The home(snapshot) to be scraped
   * @param destHome Path to the source home from which to scrape contents.
   * @param includeListFile The path to the passed integrity file
   * @param excludeListFile The file which contains the list of directories to be excluded
   * @param nodeName The name of the node from which the scrap has to be done.
   * @throws SoftwareHomeException
   */
  protected void scrapeHome(String oracleHome,
          String sourceHome,
          String destHome,
          String includeListFile,
          String excludeListFile,
          String nodeName)
  throws SoftwareHomeException
  {
    scrapeHome(oracleHome, sourceHome, destHome, includeListFile, excludeListFile, nodeName, null);
  }

  /**
   * Scrape home from remote node to source node
   * @param oracleHome The new home to be created in the options working copy
   * @param sourceHome The home(snapshot) to be scraped
   * @param destHome Path to the source home from which to scrape contents.
   * @param includeListFile The path to the passed integrity file
   * @param excludeListFile The file which contains the list of directories to be excluded
   * @param nodeName The name of the node from which the scrap has to be done.
   * @param ownername
   * @throws SoftwareHomeException
   */
  public void scrapeHome(String oracleHome,
                         String sourceHome,
                         String destHome,
                         String includeListFile,
                         String excludeListFile,
                         String nodeName, String ownername)
  throws SoftwareHomeException
  {
    internalCopyHome(oracleHome, sourceHome, destHome, includeListFile,
                     excludeListFile, nodeName, null, ownername, true, null, null, null);
  }

  /**
   * Doing the remote node included scrape.
   * @param oracleHome The new home to be created in the options working copy
   * @param sourceHome The home(snapshot) to be scraped
   * @param destHome Path to the source home from which to scrape contents.
   * @param includeListFile The path to the passed integrity file
   * @param excludeListFile The file which contains the list of directories to be excluded
   * @param nodeName The name of the node from which the scrap has to be done.
   * @param remoteNodes remote nodes list to which scrape should happen.
   * @param ownername
   * @throws SoftwareHomeException
   */
  public void scrapeHome(String oracleHome,
                         String sourceHome,
                         String destHome,
                         String includeListFile,
                         String excludeListFile,
                         String nodeName,
                         List<String> remoteNodes,
                         String ownername)
          throws SoftwareHomeException
  {
    internalCopyHome(oracleHome, sourceHome, destHome, includeListFile,
            excludeListFile, nodeName, remoteNodes, ownername, true, null, null , null);
  }

  /**
   * Get exclude list file based on source home and version.
   * @return
   */
  @Override
  public String getExcludeListFile(String srcHome, Version ver){
    return null;
  }

    /**
     * Doing the remote node included scrape.
     *
     * @param oracleHome The new home to be created in the options working copy
     * @param sourceHome The home(snapshot) to be scraped
     * @param destHome   Path to the source home from which to scrape contents.
     * @param includeListFile The path to the passed integrity file
     * @param excludeListFile The file which contains the list of directories to be excluded
     * @param nodeName        The name of the node from which the scrap has to be done.
     * @param remoteNodes     remote nodes list to which scrape should happen.
     * @param ownername
     * @throws SoftwareHomeException
     */
    @Override
    public void scrapeHome(String oracleHome,
                           String sourceHome,
                           String destHome,
                           String includeListFile,
                           String excludeListFile,
                           String nodeName,
                           List<String> remoteNodes,
                           String ownername,
                           boolean doChown)
            throws SoftwareHomeException {
        internalCopyHome(oracleHome, sourceHome, destHome, includeListFile,
                excludeListFile, nodeName, remoteNodes, ownername, doChown, null, null, null);
    }

  @Override
  public void scrapeHome(String oracleHome, String sourceHome, String destHome, String nodeName,List<String> remoteNodes, String ownername, RemoteUserInfo uinfo)
          throws SoftwareHomeException {
    // Without include or exclude lists, chown, remNodes or a version, this always takes the
    // srvmhelper branch with remNodes null.
    internalCopyHome(oracleHome, sourceHome, destHome, null, null, nodeName, remoteNodes, ownername, false, null, uinfo, null);
  }

  protected void internalCopyHome(String oracleHome, String sourceHome, String destHome, String includeListFile, String excludeListFile, String nodeName, List<String> remoteNodes, String ownername, boolean doChown, String[] remNodes, RemoteUserInfo uinfo, Version wcVer)
          throws SoftwareHomeException {

    Trace.out("Executing scrape on node %s", nodeName);
    Trace.out("Exclude file list: %s", excludeListFile);

    // On Windows only the paths and remoteNodes are used, and remoteNodes must not be null. Node
    // name, owner, chown flag, user info and version are ignored.
    if(GHCommonUtils.isWindows()){
      wInternalCopyHome(oracleHome, sourceHome, destHome, includeListFile,
              excludeListFile,  remoteNodes);
    }
    else {
      uInternalCopyHome(oracleHome, sourceHome, destHome, includeListFile,
              excludeListFile, nodeName, remoteNodes, ownername, doChown, remNodes, uinfo, wcVer);
    }
    Trace.out("Copy file completed");
  }

  protected void wInternalCopyHome(String oracleHome,
                                   String sourceHome,
                                   String destHome,
                                   String includeListFile,
                                   String excludeListFile,
                                   List<String> remoteNodes)
          throws SoftwareHomeException {
    writeProgress(m_msgBndl.getMessage(PrGhMsgID.COPYING_HOME, false));
    try {
      String tmpDir = System.getProperty("java.io.tmpdir");
      Trace.out("oracleHome = %s", oracleHome);
      Trace.out("nodeNames = %s", Utils.getString(remoteNodes, ","));
      Trace.out("sourceHome = %s", sourceHome);
      Trace.out("includeListFile = %s", includeListFile);
      Trace.out("excludeListFile = %s", excludeListFile);
      Trace.out("tempDir = %s", tmpDir);
      Trace.out("destDir = %s", destHome);

      // There is one destination entry per remote node, all the same path. Three nodes give
      // [destHome, destHome, destHome].
      String[] destDirs = new String[remoteNodes.size()];
      Arrays.fill(destDirs, destHome);

      ClusterCmd clusterCmd = new ClusterCmd();
      // The two calls differ only in whether the progress listener is passed.
      if (m_plistener != null) {
        clusterCmd.transferDirStructureToNodes(oracleHome,
                remoteNodes.toArray(new String[0]),
                sourceHome,
                includeListFile,
                true,
                excludeListFile,
                true,
                tmpDir,
                destDirs,
                false,
                m_plistener);
      } else {
        clusterCmd.transferDirStructureToNodes(oracleHome,
                remoteNodes.toArray(new String[0]),
                sourceHome,
                includeListFile,
                true,
                excludeListFile,
                true,
                tmpDir,
                destDirs,
                false);
      }
    } catch (ClusterException ce) {
      Trace.out("Cluster Exception: %s", ce.getMessage());
      throw new SoftwareHomeException(ce,
              PrGhMsgID.FILE_TRANSFER_FAILED,
              sourceHome, destHome);
    } catch (RemoteFileOperationException rfoe) {
      Trace.out("Remote File Operation Exception: %s", rfoe.getMessage());
      StringJoiner sj = new StringJoiner(LSEP);
      // Only nodes whose native result failed are described. Nodes unknown to the exception are
      // noted by name. The details are only traced, and the original exception is still rethrown.
      for (String node : remoteNodes) {
        try {
          NativeResult result = rfoe.getNativeResult(node);
          if (!result.getStatus()) {
            sj.add("copy dir");
            sj.add("result #" + node + " -- Details:");
            sj.add("getStatus() --> " + result.getStatus());
            sj.add("getOSString() --> " + result.getOSString());
          }
        } catch (NoSuchNodeException nsne) {
          sj.add("NoSuchNodeException " + node + ":" + nsne.getMessage());
        }
      }
      Trace.out(sj.toString());
      throw new SoftwareHomeException(rfoe,
              PrGhMsgID.FILE_TRANSFER_FAILED,
              sourceHome, destHome);
    }
  }

  protected void uInternalCopyHome(String oracleHome,
          String sourceHome,
          String destHome,
          String includeListFile,
          String excludeListFile,
          String nodeName,
                                   List<String> remoteNodes,
                                   String ownername,
                                   boolean doChown,
                                   String[] remNodes,
                                   RemoteUserInfo uinfo,
                                   Version wcVer)
  throws SoftwareHomeException
  {
    // GH_SRVMHELPER "copydir" takes seven positional slots: operation, "source dest" joined by one
    // space in a single slot, include file, exclude file, comma-joined remote nodes, listener
    // address, and a last slot that is always "null". An absent value is sent as the literal
    // string "null", never as Java null. For example, remote nodes [n1, n2] become "n1,n2", and an
    // empty list becomes "null".
    String args[] = new String[7];
    args[0] = "copydir";
    args[1] = sourceHome + " " + destHome;
    args[2] = (includeListFile == null) ? "null" : includeListFile;
    args[3] = (excludeListFile == null) ? "null" : excludeListFile;
    
    args[4] = (remoteNodes != null && remoteNodes.size() != 0) ? Utils.getString(remoteNodes, ",") : "null";
    Trace.out("Setting the listener host and port, or 12.1.0.2.0 crashes");
      
    // The listener slot is "host:port" or "host:port:uid" when an operation UID is set. Without a
    // listener or a listener host it is "null".
    if(m_plistener!=null && m_plistener.getListenerHost()!=null) {
          if(m_plistener.getListenerOpUID()!=null) {
               args[5] = m_plistener.getListenerHost() + ":" +
                       Integer.toString(m_plistener.getListenerPort()) + ":" +
                       m_plistener.getListenerOpUID();
          } else {
               args[5] = m_plistener.getListenerHost() + ":" +
                       Integer.toString(m_plistener.getListenerPort());
          }
      } else 
    		  args[5] = "null";

    args[6] = "null";
    List<String> nlist = null;

    // With no remote user info, the copy is submitted through SuperUserCmd as ownername and runs
    // only on the node list [nodeName]. That list still holds one null entry when nodeName is
    // null.
    if(uinfo==null){
        writeProgress(m_msgBndl.getMessage(
                         PrGhMsgID.COPYING_HOME, false));
        nlist = new ArrayList<String>();
        nlist.add(nodeName);
        Trace.out("node list: %s",  nlist.toString());
        // The chown of destHome happens before the copy is submitted. Its scope is remoteNodes
        // when given, else nodeName, else the local host only. So it can cover more nodes than the
        // copy itself.
        if (ownername!=null && doChown) {
          //change owner of mntpath
          Trace.out("Changing the owner of the mntpath to %s", ownername);
          if (remoteNodes!= null) {
            changeOwner(destHome, ownername, remoteNodes);
          } else if (nodeName != null) {
            changeOwner(destHome, ownername, nlist);
          }
          else
            changeOwner(destHome, ownername);
          Trace.out("Done");
        }
        SuperUserCmd sCmd = null;
        try
        {
          sCmd = new SuperUserCmd();
          sCmd.submit(ownername, nlist,
                "GH_SRVMHELPER", args);
        }
        catch(AdminHelperException|NotExistsException|UtilException e){
          Trace.out("Exception: %s",((CommonBaseException)e).getMessage());
          throw new SoftwareHomeException(e,
                  PrGhMsgID.FILE_TRANSFER_FAILED,
                  sourceHome, destHome);
        }catch (SoftwareModuleException e){
          Trace.out("SoftwareModuleException: %s",e.getMessage());
          throw new SoftwareHomeException(e,
                  PrGhMsgID.FILE_TRANSFER_FAILED,
                  sourceHome, destHome);
        }
      }
      else
      {
          try {
              // A null wcVer always takes the srvmhelper branch. The pre-12c branch ignores
              // sourceHome and includeListFile, and it needs remNodes to be non-null because
              // Arrays.asList throws on a null array.
              if(wcVer != null && Version.isPre12c(wcVer)) {
                  Trace.out("version is pre12c, use rhphelper to copy");
                  RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, uinfo, ownername);
                  rhphelper.copyDir(destHome, nodeName, Arrays.asList(remNodes), excludeListFile);
              } else {
                  Trace.out("Copying via srvmhelper.");
                GHSRVMHELPERUtil helper = new GHSRVMHELPERUtil(oracleHome, uinfo, ownername);
                try {
                    helper.copyDir(sourceHome, destHome, includeListFile, excludeListFile, nodeName, remNodes, m_plistener, null);
                } catch (GHSRVMHELPERException e) {
                    Trace.out("GHSRVMHELPERException: " + e.getMessage());
                    throw new SoftwareHomeException(e,
                        PrGhMsgID.FILE_TRANSFER_FAILED,
                        sourceHome, destHome);
                }
              }
          }
          catch(InvalidArgsException| CmdToolUtilException e){
              Trace.out("Exception: %s",((ManageableEntityException)e).getMessage());
              throw new SoftwareHomeException(e,
                      PrGhMsgID.FILE_TRANSFER_FAILED,
                      sourceHome, destHome);
          }
      }
    }

  /**
   * Scrape home from remote node to source node
   *
   * @param oracleHome The destination home
   * @param sourceHome The home(snapshot) to be scraped
   * @param destHome Path to the source home from which to scrape contents.
   * @param nodeName The name of the node from which the scrap has to be done.
   * @throws SoftwareHomeException
   */
  public void scrapeHome(String oracleHome,
          String sourceHome,
          String destHome,
          String nodeName)
  throws SoftwareHomeException
  {
      scrapeHome(oracleHome, sourceHome, destHome, nodeName, null);
  }

  /**
   * Scrape home from remote node to source node
   *
   * @param oracleHome The destination home
   * @param sourceHome The home(snapshot) to be scraped
   * @param destHome Path to the source home from which to scrape contents.
   * @param nodeName The name of the node from which the scrap has to be done.
   * @param ownerName The owner name given.
   * @throws SoftwareHomeException
   */
  public void scrapeHome(String oracleHome,
          String sourceHome,
          String destHome,
          String nodeName, String ownerName)
  throws SoftwareHomeException
  {
    try {
      // Called only to fail early with GET_LOCAL_NODE_FAILED when the local node cannot be
      // resolved. The returned node is not used.
      Cluster.getLocalNode();
    }
    catch(ClusterException ce) {
      throw new SoftwareHomeException(PrGhMsgID.GET_LOCAL_NODE_FAILED);
    }

    String inclfile = null;
    String exclfile = null;

    scrapeHome(oracleHome,
            sourceHome,
            destHome,
            inclfile,
            exclfile,
            nodeName, ownerName);
  }

  /**
   * Scrape home from remote node to source node
   *
   * @param oracleHome The destination home
   * @param sourceHome The home(snapshot) to be scraped
   * @param destHome Path to the source home from which to scrape contents.
   * @param nodeName The name of the node from which the scrap has to be done.
   * @param ownerName The owner name given.
   * @throws SoftwareHomeException
   */
  public void scrapeHome(String oracleHome, String sourceHome, String destHome, String nodeName, String ownerName, Version ver) throws SoftwareHomeException {
    try {
      // Same early local-node check. The version argument is not passed on.
      Cluster.getLocalNode();
    } catch (ClusterException ce) {
      throw new SoftwareHomeException(PrGhMsgID.GET_LOCAL_NODE_FAILED);
    }

    String inclfile = null;
    String exclfile = null;

    scrapeHome(oracleHome,
            sourceHome,
            destHome,
            inclfile,
            exclfile,
            nodeName, ownerName);
  }

  /**
   * Method to provision home from the given source to fpp destination.
   *
   */
  
  public void provisionHome(String oracleHome,
                           String workingCopyPathname,
                           String destHome,
  		           String destHomeName,
                           String destHomeBase,
                           String destWorkingDir,
                           String includeListFile)
    throws SoftwareHomeException
    {
    	provisionHome(oracleHome, workingCopyPathname, null, destHome, destHomeName, destHomeBase, destWorkingDir, includeListFile);
    }
    
    /**
     * Method to provision home from the given source to fpp destination.
     *
     */
    
    public void provisionHome(String oracleHome,
                             String workingCopyPathname,
                             String destHost,
                             String destHome,
    		           String destHomeName,
                             String destHomeBase,
                             String destWorkingDir,
                             String includeListFile)
      throws SoftwareHomeException
    {
    	
    }

  /**
   * Deletes home in the cloned directory
   *
   * @param oracleHome The destination home
   * @param userName user that will own the oracle home files
   * @throws SoftwareHomeException
   */
  public void deleteHomeDir(String oracleHome,String userName)
  throws SoftwareHomeException
  {
      //local node
      deleteHomeDir(oracleHome, userName, null, null);
  }
  
  /**
   * Removes the oracle home.
   */
  public void deleteHomeDir(String oracleHome, String userName, String[] nodelist, RemoteArgs remArgs)
          throws SoftwareHomeException {
      // When remote args are given, the writability check is skipped. The home is removed with "rm
      // -rf" run as userName, and the method returns without the per-node loop. setAsUser changes
      // the caller's RemoteArgs object.
      if (remArgs != null) {
          Trace.out("Standalone deleteHomeDir ...");
          RemoteFactory rFact;
          try {
              rFact = RemoteFactory.getInstance();
              remArgs.setAsUser(userName);
              ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remArgs);
              String cmd = "/bin/rm -rf";
              String args[] = {oracleHome};

              String[] env = new String[0];
              int timeout = 2000; //2 seconds timeout

              execcmd.runCmd(cmd, args, env, nodelist, timeout);
              return;
          } catch (ExecException | InvalidArgsException | CompositeOperationException e) {
              Trace.out("Exception: " + ((ManageableEntityException) e).getMessage());
              throw new SoftwareHomeException(e,
                      PrGhMsgID.REMOVE_HOMEDIR_FAILED,
                      oracleHome);
          }
      }

      try {

          Trace.out("Deleting home directory" + oracleHome);
          //Check writability first and delete in a separate step
          //for more accurate error handling.
          SuperUserCmd su = new SuperUserCmd();
          List<String> localNodeList = new ArrayList<>();
          Util util = new Util();
          String localHostName = util.getLocalHostName();
          localNodeList.add(localHostName);
          StringBuilder sb = null;
          Map<String, AdminResult> result = null;
          int status = -1;
          String output = null;
          String message = null;
          String detailError = null;
          boolean anySuccess = false;
          // This array is reused across the loop. Slot 0 is the operation, slot 1 is set to the
          // current node on each pass, and slot 2 is the home path.
          String[] args = new String[3];
          args[0] = "isDirWritable";
          args[2] = oracleHome;
          // A null node list means every active cluster node.
          if (nodelist == null) {
              nodelist = new ClusterUtil().getActiveNodes();
          }

          // The writability check and the delete are both submitted to the local host with the
          // target node passed as an argument. Results are therefore always read under the local
          // host name, never under nodeName.
          for (String nodeName : nodelist) {
              args[1] = nodeName;
              try {
                  result = su.submit(userName, localNodeList, "GH_SRVMHELPER", args);
                  status = result.get(localHostName).getStatus();
                  output = (String) result.get(localHostName).getOutput().get(0);
                  // A node that is not writable is only recorded, and the loop moves on to the
                  // next node. A failed delete on a writable node throws at once, so later nodes
                  // are never tried.
                  if (status != 0) {
                      detailError = parseOutput(output);
                      output = nodeName + ":" + detailError;
                      Trace.out("Working copy directory is not writable on node: " + output);
                      if (sb == null) {
                          sb = new StringBuilder(output);
                      } else {
                          sb.append(output);
                      }
                  } else {
                      result = su.submit(userName,
                              localNodeList,
                              "GH_SRVMHELPER",
                              new String[] {"deleteDir",
                                      nodeName,
                                      oracleHome});
                      status = result.get(localHostName).getStatus();
                      Trace.out("Status of deleteDir is " + status);
                      output = (String) result.get(localHostName).getOutput().get(0);
                      if (status != 0) { //error
                          detailError = parseOutput(output);
                          Trace.out("Failed to delete working copy directory: " + detailError);
                          output = nodeName + ":" + detailError;
                          throw new SoftwareHomeException(new ClusterException(output),
                                  PrGhMsgID.REMOVE_HOMEDIR_FAILED,
                                  oracleHome);
                      } else {
                          Trace.out("Working copy directory has been deleted on node: " + nodeName);
                          anySuccess = true;
                      }
                  }
              } catch (AdminHelperException e) {
                  Trace.out("Working copy directory is not writable on node: " + e.getMessage());
                  // The helper's error map is keyed by the local host, for the same reason as the
                  // results above. The text between the HLP_IEEMSG tags is appended on its own
                  // line.
                  message = ((AdminResult) e.getErrorMap().get(localHostName)).getMsg();
                  if (sb == null) {
                      sb = new StringBuilder(e.getMessage());
                  } else {
                      sb.append(e.getMessage());
                  }
                  sb.append(LSEP +
                          parseMessage(message));

              }

          }
          // All nodes deleted means success. No node deleted means an exception carrying the
          // collected errors. A mixed result is only traced, and the method still returns
          // normally.
          if (sb == null && anySuccess) { //success on all nodes
              Trace.out("Working copy directory has been deleted from all cluster nodes");
          } else if (!anySuccess) { //failure on all nodes
              throw new SoftwareHomeException(new ClusterException(sb.toString()),
                      PrGhMsgID.REMOVE_HOMEDIR_FAILED,
                      oracleHome);
          } else { //success on some nodes, failure on others
              Trace.out("Working copy directory has been deleted from some cluster nodes, " +
                      "information on failed nodes:" + sb);
          }

      } catch (UtilException | ClusterUtilException | AdminHelperException | NotExistsException e) {
          throw new SoftwareHomeException(e,
                  PrGhMsgID.REMOVE_HOMEDIR_FAILED,
                  oracleHome);
      } catch (SoftwareModuleException e) {
          throw new SoftwareHomeException(e,
                  PrGhMsgID.REMOVE_HOMEDIR_FAILED,
                  oracleHome);
      }
  }
  
  /**
   * Instantiates and relinks files in the cloned directory
   *
   * @param oracleHome The new Oracle Home
   * @param destHomeName destination home name
   * @param destHomeBase destination home base
   * @param destHost destination host
   * @param userName the user name
   * @param ver the version
   * @throws SoftwareHomeException
   */
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase,
                                        String destHost, 
                                        String userName, Version ver)
          throws SoftwareHomeException
  {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, false, ver);
  }
  
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase,
                                        String destHost, String userName, 
                                        boolean isSharedHome, Version ver)
          throws SoftwareHomeException
  {
    // No default instantiation here; subclasses provide it, as with the other base overloads.
  }
  
  /**
   * 
   * @param oracleHome
   * @param destHome - destination home
   * @param destHomeName - destination home name
   * @param destHomeBase - destination home base
   * @param destHost - destination host
   * @param destWorkingDir - destination working directory
   * @throws SoftwareHomeException
   */
  public void instantiateAndRelinkFiles(String oracleHome, 
		  								String destHome,
		  								String destHomeName, 
                                        String destHomeBase,
                                        String destHost, String destWorkingDir)
          throws SoftwareHomeException
  {
  }

  /**
   * Gets the list of nodes in the cluster
   * @return List of nodes
   * @throws SoftwareHomeException
   */
  public String[] getNodes()
    throws SoftwareHomeException
  {
        String nodeList[] = null;
        try {
            CommonFactory cf = CommonFactory.getInstance();
            oracle.cluster.common.Cluster clstr = cf.getCluster();
            CSSMode cssmode = clstr.getCSSMode();
            // The ACFS result is computed lazily and cached as "true" or "false". With no home
            // path the flag stays null, and Boolean.valueOf(null) is false, so active nodes are
            // returned.
            if( m_homePath != null && m_isHomeOnACFS == null){
                m_isHomeOnACFS = String.valueOf(isHomeOnACFS(m_homePath));
            }
            Trace.out("The home is on acfs: " + m_isHomeOnACFS);
            //hub nodes for ACFS homes on a flex cluster, active nodes otherwise
            if( (Boolean.valueOf(m_isHomeOnACFS)) && (cssmode == CSSMode.cssBCCLUSTERED))
		    nodeList = new ClusterUtil().getHUBNodes();
            else
    			nodeList = new ClusterUtil().getActiveNodes();
            
            return nodeList;
          }
        catch ( ClusterUtilException | ServerException | oracle.cluster.common.ClusterException e )
          {
            Trace.out("Exception" + ((CommonBaseException)e).getMessage());
            throw new SoftwareHomeException(e,
                    PrGhMsgID.GET_CLUSTER_NODES_FAILED);
          }
        catch(ManageableEntityException e){
            Trace.out("Exception" + e.getMessage());
            throw new SoftwareHomeException(e,
                    PrGhMsgID.GET_CLUSTER_NODES_FAILED);
        }
  }

  /**
   * parse the Message
   * @param output
   * @return
   */
  public String parseMessage(String output)
  {
    // Output must contain both HLP_IEEMSG tags, opening tag first. "<HLP_IEEMSG> x </HLP_IEEMSG>"
    // yields "x".
    int startIndexOutput = output.indexOf("<HLP_IEEMSG>")+"<HLP_IEEMSG>".length();
    int endIndexOutput = output.indexOf("</HLP_IEEMSG>");

    return output.substring(startIndexOutput,endIndexOutput).trim();
  }

    /**
     * parse the output
     * @param output
     * @return
     */
  public String parseOutput(String output)
  {
    // Output must contain both HLP_OUT tags, opening tag first. The text between them is returned
    // trimmed.
    int startIndexOutput = output.indexOf("<HLP_OUT>")+"<HLP_OUT>".length();
    int endIndexOutput = output.indexOf("</HLP_OUT>");
    
    return output.substring(startIndexOutput,endIndexOutput).trim();
  }
  
  /**
   * Copies a file from the given location on local system to 
   * the same location on all remote nodes
   * @param srcFile The path to source file on local system 
   * @param destFile The path to destination file on remote nodes
   * @throws SoftwareHomeException
   */
    public void copyLocal(String srcFile, String destFile)
  throws SoftwareHomeException
  {
      try {
        ClusterCmd clusterCmd = new ClusterCmd();
        Util util = new Util();
        String localHostName = util.getLocalHostName();
        // The copy targets the local host only, from srcFile to destFile.
        clusterCmd.copyFileToNode(srcFile, localHostName, destFile, false);  
      } catch (ClusterException | UtilException e) {
         throw new SoftwareHomeException(e,
                  PrGhMsgID.FILE_TRANSFER_FAILED,
                  srcFile, destFile);
      }
  }

  /**
   * 
   * @param aupath
   * @param agpath
   * @param mntpath
   * @throws SoftwareHomeException
   */

  public void setupLPM(String aupath, String agpath, String mntpath)
          throws SoftwareHomeException {

    try {
      Utils.assertInputNotNull(aupath, "aupath");
      Utils.assertInputNotNull(agpath, "agpath");
      Utils.assertInputNotNull(mntpath, "mntpath");
    } catch (ClusterException ce) {
      Trace.out("Hit exception while setting up lpm " + ce.getMessage());
      throw new SoftwareHomeException(ce,
              PrGhMsgID.SETUP_LPM_FAILED);
    }

    // With no node list and no user info, setup runs through SuperUserCmd on every node from
    // getNodes().
    setupLPM(aupath, agpath, mntpath, null, null, null, null);
  }

  /**
   * @param aupath
   * @param agpath
   * @param mntpath
   * @throws SoftwareHomeException
   */

  public void setupLPM(String aupath, String agpath, String mntpath,
                       String wcName, String crsHome)
          throws SoftwareHomeException
  {

    try {
      Utils.assertInputNotNull(aupath, "aupath");
      Utils.assertInputNotNull(agpath, "agpath");
      Utils.assertInputNotNull(mntpath, "mntpath");
      Utils.assertInputNotNull(wcName, "wcName");
      Utils.assertInputNotNull(crsHome, "crsHome");
    } catch (ClusterException ce) {
      Trace.out("Hit exception while setting up lpm " + ce.getMessage());
      throw new SoftwareHomeException(ce,
              PrGhMsgID.SETUP_LPM_FAILED);
    }

    setupLPM(aupath, agpath, mntpath, null, null, wcName, crsHome);
  }

  /**
   * 
   * @param aupath
   * @param agpath
   * @param mntpath
   * @param nodeList
   * @param uinfo
   * @throws SoftwareHomeException
   */

  public void setupLPM(String aupath, String agpath, String mntpath,
                       String[] nodeList, RemoteUserInfo uinfo)
          throws SoftwareHomeException {
    try {
      Utils.assertInputNotNull(aupath, "aupath");
      Utils.assertInputNotNull(agpath, "agpath");
      Utils.assertInputNotNull(mntpath, "mntpath");
      Utils.assertInputNotNull(uinfo, "uinfo");
    } catch (ClusterException ce) {
      Trace.out("Hit exception while setting up lpm " + ce.getMessage());
      throw new SoftwareHomeException(ce,
              PrGhMsgID.SETUP_LPM_FAILED);
    }
    // User info is required here, so this overload always takes the remote-exec path.
    setupLPM(aupath, agpath, mntpath, nodeList, uinfo, null, null);
  }

  /**
   * 
   * @param aupath
   * @param agpath
   * @param mntpath
   * @param nodeList
   * @param uinfo
   * @throws SoftwareHomeException
   */

  public void setupLPM(String aupath, String agpath, String mntpath,
                       String[] nodeList, RemoteUserInfo uinfo,
                       String wcName, String crsHome)
          throws SoftwareHomeException
  {
    try {
      // olfsroot comes from aupath/bin unless crsHome is given. For example, crsHome "/u01/crs"
      // gives "/u01/crs/bin/olfsroot".
      String cmd = aupath + "/bin/olfsroot";
      if(null != crsHome) {
        cmd = crsHome + "/bin/olfsroot";
      }
      ArrayList<String> cmdArgsList = new ArrayList<String>();
      cmdArgsList.add(cmd);
      cmdArgsList.add("install");
      cmdArgsList.add("-u");
      cmdArgsList.add(aupath);
      cmdArgsList.add("-g");
      cmdArgsList.add(agpath);
      cmdArgsList.add("-m");
      cmdArgsList.add(mntpath);
      Trace.out("aupath = %s, agpath =%s, mount path = %s, wcName = %s", aupath, agpath, mntpath, wcName);
      // "-d wcName" is added only when a working copy name is given.
      if(wcName != null) {
        cmdArgsList.add("-d");
        cmdArgsList.add(wcName);
      }
      String env[] = new String[1];
      env[0] = "ORACLE_HOME=" + aupath;
      // On the local path the command itself is the first argument to GH_ExecRootScript. It runs
      // on every node from getNodes(), and nodeList and env are not used.
      if (uinfo == null) {
        String[] cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);
        String[] clusterNodes = this.getNodes();
        SuperUserCmd suCmd = new SuperUserCmd();
        suCmd.submit(Arrays.asList(clusterNodes), "GH_ExecRootScript", cmdArgs, m_plistener);
      }
      else {
        // On the remote path runCmd takes the command separately, so it is removed from the
        // argument list. ORACLE_HOME is set to aupath.
        int timeout = 300;
        cmdArgsList.remove(0);
        String[] cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);
        RemoteFactory rFact = RemoteFactory.getInstance();
        ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
        execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
      }
    } catch (ExecException | InvalidArgsException | AdminHelperException | UtilException | NotExistsException | CompositeOperationException e1) {
      throw new SoftwareHomeException(e1,
              PrGhMsgID.SETUP_LPM_FAILED);
    }
    catch(SoftwareModuleException e) {
      throw new SoftwareHomeException(e,
          PrGhMsgID.SETUP_LPM_FAILED);
    }
  }

    /**
     *
     * @param aupath
     * @throws SoftwareHomeException
     */

    public void removeLPM(String aupath)
            throws SoftwareHomeException {

        try {
            Utils.assertInputNotNull(aupath, "aupath");
        } catch (ClusterException ce) {
            Trace.out("Hit exception while removing lpm " + ce.getMessage());
            throw new SoftwareHomeException(ce,
                    PrGhMsgID.REMOVE_LPM_FAILED);
        }

        removeLPM(aupath, null, null, null);
    }

    /**
     * @param aupath
     * @throws SoftwareHomeException
     */

    public void removeLPM(String aupath, String wcName)
            throws SoftwareHomeException {

        try {
            Utils.assertInputNotNull(aupath, "aupath");
            Utils.assertInputNotNull(wcName, "wcName");
        } catch (ClusterException ce) {
            Trace.out("Hit exception while removing lpm " + ce.getMessage());
            throw new SoftwareHomeException(ce,
                    PrGhMsgID.REMOVE_LPM_FAILED);
        }

        removeLPM(aupath, null, null, wcName);
    }

    /**
     * @param aupath
     * @param nodeList
     * @param wcName
     * @throws SoftwareHomeException
     */

    public void removeLPM(String aupath, String[] nodeList, String wcName)
            throws SoftwareHomeException {
        try {
            Utils.assertInputNotNull(aupath, "aupath");
            Utils.assertInputNotNull(nodeList, "nodeList");
            Utils.assertInputNotNull(wcName, "wcName");
        } catch (ClusterException ce) {
            Trace.out("Hit exception while removing lpm " + ce.getMessage());
            throw new SoftwareHomeException(ce,
                    PrGhMsgID.REMOVE_LPM_FAILED);
        }
        removeLPM(aupath, nodeList, null, wcName);
    }

    /**
     *
     * @param aupath
     * @param nodeList
     * @param uinfo
     * @throws SoftwareHomeException
     */

    public void removeLPM(String aupath, String[] nodeList, RemoteUserInfo uinfo)
            throws SoftwareHomeException {
        try {
            Utils.assertInputNotNull(aupath, "aupath");
            Utils.assertInputNotNull(nodeList, "nodeList");
            Utils.assertInputNotNull(uinfo, "uinfo");
        } catch (ClusterException ce) {
            Trace.out("Hit exception while removing lpm " + ce.getMessage());
            throw new SoftwareHomeException(ce,
                    PrGhMsgID.REMOVE_LPM_FAILED);
        }
        removeLPM(aupath, nodeList, uinfo,null);
    }

    /**
     *
     * @param aupath
     * @param nodeList
     * @throws SoftwareHomeException
     */

    public void removeLPM(String aupath, String[] nodeList)
            throws SoftwareHomeException {
        try {
            Utils.assertInputNotNull(aupath, "aupath");
            Utils.assertInputNotNull(nodeList, "nodeList");
        } catch (ClusterException ce) {
            Trace.out("Hit exception while removing lpm " + ce.getMessage());
            throw new SoftwareHomeException(ce,
                    PrGhMsgID.REMOVE_LPM_FAILED);
        }
        removeLPM(aupath, nodeList, null, null);
    }

    /**
     *
     * @param aupath
     * @param nodeList
     * @param uinfo
     * @throws SoftwareHomeException
     */
    private void removeLPM(String aupath, String[] nodeList, RemoteUserInfo uinfo,String wcName)
        throws SoftwareHomeException
    {
        // Removal always uses aupath/bin/olfsroot; there is no CRS home override as in setupLPM.
        String cmd = aupath + "/bin/olfsroot";
        ArrayList<String> cmdArgsList = new ArrayList<String>();
        cmdArgsList.add(cmd);
        cmdArgsList.add("uninstall");
        if(null != wcName) {
          cmdArgsList.add("-d");
          cmdArgsList.add(wcName);
        }
        try {
            if(uinfo == null) {
                String[] cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);
                String[] clusterNodes = null;
                // A null or empty node list falls back to getNodes().
                if( nodeList != null && nodeList.length > 0) {
                    clusterNodes = nodeList;
                }
                else
                    clusterNodes= this.getNodes();
                SuperUserCmd suCmd = new SuperUserCmd();
                suCmd.submit(Arrays.asList(clusterNodes), "GH_ExecRootScript",cmdArgs, m_plistener);
            }
            else{
                // As in setupLPM, the command leaves the argument list for runCmd. Here the
                // environment is empty, with no ORACLE_HOME.
                cmdArgsList.remove(0);
                String[] cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);
                String[] env= new String[0];
                int timeout = 300;
                RemoteFactory rFact = RemoteFactory.getInstance();
                ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
                execcmd.runCmd(cmd,cmdArgs,env,nodeList,timeout);
            }
        } catch (ExecException|InvalidArgsException|CompositeOperationException|AdminHelperException|UtilException|NotExistsException e) {
            throw new SoftwareHomeException(e,
                    PrGhMsgID.REMOVE_LPM_FAILED);
        }catch(SoftwareModuleException e) {
        throw new SoftwareHomeException(e,
            PrGhMsgID.REMOVE_LPM_FAILED);
        }
    }

    protected void LPMBeginPhase(String oracleHome, String userName,
                                 String[] nodeList, RemoteUserInfo uinfo)
            throws SoftwareHomeException
    {
       LPMBeginEndPhase(oracleHome, userName, nodeList, uinfo, true);
    }

    protected void LPMEndPhase(String oracleHome, String userName,
                               String[] nodeList, RemoteUserInfo uinfo)
            throws SoftwareHomeException
    {
       LPMBeginEndPhase(oracleHome, userName, nodeList, uinfo, false);
    }

    /**
     * The local path runs the CRS home olfscmd through GH_ExecRootScript as userName, on nodeList
     * or, when it is null or empty, without a node list. The remote path runs as userName, not
     * root.
     */
    private void LPMBeginEndPhase(String oracleHome, String userName, String[] nodeList,
                                  RemoteUserInfo uinfo, boolean begin) throws SoftwareHomeException {
        Trace.out("Setting the %s phase", begin? "begin" : "end");
        try {
            if (uinfo == null) { //Local setup
                String crsHome = new Util().getCRSHome();
                String cmd = crsHome + "/bin/olfscmd";
                String cmdArgs[] = new String[3];
                cmdArgs[0] = cmd;
                cmdArgs[1] = begin? "beginphase" : "endphase";
                cmdArgs[2] = oracleHome;
                SuperUserCmd su = new SuperUserCmd();
                if (nodeList != null && nodeList.length > 0) {
                    su.submit(userName, Arrays.asList(nodeList), "GH_ExecRootScript", cmdArgs);
                } else {
                    su.submit("GH_ExecRootScript", userName, cmdArgs);
                }
            } else { //RHP setup. nodeList can be local or remote node
                RHPDeployOptions rhpDeployOptions = null;
                RemoteFactory rFact = RemoteFactory.getInstance();
                try {
                    rhpDeployOptions = RHPDeployOptions.getInstance();
                } catch (SoftwareModuleException e) {
                    Trace.out("failed to initialize RHPDeployOptions due to %s : %s", e.getClass().getSimpleName(), e.getMessage());
                    throw new SoftwareHomeException(e);
                }
                String env[] = new String[0];
                // Remote default is the home's own olfscmd. It switches to the CRS home copy only
                // when a CRS home is known, m_noContainer is true and that file exists on
                // nodeList[0]. So nodeList must be non-empty in that case.
                String cmd = oracleHome + "/bin/olfscmd";
                try {
                    String crsHome = rhpDeployOptions.getCRSHome();
                    if (crsHome != null && m_noContainer &&
                            rFact.isFileExists(crsHome+"/bin/olfscmd", nodeList[0], uinfo)) {
                        cmd = crsHome + "/bin/olfscmd";
                        Trace.out("The cmd will be executed from CRS home: " + crsHome);
                    }
                } catch (UtilException ue) {
                    Trace.out(" CRS Home is not available. The cmd will be executed from :" + oracleHome);
                }
                String cmdArgs[] = new String[2];
                cmdArgs[0] = begin? "beginphase" : "endphase";
                cmdArgs[1] = oracleHome;
                int timeout = 300;
                ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, userName);
                execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
            }
        } catch (CompositeOperationException | SoftwareModuleException | NotExistsException | UtilException e) {
            Trace.out("exception " + ((CommonBaseException) e).getMessage());
            throw new SoftwareHomeException(e);
        }
    }

    protected String m_homePath = null;
    /**
     * This is a three-state cache: null means not yet determined, otherwise "true" or "false".
     * setHomePath clears it, and setIsHomeOnACFS overrides it.
     */
    protected String m_isHomeOnACFS = null;
    private MessageBundle m_msgBndl;
    /**
     * Defaults to true, so the CRS home olfscmd is preferred unless setNoContainer(false) is
     * called.
     */
    private boolean m_noContainer = true;

    ProgressListener m_plistener = null;
    /**
     * Separates the per-node failure details joined for the trace and the delete error text.
     */
    static final String LSEP = System.getProperty("line.separator");
    static final int ADD_GI_CHOWN_TIMEOUT = 5000;
    private BaseImageType m_ImType = null;
  }
