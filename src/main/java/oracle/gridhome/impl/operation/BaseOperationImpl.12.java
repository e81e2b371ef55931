package oracle.gridhome.impl.operation;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Base for grid home operations. It holds the repository and message bundle and carries flags that
 * postOp and the auth defaulting logic read and set.
 */
public class BaseOperationImpl implements BaseOperation {
  protected Repository m_repository;
  protected MessageBundle m_msgBndl;
  protected GHOperationCommonImpl m_ghOpCommonImpl;
  protected boolean m_noContainer = false;
  /**
   * Set to true only by checkAndDefaultToRHPCAuth, once it has rewritten the arguments into an
   * rhpcauth operation.
   */
  protected boolean m_isNoRHPC = false;
  protected boolean m_isSSHWrongPassword = false;
  protected static final String COLON = String.valueOf(':');
  protected GridHomeFactory.RHPMode m_mode = null;

  /**
   * Decides whether the current rhpctl verb and noun should default to rhpcauth. It returns true
   * for three cases: "move database" or "move gihome" with no auth plugin; "add workingcopy" from
   * an image whose base type is DB software, or GI software with -softwareonly; and "delete
   * workingcopy" of a DB software copy or a software-only GI copy. A failed image or working copy
   * lookup is only traced and leaves the result false.
   */
  private boolean isDefaultToRHPCAuthOperation() {
    String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
    String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
    String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
    boolean isSoftwareOnly = getArgValue(GridHomeOption.SOFTWARE_ONLY.toString()) != null;
    boolean isNoRhpcauth = getArgValue(GridHomeOption.NORHPCAUTH.toString()) != null;
    // Check for NoRhpcauth keyword first, to make sure to not to fall
    // into default to RHPCAUTH case if norhpcauth is specified
    if (isNoRhpcauth) {
      Trace.out("norhpcauth specified");
      return false;
    }

    boolean isDefaultToRHPCAuthOperation = false;

    Trace.out("verb : " + verb + "  noun :  " + noun + " authPlugin : " + authPlugin + " isSoftwareOnly : " + isSoftwareOnly);

    // An auth plugin value of "norhpcauth" works as an opt-out. It is removed as both an argument
    // and a "-" prefixed parameter, so it is never passed on as a real plugin name.
    if (authPlugin != null && (authPlugin.trim()).equals("norhpcauth")) {
      Trace.out("remove auth plugin from args as norhpcauth is specified");
      removeArgument(GridHomeOption.AUTH_PLUGIN.toString());
      removeParameter("-"+GridHomeOption.AUTH_PLUGIN.toString());
      return false;
    }

     if (verb.equals("move") &&
         (noun.equals("database") || noun.equals("gihome")) &&
         (authPlugin == null)) {
         isDefaultToRHPCAuthOperation = true;
     } else if (verb.equals("add") &&
               noun.equals("workingcopy") &&
               (authPlugin == null || authPlugin.equals("rhpcauth"))) { 
       String image = getArgValue(GridHomeOption.IMAGE.toString());
       if (image != null) {
          try {
             ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
             ImageInfo imgInfo = imgOp.fetchImageInfo(image);
             String baseTypeStr = imgInfo.getBaseType();
             Trace.out(" baseTypeStr : " + baseTypeStr);
             if (baseTypeStr != null) {
                oracle.gridhome.repository.BaseImageType baseType = oracle.gridhome.repository.BaseImageType.getEnumMember(baseTypeStr);
                Trace.out(" base image type is : " + baseTypeStr);

                if ((baseType == oracle.gridhome.repository.BaseImageType.ORACLEGISOFTWARE)
                        && isSoftwareOnly) {
                    isDefaultToRHPCAuthOperation = true;
                } else if (baseType == oracle.gridhome.repository.BaseImageType.ORACLEDBSOFTWARE) {
                   isDefaultToRHPCAuthOperation = true;
               }
            }
          } catch (EntityNotExistsException | ImageTypeException | OperationException e) {
             Trace.out(" exception : " + e.getMessage());
          }
       }
    } else if (verb.equals("delete") && noun.equals("workingcopy") && authPlugin == null) {
        WCInfo wcInfo = null;
        String workingCopy = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        Trace.out("workingcopy name " + workingCopy);
        try {
           WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
           wcInfo = wcOp.fetchWCInfo(workingCopy);
           BaseImageType baseType = BaseImageType.getEnumMember(wcInfo.getBaseType());
           if (wcInfo != null && baseType == BaseImageType.ORACLEGISOFTWARE && wcInfo.isSWOnly()) {
               isDefaultToRHPCAuthOperation = true;
           } else if (wcInfo != null && baseType == BaseImageType.ORACLEDBSOFTWARE) {
               isDefaultToRHPCAuthOperation = true;
           }
         } catch (EntityNotExistsException | OperationException | ImageTypeException e) {
             Trace.out("Exception while fetching " + workingCopy + " site name");
             Trace.out("Exception while fetching clustername: %s, msg: %s ", e.getClass().getName(), e.getMessage());
         }
    }

     return isDefaultToRHPCAuthOperation;
  }

