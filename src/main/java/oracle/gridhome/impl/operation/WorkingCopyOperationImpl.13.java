package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.trace.Trace;

public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {

    protected UserActionOperationImpl m_uaOp = null;
    protected WCInfo            m_wcInfo    = null;
    
    /**
     * Builds the full working copy definition and passes it to the storing overload below.
     * Attributes come from the compact swd string or the separate options, and home details come
     * from one of three places: a target node, a client cluster, or the local cluster. Values the
     * caller gave win over values read from the home, except the user for GI software images.
     */
    private void registerWC(WorkingCopyFactory wcFact, OSUserFactory uFact, ACEFactory aFact, SiteFactory sFact, 
                            String creator, String swd, String img, String homePath, OSUser owner, String user, String oBase, List<ACE> aces,
                            EnumMap<OracleGroupsEnum, String> groups) throws OperationException {
        String          node        = getArgValue(GridHomeOption.NODE.toString());
        boolean isRacDBHome = false;
        String          swname      = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        String          site        = getArgValue(GridHomeOption.CLIENT.toString());
        String          siteType    = getArgValue(GridHomeOption.SITE_TYPE.toString());
        boolean         swOnly      = getArgValue(GridHomeOption.SOFTWARE_ONLY.toString()) != null;
        boolean        isOR  =  false;

        String[]        attrs       = null;
        // Format is "name,site[,siteType|swonly]" or "name,site,siteType,swonly". For example,
        // "wc1,c1,swonly" sets swOnly, and "wc1,c1,ghc,swonly" sets siteType GHC and swOnly. One
        // field or more than four is rejected with message 2270.
        if (swd != null) {
            attrs = swd.split(",");
            if ((attrs.length < 2) || (attrs.length > 4)) {
                // A string of only commas splits to an empty array, so the name falls back to ""
                // for the message.
                swname = (attrs.length > 0) ? attrs[0].trim() : "";
                throw new OperationException(m_msgBndl.getMessage("2270", true, new Object[] {swname}));
            } else {
                swname = attrs[0].trim();
                site = attrs[1].trim();
                // With three fields the third is either the swonly flag (any case) or a site type,
                // which is upper-cased.
                if(attrs.length == 3){
                    if(attrs[2].trim().equalsIgnoreCase("swonly")) {
                        swOnly = true;
                    } else {
                        siteType = attrs[2].trim().toUpperCase();
                    }
                }else if(attrs.length == 4) {
                    // With four fields the fourth must be swonly; any other value is rejected as
                    // an invalid option.
                    if(!attrs[3].trim().equalsIgnoreCase("swonly")){
                        throw new OperationException(PrCgMsgID.INVALID_OPTION, attrs[3].trim());
                    }
                    siteType = attrs[2].trim().toUpperCase();
                    swOnly  = true;
               }
            }
        }
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        // The local cluster name is the default site only without a target node. For a target node
        // the site is worked out from the remote home further down.
        if (site == null && targetNode == null) { // site is not specified in the working copy definition
            try {
                site = m_rhpDeployOptions.getClusterName();
            }
            catch (ClusterUtilException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
            }
        }

        // Name must be letters, digits or underscore only, and at most 255 characters.
        Pattern pattern = Pattern.compile("\\w+");
        if(pattern.matcher(swname).matches() == false || swname.length() > 255){
            throw new OperationException(PrCgMsgID.INVALID_WORKINGCOPY_NAME, swname);
        }       
        
        String oraInventoryLoc = null;
        
        try {
            ImageFactory iFact         = ImageFactory.getInstance(m_repository);
            Image image = iFact.fetchImage(img);
            ImageType imgType = image.getImageType();
            String imgVer = image.getVersionStr();
            String ghsClusterName = m_rhpDeployOptions.getClusterName();
            Trace.out("inside register wc ghsClusterName :: " + ghsClusterName);
            Map<String, String> homeInfoMap = null;
            if (targetNode != null) {
                boolean isCluster = false;
                RemoteUserInfo uInfo = getRemoteUserInfo();
                RemoteFactory rf = RemoteFactory.getInstance();
                Trace.out("Checking if node %s belongs to a cluster ...", targetNode);

                // An Oracle Restart node counts as a cluster for fetching home info. It also keeps
                // the home from being marked RAC and names the default site with the ORACLERESTART
                // prefix.
                isOR = rf.isRemoteNodeSIHA(targetNode, uInfo);

                if (rf.isRemoteNodePartOfCluster(targetNode, uInfo) || isOR) {
                    isCluster = true;
                }
                //targetNode may be in a cluster or may be unmanaged
                //for unmanaged node, we should ssh into the src home on the node
                // and get home info, target node info

                Trace.out("is cluster :: " + isCluster);
                Trace.out("%s is home on remote node", homePath);
                homeInfoMap = fetchRemoteSRCHomeInfo(homePath, uInfo, targetNode, isCluster);
                
                // An Oracle base given by the caller wins. Otherwise it comes from home info, and
                // failing that it is asked of the node as the home's owning user.
                if (oBase == null) {
                    oBase = (String) homeInfoMap.get("srcHomeOBase");
                    Trace.out("obase from homeinfo map" + oBase);

                    if (oBase == null || oBase.isEmpty()) { 
                        oBase = getRemoteOracleBase(homePath, targetNode, uInfo, (String) homeInfoMap.get("srcHomeUser"));
                    }
                }
                Trace.out("site is :: " + site);
                if (site == null) {
                    site = homeInfoMap.get("srcHomeClusterName");
                    Trace.out(" clustername ::" + site);
                }

                if (site != null) {
                    try {
                        SiteFactory sfact = SiteFactory.getInstance(m_repository);
                        Site siteOb = sfact.fetchSite(site);
                        Trace.out("site type is " + siteOb.getSiteType());
                        if ((siteOb.getSiteType() != SiteType.GHS) || (siteOb.getSiteType() != SiteType.GHC)) {
                            siteType = SiteType.STANDALONE.toString();
                        }
                    } catch (EntityNotExistsException | SiteException oe) {
                        Trace.out("ignore EntityNotExistsException : " + oe.getMessage());
                    }
                } else { // no site known for the target node
                    Trace.out("setting site type to standalone");
                    siteType = SiteType.STANDALONE.toString();
                    if(isOR) {
                        site = "ORACLERESTART" + UNDERSCORE + targetNode.split("\\.")[0];
                    }
                    else {
                       site = "STANDALONE" + UNDERSCORE + targetNode.split("\\.")[0];
                    }
                }

                Trace.out("site name is %s , site type is %s ", site, siteType);
            } else if (!ghsClusterName.equalsIgnoreCase(site)) { // unmanaged home is on client
                Trace.out("unmanaged home %s is on client %s", homePath, site);
                // Set before the constructor call because argumentsToString() hands the current
                // arguments to the home info operation.
                setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), homePath);
                HomeInfoOperationImpl homeInfo = new HomeInfoOperationImpl(homePath, site, swOnly, imgVer, true, m_ghOpCommonImpl, m_msgBndl,
                        parametersToString(), argumentsToString());
                homeInfoMap = homeInfo.getHomeInfo();
                Trace.out("home info map from client " + homeInfoMap);

            } else { // unmanaged home is in the local cluster
                Trace.out("It is a unmanaged src home in the local cluster %s", homePath);
                homeInfoMap = fetchSRCHomeInfo(homePath, false, /* isCheckGHS */ true);
                 
                if (oBase == null) {
                  oBase = homeInfoMap.get("srcHomeOBase");
                  Trace.out("obase from homeinfo map" + oBase);
                  if (oBase == null || oBase.isEmpty()) {
                      // Last fallback: derive the Oracle base from the home path and the version
                      // the home reports.
                      oBase = new ClusterwareInfo().getOracleBaseLoc(homePath, Version.getVersion(homeInfoMap.get("srcHomeVer")));
                  }
                }
            }

       String groupStr = homeInfoMap.get("srcHomeGroups");
        
        // The normalised string holds comma-separated "KEY=value" pairs.
        groupStr = OracleProvGroupsImpl.alterGroupsStrFormat(groupStr);
        Trace.out("groups retrived from home " + groupStr);
        // Registration needs groups from at least one side: those the caller passed or those the
        // home reports.
        if(groups == null || (groups.isEmpty() && groupStr == null)) {
                throw new OperationException(m_msgBndl.getMessage(PrGhMsgID.REGISTER_WC_FAILED_MISSING_GROUPS, true, homePath));  
             }
        
        EnumMap<OracleGroupsEnum, String> homeGroups = new  EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class);
        String[] groupArr = (groupStr != null) ? groupStr.split(",") : new String[0];
        for(String g: groupArr) {
          String[] grpPair = g.split("=", 2);
          String grp = grpPair[0].trim();
           try {
                    // A group keyword may appear once in the home's list. An unknown keyword fails
                    // with INVALID_GROUPKEYWORD.
                    if (homeGroups.containsKey(OracleGroupsEnum.getEnumMember(grp))) {
                        throw new OperationException(PrCgMsgID.REPEATED_GROUPKEYWORD, grp);
                    }
                  
                    OracleGroupsEnum val = OracleGroupsEnum.getEnumMember(grp);
                    
                    // For GI software images these four groups are dropped from the home's list.
                    // They are therefore neither stored nor compared against the caller's groups.
                    if (imgType.isType(BaseImageType.ORACLEGISOFTWARE)) {
                        if(val == OracleGroupsEnum.OSBACKUP || val == OracleGroupsEnum.OSDG || val == OracleGroupsEnum.OSKM || val == OracleGroupsEnum.OSRAC)           
                            continue;
                    }
                    homeGroups.put(val,grpPair[1].trim());
                    
                } catch (EnumConstNotFoundException e) {
                    String errMsg = m_msgBndl.getMessage(PrCgMsgID.INVALID_GROUPKEYWORD, true, grp);
                    throw new OperationException(errMsg, e);
                }
        }

        // With no caller groups the home's groups are adopted. Otherwise each group the home
        // reports must equal the caller's value for that key. The caller may still list keys the
        // home does not report.
        if(groups == null || groups.isEmpty()) {
          groups.putAll(homeGroups);
        } else {
        
          if(!homeGroups.entrySet().stream().allMatch(entry-> entry.getValue().equals(groups.get(entry.getKey())))){
              throw new OperationException(PrGhMsgID.GROUPS_MISMATCH_FOR_REGISTER_WC, homeGroups, groups);
          }                                                                          
       } 

          // After all branches the base may still be missing; only SOFTWARE images may register
          // without an Oracle base.
          if (oBase == null || oBase.isEmpty()) { // oBase not given
                oBase = (String) homeInfoMap.get("srcHomeOBase");

                if ((oBase == null || oBase.isEmpty()) && !imgType.isType(BaseImageType.SOFTWARE)) {

                    throw new OperationException(m_msgBndl.getMessage("2268", true, img, imgType.toString()));
                }
            }

            // get oraInventory location
            oraInventoryLoc = homeInfoMap.get("oraInventory");
            
            Trace.out("OraInventory Location: " + oraInventoryLoc);

            if (node == null) { // node list not given
                node = (String) homeInfoMap.get("srcHomeClusterNodes");
            }
            
            // For GI software the home's owning user always replaces any user given.
            if (user == null || imgType.isType(BaseImageType.ORACLEGISOFTWARE)) { // user not given
                    user = (String) homeInfoMap.get("srcHomeUser");
            }

            if (site == null) { // site not given
                site = (String) homeInfoMap.get("srcHomeClusterName");
            }

            // A site named by the home but not yet in the repository is registered here. Any other
            // lookup failure aborts.
            if (site != null) {
                try {
                    sFact.fetchSite(site);
                } catch (EntityNotExistsException e) {
                    Trace.out("Site %s does not exist.. Creating it", site);
                    registerCluster(site, null, false);
                } catch (SiteException | RepositoryException e) {
                    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                    throw new OperationException(e);
                }
            }

            String sidbNode = null;
            sidbNode = homeInfoMap.get("node");
            // The single-instance node from home info is used only when neither the option nor
            // srcHomeClusterNodes gave a node list.
            if (sidbNode != null) {
                if (node == null) {
                    node = sidbNode;
                    Trace.out("sidb Node from unmanaged home are..." + sidbNode);                   
              }
            } 
            Trace.out("cluster nodes :: " + homeInfoMap.get("srcHomeClusterNodes"));
            String clusterNodeStr = (String) homeInfoMap.get("srcHomeClusterNodes");
            // A DB software home reporting cluster nodes is treated as RAC unless it is on an
            // Oracle Restart node. RAC homes get no node list stored below.
            if (clusterNodeStr != null) {
                String[] clusterNodeArray = clusterNodeStr.split(",");
                if (clusterNodeStr != null && clusterNodeArray.length > 0 && imgType.isType(BaseImageType.ORACLEDBSOFTWARE))  {
                    if(!isOR)
                    {
                        isRacDBHome = true;
                    }
                }
            }
        } catch (ClusterUtilException | ImageException | ImageTypeException | RepositoryException | EntityNotExistsException
                | InstallException | ConfigurationException | InvalidArgsException | ExecException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
        
       
        Trace.out("nodes = %s , user = %s , obase = %s, group =  %s",node, user, oBase, groups );
        registerWC(wcFact, uFact, aFact, sFact, creator,
                swname, site, siteType, swOnly, img, homePath, owner,
                user, oBase, aces, groups, node, isRacDBHome, oraInventoryLoc);
    }

    /**
     * Validates and stores the working copy record. Without an explicit owner, an owner ID is
     * derived from user and site and created with the GH_WC_ADMIN role if absent. Any ACEs passed
     * in are then replaced.
     */
    private void registerWC(WorkingCopyFactory wcFact, OSUserFactory uFact, ACEFactory aFact, SiteFactory sFact, 
                            String creator, String name, String site, String target, boolean swOnly, String img, String homePath, OSUser owner, String user, 
                            String oBase, List<ACE> aces, EnumMap<OracleGroupsEnum, String> groups, String node, boolean isRacDBHome, String oraInventoryLoc2) 
                            throws OperationException {

        try {
            String ownerStr = creator;
            if(owner == null) {
                ownerStr = getClientID(user, site);
                try{
                    owner = uFact.fetchUser(ownerStr);
                } catch(EntityNotExistsException e) {
                    Trace.out("User %s does not exist. Creating it.", ownerStr);
                    owner = uFact.buildUser(ownerStr);
                    RoleFactory rFact = RoleFactory.getInstance(m_repository);
                    List<Role> roles  = new ArrayList<Role>();
                    roles.add(rFact.fetchRole(BuiltInRoles.GH_WC_ADMIN.toString()));
                    owner.setRoles(roles);
                    new UserOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).createUser(owner);
                }

                // Each replacement ACE grants every Privilege value: the owner, the creator when
                // different, and the GH_WC_ADMIN role.
                aces = new ArrayList<ACE>(2);
                ACE ace = aFact.buildACE(ownerStr);
                ace.setACEType(ACEType.USER);
                List<Privilege> privs = new ArrayList<Privilege>(Privilege.values().length);
                privs.addAll(Arrays.asList(Privilege.values()));
                ace.setPrivileges(privs);
                aces.add(ace);

                // Skipped when creator and owner are the same ID, so no duplicate user entry is
                // added.
                if(!creator.equals(ownerStr)){
                    ace = aFact.buildACE(creator);
                    ace.setACEType(ACEType.USER);
                    ace.setPrivileges(privs);
                    aces.add(ace);
                }

                ace = aFact.buildACE(BuiltInRoles.GH_WC_ADMIN.toString());
                ace.setACEType(ACEType.ROLE);
                ace.setPrivileges(privs);
                aces.add(ace);
            }

            Pattern pattern = Pattern.compile("\\w+");
            if(pattern.matcher(name).matches() == false || name.length() > 255){
                throw new OperationException(PrCgMsgID.INVALID_WORKINGCOPY_NAME, name);
            }

            // The target string is normalised to the TargetType constant's own string form.
            if (target != null) {
                target = TargetType.getEnumMember(target).toString();
            }

            try {
                sFact.fetchSite(site);
            } catch (EntityNotExistsException e) {
                // A missing site is created only when m_noContainer is set; otherwise registration
                // fails.
                if (m_noContainer == true) {
                    Trace.out("Site %s does not exist.. Creating it", site);
                    registerCluster(site, null, false);
                } else {
                    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                    throw new OperationException(e);
                }
            }

            Trace.out("Creating the wc");
            WorkingCopy wc = wcFact.buildWorkingCopy(name);
            wc.setImageName(img);
            wc.setSiteName(site);
            wc.setHomePath(homePath);
            if (target != null) {
                wc.setTarget(target);
            }
            if (oBase != null) {
                wc.setOBase(oBase);
            }
          
            wc.setSWOnly(swOnly);
            wc.setOwner(owner);
            wc.setCmdLineUser(ownerStr);
            wc.setCmdLineImage(img);
            wc.setGroups(groups);
            wc.setCreator(creator);
            wc.setACEList(aces);
            wc.setStorageType(StorageType.LOCAL);
            wc.setComplete(true);
            wc.setWorkingCopySize(1);
            
           // The node list is stored only for non-RAC homes with a non-empty list. With a target
           // node, the list first goes through domainUpdate with the target's domain suffix. For
           // example, "n1.dom" gives ".dom", dot included.
           if (node != null && node.isEmpty() == false && isRacDBHome == false) {
                String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                if (targetNode != null) {
                    // get domain name
                    String domainName = "";
                    if (targetNode.indexOf('.') != -1) {
                        domainName = targetNode.substring(targetNode.indexOf('.'), targetNode.length());
                    }
                    Trace.out("Domain name : %s", domainName);
                    List<String> nodeList = domainUpdate(Utils.convertStringToList(node), domainName);
                    node = Utils.strListToList2(nodeList);
                }
                Trace.out("Setting node for wc: " + node);
                wc.setNodeList(node);
            }
           
           wc.setOraInventory(oraInventoryLoc2);
            // A name already in the repository fails the whole registration with only that
            // exception's message.
            try {
                wcFact.storeWorkingCopy(wc);
            } catch (EntityAlreadyExistsException e) {
                Trace.out("EntityAlreadyExistsException: %s", e.getMessage());
                throw new OperationException(e.getMessage());
            }
        } catch (ACEException | EntityNotExistsException | OSUserException | RepositoryException | SiteException | WorkingCopyException | RoleException | EntityAlreadyExistsException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }

    /**
     * postOp always runs, even on failure. On failure retval becomes the exception output, but the
     * exception is rethrown, so postOp's result is not returned.
     */
    @Override
    public String delete() throws OperationException {
        String          retval  = null;

        try {
            preOp();
            retval = internalDelete();
        } 
        catch(OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
            throw e;
        }
        finally{
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Order is pre-hook, removal of the home directory on every listed node, deletion of the
     * repository record, then post-hook. If removal fails, the record remains and the post-hook
     * does not run.
     */
    private String  deleteSoftware(WorkingCopy wc) throws OperationException {
        RemoteUserInfo  uinfo       = getRemoteUserInfo();
        String          nodeList    = null;
        String          path        = null;
        String          owner       = null;

        try {
            nodeList = wc.getNodeList();
            path = wc.getCmdLinePath();
            owner = wc.getOwner().getUserName();
        } catch (WorkingCopyException e) {
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(e);
        }

        try {
            // The working copy info is fetched by the WORKINGCOPY argument only if not already
            // loaded.
            if(m_wcInfo == null){
                m_wcInfo = fetchWCInfo(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
            }
            setImageTypeForUserAction(m_wcInfo.getImageType());
            createUserActionHandler();
        } catch (EntityNotExistsException e) {
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(e);
        }

        // Hooks run only when user actions are registered for DELETE_WORKINGCOPY and a handler
        // exists. Action files are copied to the nodes before the pre-hook runs.
        if(!m_wcInfo.getAllUserActionList(UserActionOperationType.DELETE_WORKINGCOPY).isEmpty() && m_uaOp != null) {
            Trace.out("Executing pre-hook for DELETE_WORKINGCOPY");
            m_uaOp.setNodeList(nodeList);
            m_uaOp.copyUserActionFiles(m_wcInfo,UserActionOperationType.DELETE_WORKINGCOPY);
            m_uaOp.execute(m_wcInfo,UserActionOperationType.DELETE_WORKINGCOPY,/*isPreAction*/true);
        }
        try {
            writeMessage(m_msgBndl.getMessage("1409", false));
            FileAndDirectoryUtil    swhome = new FileAndDirectoryUtil(path);
            // The node list is comma-separated; removal on each node uses the remote user info.
            swhome.removeDirTree(nodeList.split(","),uinfo);
        } catch (FileAndDirectoryException | CompositeOperationException e) {
            Trace.out(e.getClass().getName() + " : " + ((ManageableEntityException)e).getMessage());
            throw new OperationException(e);
        }

        try {
            writeMessage(m_msgBndl.getMessage("1173", false));
            WorkingCopyFactory    wcfact = WorkingCopyFactory.getInstance(m_repository);
            wcfact.deleteWorkingCopy(wc.getWorkingCopyName());
        } catch (WorkingCopyException | RepositoryException | ACEException | EntityNotExistsException  e) {
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(e);
        }

        // The post-hook runs after the record is gone. The handler is then cleaned up and cleared
        // so it is not reused.
        if((!m_wcInfo.getAllUserActionList(UserActionOperationType.DELETE_WORKINGCOPY).isEmpty()) && m_uaOp != null) {
            Trace.out("Executing post-hook for DELETE_WORKINGCOPY");
            m_uaOp.execute(m_wcInfo,UserActionOperationType.DELETE_WORKINGCOPY,false);
            m_uaOp.cleanup();
            m_uaOp = null;
        }

        return GridHomeActionResult.genSuccessOutput();
    }

}
