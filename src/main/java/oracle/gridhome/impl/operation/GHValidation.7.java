package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.helper.HelperUtil;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.ParamPreReqDBProv;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.SubtasksNotCompleteException;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationResultSet;
import oracle.cluster.verification.VerificationTask;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.report.ReportUtil;

/**
 * This class exists for providing generic APIs to
 * perform different validations part of GridHome software images.
 */
public class GHValidation {
    /**
     * Static, so all instances share one container type. It stays NONE unless assigned, which
     * sends template checks down the non-GHS branches.
     */
    private static GHOperationCommonImpl.ContainerType m_ghConType = GHOperationCommonImpl.ContainerType.NONE;
    private Map<String, String> m_params = null;
    private Map<String, String> m_args = null;
    private MessageBundle m_msgBndl;
    private MessageBundle m_prGhMsgBndl;
    private boolean m_isBigCluster = false;
    private static final String LSEP = System.getProperty("line.separator");

 /**
 * Validate arguments passed to verifyDiscover checks
 * This functions will check input args and params and
 * throws an error if any of the checks fails.
 * @param                plsnr                           Progress listener
 * @throws GHValidationException Failed during validation of verifyDiscover arguments or parameters.
 */
 public void validateVerifyDiscoverArgs(ProgressListener plsnr)
                                         throws GHValidationException {
     // Each failed check appends its message instead of throwing, so one exception reports every
     // problem found.
     StringBuffer retVal = null;
     String tempStr = null;
     String imgName = m_args.get(GridHomeOption.IMAGE.toString());

     // handle image type check
     String imgTyp = m_params.get(InternalParameter.IMAGE_TYPE.toString());
     String baseTyp = m_params.get(InternalParameter.BASE_TYPE.toString());

     if( !(baseTyp.equals(BaseImageType.ORACLEGISOFTWARE.toString())) ) {
         tempStr = m_msgBndl.getMessage("1332", true, new Object[] {imgName}) ;
         retVal = buildErrString( retVal, tempStr );
     } else {
         String versionStr = m_params.get(InternalParameter.IMAGE_VERSION.toString());
         Trace.out( "version String is:" + versionStr );
         Version version = null;
         try {
             if (null != versionStr) {
                 version = oracle.ops.mgmt.cluster.Version.getVersion( versionStr );
             }
             // A release before 11.2 and an unparsable version both give message 1378.
             if ((null != version) && oracle.ops.mgmt.cluster.Version.isPre112(version)) {
                 tempStr = m_msgBndl.getMessage("1378", true, new Object[] {versionStr});
                 retVal = buildErrString( retVal, tempStr );
             }
         } catch (oracle.ops.mgmt.database.ConfigurationException e) {
             Trace.out( "invalid version "+e.getMessage() );
             tempStr = m_msgBndl.getMessage("1378", true, new Object[] {versionStr});
             retVal = buildErrString( retVal, tempStr );
         }
         // The cluster nodes argument is checked only when the image carries a version, because
         // the check depends on it.
         if (null != versionStr) {
             String clusterNodes = m_args.get(GridHomeOption.CLUSTERNODES.toString());
             if ((tempStr = this.validateClusterNodesArg(clusterNodes, versionStr)) != null){
                 retVal = buildErrString( retVal, tempStr );
             }
         }
     }
     // handle client check
     if ((tempStr = this.validateClientName())!=null){
         retVal = buildErrString( retVal, tempStr );
     }
     if( (retVal != null) && (retVal.length() != 0) ) {
         throw new GHValidationException( retVal.toString() );
     }
 }

