package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.ExaPatchOperation;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteAccessType;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.swhome.EditionType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Each public operation returns a status string built by GridHomeActionResult; the checked
 * exceptions listed in each catch are turned into exception output instead of being thrown.
 */
public class GHOperationCommonImpl implements GHOperationCommon
{

    /**
     * Names the kind of container the operation runs in; addWorkingCopy branches on GHS and GHC.
     */
    public enum ContainerType
    {
        NONE ("NONE"),
        GHS ("GHS"),
        GHC ("GHC"),
        API ("API");

        private String m_type;

        /**
         * Get the Enum using String name.
         * @param type
         * @return Enum Constant
         * @throws EnumConstNotFoundException
         */
        public static ContainerType getEnumMember(String type)
                            throws EnumConstNotFoundException
        {
            // Matching ignores case, so "ghc" gives GHC; a null or unknown name matches nothing
            // and ends in EnumConstNotFoundException.
            for (ContainerType ct : ContainerType.values()) {
                if (ct.m_type.equalsIgnoreCase(type)) {
                    return ct;
                }
            }
            throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE,
                                                        new Object[] {type});
        }

        private ContainerType (String type)
        {
            m_type = type;
        }

        @Override
        public String toString()
        {
            return m_type;
        }
    }
    private Repository              m_repository = null;
    private MessageBundle           m_msgBndl;
    /**
     * Starts as GHS, so the server-side paths apply until the field is changed.
     */
    private ContainerType           m_containerType = ContainerType.GHS;
    private ServerCommon            m_serverCommon = null;


    @Override
    public String addWorkingCopy(String params, String args)
                throws GHException
    {
        try {

            // In this path -client is overwritten with the CLUSTERNAME parameter, and the call
            // goes to the server through the rhpcauth run method instead of being handled here.
            if (isDefaultToRhpcauthRHPC(params, args)) {

                // convert the args to a map to set the value of -client
                Map<String, String> argsMap = ServerCommon.processArgs(args);

                // convert the params to a map to extract out the value of clustername
                Map<String, String> paramsMap =
                ServerCommon.processParameters(params);
                String client =
                 paramsMap.get(InternalParameter.CLUSTERNAME.toString());

                Trace.out("Setting client args to " + client);

                argsMap.put(GridHomeOption.CLIENT.toString(), client);

                // The map is written back as the args string; later steps do the same, so args
                // passed on carry the map's string form.
                args = argsMap.toString();

                return invokeRHPS(params, args,
                                  ServerProxy.ServerMethod.RUN_OPERATION_RHPCAUTH);
            }


            //If the scheduler option is not specified and not has tags either, then do the operation locally
            if (! userSpecifiedScheduleOption(args) &&
                getArgValue(args, GridHomeOption.TAGS.toString()) == null) {

                // The local path runs only when neither a schedule option nor -tags was given;
                // everything else goes to the scheduling branch below.
                OperationFactory opFact =
                    OperationFactory.getInstance(this, m_msgBndl);

                Map<String,String> argsMap =
                    BaseOperationImpl.processArgs(args);
                Map<String,String> paramsMap =
                    BaseOperationImpl.processParameters(params);

                BaseImageType  baseType = BaseImageType.ORACLEDBSOFTWARE;

                // Image Series ops
                String       srsName = argsMap.get(GridHomeOption.SERIES.toString());
                String       imgName = argsMap.get(GridHomeOption.IMAGE.toString());

                Trace.out("series name = " + srsName + "  image name = " + imgName);

                // With -series, the image to use is resolved from the series and replaces any
                // -image value in argsMap before the image checks below.
                if (srsName != null) {
                     try {

                         Trace.out("fetching the image series factory");
                         SeriesOperationImpl seriesOp =
                             (SeriesOperationImpl)opFact.getSeriesOperation(params, args);

                         String retVal = seriesOp.fetchImageList();
                         List<String> imageList=null;
                         List<String> imageStateList=null;

                         GridHomeActionResult result =
                                    new GridHomeActionResult(retVal);
                          // A failed series lookup returns its own status string unchanged, so the
                          // caller sees the series error and not a later one.
                          if (!result.isSuccess()) {
                            // If the series op is failed for any reaosn, return that error
                             return retVal;
                          }
                          Trace.out("Result from seriesop " + retVal);
                          final Map<String, String> retArgs = result.getReturnValues();
                          String imageListStr = retArgs.get("imageList");
                          String imageStateListStr = retArgs.get("imageState");

                          // An empty or blank image list returns a 1780 exception status naming
                          // the series rather than throwing.
                          if (imageListStr == null || imageListStr.isEmpty() || imageListStr.trim().equals("")) {
                              // no images in series throw exception
                              Trace.out("Series is empty ");
                              return GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION) +
                              GridHomeActionResult.generateOutput("PrGo", "1780", true, new String[]{
                              srsName});
                          }
                          imageList = new ArrayList<String>(Arrays.asList(imageListStr.split(",")));
                          // imageState must be present and hold an entry for every image, because
                          // states are read with the same index as images.
                          imageStateList=new ArrayList<String>(Arrays.asList(imageStateListStr.split(",")));
                          Trace.out(" Image List fetched " + imageListStr + " Image State List fetched " + imageStateListStr);
                          WorkingCopyOperationImpl wcOp =
                            (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
                          String userName=paramsMap.get(InternalParameter.USERNAME.toString());
                          Trace.out("userName from InternalParameter" + userName);
                          Trace.out(" Image List size" + imageList.size());

                          // Walks from the end of the list back to the start; the first image that
                          // passes the ADD_WC privilege check is used. With images "a,b,c", c is
                          // tried first and a last.
                          for (int i = imageList.size() - 1 ; i >= 0 ; i--) {
                              String image = imageList.get(i);
                              wcOp.setArgument(GridHomeOption.IMAGE.toString(), image);
                              Trace.out("image validated is  " +image);
                              retVal =wcOp.validateUserPrivs(
                              OperationAccess.OperationType.ADD_WC.toString(),HolderType.IMAGE.toString()
                              );
                              result = new GridHomeActionResult(retVal);
                              if (result.isSuccess()) {
                                 Trace.out("latest accessible image from the series " + image);
                                 // Every rejected image is reported with message 1782 before the
                                 // next one is tried, so the user sees why older images were
                                 // skipped.
                                 wcOp.writeMessage(m_msgBndl.getMessage("1783", false, new Object[]{image, imageStateList.get(i), srsName}));
                                 imgName=image;
                                 break;
                              }
                              else
                                 wcOp.writeMessage(m_msgBndl.getMessage("1782", false, new Object[]{image, imageStateList.get(i), srsName, userName}));
                          }

                          // imgName is null here only when -image was not given and no image in
                          // the series passed the check.
                          if (imgName == null) {
                           return GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                                        + GridHomeActionResult.generateOutput("PrGo", "1781", true, new String[] {
                                        userName, srsName});
                          }
                          //add the latest accessible image in argsMap
                          argsMap.put(GridHomeOption.IMAGE.toString(), imgName);
                     }
                     catch (GridHomeActionException e) {
                        Trace.out(15, "%s : %s",
                                  e.getClass().getSimpleName(),
                                  e.getMessage());
                        // Wrapped as OperationException so the outer catch turns it into exception
                        // output.
                        throw new
                            OperationException(e);
                     }
                 }
                 // Built once so both container branches return the same 1203 status for an
                 // incomplete image.
                 String  imgCompExcept =
                            GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                          + GridHomeActionResult.generateOutput("PrGo", "1203", true,
                                    new String[] {imgName});

                // On GHC a -client target is refused with 1684, and image details come from the
                // image operation instead of the repository.
                if (m_containerType == ContainerType.GHC) {

                    if (argsMap.get(GridHomeOption.CLIENT.toString()) != null) {
                        return GridHomeActionResult.genExceptionOutput(
                               new String[] {m_msgBndl.getMessage("1684", true)});
                    }

                    ImageOperationImpl imgOp =
                            (ImageOperationImpl) opFact.getImageOperation(params,
                                                        args);

                    ImageInfo imgInfo = imgOp.fetchImageInfo(imgName);

                    if (! imgInfo.isComplete()) {
                        return imgCompExcept;
                    }
                    String baseTypeStr = imgInfo.getBaseType();
                    // With no base type recorded, baseType keeps its ORACLEDBSOFTWARE default.
                    if (baseTypeStr != null) {
                       baseType = BaseImageType.getEnumMember(baseTypeStr);
                    }
                }
                else {
                    // Outside GHC the image is read straight from m_repository, so the repository
                    // must be set before this path runs.
                    ImageFactory ifact = ImageFactory.getInstance(m_repository);

                    Image img = ifact.fetchImage(imgName);

                    if (! img.isComplete()) {
                        return imgCompExcept;
                    }
                    final ImageType imgType = img.getImageType();
                    baseType = imgType.getBaseType();
                }

                // Assume it is not single node provisioning
                boolean isSingleNodeProv = false;
                // Check if direct access is enabled or not
                boolean isDirectAccess =  (argsMap.get(GridHomeOption.DIRECT_ACCESS.toString()) != null      ||
                                          argsMap.get(GridHomeOption.NO_RHPC.toString()) != null);

                // Only database software images go through node, client and target checks; other
                // base types skip to the final dispatch.
                if (baseType == BaseImageType.ORACLEDBSOFTWARE) {
                    String node = argsMap.get(GridHomeOption.NODE.toString());
                    String targetNode = argsMap.get(GridHomeOption.TARGETNODE.toString());
                    String dbName = argsMap.get(GridHomeOption.DBNAME.toString());
                    String dbType = argsMap.get(GridHomeOption.DBTYPE.toString());
                    String authPlugin = argsMap.get(GridHomeOption.AUTH_PLUGIN.toString());
                    String client = argsMap.get(GridHomeOption.CLIENT.toString());
                    String sudoUser = argsMap.get(GridHomeOption.SUDOUSER.toString());
                    String root = argsMap.get(GridHomeOption.ROOT.toString());
                    String editionType = argsMap.get(GridHomeOption.EDITION_TYPE.toString());

                    // On GHS a -client request defaults to the rhpcauth plugin unless "norhpcauth"
                    // was chosen or -sudouser or -root was given. It also turns on direct access.
                    if (m_containerType == ContainerType.GHS && client != null &&
                        (authPlugin == null || !authPlugin.trim().equals("norhpcauth")) &&
                        sudoUser == null && root == null) {
                        Trace.out("Defaulting to rhpcauth for -client add workingcopy");
                        argsMap.put("auth", "rhpcauth");
                        argsMap.put("arg1" , "client:"+client);
                        argsMap.put("auth_package", "oracle.cluster.impl.remote.rhpcauth");
                        argsMap.put(GridHomeOption.DIRECT_ACCESS.toString(), "TRUE");
                        isDirectAccess = true;
                        authPlugin = "rhpcauth";
                        // Re-serialized here because BaseOperationImpl on the next line is built
                        // from these strings and must see the rhpcauth settings.
                        params = paramsMap.toString();
                        args = argsMap.toString();
                    }

                    BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);

                    // Runs for an explicit -targetnode or for a client reached through rhpcauth,
                    // including the default set just above.
                    if (targetNode != null ||
                        (client != null && authPlugin != null && authPlugin.trim().equals("rhpcauth") )) {
                        Trace.out("checking if target node %s is a standalone non-cluster node ...", targetNode);
                        RemoteUserInfo uInfo = baseOp.getRemoteUserInfo();                        

                        if (uInfo != null) {
                            // acquire the client info and the dynamic ops path of the rhpcauth plugin
                            if (uInfo.getPluginName() !=null && uInfo.getPluginName().equals("rhpcauth")) {
                                // The rhpcauth plugin supplies the client info and dynamic ops
                                // path, which are passed on as internal parameters.
                                HashMap<String, String> pArgs = uInfo.getPluginArgs();

                                String cliInfo = pArgs.get("clientinfo");
                                String dynOpsPath = pArgs.get("dynamicopspath");
                                Trace.out("setting the clientinfo and dynamic path %s  %s ", cliInfo, dynOpsPath);
                                paramsMap.put(InternalParameter.RHPC_INFO.toString(), cliInfo);
                                paramsMap.put(InternalParameter.DYNAMIC_OPS_PATH.toString(), dynOpsPath);

                                // Without -targetnode the first entry of the client info is used;
                                // client info "n1,n2" gives target node n1.
                                if (targetNode == null && cliInfo != null) {
                                    targetNode = cliInfo.split(",")[0];

                                    argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);
                                    args = argsMap.toString();
                                    Trace.out("set the target node " + targetNode);
                                }
                            }
                        }
                        try {
                          RemoteFactory remFact = RemoteFactory.getInstance();
                          boolean isPartOfCluster = remFact.isRemoteNodePartOfCluster(targetNode, uInfo);
                          // A target node outside any cluster is treated as a standalone node: it
                          // becomes -node and -targetnode is dropped, so the two may not both be
                          // given (1770).
                          if (!isPartOfCluster) {
                              Trace.out("target node %s is a standalone non-cluster node", targetNode);
                              //-node option specified and node specified is not cluster node
                              if (node != null) {
                                  //both -targetnode and -node should not be specified
                                  Trace.out("both -targetnode and -node should not be specified for non-cluster SIDB");
                                  throw new OperationException(m_msgBndl.getMessage("1770", true));
                              }

                              node = targetNode;
                              argsMap.put(GridHomeOption.NODE.toString(), targetNode);
                              argsMap.remove(GridHomeOption.TARGETNODE.toString());

                          }
                          else {
                            Trace.out("provisioning DB home to a non-RHPC cluster ...");
                            // A target node that is in a cluster marks the target cluster type as
                            // STANDALONE, which selects the standalone operation later.
                            argsMap.put(GridHomeOption.TARGET_CLUSTER_TYPE.toString(),
                                      "STANDALONE");
                          }
                        }
                        catch (InvalidArgsException | ExecException e) {
                           Trace.out(15, "failed to determine if target node is a standalone node due to %s : %s",
                                     e.getClass().getName(), e.getMessage());
                           throw new OperationException(e);
                        }
                   }

                    //do not allow multiple nodes if provisioning SIDB
                    String[] nodeList = new String[0];
                    // Single-instance provisioning applies when -node is given and either there is
                    // no -dbname or -dbtype is SINGLE.
                    if (node != null &&
                            (dbName == null || (dbType != null && dbType.equals("SINGLE")))) {
                        Trace.out("SIDB provisioning ...");
                        nodeList = node.split(",");
                        
                        try {
                         // Several nodes are allowed for a single-instance home only with STANDARD
                         // edition; "a,b" with no edition fails with 1699, and an unknown edition
                         // name fails with its enum error.
                         if (nodeList.length > 1 && (editionType == null ||
                          EditionType.getEnumMember(editionType) != EditionType.STANDARD)) {
                            //multiple nodes provided for deploying a SIDB home
                            Trace.out("SIDB home is to be provisioned but multiple nodes are provided");
                            throw new OperationException(m_msgBndl.getMessage("1699", true));
                         }
                        }
                        catch(EnumConstNotFoundException e) {
                            Trace.out("Enum not found for edition type: " + e.getMessage());
                            throw new OperationException(e);
                        }
                        isSingleNodeProv = true;
                        paramsMap.put(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "TRUE");
                    }
                    else if (node != null && dbName != null && !"SINGLE".equals(dbType)) {
                        // Multiple node can be specified if provisioning CRS
                        nodeList = node.split(",");
                    }

                    // An empty node list skips the checks, so no location value is set for
                    // IS_SINGLE_NODE_PROV here.
                    if (nodeList.length > 0) {
                        if (client != null) {
                            try {
                                SiteFactory sFact = SiteFactory.getInstance(m_repository);
                                Site site = sFact.fetchSite(client);
                                // A site registered for direct access turns on direct access even
                                // without -direct_access or -norhpc.
                                if (site.getSiteAccessType() == SiteAccessType.DIRECT) {
                                    Trace.out("Direct access site obtained");
                                    isDirectAccess = true;
                                }
                                // The returned version is not kept; a ConfigurationException
                                // raised while reading the client site ends the operation with
                                // exception output.
                                Version.getVersion(site.getghcVersion());
                                if (isSingleNodeProv) {
                                    Trace.out("Setting IS_SINGLE_NODE_PROV: RHPS_TO_RHPC");
                                    paramsMap.put(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPC");
                                }
                            }
                            catch (ConfigurationException | SiteException siteErr) {
                                Trace.out(15, "failed to retrieve client metadata due to %s : %s",
                                      siteErr.getClass().getName(), siteErr.getMessage());
                                throw new OperationException(siteErr);
                            }
                        }
                        else {
                            Trace.out("checking node %s ...", nodeList[0]);
                            // Only the first listed node decides whether the target is in the
                            // local cluster.
                            boolean isActiveNode = baseOp.isActiveNode(nodeList[0]);

                            if (isActiveNode) {
                                Trace.out("node %s belongs to local cluster", nodeList[0]);
                                // The IS_SINGLE_NODE_PROV value records the source and target
                                // container: RHPS_TO_RHPS on GHS, RHPC_TO_RHPC on GHC.
                                if (isSingleNodeProv && m_containerType == ContainerType.GHS) {
                                    Trace.out("Setting IS_SINGLE_NODE_PROV: RHPS_TO_RHPS");
                                    paramsMap.put(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPS");
                                }
                                else  if (isSingleNodeProv && m_containerType == ContainerType.GHC) {
                                    Trace.out("Setting IS_SINGLE_NODE_PROV: RHPC_TO_RHPC");
                                    paramsMap.put(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPC_TO_RHPC");
                                }
                            }
                            else {
                                Trace.out("node %s does not belong to local cluster", nodeList[0]);

                                // If we are in RHPC and the node is not in the
                                // current cluster, throw an exception.
                                if (m_containerType == ContainerType.GHC)
                                {
                                   // From GHC only nodes of the current cluster can be
                                   // provisioned; outside nodes fail with 1006.
                                   throw new OperationException(m_msgBndl.getMessage("1006", true));
                                }
                                baseOp.getRemoteUserInfo();
                                argsMap.put(GridHomeOption.TARGET_CLUSTER_TYPE.toString(),
                                               "STANDALONE");
                            }
                        }
                    }
                }
                // In case of direct access or -norhpc
                if (isDirectAccess) {
                    Trace.out("Setting IS_SINGLE_NODE_PROV: RHP_DIRECT_ACCESS");
                    paramsMap.put(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHP_DIRECT_ACCESS");
                    paramsMap.put(InternalParameter.IS_DIRECT_ACCESS.toString(), "TRUE");
                }
                // All map changes above reach the operations only through these strings, so this
                // must come before any factory call below.
                args = argsMap.toString();
                params = paramsMap.toString();
                // for ghc+sidb of target type standalone must use work copy standalone operation.
                final String target = argsMap.get(GridHomeOption.TARGET_CLUSTER_TYPE.toString());
                String retval = null;
                // Diverge off towards exadata patching
                if (baseType == BaseImageType.EXAPATCHSOFTWARE) {
                    Trace.out("Exadata patching");
                    String dbnodes = argsMap.get(GridHomeOption.DBNODES.toString());
                    String cells = argsMap.get(GridHomeOption.CELLS.toString());
                    String ibswitches = argsMap.get(GridHomeOption.IBSWITCHES.toString());
                    String root = argsMap.get(GridHomeOption.ROOT.toString());
                    if (root == null) {
                        Trace.out("Root cannot be null");
                        throw new OperationException(m_msgBndl.getMessage("2172", true));
                    }
                    if (dbnodes == null && cells == null && ibswitches == null) {
                        Trace.out("Dbnodes, cells, ibswitches all cannot be null");
                        throw new OperationException(m_msgBndl.getMessage("2173", true));
                    }
                    ExaPatchOperation exaPatchOp = opFact.getExaPatchOperation(params, args);
                    return exaPatchOp.addWorkingCopy();

                }
                else if (TargetType.STANDALONE.toString().equals(target) || isSingleNodeProv) {
                    Trace.out("provisioning to non-RHPC cluster ...");
                    WorkingCopySAOperationImpl wcSa =
                        (WorkingCopySAOperationImpl) opFact.getWorkingCopyStandaloneOperation(params, args);
                    retval = wcSa.add();
                }
                else {
                    WorkingCopyOperationImpl wcOp =
                        (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
                    retval = wcOp.add();
                }
                Trace.out("retval = " + retval);
                return retval;
            }
            else {
                Trace.out("Trying to schedule addWorkingCopy method");
                // A parent job id takes precedence over -tags: the job is scheduled as a child
                // with attributes taken from the args.
                String parentJobId = getParentJobId(args);
                if (parentJobId != null && !parentJobId.trim().isEmpty()) {

                    // If a child job has to be scheduled with a parent job id,
                    // schedule it under the parent job.
                    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
                    // form the child job attributes from the args
                    ArrayList<String> attrs = getChildJobAttributes(argsMap);
                    return scheduleJob(args, params, "addWorkingCopy", parentJobId, attrs);
                }
                if (getArgValue(args, GridHomeOption.TAGS.toString()) != null) {
                    // If a -tags option is specified, we will be invoking the method
                    // to schedule a tagBasedOperationsJob and pass params, args, and
                    // the operation name as string
                    return scheduleTagBasedOperationsJob(params, args, "addWorkingCopy");
                }
                return scheduleJob(args, params, "addWorkingCopy");
            }
        }
        catch (GHCommonException | OperationException
               | NotExistsException | InvalidActionArgumentException
               | EntityNotExistsException | ImageTypeException | ImageException | RepositoryException e) {
            Trace.out(15, "%s: %s",
            e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
        catch (SoftwareModuleException e) {
            Trace.out(15, "%s: %s",
                      e.getClass().getSimpleName(),
                      e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
    }

    @Override
    public String deleteDatabase(String params, String args)
                                           throws GHException
    {
        Trace.out("Delete Database...");

        String retval;
        try {
            // Only an explicit schedule option defers the delete; -tags is not considered here,
            // unlike addWorkingCopy.
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule deleteDatabase method");
                return scheduleJob(args, params, "deleteDatabase");
            }
            OperationFactory opFact =
                OperationFactory.getInstance(this, m_msgBndl);

            DatabaseOperationImpl dbOp =
                (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);

            // Call delete operations
            retval = dbOp.delete();
            return retval;
        }
        catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " +
                      e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
        catch (OperationException e) {
            Trace.out(15,
                      "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
        catch (SoftwareModuleException | NotExistsException e) {
            Trace.out(15, " exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
    }


    @Override
    public String deletePdb(String params, String args)
                                           throws GHException
    {
        Trace.out("Delete pluggable Database...");

        String retval;
        try {
            // The same DatabaseOperationImpl.delete() runs as for deleteDatabase; which object is
            // removed depends only on the params and args given to the factory.
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule deletePdb method");
                return scheduleJob(args, params, "deletePdb");
            }

            OperationFactory opFact =
                OperationFactory.getInstance(this, m_msgBndl);

            DatabaseOperationImpl dbOp =
                (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);

            // Call delete operations
            retval = dbOp.delete();
            return retval;
        }
        catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " +
                      e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
        catch (OperationException e) {
            Trace.out(15,
                      "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
        catch (NotExistsException | SoftwareModuleException e) {
            Trace.out(15, "%s: %s",
                      e.getClass().getSimpleName(),
                      e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
    }

}