  /**
   * Server side only. If the target client site is a GHC and the operation qualifies, this
   * rewrites the arguments into a direct access rhpcauth operation aimed at the client's host.
   * Returns true only when that rewrite happened. Repository lookup failures return false without
   * rewriting.
   */
  private boolean checkAndDefaultToRHPCAuth() {
      String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
      String sudouser = getArgValue(GridHomeOption.SUDOUSER.toString());
      String root = getArgValue(GridHomeOption.ROOT.toString());
      String asUser = null;
      WorkingCopy workingCopy = null;
      Trace.out("sudouser : " + sudouser + " root " + root);

      // client based authentication not supported for sudo and root
      if (sudouser != null || root != null) {
          Trace.out("sudo or root or non RHPC auth specified");
          return false;
      }

      // if there is another way to authenticate then dont do nothing 
      if (authPlugin != null && !((authPlugin.trim()).equals("norhpcauth")) &&
          !((authPlugin.trim()).equals("rhpcauth")))  {
        Trace.out("sudo or root or non RHPC auth specified");
        return false;
      }

      // norhpcauth is specified explicitly. In that case remove the authPlugin from the args
      if (authPlugin != null && (authPlugin.trim()).equals("norhpcauth")) {
        Trace.out("remove auth plugin from args as norhpcauth is specified");
        removeArgument(GridHomeOption.AUTH_PLUGIN.toString());
        removeParameter("-"+GridHomeOption.AUTH_PLUGIN.toString());
        // These two reads only trace that the plugin is gone after removal. The method still
        // returns false.
        authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
        Trace.out("authPlugini args : " + authPlugin);
        authPlugin = getParamValue("-"+GridHomeOption.AUTH_PLUGIN.toString());
        Trace.out("authPlugini param : " + authPlugin);
        return false;
      }
      String client = getArgValue(GridHomeOption.CLIENT.toString());
      boolean ret = false;

      if (isGHS()) {
          Trace.out("client : " + client);
          try {
              // With no -client, the site comes from the working copy owner. Names are tried in
              // order -newworkingcopy, -destworkingcopy, -workingcopy.
              if (client == null) {
                  String wcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
                  if (wcName == null) {
                      wcName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
                  }
                  if (wcName == null) {
                      wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
                  }
                  if (wcName != null) {
                      client = WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(wcName).getSiteName();
                  }
                  Trace.out("client " + client);
              }
              if (client != null) {
                  Site site = SiteFactory.getInstance(m_repository).fetchSite(client);
                  if (site.getSiteType() == SiteType.GHC && isDefaultToRHPCAuthOperation()) {
                      Trace.out("setting the rhpcauth params");
                      String targetNode = Utils.convertToCSSNodeName(site.getHostName());
                      Trace.out("targetNode " + targetNode);
                      asUser =  getArgValue(GridHomeOption.USER.toString());
                      // The user is chosen in order: -user, then the working copy owner, then the
                      // site's CRS user.
                      if (asUser == null) {
                          if (workingCopy == null) {
                              String wcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
                              if (wcName == null) {
                                  wcName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
                              }
                              if (wcName == null) {
                                  wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
                              }
                              try {
                              if (wcName != null) {
                                  workingCopy = WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(wcName);
                              }
                              } catch (RepositoryException | WorkingCopyException | EntityNotExistsException e) {
                                 Trace.out("Ignore Exception in accessing respository " + e.getMessage());
                              }
                          }
                          if (workingCopy != null) {
                              asUser = workingCopy.getOwner().getUserName();
                              Trace.out("set asUser to wc owner " + asUser);
                          }
                      }
                      if (asUser == null) {
                          asUser = site.getCRSUser();
                          Trace.out("setting the asUser to site user " + asUser);
                      }

                      try {
                          // -user is set only when the chosen user differs from the local CRS
                          // user. A domain suffix is dropped, e.g. "grid@site1" becomes "grid". If
                          // the local CRS user cannot be read, -user is left as it was.
                          if (asUser != null && !asUser.equals(new Util().getCRSUser())) {
                              asUser = asUser.split("@")[0];
                              Trace.out("setting asUser " + asUser);
                              setArgument(GridHomeOption.USER.toString(), asUser);
                          }
                      } catch (UtilException ue) {
                            Trace.out("ignore the util exception " + ue.getMessage());
                      }

                      String authplugin = "rhpcauth";
                      String ARG1       = "arg1";
                      String ARG1VAL       = "client:"+client;

                      // Found GHC site and client is specified as target auth plugin to RHPC_AUTH. Convert into RHPC_AUTH operation and proceed
                      setArgument("auth_package", "oracle.cluster.impl.remote.rhpcauth");
                      setArgument(GridHomeOption.DIRECT_ACCESS.toString(), "TRUE");
                      setArgument(GridHomeOption.TARGETNODE.toString(), targetNode);
                      setArgument(GridHomeOption.AUTH_PLUGIN.toString(), authplugin);
                      setArgument(ARG1.toString(), ARG1VAL);
                      removeArgument(GridHomeOption.CLIENT.toString());

                      // Set the m_isNoRhpc param
                      Trace.out("setting m_isNoRHPC");
                      m_isNoRHPC = true;
                      ret = true;
                  }
              }
              return ret;
          } catch (RepositoryException | WorkingCopyException | EntityNotExistsException | SiteException e) {
              Trace.out("Exception in accessing respository " + e.getMessage());
              return ret;
          }
      } else {
         return ret;
      }
  }