 /**
  * Returns null when no client is given or the name matches the rule for this release; otherwise
  * returns the localized error text.
  */
 private String validateClientName() throws GHValidationException {
     String client = m_args.get(GridHomeOption.CLIENT.toString());
    String responseFile = m_args.get(GridHomeOption.RESPONSEFILE.toString());
    String verStr = m_params.get(InternalParameter.IMAGE_VERSION.toString());

     String errorMsgStr = null;
     if (null != client) {
        Trace.out("Client supplied is "+client);
        // Default rule: a letter followed by up to 14 letters, digits or hyphens, so 1 to 15
        // characters in all. The whole name must match, not just a prefix.
        String patternString = "[a-zA-Z][a-zA-Z\\d-]{0,14}";
        try{
            if (responseFile != null) {
                if (!Version.isPre19(Version.getVersion(verStr))){
                    Trace.out("Responsefile arg is present and the version is post 19. Allow 64 chars in cluster name");
                    // With a response file and release 19 or later, the length limit rises to 64,
                    // but the allowed characters stay letters, digits and hyphen.
                    patternString = "[a-zA-Z][a-zA-Z\\d-]{0,63}";
                }
            }else {
                if (!Version.isPre19(Version.getVersion(verStr))){
                    Trace.out("Responsefile arg is not present and the version is post 19. Allow 64 and _ chars in cluster name");
                    // Without a response file, underscore joins the allowed characters and the
                    // first character must still be a letter. From release 19 on the whole name
                    // may be 1 to 64 characters long (one letter plus {0,63}).
                    patternString = "[a-zA-Z][a-zA-Z\\d-\\d_]{0,63}";
                }else {
                    Trace.out("Responsefile arg is not present and the version is pre 19. Allow 15 and _ chars in cluster name");
                    // Before release 19 the name is at most 15 characters: one leading letter plus
                    // up to 14 more.
                    patternString = "[a-zA-Z][a-zA-Z\\d-\\d_]{0,14}";
                }
            }
        } catch (ConfigurationException e) {
            Trace.out("Configuration exception thrown :" + e.getMessage());
            throw new GHValidationException(e);
        }
        Pattern p = Pattern.compile(patternString);
        Matcher m = p.matcher(client);
        boolean validClient = m.matches();
        if (!validClient) {
            errorMsgStr = m_msgBndl.getMessage("1586", true, new Object[]{client});
        }
     }
     return errorMsgStr;
 }

    /**
     * Invoked before the addnode command. Runs the pre node add
     * validations either on the local node through the helper or
     * on the remote node.
     * @param nodeList a comma-separated list of nodes that are
     * being added
     * @param user user to run the helper command as
     * @param plsnr ProgressListener object
     * @param wcPath working copy path used for the remote helper
     * @param ruinfo RemoteUserInfo object used to send the pre 
     * operation command to remote nodes
     * @param targetNode String name of the node that the clusterware 
     * is being added to.
     * @throws GHValidationException GHValidationException
     */
  public void preNodeAddVal(String nodeList, String user, ProgressListener plsnr, 
                            String wcPath,RemoteUserInfo ruinfo, String targetNode)
                            throws GHValidationException {

      try {
        // arguments are passed in the order in which the helper parses them
       if (ruinfo == null) {
            Trace.out("Performing pre node add validations on local node...");
            // The local helper runs on this host alone, and its result is read back by the same
            // host name.
            List<String> runNodes = new ArrayList<>();
            String localNode = new Util().getLocalHostName();
            Trace.out(" local Node is :: "+localNode);
            runNodes.add(localNode);
            String[] args = new String[2];
            args[0] = "preNodeAddVal";
            args[1] = nodeList;
            SuperUserCmd sCmd = new SuperUserCmd();
            Trace.out(" calling helper CMD_PRE_NODE_ADD_VAL");
            Map<String, AdminResult> result = null;
            result = sCmd.submit(user, runNodes, "GH_SRVMHELPER", args, plsnr);
            int status =  result.get (localNode).getStatus();
            Trace.out("Status of cvu check is "+status);
            // Status 2 is treated as warnings only. They go to the listener when present, or to
            // the trace, and the add node proceeds.
            if (status == 2) {
                String[] output = oracle.ops.util.Utils.getStringArray(result.get(localNode).getMsg(), LSEP);
                if (plsnr != null) { 
                    plsnr.write(oracle.ops.util.Utils.getString(HelperUtil.fetchWarning(output), LSEP));
                }
                else {
                    Trace.out(oracle.ops.util.Utils.getString(HelperUtil.fetchWarning(output), LSEP));
                }
           }
           else {
               List<String> output = result.get(localNode).getOutput();
               // Any other non-zero status fails only when the helper produced output.
               if (status != 0 && output != null) {
                    String[] msgArgs = new String[]{nodeList};
                    String retVal = m_msgBndl.getMessage("2469", true, msgArgs);
                    throw new GHValidationException(retVal);
               }
           }
        } else {
            Trace.out("Performing pre node add validations on remote node...");
            RHPHELPERUtil rhpHelper = new RHPHELPERUtil ( wcPath, ruinfo, user );
            rhpHelper.preNodeAddVal( targetNode, nodeList);
        }

    Trace.out("CVU checks for add node completed ");

      } catch ( CmdToolUtilException e ) {
          // Here warnings results in success
          if (!e.isWarning()) {
            Trace.out( "CVU check revealed errors for addnode: " + e.getMessage() );
            throw new GHValidationException( e );
          }
          else {
            if (plsnr != null) {
                plsnr.write(e.getMessage());
            }
            Trace.out( "CVU check revealed warnings for addnode: " + e.getMessage() );
          }

      } catch (SoftwareModuleException | UtilException | NotExistsException e) {
            Trace.out("admin helper exception while performing pre add node validations");
            throw new GHValidationException(e);
      }

  }
      
