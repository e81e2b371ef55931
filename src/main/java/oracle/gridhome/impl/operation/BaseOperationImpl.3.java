package oracle.gridhome.impl.operation;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.impl.repository.OSUserFactoryImpl;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation{
	
	protected Repository m_repository;
	
	protected GHOperationCommonImpl.ContainerType m_containerType;
	
	protected MessageBundle m_msgBndl;
	
	protected GHOperationCommonImpl m_ghOpCommonImpl;
	
	protected ProgressListener m_plsnr;
	
	protected CancelOperation m_cancelOp = null;
	
	protected boolean m_noContainer = false;
	
	protected RHPDeployOptions m_rhpDeployOptions = null;
	
	static final String LSEP = System.getProperty("line.separator");
	
	
	
	/**
	 * This method validates the operation permissions of the user
	 * @param opType
	 *      : type of the operation
	 * @param holderType
	 *      : type of the holder (image or image type or working copy)
	 * @return : success output, or an exception status with the output when the user lacks privileges
	 * @throws OperationException
	 *      : custom exception
	 */
	private String validateUserPrivsInternalRHPS(String opType, String holderType) throws OperationException {
        
        if (m_noContainer) {
            return GridHomeActionResult.genSuccessOutput();
        }

        // Step 1: Init
        String initialUserName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String userName = initialUserName;
        
        Trace.out("initial user name is " + initialUserName);
        Trace.out("cluster name is " + clusterName);
        Trace.out("opType: " + opType + " holderType:" + holderType);
        
        try {
        	
        	// Step 2: Check client argument
        	final String client = getArgValue(GridHomeOption.CLIENT.toString());
        	if(opType.equals(OperationAccess.OperationType.IMPORT_IMAGE.toString())){
        		// with the CLIENT option, the RHP Server's cluster name is used
        		if((client != null) && (!client.isEmpty())){
        			clusterName = m_rhpDeployOptions.getClusterName();
        		}
        	}
        	boolean isAllow = false;
        	

        	OperationAccess opAcc = new OperationAccess(m_repository);
        	List<ACE> objACEList = null;
        	
        	String targetCluster;
        	try {
        	    targetCluster = this.getTargetCluster(); 
        	}
        	catch (OperationException oe) {
        	    // use standalone cluster name by default
        	    targetCluster = clusterName;
        	}
        	
    		Trace.out("RHPS name is %s", m_rhpDeployOptions.getClusterName());
    		Trace.out("Target cluster name is %s", targetCluster);
    		
        	// A target other than the server's own cluster needs a client access check
        	if (!m_rhpDeployOptions.getClusterName().equalsIgnoreCase(targetCluster)) {

        	    SiteFactory sfact = SiteFactory.getInstance(m_repository);

        	    try {
        	    	if(OperationAccess.OperationType.EXECUTE_USERACTION.toString().equals(opType)){
        	    		if((client != null) && (!client.isEmpty())){
	            	        Trace.out("Operation type is EXECUTE_USERACTION");
	            	        
	            	        try{
	            	            OSUserFactoryImpl osuFact = new OSUserFactoryImpl(m_repository);
	            	            OSUser osuIssuingUser = osuFact.fetchUser(ServerCommon.getClientID(initialUserName, m_rhpDeployOptions.getClusterName()));
	    	        			String rhpsCrsUsr = m_rhpDeployOptions.getCRSUser();
	    	        			Trace.out("deployOptions crs user: %s", rhpsCrsUsr);
	    	        			String destHomeUser = getParamValue(InternalParameter.DESTHOMEOWNER.toString());
	    	        			if (rhpsCrsUsr.equals(userName)) {
	    	        				Site clientSite = sfact.fetchSite(client);
	    	        				String clientCrsUsr = clientSite.getCRSUser();
	    	        				Trace.out("clientCrsUsr: %s", clientCrsUsr);
	    	        				userName = (clientCrsUsr != null) ? clientCrsUsr : initialUserName;
	    	        			} else if (osuIssuingUser.isRestUser()) {
	    	        			    Trace.out("issuer is REST user");
	    	        				userName = initialUserName;
	    	        			} else if ((destHomeUser != null) && (!destHomeUser.isEmpty())) {
	    	        				userName = destHomeUser;
	    	        			} else {
          	                      // the user is neither the RHPS CRS user nor a REST user and didn't specify
          	                      // DEST_HOME_OWNER
    	        				userName = initialUserName;
    	        			}
    	        			Trace.out("Using username %s", userName);
	            	        }
	            	        catch(EntityNotExistsException e){
	            	            // expected when provisioning an RHPC
	            	            Trace.out("Caught %s, expected for RHPC prov. Setting username to %s", 
	            	                e.getClass().getSimpleName(), initialUserName);
	            	            userName = initialUserName;
	            	        }
	            	        catch (OSUserException | RepositoryException | UtilException ex) {
	            	            Trace.out("Exception %s:%s caught", ex.getClass().getSimpleName(), ex.getMessage());
	            	            throw new OperationException(ex);
	            	        }
        	    		}
        	    	}
        	    
                    Site site = sfact.fetchSite(targetCluster);

                    SiteType sType = site.getSiteType();
                
                    if (sType == SiteType.GHC) {
                    
                        objACEList = site.getACEList();
                        String clientOpt = getArgValue(GridHomeOption.CLIENT.toString());
                        Trace.out("Before forcing client option %s", clientOpt);
                        // we temporarily force the client option to be the same as the target cluster name in order
                        // to use OA.
                        this.setArgument(GridHomeOption.CLIENT.toString(), targetCluster.toUpperCase());
                        
                        isAllow = opAcc.allowOperation(
                           OperationAccess.OperationType.TARGET_CLUSTER, userName, clusterName, this.getArgumentsMap(), HolderType.SITE, objACEList);
                    
                        this.setArgument(GridHomeOption.CLIENT.toString(), clientOpt);
                    }
                    else {
                    	Trace.out("Skip GH_CLIENT_ACCESS check for sType %s", sType);
                    	isAllow = true;
                    }
        	    }
        	    // if the target site cannot be found, just proceed as normal
        	    catch (EntityNotExistsException enee) {
        	        isAllow = true;
        	    }

        	    if (!isAllow){       	
        		    //no privilege for the client site
        		    String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
        		    String output = GridHomeActionResult.generateOutput("PrGo", "1211", true, new String[]{userName});
        		    Trace.out("No privileges at client for user %s", output);
        		    return status + output;
        	    }
        	    Trace.out("User have privilage at Target cluster");
        	}
        	
        	// Both client and target have access privilege, now check specific ACEs
        	// on WC and image
            if (holderType != null && opType != null) {
 
                if (holderType.equals(HolderType.IMAGE.toString())) {
                	String imgName = this.getArgValue(GridHomeOption.IMAGE.toString());
                	if(imgName.equals("DEST_HOME_PATH_IMAGE")){
                		// no image in the repository, so only the operation itself is checked
                		isAllow = opAcc.allowOperation(
                				OperationAccess.OperationType.getEnumMember(opType),
                				userName, 
                				clusterName,
                				this.getArgumentsMap());
                		Trace.out("Operation type " + opType + " is allowed?: " + isAllow);
                		if(!isAllow){
                			String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                			String output = GridHomeActionResult.generateOutput("PrGo", "1211", true, new String[]{userName});
                			Trace.out("No privileges for user " + output);
                			return status + output;
                		}
                		return GridHomeActionResult.genSuccessOutput();
                	}
                	ImageFactory ifact = ImageFactory.getInstance(m_repository);
                	Image img = ifact.fetchImage(imgName);
                	objACEList = img.getACEList();
                	
                } else if (holderType.equals(HolderType.IMAGETYPE.toString())) {
                    String imageTypeName = this.getArgValue(GridHomeOption.IMAGETYPE.toString());
                	ImageTypeFactory itfact = ImageTypeFactory
    					.getInstance(m_repository);
                	ImageType imageType = itfact.fetchImageType(imageTypeName);
                	objACEList = imageType.getACEList();
    			
                } else if (holderType.equals(HolderType.WORKINGCOPY.toString())) {
    	            WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
                	if(opType.equals(OperationAccess.OperationType.MOVE_DB.toString()) || opType.equals(OperationAccess.OperationType.MOVE_GI.toString()) || opType.equals(OperationAccess.OperationType.MOVE_PDB.toString())) {
                		// this is the move database case. For this, check both old and new workingcopy ACE 
	    	        	String wcName = this.getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
	    	        	if(wcName != null) {
		    	        	WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
		    	        	objACEList = wc.getACEList();
		    	        	isAllow = opAcc.allowOperation(
		    	        			OperationAccess.OperationType.MOVE_DB_SRC,
		                            userName, 
		                            clusterName,
		                            this.getArgumentsMap(),
		                            HolderType.getEnumMember(holderType),
		                            objACEList);
	    	        	}
	    	        	else {
	    	        		isAllow = opAcc.allowOperation(
			    	        		OperationAccess.OperationType.getEnumMember(opType),
			                        userName, 
			                        clusterName,
			                        this.getArgumentsMap());
	    	        	}
	    	        	wcName = this.getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
	    	        	if(isAllow && wcName != null) {
    	        			try {
    	    	        		WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
    	    	        		objACEList = wc.getACEList();
			    	        	isAllow = opAcc.allowOperation(
			    	        			OperationAccess.OperationType.MOVE_DB_DEST,
			                            userName, 
			                            clusterName,
			                            this.getArgumentsMap(),
			                            HolderType.getEnumMember(holderType),
			                            objACEList);
    	        			}
    	        			catch(EntityNotExistsException e) {
    	        				// The patched workingcopy is not there yet,
    	        				// so the source workingcopy check stands.
    	        				Trace.out("Patched workingcopy does not exist");
    	        			}
	    	        	}
	                }
                	else{
	    	        	String wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());
	    	        	WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
	    	        	objACEList = wc.getACEList();
                	}
                }
                
                if(opType.equals(OperationAccess.OperationType.MOVE_DB.toString()) || opType.equals(OperationAccess.OperationType.MOVE_GI.toString()) || opType.equals(OperationAccess.OperationType.MOVE_PDB.toString())) {
    	        	// do nothing. We already did move database operation access check
    	        }
                else {
                	isAllow = opAcc.allowOperation(
                        OperationAccess.OperationType.getEnumMember(opType),
                        userName, 
                        clusterName,
                        this.getArgumentsMap(),
                        HolderType.getEnumMember(holderType),
                        objACEList);
                }
        	            
            } else {
            	isAllow = opAcc.allowOperation(
            			OperationAccess.OperationType.getEnumMember(opType),
                        userName, 
                        clusterName,
                        this.getArgumentsMap());
            }
        	
        	Trace.out("Operation type " + opType + " is allowed?: " + isAllow);
        	
        	if(!isAllow){
        		String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
        		String output = GridHomeActionResult.generateOutput("PrGo", "1211", true, new String[]{userName});
        		Trace.out("No privileges for user " + output);
        		return status + output;
        	}
        }
        catch (ACEException | ClusterUtilException | EntityNotExistsException | EnumConstNotFoundException | HolderException | ImageException | 
        		ImageTypeException | RepositoryException | SiteException | 
        		WorkingCopyException e) {
        	Trace.out("Failed with exception : %s. Details : %s", e.getClass().getName(), e.getMessage());
        	throw new OperationException(e);
		}
        
		return GridHomeActionResult.genSuccessOutput();
	}

	
	/**
	 * Marks the operation with the UID given in the parameters as cancelled
	 * @return : GridHomeActionResult
	 */
	String cancelOperation() {
		Trace.out("In cancelOperation....");
		String strUID = this.getParamValue(InternalParameter.GHOP_UID.toString());
		Trace.out("STRUID is...."+strUID);
		Integer uid = Integer.parseInt(strUID);
		this.m_cancelOp.updateCancelValueOfUID(uid, true);
		Trace.out("In cancelOperation....."+uid);
		return GridHomeActionResult.genSuccessOutput();
	}
	
	
	/**
	 * Fetches the image info from the server when running on a client.
	 * @param imgName : name of the image
	 * @return the image info, or null when not running on a client
	 * @throws OperationException
	 */
	protected ImageInfo fetchImageInfoFromGHSToGHC(String imgName) throws OperationException {
		
		ImageInfo imgInfo = null;
		
		// if this is a client, then fetch the image info from GHS
		if(m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
			try {
				String retVal = invokeRHPS(ServerProxy.ServerMethod.FETCH_IMG_INFO, imgName);
				GridHomeActionResult result = new GridHomeActionResult(retVal);
				if(!result.isSuccess()) {
					throw new OperationException(result.getAllOutputs());
				}
				Map<String, String> retArgs = result.getReturnValues();
				imgInfo = new ImageInfo(imgName, retArgs);
			}
			catch(GridHomeActionException e) {
				Trace.out("GridHomeActionException "+ e.getMessage());
				throw new OperationException(e);
			}
		}
		
		return imgInfo;
	}

	/*
	 * This method will do all the validations required 
	 * when adding a working copy.
	 **/
	protected void validateArgsForWC() throws GHValidationException {
    	
		Trace.out("Validating options of add working copy operation");
		
    	try {
    		
    		String imgName = this.getArgValue(GridHomeOption.IMAGE.toString());
    		
    		// fetch the image info
    		ImageInfo imgInfo = null;
    		String imgType = null, baseType = null, imgVersion= null;
    		BaseImageType baseImgType = null;
    		if(imgName != null){
	    		ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, 
	    				this.parametersToString(), this.argumentsToString());
	    		imgInfo = imgOp.fetchImageInfo(imgName);
	    		imgType = imgInfo.getImageType();
	    		baseType = imgInfo.getBaseType().toString();
	    		imgVersion = imgInfo.getVersion();
	    		baseImgType = BaseImageType.getEnumMember(baseType);
	    		
	    		if(baseImgType == BaseImageType.ORACLEDBSOFTWARE) {
		    		String imgPl = imgInfo.getPlat();
		    		// add platform to the parameters
		    		this.setParameter(InternalParameter.PLATFORM.toString(), imgPl);
	    		}
	    		
	    		// add image type, base type and image version parameters for these args needed locally
	    		this.setParameter(InternalParameter.IMAGE_TYPE.toString(), imgType);
	    		this.setParameter(InternalParameter.BASE_TYPE.toString(), baseType);
	    		this.setParameter(InternalParameter.IMAGE_VERSION.toString(), imgVersion);
    		}
    		
    		// If -newPool/-serverpools option is set, we need to figure out the version number;
    		// pool options are only supported before 23
    		String serverpool = this.getArgValue(GridHomeOption.SERVERPOOL.toString());
    		String newpool = this.getArgValue(GridHomeOption.NEWPOOL.toString());
    		if( serverpool != null || newpool != null ) {
	    		String wcName = null;
	    		Version ver;
	    		if(imgName == null) {
	    			wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());
	    			WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, 
		    				this.parametersToString(), this.argumentsToString());
	    			WCInfo wcInfo = wcOp.fetchWCInfo(wcName);
	    			imgVersion = wcInfo.getVersion();
	    		}
	    		
    			ver = Version.getVersion(imgVersion);
	    		if(!Version.isPre23(ver)) {
	        		String errMsgInfo = MessageBundle.getMessageBundle(PrGpMsgID.facility)
	                      .getMessage(PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23, true);
	                throw new GHValidationException(errMsgInfo);
	    		}
    		}
    		
    		// -- START: validation FOR TARGETNODE
    		// skipped for REST calls
    		String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString()); 
    		String auth = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
            if (isGHS() && targetNode != null && (auth == null || !auth.equals("restauth"))) {
                RemoteFactory rf = RemoteFactory.getInstance();
                RemoteUserInfo uInfo = getRemoteUserInfo();
                Trace.out("Checking if node %s belongs to a cluster ...", targetNode);
                // A node of a cluster registered with another GUID under the same site name is rejected
                if (rf.isRemoteNodePartOfCluster(targetNode, uInfo)) {
                    Trace.out("Node belongs to a cluster" + targetNode);
                    
                    String clusterName = getTargetClusterName();
                    String clusterGUID = getClusterGUID();
                    
                    Trace.out("Check the sitename of the cluster with the given " + clusterGUID);
                    
                    try {
                        SiteFactory sFact = SiteFactory.getInstance(m_repository);

                        Site site = sFact.fetchSite(clusterName);
                        String siteClusterGUID = site.getClusterGUID();

                        if(siteClusterGUID != null && !siteClusterGUID.isEmpty()) {
                            if(!siteClusterGUID.equalsIgnoreCase(clusterGUID)) {
                                // loads the bundle that the static getMessage reads from
                                MessageBundle.getMessageBundle(PrGpMsgID.facility);
                                String errMsgInfo = MessageBundle.getMessage(PrGpMsgID.SITE_ALREADY_EXISTS, true, new Object[] { clusterName });
                                throw new OperationException(errMsgInfo);
                            }
                        }
                    }
                    catch(EntityNotExistsException ex) {
                        Trace.out("site does not exist, which is ok "+ex.getMessage());
                    }
                }
            }
            // -- END: validation FOR TARGETNODE
            
			// On the server, the client validates the arguments unless standalone, REST or a GI image
			String ghcName = getArgValue(GridHomeOption.CLIENT.toString());
			Trace.out("Client cluster name: "+ghcName);
			String isStandAlone = getParamValue(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
			Trace.out("isStandAlone "+isStandAlone);
			
            if(m_containerType == GHOperationCommonImpl.ContainerType.GHS && ghcName != null 
            		&& auth == null
            		&& (isStandAlone == null || !isStandAlone.equals("TRUE")) 
            		&& baseImgType != BaseImageType.ORACLEGISOFTWARE) {	
            	Trace.out("Remote Operation");
            	SiteFactory sfact = SiteFactory.getInstance(m_repository);
            	Trace.out("Before getting site...");
    			Site ghcSite = sfact.fetchSite(ghcName);
    			Trace.out("Before getting site type...");
    			String ghcSiteType = ghcSite.getSiteType().toString();
            	Trace.out("Site type: "+ghcSiteType);
            	// the image type is adjusted to the client's version
	            String version = ghcSite.getghcVersion();
            	setParameter(InternalParameter.IMAGE_TYPE.toString(), this.getImageTypeForClient(imgType, baseType, version));
	            String retVal = invokeRHPC(ghcName, ClientProxy.ClientMethod.VALIDATE_ADDWCARGS);
				GridHomeActionResult result = new GridHomeActionResult(retVal);
				Trace.out("GHC retval is....."+retVal);
				if(!result.isSuccess()) {
					String[] outArray = result.getOutput();
					// Raise the error for the add working copy operation
					StringBuffer sb=null;
					for(String out: outArray) {
						if(sb==null) {
							sb = new StringBuffer(out);
						}
						else {
							sb.append(LSEP+out);
						}
					}
					throw new GHValidationException(sb.toString());
				}
            }
            else {
            	Trace.out("Local operation");
		        // fetch the validations for this operation
		        GHValidation ghv = new GHValidation(m_containerType, this.getParametersMap(), this.getArgumentsMap());
		        ghv.validateWCArgs(m_plsnr);
            }
	        
    	}
    	catch (EntityNotExistsException | ImageTypeException | SiteException | RepositoryException | OperationException| 
    			GridHomeActionException | InvalidArgsException | ExecException | ConfigurationException e) {
			Trace.out("Exception: "+e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
						      .getMessage(PrGtMsgID.VALIDATE_ARGS_FOR_WC_FAILED, true);
			throw new GHValidationException (errorMsg,e);
		}
    }
 

	/*
	 * This method will do all the validations required 
	 * for the verify and discover operations.
	 **/
	protected void validateArgsForVerifyDiscover() throws GHValidationException {
    	
		Trace.out("Validating options for verify and discover operation");
		
    	try {
    		
    		String imgName = this.getArgValue(GridHomeOption.IMAGE.toString());
    		
    		String imgType = null, baseType = null;
    		
    		// fetch the image type
    		ImageFactory imageFact = ImageFactory.getInstance(m_repository);
            Image image = imageFact.fetchImage(imgName);
            ImageType type = image.getImageType();
    		imgType = type.toString();
    		baseType = type.getBaseType().toString();
    		String imgVersion = image.getVersionStr(); 
    		Trace.out("version String is:"+imgVersion);

    		// add image type, base type and image version parameters for these args needed locally
    		this.setParameter(InternalParameter.IMAGE_TYPE.toString(), imgType);
    		this.setParameter(InternalParameter.IMAGE_VERSION.toString(), imgVersion);
    		this.setParameter(InternalParameter.BASE_TYPE.toString(), baseType);
    		
	        // fetch the validations for this operation
	        GHValidation ghv = new GHValidation(m_containerType, this.getParametersMap(), this.getArgumentsMap());
	        ghv.validateVerifyDiscoverArgs(m_plsnr);
	        
    	}
    	catch (EntityNotExistsException e) {
			Trace.out("EntityNotExistsException: "+e.getMessage());
			throw new GHValidationException(e);
		}
    	catch (ImageException e) {
    		Trace.out("ImageException: "+e.getMessage());
    		throw new GHValidationException(e);
		}
    	catch (ImageTypeException e) {  
			Trace.out("ImageTypeException: "+e.getMessage());
			throw new GHValidationException(e);
		}
    	catch (RepositoryException e) {
			Trace.out("RepositoryException: "+e.getMessage());
			throw new GHValidationException(e);
		}
		
    }

   
    
	@Override
	public void setLogicalWorkflowData(LogicalZdmWorkflowData data){
		m_data = data;
	}
	protected LogicalZdmWorkflowData m_data = null;
	
	

}