  /**
   * Client side counterpart. On a GHC it only reports whether the operation defaults to rhpcauth
   * and rewrites nothing. The exception is the "norhpcauth" plugin value, which
   * isDefaultToRHPCAuthOperation still strips. Off a GHC it always returns false.
   */
  public boolean checkAndDefaultToRHPCAuthRHPC() {
      if (isGHC()) {
        boolean isNoRhpcauth = getArgValue(GridHomeOption.NORHPCAUTH.toString()) != null;
        if (isNoRhpcauth) {
           Trace.out("norhpcauth specified");
           return false;
        }
        return isDefaultToRHPCAuthOperation();
      } else {
        return false;
      }
 }

    /**
     * Checks that the path contains none of the special symbols.
     *
     * @param path  - The directory which user provided
     * @return true, if the path is valid. Otherwise false
     */
    public static boolean isDirPathValid (String path) {
        // Null is invalid. The check trims, then strips one leading "./", then requires at least
        // one character and none of > < * ? [ ] $ | ; & # ( ). For example "./u01/app" is valid,
        // while "/tmp/a;b", "" and "./" are not. Spaces are allowed.
        if (path!= null){
        path = path.trim();

        // Relative path could begin with "./"
        if (path.startsWith("./")) {
            path = path.substring(2);
        }

        Pattern linuxDirectoryPattern = Pattern.compile("^[^><*?\\[\\]$|;&#()]+$") ;
        return (linuxDirectoryPattern.matcher(path).matches());
        }
        else
        {
          return false;
        }
    }

