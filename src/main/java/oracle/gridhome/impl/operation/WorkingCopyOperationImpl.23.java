package oracle.gridhome.impl.operation;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
  String     m_user = null;
  String     m_ghcName = null;
  String     m_authPlugin = null;
  String     m_groups = null;


  public String isPromptPass() throws OperationException
  {
    Trace.out("Checking whether password prompt is required");

    String  promptVal = "FALSE";
    String  wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    String   imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String   softwareOnly = getArgValue(GridHomeOption.SOFTWARE_ONLY.toString());
    String   targetnode = getArgValue(GridHomeOption.TARGETNODE.toString());
    String   client = getArgValue(GridHomeOption.CLIENT.toString());
    boolean  isMetaDataOnly = (getArgValue(GridHomeOption.METADATA_ONLY.toString()) != null);

    // The prompt check only applies when a working copy name is given and this runs on the server
    // (GHS). In every other case the reply is "FALSE".
    if ((null != wcName) &&
        (m_containerType == GHOperationCommonImpl.ContainerType.GHS))  {
      
      // Retrieve verb and noun as determined in the preprocess phase
      String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

      Trace.out("Passed verb :" + verb + ", noun: " + noun);

      try {
        //Check for del working copy -w
        if (verb.equals("delete")) {
          WorkingCopy   wc = null;
          Image         img = null;
          ImageType     imgType = null;

          BaseImageType  baseType = null;
          
          try {
            wc = m_serverCommon.getWorkingCopy(wcName); 
            img = m_serverCommon.getImage(wcName);
            imgType = img.getImageType();
            Trace.out("WC %s was created using image of type %s", wcName, imgType.toString());
            baseType = img.getImageType().getBaseType();
            Trace.out("base image type name : %s", baseType.toString());
          } catch (EntityNotExistsException | ImageException | ImageTypeException | RepositoryException | WorkingCopyException e ) {
            Trace.out("failed to retrieve working copy metadata due to %s : %s", e.getClass().getName(), e.getMessage());
            // The lookup failed, so baseType stays null and none of the base-type branches below
            // run. Unless -metadataonly is given, the reply is "workingCopyNotExists".
            GridHomeActionResult.genSuccessOutput("FALSE" );
            promptVal = ("workingCopyNotExists");
          } 
          
          // If -m option is passed, return success with FALSE, 
          // as ssh is not needed.
          if (isMetaDataOnly) {
            return GridHomeActionResult.genSuccessOutput("FALSE" );
          }
            
          if (baseType == BaseImageType.ORACLEGISOFTWARE) {
            /****************************/
            /* GI base image type       */
            /****************************/
            Trace.out("Checking whether the password prompt is required for "
               + "delete working copy");
            // wc is non-null here, because baseType is only set after both lookups succeeded.
            boolean swOnly = wc.isSWOnly();
            if (swOnly)
            {
              String ghsClusterName = getRHPSClusterName();
              String wcSiteName = null;
              try {
                wcSiteName = wc.getSiteName();
              } catch (WorkingCopyException sitenameErr) {
                Trace.out("failed to retrive site name for working copy due to: %s", sitenameErr.getMessage());
              }
              // If the site name could not be read it stays null, and equalsIgnoreCase(null) is
              // false. The request then falls through to a site lookup.
              if (ghsClusterName.equalsIgnoreCase(wcSiteName)) {
                promptVal = ("FALSE");
              } else {
                //Check rhpctl del wc on non GHS cluster
                // Check rhpctl del wc <wc>, destination site version 12.2 

                SiteFactory sFact = SiteFactory.getInstance(m_repository);
               
                try {
                  Site site = sFact.fetchSite(wcSiteName);
  
                  Version ver = Version.getVersion(site.getghcVersion());
                  boolean isPre122 = Version.isPre122(ver);
                  
                  if (!isPre122 && site.getSiteType() != SiteType.ORACLERESTART 
                    && !m_isNoRHPC)  {
                    //Target cluster is 12.2 or later, not Oracle Restart, and rhpclient is in use
                    promptVal = ("FALSE"); 
                  } else {
                    // Target cluster is pre 12.2, Oracle Restart, or rhpclient is not in use
                    promptVal = ("TRUE"); 
                  }
                } catch (EntityNotExistsException oe) {
                    Trace.out("EntityNotExistsException :" + oe.getMessage());
                    promptVal = "TRUE";
                } catch (SiteException oe) {
                    Trace.out("SiteException:" + oe.getMessage());
                    promptVal = "TRUE";
                } catch (ConfigurationException oe) {
                    Trace.out("ConfigurationException :" + oe.getMessage());
                    promptVal = "TRUE"; 
                }
              }
            }
            else
              promptVal = "isActiveGIDelete";
          } else if (baseType == BaseImageType.ORACLEDBSOFTWARE) {
              /****************************/
              /* DB base image type       */
              /****************************/
              Trace.out("Checking whether the password prompt is required for "
                 + "delete DB WC/ database");
            // For other nouns on a DB-based working copy the default "FALSE" is kept.
            if ( noun.equals("workingcopy") || noun.equals("database") ) {
              promptVal = isPswdReqForDBWcopy(wc);
            }
          } else if (baseType == BaseImageType.SOFTWARE || baseType == BaseImageType.ORACLEGGSOFTWARE) {
            /************************/
            /* Software base        */
            /* or GG Software base  */
            /************************/
            Trace.out("Checking whether the RHPC is enabled first");
    
            boolean isClientEnabled = false;
            try {
              String wcSiteName = wc.getSiteName();
              Trace.out("wcSiteName : " + wcSiteName);
    
              SiteFactory sFact = SiteFactory.getInstance(m_repository);
              try {
                Site site = sFact.fetchSite(wcSiteName);
                isClientEnabled = site.isEnabled();
              } catch (EntityNotExistsException oe) {
                  Trace.out("EntityNotExistsException : " + oe.getMessage());
              } catch (SiteException oe) {
                  Trace.out("SiteException : " + oe.getMessage());
              }
    
            } catch (WorkingCopyException sitenameErr) {
              Trace.out("failed to retrive site name for working copy due to: %s", sitenameErr.getMessage());
            }
            Trace.out("RHPC is enabled : "  + isClientEnabled);
            // Prompting happens only when the client is not enabled and the working copy has a
            // node list. A site lookup failure counts as not enabled.
            if (!isClientEnabled && wc.getNodeList() != null) promptVal = ("TRUE");
          } 
        } else if (verb.equals("add")) {
            /*****************************/
            /* Add Working Copy -w */
            /*****************************/
            Trace.out("Checking whether the password prompt is required for add working copy");

            // For software-only adds, -client decides by client version and m_isNoRHPC,
            // -targetnode always prompts, and a local add never prompts.
            if ( softwareOnly != null ) {
              if (null != client) {
                try {
                SiteFactory sFact = SiteFactory.getInstance(m_repository);
                Site site = sFact.fetchSite(client);
                Version ver = Version.getVersion(site.getghcVersion());
                if (Version.isPre122(ver) || m_isNoRHPC) {
                  promptVal = "TRUE";
                } else {
                  promptVal = "FALSE";
                }
                } catch (EntityNotExistsException | SiteException | ConfigurationException oe) {
                  Trace.out("Exception :" + oe.getMessage());
                  return GridHomeActionResult.genExceptionOutput( oe.getMessage() );
                }
              } else if (null != targetnode) {
                promptVal = "TRUE";
              } else promptVal = "FALSE";
            } else {
              String node = getArgValue(GridHomeOption.NODE.toString());
              String dbName = getArgValue(GridHomeOption.DBNAME.toString());
              String dbType = getArgValue(GridHomeOption.DBTYPE.toString());
            
              Trace.out("node: " + node);
              if ( noun.equals("workingcopy") ) {
                ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                ImageInfo imgInfo = imgOp.fetchImageInfo(imageName);
                // Both of these image cases always prompt and return at once, so the
                // single-instance and RAC checks below are skipped.
                if (BaseImageType.getEnumMember(imgInfo.getBaseType()) == BaseImageType.EXAPATCHSOFTWARE ) {
                  return GridHomeActionResult.genSuccessOutput("TRUE");
                }
                if (BaseImageType.getEnumMember(imgInfo.getBaseType()) == BaseImageType.SOFTWARE && node != null) {
                  return GridHomeActionResult.genSuccessOutput("TRUE");
                }

                // Single-instance case: no -dbname, or -dbtype SINGLE.
                boolean sidbCond = (dbName == null || "SINGLE".equals(dbType));
                int nodeListLen = 0;
                if (node != null) 
                  nodeListLen = node.split(",").length;
                // RAC case: no -client, at least one node, a -dbname and a non-SINGLE type. For
                // example, -node n1,n2 gives nodeListLen 2.
                boolean racdbCond = (client == null && nodeListLen >= 1 && dbName != null && !"SINGLE".equals(dbType));
            
                // Site lookup failures here reach the outer catch blocks, which leave the reply at
                // "FALSE".
                if ( sidbCond && client != null ) {
                  // add WC -a -c RHP_CLIENT
                  SiteFactory sFact = SiteFactory.getInstance(m_repository);
                  Site site = sFact.fetchSite(client);
                  Version ver = Version.getVersion(site.getghcVersion());
                  if (Version.isPre122(ver) || m_isNoRHPC) {
                    Trace.out("Provisioning wc on 12.1.0.2 cluster.");

                    promptVal = "TRUE";
                  } else {
                    Trace.out("Provisioning wc on 12.2 or higher cluster.");

                    promptVal = "FALSE";
                  }
                } else if ( sidbCond && targetnode != null ){
                  // add WC -a -t TANODE
                  Trace.out("Provisioning wc on pre 12.1.0.2 cluster.");

                  promptVal = "TRUE";
                } else if ( sidbCond || racdbCond ) {
                  //add WC -a 
                  //Check node passed in -n option
                  boolean stat = isActiveNode(node.split(",")[0]);
                  Trace.out("stat: " + stat);
                  if (stat) {
                    Trace.out("Provisioning wc on a node that is part of the current cluster.");
                    
                    promptVal = "FALSE";
                  } else {
                    if ( m_containerType != GHOperationCommonImpl.ContainerType.GHS ) {
                      String msg = m_msgBndl.getMessage("1006", true);
                      return GridHomeActionResult.genExceptionOutput(msg);
                    } else {
                      Trace.out("Provisioning wc on  a node that is not  part of the current cluster.");

                      promptVal = "TRUE";
                    }
                  } 
                }
              } else if ( noun.equals("database") ) {
                WorkingCopy   wc = null;
                //Add DB in WC in add DB case
                try {
                  wc = m_serverCommon.getWorkingCopy(wcName); 
                } catch (EntityNotExistsException | RepositoryException | WorkingCopyException e) {
                  Trace.out("failed to retrieve working copy metadata due to %s : %s", e.getClass().getName(), e.getMessage());
                  // Adding a database needs an existing working copy, so a failed lookup is an
                  // error here, unlike in the delete path.
                  throw new OperationException(e.getMessage());
                }
                promptVal = isPswdReqForDBWcopy(wc);
              }
            }
        }
      } catch (ImageTypeException oe) {
          Trace.out("Ignored: ImageTypeException :" + oe.getMessage());
      } catch (EntityNotExistsException oe) {
          Trace.out("Ignored: EntityNotExistsException :" + oe.getMessage());
      } catch (SiteException oe) {
          Trace.out("Ignored: SiteException:" + oe.getMessage());
      } catch (ConfigurationException oe) {
          Trace.out("Ignored: ConfigurationException :" + oe.getMessage());
      } catch (RepositoryException oe) {
          Trace.out("Ignored: RepositoryException :" + oe.getMessage());
      }
    }
    Trace.out("isPromptPass : " + promptVal);
    return GridHomeActionResult.genSuccessOutput(promptVal);
  }

  @Override
  public String export() throws OperationException
  {
    return GridHomeActionResult.genSuccessOutput();
  }
  /**
   * Adds a software-only GI working copy. On a client (GHC) the arguments are filled in and
   * forwarded to the server. On the server, a user, groups and Oracle base that were not given are
   * taken from the client site, the target node or the local GI home.
   */
  private String addGISWOnly( String imgTypeStr, String verstr ) throws OperationException
  {
    Trace.out("m_groups: " + m_groups);
    Trace.out("m_user: %s", m_user);
    Trace.out("USER arg: %s", getArgValue(GridHomeOption.USER.toString()));

    // If groups or oracle base were not specified, they are fetched from the source GI home below

    String targetnodeName = getArgValue(GridHomeOption.TARGETNODE.toString());
    String obase = getArgValue(GridHomeOption.ORACLEBASE.toString());
    Trace.out("oraclebase: %s", obase);

    String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
    String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
    String local = getArgValue(GridHomeOption.LOCAL.toString());

    String path = getArgValue(GridHomeOption.PATH.toString());
    String auPath = getArgValue(GridHomeOption.AUPATH.toString());
    String agPath = getArgValue(GridHomeOption.AGPATH.toString());
    RemoteUserInfo uinfo = null;
    boolean isSrcWCLPM = false;
    String srcWCLPM = getParamValue(InternalParameter.USE_LPM.toString());
    // Only the exact value "TRUE" marks the source as an LPM home.
    if ( null != srcWCLPM && srcWCLPM.equals("TRUE") ) {
      isSrcWCLPM = true;
    }
    Trace.out("isSrcWCLPM: " + isSrcWCLPM);
    // -path is required unless the add is local, the source is an LPM home, -aupath is given, or
    // this is an FPPCS environment.
    if (local == null && path == null && !isSrcWCLPM && null == auPath && !isFPPCSEnv()) {
      Trace.out("path option is mandatory if source wc is not an LPM home");
      throw new OperationException(m_msgBndl.getMessage("1724", true));
    } else if (auPath != null && path != null && agPath == null) {
      // -path is rejected together with -aupath unless -agpath is also given
      Trace.out("path option is not valid for software only LPM GI home ");
      throw new OperationException(m_msgBndl.getMessage("2191", true));
    }
    // Oracle base option is only accepted for a local add on the server, or for move/upgrade
    if ( ! (verb.equals("move") || verb.equals("upgrade")) && noun.equals("gihome") &&
        (m_containerType == GHOperationCommonImpl.ContainerType.GHC || 
        (m_ghcName != null || targetnodeName != null || local == null)) && obase != null )
    {
      Trace.out("oraclebase option is not allowed");
      throw new OperationException(m_msgBndl.getMessage("1721", true));
    }


    if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
    {
      /*********************************/
      /* On GHC: prepare the arguments */
      /* and forward the request to    */
      /* the GHS                       */
      /*********************************/

      Trace.out("provisioning software only on GHC");
      Trace.out("local arg is " + local);

      String groups = getArgValue(GridHomeOption.GROUPS.toString());

      String ghcClustName = getParamValue(InternalParameter.CLUSTERNAME.toString());

      Trace.out("GHC cluster name is : " + ghcClustName);
      // The server needs to know the requesting client, so this cluster's own name is passed as
      // -client.
      setArgument(GridHomeOption.CLIENT.toString(), ghcClustName);
      setParameter(InternalParameter.IMAGE_TYPE.toString(), imgTypeStr);

      // For a local add the current client node becomes -node. Groups and Oracle base are not
      // filled in from the source home in this case.
      if (null != local) {
        //RHPCTL add workingcopy -c wcname -image entityName -softwareonly -local
        //Get the current node and set it in node option.
        String localNode = getParamValue(InternalParameter.CLIENT_NODE.toString());
        setArgument(GridHomeOption.NODE.toString(), localNode);
      } else {
        if (groups == null || obase == null) {
          //Read source home info
          String srcHome;
          try {
            srcHome = m_rhpDeployOptions.getCRSHome();
          } catch (UtilException ue) {
            throw new OperationException(ue);
          }
          Map<String, String> srcInfo = fetchSRCHomeInfo( srcHome );

          if (groups == null) {
            // On the client the groups are also put into the GROUPS argument so that they travel
            // with the forwarded request.
            m_groups = OracleProvGroupsImpl.alterGroupsStrFormat(srcInfo.get("srcHomeGroups"));

            setArgument(GridHomeOption.GROUPS.toString(), m_groups);

            Trace.out("groups from active gi home " + m_groups);
          }

          if (obase == null) {
            setArgument(GridHomeOption.ORACLEBASE.toString(), srcInfo.get("srcHomeOBase"));
            Trace.out("set oracle base to " + srcInfo.get("srcHomeOBase"));
          }
        }
      }

      Trace.out("Now make the call to the GHS to perform actions");
      return invokeRHPS(ServerProxy.ServerMethod.ADD_WORKINGCOPY);

    } else {
      String groups = getArgValue(GridHomeOption.GROUPS.toString());
      String   srcHomeUsr = null;

      /*********************************/
      /* On GHS: provision locally,    */
      /* on an RHPC site or on a       */
      /* target node                   */
      /*********************************/

      //Fetch User/Group/OBASE from GHC info in case -c is passed.
      if (m_ghcName != null) {
        Trace.out("Setting m_user to crsUser of GI stack on remote clust");

        try {
          SiteFactory sFact = SiteFactory.getInstance(m_repository);
          Site site = sFact.fetchSite(m_ghcName);

          String crsUser = site.getCRSUser();

          Trace.out("crsUser = " + crsUser);

          if (crsUser != null) {
            m_user = crsUser;
            setArgument(GridHomeOption.USER.toString(), crsUser);
          }
          
          String ghcNode = site.getHostName();
          // Only the short host name is used. For example, "n1.a.b" becomes "n1".
          if (ghcNode != null) ghcNode = ghcNode.split("\\.")[0];
          
          boolean isDirectTransfer = isDirectTransferPossible(m_ghcName, ghcNode, getArgValue(GridHomeOption.NODE.toString()), Version.getVersion(site.getghcVersion()));
          setParameter(InternalParameter.IS_DIRECT_TRANSFER.toString(), isDirectTransfer ? "TRUE" : "FALSE");
        } catch (ConfigurationException | RepositoryException | SiteException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          throw new OperationException(e);
        } catch (EntityNotExistsException e) {
          // Direct transfer parameter is left unset
          Trace.out("Ignoring EntityNotExistsException: " + e.getMessage());
        }

        if ((groups == null && local == null) || obase == null) {
          try {
            String retVal = invokeRHPC(m_ghcName, ClientProxy.ClientMethod.FETCH_SRCHOMEINFO);
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            // A failed reply from the client is returned unchanged, which ends the add.
            if (!result.isSuccess()) return retVal;
            Map<String, String> srcInfo = result.getReturnValues();

            if (groups == null && local == null) {
              m_groups = OracleProvGroupsImpl.alterGroupsStrFormat(srcInfo.get("srcHomeGroups"));

              Trace.out("groups from active gi home " + m_groups);
            }
                    
            if (obase == null) {
              setArgument(GridHomeOption.ORACLEBASE.toString(), srcInfo.get("srcHomeOBase"));
              Trace.out("set oracle base to " + srcInfo.get("srcHomeOBase"));
            }
          } catch (GridHomeActionException ghe) {
            throw new OperationException(ghe);
          }
        }
      }
      // This step runs after the client step. Because obase and groups are the values given on the
      // command line, a target node's user, groups and Oracle base replace any taken from the
      // client site.
      if ( targetnodeName != null) {
        Trace.out("Setting m_user to remote cluster's site user");

        try {
          uinfo = getRemoteUserInfo();
          RemoteFactory rfact = RemoteFactory.getInstance();

          // Without remote user info nothing is fetched, and the user stays as set before.
          if (uinfo != null) {
            String remoteClusterHome = rfact.getCRSHomeOfRemoteCluster(targetnodeName, uinfo, false);

            Map<String, String> srcInfo = fetchRemoteSRCHomeInfo( remoteClusterHome, uinfo, targetnodeName, true, false, "srcHomeUser srcHomeGroups srcHomeOBase");
            srcHomeUsr  = srcInfo.get("srcHomeUser");

            if (groups == null && local == null) {
              m_groups = OracleProvGroupsImpl.alterGroupsStrFormat(srcInfo.get("srcHomeGroups"));

              Trace.out("groups from active gi home " + m_groups);
            }
                    
            if (obase == null) {
              setArgument(GridHomeOption.ORACLEBASE.toString(), srcInfo.get("srcHomeOBase"));
              Trace.out("set oracle base to " + srcInfo.get("srcHomeOBase"));
            }

          }
          Trace.out("srcHomeUsr in addGIswonly= " + srcHomeUsr);

          if (srcHomeUsr != null) {
            m_user = srcHomeUsr;
            setArgument(GridHomeOption.USER.toString(), srcHomeUsr);
          }
        } catch (InvalidArgsException | ExecException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          throw new OperationException(e);
        } 
      }

      // The local GI home is the source only when neither a client nor a target node was given.
      if (targetnodeName == null && m_ghcName == null &&
          (( groups== null && local == null) || obase == null) ) {
        //Read source home info
        String srcHome;
        try {
          srcHome = m_rhpDeployOptions.getCRSHome();
        } catch (UtilException ue) {
          throw new OperationException(ue);
        }
        Map<String, String> srcInfo = fetchSRCHomeInfo( srcHome );

        if (groups == null && local == null) {
          m_groups = OracleProvGroupsImpl.alterGroupsStrFormat(srcInfo.get("srcHomeGroups"));

          Trace.out("groups from active gi home " + m_groups);
        }
                    
        if (obase == null) {
          setArgument(GridHomeOption.ORACLEBASE.toString(), srcInfo.get("srcHomeOBase"));
          Trace.out("set oracle base to " + srcInfo.get("srcHomeOBase"));
        }
      }

      // This path calls internalAddGI with true, while addGI and addSoftwareType call it with
      // false.
      String retVal = internalAddGI(imgTypeStr, verstr, true);

      //Update the DB entities of the client cluster for the new working copy.
      String clientName = m_ghcName;
      // Without -client, the client name may come from the rhpcauth plugin arguments. These exist
      // only when remote user info was obtained on the target-node path.
      if (clientName == null && m_authPlugin != null && m_authPlugin.equals("rhpcauth") &&
          uinfo != null && uinfo.getPluginArgs() != null) {
        clientName = (String)uinfo.getPluginArgs().get("client");
      }
      Trace.out("client name:" + clientName);

      // The database entities are updated only after the add has been attempted, and only when a
      // client name is known.
      if (clientName != null) {
        Map<String, Map<String, String>> dbInfo = fetchDBInfoForDBEntity(uinfo, 
            targetnodeName, clientName); 

        Trace.out("update DB Entity add GI WC softwareonly");
        updateDBEntity(dbInfo);
      }

      return retVal;

    }
  }

  /**
   * Same as addGI but with no version string.
   */
  private String addSoftwareType(String imgTypeStr) throws OperationException
  {
    return internalAddGI(imgTypeStr, null, false);
  }

  private String addGI(String imgTypeStr, String verstr) throws OperationException
  {
    return internalAddGI(imgTypeStr, verstr, false);
  }
}