 /**
     * Invoked after the addnode command. No post node add
     * validations are performed.
     * @param plsnr ProgressListener object
     * @throws GHValidationException GHValidationException
     */
  public void postNodeAddVal( ProgressListener plsnr ) 
                            throws GHValidationException {
  }


 /**
  * Returns null when the template path is valid, otherwise an error text. It never throws the
  * caught exceptions; their messages are returned instead.
  */
 private String isValiddbtmpl( String dbtmplPath, RemoteUserInfo uinfo)
 {
     Trace.out("Validating db template path...."+m_params.toString());
     // The "image:path" form names a file inside a template image, e.g. "img1:dbs/t.dbt" splits
     // into "img1" and "dbs/t.dbt". Anything that does not split into exactly two parts is
     // rejected.
     if (dbtmplPath.contains(":")) {
         String[] tmpArray = dbtmplPath.split(":");
         if(tmpArray.length != 2) {
             return m_msgBndl.getMessage("1217", true, new Object[]{dbtmplPath});
         }
         String isImgComplete = m_params.get(InternalParameter.TMPL_IMG_COMP.toString());
         if( isImgComplete.equals("FALSE")) {
             return m_msgBndl.getMessage("1220", true, new Object[]{tmpArray[0]});
         }
         String tmplImgPath = m_params.get(InternalParameter.TMPL_IMG_PATH.toString());
         Trace.out("Image Home path: "+tmplImgPath );
         String tmplpath = tmplImgPath + File.separator + tmpArray[1];
         // Only GHS checks the file system directly. Every other container type, including the
         // default NONE, relies on the IS_VALID_TMPL_PATH flag supplied in the parameters.
         if(m_ghConType == GHOperationCommonImpl.ContainerType.GHS) {
             // means we are in local mode
             Trace.out("Container type is GHS...");
             File tmplFile = new File(tmplpath);
             if(!tmplFile.exists()) {
                 Trace.out("Template file path "+tmplpath+ " does not exist");
                 return m_msgBndl.getMessage("1222", true, new Object[]{tmplpath});
             }
         } else { // container is GHC
             Trace.out("Container type is GHC...");
             // the validity of the template path at GHC is given as TRUE or FALSE
             String isValiddbtmplPath = m_params.get(InternalParameter.IS_VALID_TMPL_PATH.toString());
             Trace.out("Is valid template path at GHC....."+isValiddbtmplPath);
             if(isValiddbtmplPath.equals("FALSE")) {
                 Trace.out("Template file path "+tmplpath+ " does not exist");
                 return m_msgBndl.getMessage("1222", true, new Object[]{tmplpath});
             }
         }
     } else { // template path without image name: check it exists on the nodes
         String[] nodeList = null;
         try {
             String nodeListStr = null;
             // API containers check only the target node. Others use the NODE argument, and when
             // neither node option is given they fall back to the cluster's node list.
             if ( m_ghConType == GHOperationCommonImpl.ContainerType.API ) {
                 Trace.out( "Validate template file only on target node" );
                 nodeListStr = m_args.get(GridHomeOption.TARGETNODE.toString());
             } else {
                 nodeListStr = m_args.get(GridHomeOption.NODE.toString());
             }
             if( nodeListStr == null ) {
                 if (m_isBigCluster) {
                     nodeList = new ClusterUtil().getHUBNodes();
                 }
                 else {
                     nodeList = new ClusterUtil().getActiveNodes();
                 }
             } else {
                 // split the nodelist
                 nodeList = nodeListStr.split(",");
             }
             // pathExists reports any missing or unreadable path by throwing, so reaching the
             // return means every node passed.
             if (uinfo == null) {
                 ClusterCmd clusterCmd = new ClusterCmd();
                 clusterCmd.pathExists(nodeList, dbtmplPath, 2);
                 return null; // as checked for each node
             } else {
                 RemoteFactory rFact = RemoteFactory.getInstance();
                 List<String> errNodes = new ArrayList<String>();
                 for( String node: nodeList ) {
                     if(!rFact.isFileExists(dbtmplPath, node, uinfo)) {
                         errNodes.add(node);
                     }
                 }
                 if(errNodes.isEmpty()) {
                     return null;
                 } else {
                     return m_msgBndl.getMessage("1223", true, new Object[]
                                                 {dbtmplPath, BaseOperationImpl.list2String(errNodes)} );
                 }
             }
         } catch ( InvalidArgsException | ExecException e ) { //something happened fetching nodelist or remote exec
                Trace.out("%s exception while checking for template path", e.getClass());
                return e.getMessage();
         } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
            // This exception carries no per-node detail, so the message reports every checked node
            // as failing.
            Trace.out("cluster exception while checking for template file existence for node "+nodeList[0]);
            StringBuilder sb = new StringBuilder(m_msgBndl.getMessage("1223", true, new Object[] {dbtmplPath, arrToString(nodeList)}));
            sb.append(LSEP+ce.getMessage());
            return sb.toString();
        }
         catch (ClusterOperationException coe) {
           StringBuilder failNodes = null;
           StringBuilder failMsg = null;
           StringBuilder errorNodes = null;
           StringBuilder errMsg = null;
           StringBuilder finalErrMsg = null;
           Trace.out("clusteroperation exception while checking template file existence for node "+arrToString(nodeList));
           // need to figure out the errorneous nodes
           for ( int i=0; i<nodeList.length; i++ ) {
               try { 
                   int status = coe.getStatus( nodeList[i] );
                   Trace.out( "path check on node "+nodeList[i]);
                   Trace.out( "path check status is "+status);
                   if ( 1 == status ) {
                       Trace.out("Path doesn't exist on node"+nodeList[i]);
                       if (failNodes == null){
                           failNodes = new StringBuilder(nodeList[i]);
                       }
                       else{
                           failNodes.append("," + nodeList[i]);
                       }
                       String errorMsg = coe.getErrorMessage(nodeList[i]);
                       if( errorMsg != null ) {
                           if (failMsg == null){
                               failMsg = new StringBuilder(errorMsg);
                           }
                           else{
                               failMsg.append(LSEP + errorMsg);
                           }
                       }
                   }
                   if( 2 == status ) {
                       Trace.out("Error while executing the command node"+nodeList[i]);
                       if (errorNodes == null){
                           errorNodes = new StringBuilder(nodeList[i]);
                       }else{
                           errorNodes.append("," + nodeList[i]);
                       }
                       String errorMsg = coe.getException( nodeList[i] ).getMessage();
                       if  (errorMsg != null ) {
                           if (errMsg == null){
                               errMsg = new StringBuilder(errorMsg);
                           }else{
                               errMsg.append(LSEP + errorMsg);
                           }

                       }
                   }
               } catch(NoSuchNodeException ns) {
                   // should not get this error in any case
                    Trace.out("\n UNEXPECTED::: \n"+ns);
               }
           }
           if (failNodes != null){
               Trace.out( "path check failed on nodes "+failNodes.toString());
               Object[] msgArgs = new Object[] {dbtmplPath, failNodes.toString()};
               finalErrMsg = new StringBuilder(m_msgBndl.getMessage("1223", true, msgArgs));
               finalErrMsg.append( failMsg!=null?(LSEP+failMsg.toString()):"");
           }
           if (errorNodes != null){
               Trace.out( "erorr exists while checking for path on nodes "+errorNodes.toString());
               Object[] msgArgs = new Object[] {dbtmplPath, errorNodes.toString()};
               if (finalErrMsg == null){
                   finalErrMsg = new StringBuilder(m_msgBndl.getMessage("1262", true, msgArgs));
               }
               else{
                   finalErrMsg.append(LSEP+m_msgBndl.getMessage("1262", true, msgArgs));
               }
               finalErrMsg.append( errMsg!=null?(LSEP+errMsg.toString()):"");
           }

           return finalErrMsg!=null?finalErrMsg.toString():null;
         } catch (ClusterUtilException cue) {
             Trace.out("clusterutil exception while checking for mount path");
             return cue.getMessage();
         }

     }
     return null;
 }


    /**
     * Returns null on success or an error text. The group map and user are used only on the Unix
     * path.
     */
    private String cvuValidation( String ohomepath, String oracleBase, EnumMap<OracleGroupsEnum, String> dbGroups, String wcName, String user, ProgressListener plsnr )
    {
        if( GHCommonUtils.isWindows() ) {
            return windowsCvuValidation( ohomepath, oracleBase, wcName, plsnr );
        } else {
            return unixCvuValidation( ohomepath, oracleBase, dbGroups, wcName, user, plsnr );
        }
    }
    private String windowsCvuValidation( String ohomepath, String oracleBase, String wcName, ProgressListener plsnr )
    {
        try {
            ClusterVerification cvu = ClusterVerification.getInstance( null, ClusterVerification.PathType.WORK_DIR );
            String[] nodes = new ClusterUtil().getActiveNodes();

            // Lets check the cvu framework setup on the active nodes
            VerificationResultSet result = cvu.checkFrameworkSetup( nodes );
            // No fixup scripts are generated for the checks run here.
            cvu.setDefaultFixupRequirement( false );

            if( result.getFailedNodes() != null && !result.getFailedNodes().isEmpty() ) {
              StringJoiner errMsg = new StringJoiner( LSEP );
              for( String node : result.getFailedNodes() ) {
                Trace.out( "Failed Node: %s", node );
                try {
                  result.getNodeResult( node ).getErrors()
                                              .forEach( vfe -> errMsg.add( vfe.getErrorMessage()
                                                                              .split( LSEP )[0] ) );
                } catch( NodeResultsUnavailableException e ) {
                  Trace.out( "%s for node: %s", e.getClass()
                                                 .getSimpleName(), node );
                }
              }
              result.getErrors()
                    .forEach( vfe -> errMsg.add( vfe.getErrorMessage() ) );
              Trace.out( errMsg.toString() );
              return errMsg.toString();
            }
        
            Trace.out( "Getting task list ..." );
            ParamPreReqDBProv cvuParam = new ParamPreReqDBProv();
            Trace.out( "Setting CVU parameters values" );
            
            // CVU takes the release as "major.minor", e.g. major 19 and minor 3 give "19.3".
            Version ver = Version.getVersion( this.m_params.get(InternalParameter.DBSW_VER.toString()) );
            String dbVersion = String.format( "%s.%s", ver.getMajorVersion(), ver.getMinorVersion() );
            Trace.out( "DB/CVU release: %s", dbVersion );
            cvuParam.setRelease( dbVersion );
            if( ohomepath != null ) {
              Trace.out( "Setting oracle Home to %s", ohomepath );
              cvuParam.setOrclHome( ohomepath );
            }
            if( oracleBase != null ) {
              Trace.out( "Setting oracle base to %s", oracleBase );
              cvuParam.setOracleBase( oracleBase );
            }
            List<VerificationTask> ghTaskList = new ArrayList<>();

            // Parent tasks and their subtasks are both queued. runCVUTask skips parents, so each
            // check is verified once.
            List<VerificationTask> taskList = cvu.getPreReqTasksForDBProv( nodes, cvuParam );
            for( VerificationTask verTask : taskList ) {
              ghTaskList.add( verTask );
              try { 
                if( verTask.hasSubtasks() ) {
                  ghTaskList.addAll( verTask.getSubtasks() );
                }
              } catch(SubtasksUnavailableException ce) {
                Trace.out( "%s: %s", ce.getClass()
                                       .getSimpleName(), ce.getMessage() );
              }
            }

            StringJoiner errMsg = new StringJoiner( LSEP );
            int errors = 0;
            int warnings = 0;
            for( VerificationTask verTask : ghTaskList ) {
              List<String> resultLst = new ArrayList<>();
              runCVUTask( verTask, resultLst );
              // Only failures of CRITICAL tasks count as errors. Failures of any other severity
              // count as warnings.
              boolean isTaskCritical = SeverityType.CRITICAL.equals( verTask.getSeverity() );
              Trace.out( "Task: %s isTaskCritical: %s", verTask.getElementName(), isTaskCritical );
              if( !resultLst.isEmpty() ) {
                Trace.out( "Error task: %s", verTask.getElementName() );
                String msg = String.join( LSEP, resultLst );
                errMsg.add( LSEP + (isTaskCritical ? ReportUtil.ERROR : ReportUtil.WARNING) + verTask.getElementName() + LSEP + msg );
                Trace.out( "CVU task error message is: %s", msg);
                if( isTaskCritical ) {
                  errors++;
                } else {
                  warnings++;
                }
              }
            }
            if( errMsg.length() > 0 ) {
                // Adds an empty element, which puts a trailing line separator after the last task
                // block.
                errMsg.add( "" );
                Trace.out( errMsg.toString() );
            }
            // Errors fail the validation by returning the combined text. Warnings alone only go to
            // the listener, and a null return still means success.
            if( errors > 0 ) {
                return errMsg.toString();
            } else {
                if( warnings > 0 && plsnr != null ) {
                    String msg = MessageBundle.getMessage( PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS, false,
                                    new Object[] {
                                        ohomepath,
                                        errMsg.toString()
                                    } );
                    plsnr.write( msg );
                }
            }
        } catch( VerificationException | ClusterUtilException | ConfigurationException e ) {
            Trace.out( "%s: %s", e.getClass().getSimpleName(), e.getMessage() );
            return m_msgBndl.getMessage("1260", true, new String[] {wcName});
        }

        return null; // this is only for success
    }

    /**
     * Appends one entry per line of the task's error text to resultList. The list is left
     * untouched when the task has subtasks or reports no error.
     */
    private void runCVUTask( VerificationTask verTask, List<String> resultList ) throws VerificationException {
      Trace.out( "CVU task name is %s", verTask.getElementName() );
      Trace.out( "CVU task description is %s", verTask.getDescription() );
      try {
        if( verTask.hasSubtasks() ) {
          Trace.out( "Root task: NO-OP" );
        } else {
          String errorMessage = getErrorMessage( verTask.verify() );
          if( !errorMessage.isEmpty() ) {
            Trace.out( "Got error: %s", errorMessage );
            resultList.addAll( Arrays.asList(errorMessage.split( LSEP )) );
          }
        }
      } catch( SubtasksNotCompleteException ce ) {
        Trace.out( "%s: %s", ce.getClass().getSimpleName(), ce.getMessage() );
        throw new VerificationException(ce.getMessage());
      }
    }
}