   /**
    * Gathers hosts from -node, -targetnode and -batches and validates them locally first. Only if
    * that fails are they probed through the auth plugin, one host at a time. Every failure is
    * rethrown with the original local validation message. With restauth, the remote check is
    * skipped entirely and the hosts are accepted.
    */
   private void validateSpecifiedHostnames() throws OperationException {
      String nodeVal = getArgValue(GridHomeOption.NODE.toString());
      List<String> hosts = new ArrayList<String>();
      if (nodeVal != null) {
         hosts = new ArrayList<String>(Arrays.asList(nodeVal.trim().split(",")));
      }

      String tgtNodeVal = getArgValue(GridHomeOption.TARGETNODE.toString());
      if (tgtNodeVal != null) {
         hosts.add(tgtNodeVal);
      }

      String batchesVal = getArgValue(GridHomeOption.BATCHES.toString());
      if (batchesVal != null) {
         // -batches has the form "(h1,h2),(h3)". Dropping the outer parentheses gives
         // "h1,h2),(h3", and splitting on "),(" gives "h1,h2" and "h3".
         batchesVal = batchesVal.substring(1, batchesVal.length() - 1);
         String[] vals = batchesVal.split(Pattern.quote(")")+","+Pattern.quote("("));
         for (String batch : vals) {
            Trace.out("user-specified batch : %s", batch);
            // host names within one batch
            List<String> batchHosts = new ArrayList<String>(Arrays.asList(batch.split(",")));
            hosts.addAll(batchHosts);
         }
      }
      if (!hosts.isEmpty()) {
         Trace.out("verifying hosts : %s", hosts.toString());
         try {
            oracle.ops.util.Utils.validateHostNames(hosts);
         } catch (ClusterException hostErr) {
            Trace.out("host verification error : %s", hostErr.getMessage());
            Trace.out("retrying with user-specified auth plugin ...");
            try {
               RemoteUserInfo uInfo = getRemoteUserInfo();
               if (!uInfo.isAuthPlugin()) {
                  Trace.out("auth plugin was not specified ... host verification failed");
                  throw new OperationException(hostErr.getMessage());
               } else if (null != uInfo.getPluginName() && uInfo.getPluginName().equals("restauth")) {
                  Trace.out("restauth skip validateSpecifiedHostnames");
                  return;
               }
               // using auth plugin to verify remote hosts
               RemoteFactory remoteFactory = RemoteFactory.getInstance();
               List<String> invalidHosts = new ArrayList<String>();
               for (String host : hosts) {
                  Trace.out("validating host %s ...", host);
                  try {
                     remoteFactory.getPlatform(host, uInfo);
                  }
                  catch (InvalidArgsException | ExecException e) {
                     Trace.out("remote host verification failed due to : %s", e.getMessage());
                     invalidHosts.add(host);
                  }
               }
               if (!invalidHosts.isEmpty()) {
                  Trace.out("invalid hosts : %s", invalidHosts.toString());
                  throw new OperationException(hostErr.getMessage());
               }
            } catch (OperationException authErr) {
               Trace.out("no auth plugin was specified ... host verification failed");
               throw new OperationException(hostErr.getMessage());
            }
         }
      }
   }

