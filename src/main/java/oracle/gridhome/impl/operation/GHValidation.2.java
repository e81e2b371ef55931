package oracle.gridhome.impl.operation;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.ghctl.GHCTLException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.OperationAPIUtil;
import oracle.gridhome.impl.remote.RemotePluginUtil;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class GHValidation
{
   /**
    * Static, so every instance shares it. It decides whether the API container path counts as
    * valid cluster provisioning.
    */
   private static GHOperationCommonImpl.ContainerType m_ghConType=GHOperationCommonImpl.ContainerType.NONE;
   // Internal parameters
   private Map<String, String> m_params = null;
   private Map<String, String> m_args = null;
   private MessageBundle m_msgBndl,m_prGhMsgBndl;
   // Maximum argument counts for the sshkey and restauth authentication plugins
   private int MAX_ARGS_SIZE_SSHKEY_PLUGIN = 5;
   private int MAX_ARGS_SIZE_RESTAUTH_PLUGIN = 6;
   /**
    * Set only when the rhpcauth plugin supplies the remote user info.
    */
   private boolean m_isRHPCAuthPlugin = false;

   /**
    * Argument validation.
    * 
    * @throws GHValidationException
    */
	public void validateWCArgs(ProgressListener plsnr) throws GHValidationException
   {
      Trace.out("Going to validate args...");

      StringBuffer retVal = null;
      String tempStr = null;

      // Parameters
      String oracleBase = m_args.get(GridHomeOption.ORACLEBASE.toString());
      String path = m_args.get(GridHomeOption.PATH.toString());
      String locationOnTarget = m_args.get(GridHomeOption.LOCATION_ON_TARGET.toString());
      String dbName = m_args.get(GridHomeOption.DBNAME.toString());
      String dbfile = m_args.get(GridHomeOption.DBFILE.toString());
      String nodeList = m_args.get(GridHomeOption.NODE.toString());
      String srvPool = m_args.get(GridHomeOption.SERVERPOOL.toString());
      String newSrvPool = m_args.get(GridHomeOption.NEWPOOL.toString());
      String pqPool = m_args.get(GridHomeOption.PQPOOL.toString());
      String newPQPool = m_args.get(GridHomeOption.NEWPQPOOL.toString());
      String user = (String) m_args.get(GridHomeOption.USER.toString());
      String pwcName = m_args.get(GridHomeOption.NEWWORKINGCOPY.toString());
      String client = m_args.get(GridHomeOption.CLIENT.toString());
      String imgName = m_args.get(GridHomeOption.IMAGE.toString());
      String dbtmplName = m_args.get(GridHomeOption.DBTEMPLATE.toString());
      String dbType = m_args.get(GridHomeOption.DBTYPE.toString());
      String stTypeStr = m_args.get(GridHomeOption.STORAGETYPE.toString());
      String wcName = m_args.get(GridHomeOption.WORKINGCOPY.toString());
      String ignoreFlag = m_args.get(GridHomeOption.IGNOREPREREQ.toString()); // Ignore Prerequisite checks
      String cdb = m_args.get(GridHomeOption.CONTAINERDB.toString());
      String pdbPrefix = m_args.get(GridHomeOption.PDB_PREFIX.toString());
      String pdbCount = m_args.get(GridHomeOption.PDB_COUNT.toString());
      String target = m_args.get(GridHomeOption.TARGET_CLUSTER_TYPE.toString());
      String targetNode = m_args.get(GridHomeOption.TARGETNODE.toString());
	  Trace.out("targetnode : "+targetNode);
      EnumMap<OracleGroupsEnum, String> dbGroups = null;
      // Groups passed as argument
      Trace.out("groups: " + (String) m_params.get(InternalParameter.GROUPS.toString()));
      String grpStr = (String) m_params.get(InternalParameter.GROUPS.toString());
      Trace.out("grpStr: " + grpStr);
      
      //skipcopy is true if -skipcopy option specified.
      boolean skipcopy = (m_args.get(GridHomeOption.SKIPCOPY.toString()) != null);
      boolean softwareOnly = (m_args.get(GridHomeOption.SOFTWARE_ONLY.toString()) != null);
		/*
		 *  removing domain name if the names are part of 'nodeList' directly comes
		 *  from command line
		 */
		if ((nodeList != null) && (!nodeList.isEmpty()))
		{
			Trace.out("removing domain name if exists");
			nodeList = Utils
					.strListToList2(domainUpdate(Utils.convertStringToList(nodeList), ""));
		}
 
      try {
         // An unknown group name becomes a validation error instead of an enum lookup failure.
         dbGroups = OracleProvGroupsImpl.grpStr2EnumMap(grpStr);
      } catch (EnumConstNotFoundException e){
         throw new GHValidationException(m_msgBndl.getMessage("1069", true, new Object[] { "GHValidation-getOracleGroupsEnumMember-1" }));
      }
      
      // Passed parameters for standalone provisioning or when Plugin is used for authentication
      String sudoUser = m_args.get(GridHomeOption.SUDOUSER.toString());
      String encryptedPassword = m_args.get(GridHomeOption.SUPERUSER_PASSWORD.toString());
      String sudoLocation = m_args.get(GridHomeOption.SUDOPATH.toString());
      String rootUser = m_args.get(GridHomeOption.ROOT.toString());
      String authPlugin =  m_args.get(GridHomeOption.AUTH_PLUGIN.toString());
      String isSAProvisioningStr = (String)m_params.get(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
      String isRHPDirectStr = (String)m_params.get(InternalParameter.IS_DIRECT_ACCESS.toString());
      // Only the exact string "TRUE" counts here, and direct access also makes the run count as
      // standalone provisioning.
      boolean isNoRHPC = ((isRHPDirectStr != null) && (isRHPDirectStr.equals("TRUE")));
      boolean isStandaloneProvisioning = isNoRHPC ||
                                         ((isSAProvisioningStr != null) && (isSAProvisioningStr.equals("TRUE")));
      String crsHomeOnRemoteCluster = (String)m_params.get(InternalParameter.STANDALONE_CRSHOME.toString());
      String isSA11204Cluster = (String)m_params.get(InternalParameter.IS_STANDALONE_11204_CLUSTER.toString());

      RemoteUserInfo uinfo = null;
      RemoteArgs remArgs = null;
      boolean isValidSAClusterProv = ((m_ghConType==GHOperationCommonImpl.ContainerType.API) || isNoRHPC ||
                                      (isStandaloneProvisioning &&
                                       (isSA11204Cluster != null) && isSA11204Cluster.equals("TRUE")));
      Trace.out("isValidSAClusterProv : "+isValidSAClusterProv+" isSAProvisioningStr : "+isSAProvisioningStr+" isSA11204Cluster : "+isSA11204Cluster + "isRHPDirectStr : "+isRHPDirectStr);
      Trace.out("isNoRHPC : "+isNoRHPC);
      String isSingleNodeProvStr = (String)m_params.get(InternalParameter.IS_SINGLE_NODE_PROV.toString());
      // Any non-null value other than the exact string "FALSE" turns single-node provisioning on,
      // so "false" or "" enables it.
      boolean isSingleNodeProv = ((isSingleNodeProvStr != null) && !isSingleNodeProvStr.equals("FALSE"));

      // Both values are compared with equals without a null check, so they must be set whenever
      // those comparisons are reached.
      String rhpctl_cmdLine_verb = (String)m_params.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      String rhpctl_cmdLine_noun = (String)m_params.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

      String imgTyp = (String)m_params.get(InternalParameter.IMAGE_TYPE.toString());
      String baseTyp = (String)m_params.get(InternalParameter.BASE_TYPE.toString());

      // Source WC running from LPM
      String srcWCLPM = (String)m_params.get(InternalParameter.USE_LPM.toString());
      boolean isSrcWCLPM = ((null != srcWCLPM) && srcWCLPM.equals("TRUE"))? true : false;
      Trace.out("Image type = " + imgTyp);
      Trace.out("Base type = " + baseTyp);

      // Remote user info and RemoteArgs are built only for standalone runs or when a target node
      // is given. Otherwise uinfo and remArgs stay null, and later checks receive null.
      if(isStandaloneProvisioning || (targetNode != null))
      {
         try
         {
            // With IS_ODA_DEV set, the superuser password is passed as given, with no decryption.
            // The sudo user and path are taken straight from the arguments.
            if ((System.getenv("IS_ODA_DEV") != null)) {
                String sudouser = m_args.get(GridHomeOption.SUDOUSER.toString());
                String sudopath = m_args.get(GridHomeOption.SUDOPATH.toString());
                uinfo = new RemoteUserInfo(sudouser,m_args.get(GridHomeOption.SUPERUSER_PASSWORD.toString()),sudopath);
                }
            else if(authPlugin!=null)
            {
               RemotePluginUtil plugUtil = new RemotePluginUtil();
               // Calculate the number of more args need to be set by Plugin depending on the type of the plugin yet to be used.
               if((authPlugin!=null) && authPlugin.equals("sshkey"))
               {
                  Trace.out("setting optional args");
                  plugUtil.setMaxArgs(MAX_ARGS_SIZE_SSHKEY_PLUGIN);
               }
               
               if((authPlugin!=null) && authPlugin.equals("restauth"))
               {
                  Trace.out("setting optional args");
                  plugUtil.setMaxArgs(MAX_ARGS_SIZE_RESTAUTH_PLUGIN);
               }
               
               HashMap<String, String> argsMap = plugUtil.getPluginArgs(m_args);
               // rhpcauth also receives the client info, the dynamic ops path and the string forms
               // of the full parameter and argument maps.
               if (authPlugin.equals("rhpcauth")) {
                     Trace.out("m_params.get(InternalParameter.RHPC_INFO.toString()) "+(String)m_params.get(InternalParameter.RHPC_INFO.toString()));
                     //add extra parameters for RHPCAUTH plugin
                       m_isRHPCAuthPlugin = true;
                       argsMap.put("clientinfo", m_params.get(InternalParameter.RHPC_INFO.toString()));
                       argsMap.put("dynamicopspath", m_params.get(InternalParameter.DYNAMIC_OPS_PATH.toString()));
                       argsMap.put("parameters", m_params.toString());
                       argsMap.put("arguments", m_args.toString());
               }
               uinfo =  new RemoteUserInfo(authPlugin,argsMap);
                    
             }
            
            else{
               // The password arrives encrypted and is decrypted with the server's key. Without a
               // sudo user, only the password goes into RemoteUserInfo.
               String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
               CryptoUtil cu = new CryptoUtil();
               String decryptedPassword = cu.getDecryptedPassword(encryptKey,encryptedPassword);
               if(sudoUser == null)
                  uinfo = new RemoteUserInfo(decryptedPassword);
               else
                  uinfo = new RemoteUserInfo(sudoUser,decryptedPassword,sudoLocation);
            }

            remArgs = new RemoteArgs(uinfo);
         }
         catch(InvalidArgsException e)
         {
            Trace.out("InvalidArgsException occured while invoking the contructor of RemoteArgs");
            throw new GHValidationException(e);
         } catch (GHCTLException e){
            Trace.out("GHCTLException occured while invoking getPluginsArgs of RemotePluginUtil");
            throw new GHValidationException(e);
         }
         catch(ExecException e)
         {
            Trace.out("ExecException occured while invoking the contructor of RemoteArgs");
            throw new GHValidationException(e);
         }
         catch(CryptoUtilException ce)
         {
            Trace.out(ce.getMessage());
            throw new GHValidationException(ce);
         } catch (GridHomeServerException e) {
             Trace.out(e.getMessage());
             throw new GHValidationException(e);
        } catch (SoftwareModuleException e) {
        	Trace.out(e.getMessage());
            throw new GHValidationException(e);
        } catch (NotExistsException e) {
        	Trace.out(e.getMessage());
            throw new GHValidationException(e);
        }
      }

      // Standalone and single-node failures are thrown at once rather than collected with the
      // other errors.
      if(isStandaloneProvisioning)
      {
         tempStr = validateSAProv(isValidSAClusterProv,isSingleNodeProv);
         if(tempStr != null)
         {
            retVal = buildErrString(retVal,tempStr);
            throw new GHValidationException(retVal.toString());
         }
      }
      else if(isSingleNodeProv)
      {
         // Single-node provisioning without the standalone flag goes through the same standalone
         // checks, with single-node forced on.
         tempStr = validateSAProv(isValidSAClusterProv,true);
         if(tempStr != null)
         {
            retVal = buildErrString(retVal,tempStr);
            throw new GHValidationException(retVal.toString());
         }
      }
      else if(rhpctl_cmdLine_verb.equals("add") && (rhpctl_cmdLine_noun.equals("workingcopy") || rhpctl_cmdLine_noun.equals("database")))
      {
         // Either of node, serverpool or newpool is mandatory for dbname option if it is not standalone provisioning
         if((dbName!=null) && (nodeList==null) && (srvPool==null) && (newSrvPool==null))
         {
            Trace.out("Either of node, serverpool or newpool is mandatory for dbname option if it is not standalone provisioning");
            throw new GHValidationException(m_msgBndl.getMessage("1542", true,new Object[] { "-node","-serverpool","-newpool" }));
         }
		 Trace.out("targetnode check ."+targetNode);
     // A target node is rejected for SOFTWARE images. This check applies only to add workingcopy
     // or add database outside standalone and single-node runs.
     if( null != baseTyp && baseTyp.equals(BaseImageType.SOFTWARE.toString()) && targetNode!=null ) {
			Trace.out("targetnode option is invalid when the image  type is SOFTWARE/GG installs");
			throw new GHValidationException(m_msgBndl.getMessage("1755", true,new Object[] { baseTyp }));
		}
      }

     ImageType type = null;

      // Validate OracleGIHome related params if home type is OracleGIHome
      if(null != baseTyp && baseTyp.equals(BaseImageType.ORACLEGISOFTWARE.toString()))
      {
         String verStr = (String) m_params.get(InternalParameter.IMAGE_VERSION.toString());
         String clusterNodes = m_args.get(GridHomeOption.CLUSTERNODES.toString());

         // Validate the CLUSTERNODES option
         if ( !(rhpctl_cmdLine_verb.equals("move")) && ((tempStr = validateClusterNodesArg(clusterNodes, verStr)) != null))
            retVal = buildErrString(retVal, tempStr);

         if((tempStr = validateClientName()) != null)
            retVal = buildErrString(retVal,tempStr);

         // Validate the home path only for software-only copies without skipcopy
         if(!isSrcWCLPM &&
            (softwareOnly && !skipcopy) &&
            (path != null) && (tempStr=pathValidation(stTypeStr,path,wcName,remArgs))!= null)
         {
            retVal = buildErrString(retVal,tempStr);
         }
         // If skipcopy is specified, we need to validate the path and the version
         if (rhpctl_cmdLine_verb.equals("add") &&
                   rhpctl_cmdLine_noun.equals("workingcopy") &&
                   skipcopy) {
             // The home version is compared only when no remote args were built, that is, for a
             // run that is neither standalone nor aimed at a target node.
             if ((path != null) && (remArgs == null)) {
                 try {
                     // The image version must match the version of the home at path
                     Version ver = Version.getVersion(verStr);
                     Version pathVer = Utils.getHomeVer(path, true);
                     if (!ver.equals(pathVer)) {
                         tempStr = m_prGhMsgBndl.getMessage(PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH, true,
                             new Object[]{path, ver.toString()});
                         retVal = buildErrString(retVal, tempStr);
                     }
                 } catch (InstallException | ConfigurationException e) {
                     tempStr = e.getMessage();
                 }
             }
         }
      }

      // Validate DB related params only if home type is not OracleGIHome
      if(!(null != baseTyp && baseTyp.equals(BaseImageType.ORACLEGISOFTWARE.toString())))
      {
         String verStr = (String) m_params.get(InternalParameter.DBSW_VER.toString());
         String effectiveUserClient = (String) m_params.get(InternalParameter.EFFECTIVE_USER.toString());
         // Only the user part of an "user@host" value is used, e.g. "oracle@node1" gives "oracle".
         // Without an effective user, the USERNAME parameter is used.
         String effectiveUser = effectiveUserClient!=null?effectiveUserClient.split("@")[0]:m_params.get(InternalParameter.USERNAME.toString());

         //Check whether the user is valid.
         if(isStandaloneProvisioning && (user!=null))
         {
            if((tempStr = isValidUserOnRemoteNode(uinfo))!= null)
            {
               retVal = buildErrString(retVal,tempStr);
               throw new GHValidationException(retVal.toString());
            }
         }
         else if(!isStandaloneProvisioning && (user!=null))
         {
            if((tempStr = isValidUser(user))!= null)
            {
               retVal = buildErrString(retVal,tempStr);
               throw new GHValidationException(retVal.toString());
            }
         }

         if(stTypeStr != null)
         {
            // A storage type problem is thrown at once, together with any errors collected so far.
            StorageType stType = StorageType.getEnumMember(stTypeStr);
            tempStr = storageValidation(stType,path);
            if(tempStr != null)
            {
               retVal = buildErrString(retVal,tempStr);
               throw new GHValidationException(retVal.toString());
            }
         }

         // A new working copy name requires an image
         if((pwcName!=null) && (imgName==null))
         {
            tempStr = m_msgBndl.getMessage("1196", true);
            retVal = buildErrString(retVal,tempStr);
            throw new GHValidationException(retVal.toString());
         }
         if(imgName!=null)
         {
            // When an image name is given, baseTyp must be set, because it is dereferenced here
            // and below without a null check.
            if(isStandaloneProvisioning && (baseTyp.equals(BaseImageType.SOFTWARE.toString())))
            {
               Trace.out("Image type is not suitable for standAlone Provisioning.");
               retVal = buildErrString(retVal,m_msgBndl.getMessage("1365", true,new Object[] { imgTyp }));
            }

            if(baseTyp.equals(BaseImageType.ORACLEDBSOFTWARE.toString()))
            {
               //Check whether the Oracle product image is compatible with the platform
	       if((tempStr = isValidPlatform(imgName,uinfo))!=null)
	          retVal = buildErrString(retVal,tempStr);
            }

            if(wcName!=null)
            {
               if(baseTyp.equals(BaseImageType.SOFTWARE.toString()))
               {
                  if(oracleBase!=null)
                  {
                     tempStr = m_msgBndl.getMessage("1206", true, new Object[] { wcName,imgName });
                     retVal = buildErrString(retVal,tempStr);
                  }
                  if(dbName!=null)
                  {
                     tempStr = m_msgBndl.getMessage("1189", true, new Object[] { imgTyp });
                     retVal = buildErrString(retVal,tempStr);
                  }
               }
               else if(baseTyp.equals(BaseImageType.ORACLEDBSOFTWARE.toString()) && oracleBase==null)
               {
                   tempStr = m_msgBndl.getMessage("1101", true, new Object[] { wcName,imgName,imgTyp });
                   retVal = buildErrString(retVal,tempStr);
               }
            }

            String gimr = m_args.get(GridHomeOption.GIMR.toString());
            Trace.out("gimr "+gimr);

            // The cluster version check needs remote user info and is skipped when a GIMR option
            // is given.
            if((uinfo != null) && (gimr ==null) && (tempStr=checkClusterVer(uinfo,verStr))!= null)
            {
               retVal = buildErrString(retVal,tempStr);
            }
         }

         if(dbName != null)
         {
            // The CDB and PDB options are checked only together with a database name.
            if((tempStr = isValidPDBandCDB(cdb,pdbPrefix,pdbCount,verStr,dbName))!=null)
            {
               retVal = buildErrString(retVal,tempStr);
            }
         }

         if((tempStr = isValidOracleDBforASM(verStr,imgTyp,baseTyp))!=null)
         {
            retVal = buildErrString(retVal,tempStr);
         }

         boolean isSoftware = false;

         if(baseTyp!= null)
         {
            // SOFTWARE, LINUXOS and ORACLEGGSOFTWARE homes count as plain software. They skip the
            // provisioning check and CVU below.
            isSoftware = (baseTyp.equals(BaseImageType.SOFTWARE.toString()) || baseTyp.equals(BaseImageType.LINUXOS.toString()) || baseTyp.equals(BaseImageType.ORACLEGGSOFTWARE.toString()));
         }

         if((wcName!= null) && ((imgName != null) || (dbName != null)) && !isSoftware)
         {
            if((tempStr=isValidProv(verStr,stTypeStr))!=null)
            {
               retVal = buildErrString(retVal,tempStr);
            }
         }

         String isACFS = (String)m_params.get(InternalParameter.IS_ACFS.toString());

         // User equivalence and Oracle base writability are checked only outside standalone
         // provisioning.
         if(!isStandaloneProvisioning && (tempStr = validateUserEquivalence())!=null)
         {
            retVal = buildErrString(retVal,tempStr);
         }

         if(!isStandaloneProvisioning && oracleBase!=null)
         {
            if((tempStr = isWritableOracleBasePath(oracleBase))!=null)
            {
               retVal = buildErrString(retVal,tempStr);
            }
         }

         if(locationOnTarget!=null)
         {
            if((tempStr=locationOnTargetValidation(locationOnTarget,remArgs))!= null)
               retVal = buildErrString(retVal,tempStr);
         }

         // The path is not validated when skipcopy is given or the source working copy runs from
         // LPM.
         if(!isSrcWCLPM &&
            (!skipcopy) && (path != null) && (tempStr=pathValidation(stTypeStr,path,wcName,remArgs))!= null)
         {
            retVal = buildErrString(retVal,tempStr);
         }

         // The database name is checked only when no new working copy is being created.
         if((dbName != null) && (pwcName==null) && (tempStr = isValidDBName(dbName,uinfo))!=null)
         {
            retVal = buildErrString(retVal,tempStr);
         }

		// Oracle base space is checked only for add database and upgrade database.
		if ((rhpctl_cmdLine_verb.equals("add") || rhpctl_cmdLine_verb.equals("upgrade"))
				&& rhpctl_cmdLine_noun.equals("database") && ((tempStr = checkOracleBaseSpace(verStr, uinfo)) != null)) {
			retVal = buildErrString(retVal, tempStr);
		}

         // The database storage path is not checked on ODA VMs
         boolean isVMMachine =  false;
         Trace.out("Verify if env is dbvm");
			try {
				// This runs even when targetNode or uinfo is null. A failure here aborts the whole
				// validation instead of adding to the error list.
				isVMMachine = OperationAPIUtil.isNodeODAVM(targetNode, uinfo);
			} catch (OperationAPIException e) {
				Trace.out("Check oda env failed");
				throw new GHValidationException(e);
			}
            // The database storage path is checked only when a dbfile is given and the node is not
            // an ODA VM.
            if ((!isVMMachine)
        	    && (dbfile != null) && ((tempStr = checkDBStoragePath(dbfile, dbType, verStr, uinfo)) != null)) {
            retVal = buildErrString(retVal,tempStr);
         }

         // Outside standalone runs, the node list checked here is the one with domain names
         // already removed above.
         if(!isStandaloneProvisioning && (nodeList != null) &&
            ((tempStr=checkNodeListValidity(nodeList,dbType))!=null)) 
         {
            retVal = buildErrString(retVal,tempStr);
         }

         // Server pools are checked outside standalone runs, or for standalone runs that count as
         // valid cluster provisioning.
         if((!isStandaloneProvisioning || isValidSAClusterProv) && (srvPool != null) &&
            ((tempStr=validServerPool(srvPool,dbType,dbName,uinfo))!=null)) {
            retVal = buildErrString(retVal,tempStr);
         }

         if((!isStandaloneProvisioning || isValidSAClusterProv) && (newSrvPool != null) &&
            ((tempStr=validPool(newSrvPool,true,true,uinfo))!=null))
            retVal = buildErrString(retVal,tempStr);

         if((pqPool != null) && ((tempStr=isValidPQPool(pqPool,isACFS))!=null))
            retVal = buildErrString(retVal,tempStr);

         if((newPQPool != null) && ((tempStr=isValidNewPQPool(newPQPool,isACFS))!=null))
             retVal = buildErrString(retVal, tempStr);

         if((dbtmplName != null) && (tempStr=isValiddbtmpl(dbtmplName,uinfo))!=null)
            retVal = buildErrString(retVal,tempStr);

         Trace.out("Entering cvu validation");

         boolean isAddDatabase = rhpctl_cmdLine_verb.equals("add") && rhpctl_cmdLine_noun.equals("database");
         // CVU runs only for a full copy: no skipcopy, not standalone, not single-node, and no
         // ignore-prereq flag. It also needs a working copy name, an image or add database, and a
         // home that is not plain software.
         if(!skipcopy &&
            !isStandaloneProvisioning &&
            !isSingleNodeProv &&
            (ignoreFlag==null) &&
            (wcName!= null) && ((imgName != null) || isAddDatabase) && (!isSoftware)) {
               Trace.out("Execute CVU validations");
               tempStr = cvuValidation(path,oracleBase,dbGroups,wcName,effectiveUser,plsnr);
               Trace.out("CVU validation result is: " + tempStr);
            if(tempStr!=null)
               retVal = buildErrString(retVal,tempStr);
         }

         if (rhpctl_cmdLine_verb.equals("add") &&
               rhpctl_cmdLine_noun.equals("workingcopy") &&
               skipcopy) {
                    if ((path != null) && (remArgs==null)) {
                    try {
                        // The image version must match the version of the home at path
                        Version ver = Version.getVersion(verStr);
                            Version pathVer = Utils.getHomeVer(path, true);
                        if (!ver.equals(pathVer)) {
                        tempStr = m_prGhMsgBndl.getMessage(PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH, true,
                                new Object[] { path, ver.toString() });
                            retVal = buildErrString(retVal, tempStr);
                        }
                    } catch (InstallException |ConfigurationException e) {
                        tempStr = e.getMessage();
      
                    }
               }
         }

      }

      // Errors collected along the way are thrown together as one message. The method returns
      // normally only if none were found.
      if((retVal!=null) && (retVal.length()!=0))
         throw new GHValidationException(retVal.toString());
   }

}