   /**
    * Runs CLEAR_AGENT_KEY on localhost through the plugin's exec without user equivalence. Any
    * failure is wrapped in an OperationException.
    */
   void clearRestauthAgentKey(RemoteUserInfo uinfo)
            throws OperationException {
      try {
         Trace.out("clearRestauthAgentKey");
         RemoteArgs remArgs = new RemoteArgs(uinfo);
         RemoteFactory rf = RemoteFactory.getInstance();
         ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);
         String cmd = "CLEAR_AGENT_KEY";
         execCmd.runCmd(cmd,new String[]{},new String[]{},
            new String[]{"localhost"}, 36000);
      }
      catch (InvalidArgsException | CompositeOperationException |
              ExecException e) {
         Trace.out("Exception  : %s  :  %s",e.getClass().getName(),
                         ((ManageableEntityException)e).getMessage());
         throw new OperationException(e);
      }
   }

   /**
    * Always returns retVal unchanged. Cleanup is skipped entirely when there is no container, when
    * SSH failed on a wrong password, in SIDB mode, and for standby query jobs. Otherwise the order
    * is: audit record, active operation entry, helper cache cleanup on one node, evaluation
    * cleanup, dynamic ops setup, restauth key, and last the working copy info cache for this
    * operation's UID.
    */
   String postOp(String retVal) throws OperationException {
      if (m_noContainer) {
         return retVal;
      }

      if (m_isSSHWrongPassword) {
          Trace.out("SSH connectivity failed with wrong password return");
          return retVal;
      }

      Trace.out("PostOp retval = " + retVal);

      if (m_mode == GridHomeFactory.RHPMode.SIDB) {
         return retVal;
      }

      String isStandbyQueryJob = getParamValue(InternalParameter.IS_STANDBY_QUERYJOB.toString());
      Trace.out("isStandbyQueryJob :: " + isStandbyQueryJob);
      if (isStandbyQueryJob != null) {
        return retVal;
      }

      writeAuditRecord(retVal);

      String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
      String operation = verb + " " + noun;
      boolean isMetadataOnly = getArgValue(GridHomeOption.METADATA_ONLY.toString()) != null;
      if (ActiveOperationTable.getOpMap().get(operation) != null) {
         removeFromActiveOperationTables();
      }
      // The node for helper cleanup is picked in order: -targetnode, then -node, then the first
      // cluster nodes argument entry, then the first internal cluster nodes parameter entry.
      String node = getArgValue(GridHomeOption.TARGETNODE.toString());

      if (node == null || node.trim().isEmpty()) {
         node = getArgValue(GridHomeOption.NODE.toString());
      }
      if ((node == null || node.trim().isEmpty()) &&
          getArgValue(GridHomeOption.CLUSTERNODES.toString()) != null) {
         // Takes the first entry and strips everything from its first colon, e.g. "n1:x,n2"
         // becomes "n1".
         node = getArgValue(GridHomeOption.CLUSTERNODES.toString()).split(",")[0].split(BaseOperationImpl.COLON)[0]; //pick the first one
      }
      if ((node == null || node.trim().isEmpty()) &&
          getParamValue(InternalParameter.CLUSTERNODES.toString()) != null) {
         node = getParamValue(InternalParameter.CLUSTERNODES.toString()).split(",")[0].split(BaseOperationImpl.COLON)[0]; //pick the first one
      }

      Trace.out("Starting deletion of rhp files for node : " + node);

      if (node != null && !node.trim().isEmpty() &&
          !(isMetadataOnly && verb.equals("delete"))) {
         try {
            RemoteUserInfo ruinfo = getRemoteUserInfo();
            if (ruinfo != null) {
               new RHPHELPERUtil.RHPHelperCacheKey(new RHPHELPERUtil("testHome")).cleanRHPHelperCacheMap(node, ruinfo);
            }
         } catch (InvalidArgsException | CmdToolUtilException | OperationException e) {
            Trace.out("Delete rhp files failed in postOp for node " + node + ", error : " + e.getMessage());
         }
      }
      Trace.out("postop returning retval= " + retVal + " for operation " + operation);

      // clean-up for evaluation command
      if ("Node_NA For Move Or Upgrade".equals(getParamValue(InternalParameter.EVAL_NODE.toString()))) {
         removeParameter(InternalParameter.EVAL_NODE.toString());
      } else if (isEvalCMD()) {
         boolean cmdSuc = false;
         // A null or unparseable result counts as a failed evaluation.
         if (retVal != null) {
            try {
               GridHomeActionResult result = new GridHomeActionResult(retVal);
               if (result.isSuccess()) {
                  cmdSuc = true;
               }
            } catch (GridHomeActionException e) {
               Trace.out("%s during postOp evaluation: %s", e.getClass().getSimpleName(), e.getMessage());
            }
         }
         String methodName = getParamValue(InternalParameter.METHOD_NAME.toString());
         // queryJob, addUserAction and modifyUserAction get no evaluation outcome message, but
         // their cleanup still runs.
         if (!(methodName != null && (methodName.equalsIgnoreCase("queryJob") || methodName.equalsIgnoreCase("addUserAction")
                     || methodName.equalsIgnoreCase("modifyUserAction")))) {
             if (cmdSuc) {
                writeMessage(m_msgBndl.getMessage("_037", false, new String[]{operation}));
             } else {
                writeMessage(m_msgBndl.getMessage("1774", true, new String[]{operation}));
             }
         }
         evalCleanUp(operation);
      }

      String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
      String isStandAlone = getParamValue(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
      boolean isStandaloneProvisioning = isStandAlone != null && isStandAlone.equals("TRUE");
      // User info is read only for remote operations with -targetnode. The GHC name comes from the
      // plugin's "client" argument and is null otherwise.
      RemoteUserInfo uInfo = targetNode != null ? getRemoteUserInfo() : null;
      String ghcName = null;
      if ((uInfo != null) && (uInfo.getPluginArgs() != null)) {
          ghcName = (String) uInfo.getPluginArgs().get("client");
      }

      cleanupDynamicOpsSetup(ghcName);
      // clear the agent keys on terminating non-local op
      // no impact if no remote auth plugin was specified or no key
      if (targetNode != null  && // REMOTE OP not local op
        !(verb.equals("add") && noun.equals("workingcopy") && isStandaloneProvisioning) && // skip clearing for standalone provisioning
        !(isMetadataOnly && verb.equals("delete")) && // no need to clear for metadata delete wc operation
        uInfo != null && uInfo.getPluginName() != null && uInfo.getPluginName().equals("restauth")) {
         clearRestauthAgentKey(uInfo);
      }
      String strUID = getParamValue(InternalParameter.GHOP_UID.toString());
      WorkingCopyOperationImpl.cleanupWCInfoMap(strUID);

      return retVal;
   }

   /**
    * Only "add workingcopy" needs cleanup, and only when EVAL_NODE names a real node and the copy
    * was done over NFS. Each step reports its own failure as a message and does not stop the next
    * step.
    */
   private void evalCleanUp(String operation) {
      switch(operation) {
         case "add workingcopy":
            String localNode = getParamValue(InternalParameter.EVAL_NODE.toString());
            if (localNode != null && !"Node_NA For Move Or Upgrade".equals(localNode)) {
               String imgName = getArgValue(GridHomeOption.IMAGE.toString());
               String wcName =  getArgValue(GridHomeOption.WORKINGCOPY.toString());
               boolean skipcopy = getArgValue(GridHomeOption.SKIPCOPY.toString()) != null;
               // 1. unmount and remove tmp dir
               try {
                  if (!skipcopy && isNFSCopy()) {
                     Trace.out("Clean-up for GI non-swonly provisioning");
                     // The mount path is "/mnt/" plus the working copy name, e.g. "/mnt/wc1". The
                     // file system is unmounted before the directory is removed.
                     String mntPath = "/mnt" + File.separator + wcName;
                     RemoteUserInfo uinfo = this.getRemoteUserInfo();
                     GHStorageFactory storageFact = GHStorageFactory.getInstance();
                     storageFact.unmountFileSystem(mntPath, new String[] {localNode}, uinfo);
                     FileAndDirectoryUtil dir = new FileAndDirectoryUtil(mntPath);
                     dir.removeDir(new String[] {localNode}, uinfo);
                  }
               } catch (OperationException | GHCommonException | FileAndDirectoryException | CompositeOperationException e) {
                  Trace.out("%s during unmount: %s", e.getClass().getSimpleName(), e.getMessage());
                  writeMessage(m_msgBndl.getMessage("1549", false, new String[]{e.getMessage()}));
               }
               // 2. remove snapshot
               try {
                  if (!skipcopy && isNFSCopy()) {
                     // The temporary snapshot name is "tmp" + image + working copy, e.g. image
                     // "img1" and copy "wc1" give "tmpimg1wc1".
                     String tmpSnapName = "tmp" + imgName + wcName;
                     deleteSnapandExport(imgName, tmpSnapName);
                  }
               } catch (OperationException e) {
                  Trace.out("%s while deleting snapshot: %s", e.getClass().getSimpleName(), e.getMessage());
                  writeMessage(m_msgBndl.getMessage("1548", false, new String[]{imgName, e.getMessage()}));
               }
            }
            break;
         default: // Nothing to be done
            Trace.out("Nothing to be done for clean-up.");
            break;
      }
      Trace.out("Evaluation clean-up finished.");
   }
}
