package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.Arrays;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.nfs.NFS;
import oracle.cluster.nfs.NFSException;
import oracle.cluster.nfs.NFSFactory;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Fields such as m_user may be preset. When null, m_user is filled from the USERNAME parameter
 * during the add.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {

	String m_imgName = null; // image name
	String m_wcName = null;
	String m_dbName = null;
	String m_user = null;
	boolean m_isSingleNodeProv = false;

	/**
	 * Adds a working copy on the GHC cluster and returns the success output string. When an LPM
	 * patch is in progress, it only mounts and clones the LPM home.
	 */
	String addInternalRHPC() throws OperationException {
		// Add check for GHC cluster
		validateContainer(GHOperationCommonImpl.ContainerType.GHC, "WCOI_addInternalRHPC-01");

		// Check if LPM home setup is in progress, then mount and clone

		if (null != getParamValue(InternalParameter.LPM_PATCH_IN_PROGRESS.toString())) {
			Trace.out("Mount and clone LPM home and return");
			provLPMHome();
			return GridHomeActionResult.genSuccessOutput(new String[] {});
		}

		String tempLoc = getParamValue(InternalParameter.TEMP_LOC.toString());

		try {
			boolean isShared = true;
			String havipName = getParamValue(InternalParameter.HAVIPNAME.toString());
			String expPath = getParamValue(InternalParameter.EXPORTPATH.toString());
			String mtPath = getArgValue(GridHomeOption.PATH.toString());
			boolean ignorePreReq = getArgValue(GridHomeOption.IGNOREPREREQ.toString()) != null;

			Trace.out("mtPath option value = " + mtPath);
			String localPath = getArgValue(GridHomeOption.PATH.toString());
			String auPath = getArgValue(GridHomeOption.AUPATH.toString());
			String agPath = getArgValue(GridHomeOption.AGPATH.toString());
			// for the cluster copy
			String node = getArgValue(GridHomeOption.NODE.toString());
			String image = getArgValue(GridHomeOption.IMAGE.toString());
			String client = null;
			String stTypeStr = getArgValue(GridHomeOption.STORAGETYPE.toString());
			StorageType stType = StorageType.LOCAL; // default add for local storage of GH
			GridHomeFactory ghFact = GridHomeFactory.getInstance();
			GridHomeClient ghc = ghFact.getGridHomeClient();
			ghc.setWorkingCopyExists(true);
			if (null != tempLoc && !tempLoc.isEmpty()) {
				Trace.out("setting the temp Loc in client res " + tempLoc);
				ghc.setTempLocation(tempLoc);
			}

			String imgTypeStr = getParamValue(InternalParameter.IMAGE_TYPE.toString());// from image stored this wouldn't be null but reading from database will be null
			String baseTypeStr = getParamValue(InternalParameter.BASE_TYPE.toString());
			OracleDBHomeImpl dbHomeImpl = null;
			String imgSizeStr = null;
			String[] clusterNodes = null;

			boolean isSingleNodeProv = false;
			boolean useLocalMount         = (getArgValue(GridHomeOption.USELOCALMOUNT.toString())!=null );
			String locationOnTarget = getArgValue(GridHomeOption.LOCATION_ON_TARGET.toString());

			String isSingleNodeProvStr = getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
			String srcWCLPM = getParamValue(InternalParameter.USE_LPM.toString());
			Trace.out("Single Node Provisioning status is: " + isSingleNodeProvStr);
			// Any value other than exactly "FALSE" counts as single-node provisioning, including
			// "false" or an empty string.
			if (isSingleNodeProvStr != null && !isSingleNodeProvStr.equals("FALSE")) {
				isSingleNodeProv = true;
			}
			BaseImageType baseType = BaseImageType.ORACLEDBSOFTWARE;

			// BASE_TYPE takes precedence over IMAGE_TYPE. When both are null the image is treated
			// as DB software.
			if (baseTypeStr != null) {
				baseType = BaseImageType.getEnumMember(baseTypeStr);
			}
			else if (imgTypeStr != null) {
				baseType = BaseImageType.getEnumMember(imgTypeStr);
			}
			// GI working copies always use local storage, whatever STORAGETYPE was given.
			if (baseType == BaseImageType.ORACLEGISOFTWARE) {
				stTypeStr = StorageType.LOCAL.toString();
			}
			// Only when neither a storage type nor a path is given is storage inferred: a GHC disk
			// group means RHP_MANAGED, otherwise LOCAL stays.
			if (stTypeStr == null && localPath == null) {
				// Check that GHC has a disk group, if so it is acfs rhpms, other wise it is local
				try {
					DiskGroup ghcDg = ghc.diskGroup();
					if (ghcDg != null) {
						stType = StorageType.RHP_MANAGED;
					}
				} catch (NotExistsException ex) {
					// GridHomeClient is by default local, so no exception needs to be thrown
					Trace.out("GHC is not configured with a disk group " + ex.getMessage());
				}
			}
			else {
				stType = StorageType.getEnumMember(stTypeStr);
			}

			// if path is not specified in add command , default to mount path specified at install
			if (mtPath == null) {
				mtPath = getParamValue(InternalParameter.MOUNT_PATH.toString());
				localPath = getParamValue(InternalParameter.MOUNT_PATH.toString());
			}
			Trace.out("mtPath = " + mtPath);
			if (m_user == null) {
				m_user = getParamValue(InternalParameter.USERNAME.toString());
			}
			String effectiveUserClient = getParamValue(InternalParameter.EFFECTIVE_USER.toString());
			String effectiveUser = null;
			if (effectiveUserClient != null) {
				// The effective user parameter packs the user (index 0) and the client (index 1).
				// When it is absent, effectiveUser and client stay null.
				effectiveUser = splitClientID(effectiveUserClient)[0];
				client = splitClientID(effectiveUserClient)[1];
			}
			else {
				Trace.out("effectiveUserClient cannot be null");
			}
			if ( mtPath != null) {
			dbHomeImpl = new OracleDBHomeImpl(mtPath);
			Trace.out("if not already exists, creating path " + mtPath + " on client cluster with m_user: " + effectiveUser);
			// For single-node provisioning the directory is created only on that node. A null node
			// list is passed otherwise, and the trace reports all nodes.
			if (isSingleNodeProv) {
				dbHomeImpl.createDirAsRoot(effectiveUser, mtPath, new String[] { node }, null);
				Trace.out("Now, path exists on node: " + node);
			}
			else {
				dbHomeImpl.createDirAsRoot(effectiveUser, mtPath, null, null);
				Trace.out("Now, path exists on all nodes.");
			}
			}
			Trace.out("baseType  : " + baseType);
			if (baseType == BaseImageType.ORACLEDBSOFTWARE) {
				String owner = (m_user != null) ? m_user : getParamValue(InternalParameter.USERNAME.toString());
				Trace.out("Verifying DB Home" + localPath + " on RHPC");
				verifyHome(localPath, owner, null);

			}
			// The prerequisite bug check runs only for DB software with a database name. A missing
			// image in the repository is reported as FETCH_REPO_INFO_FAILED.
			if (baseType == BaseImageType.ORACLEDBSOFTWARE && m_dbName != null) {
				try {
					if (dbHomeImpl == null) {
						dbHomeImpl = new OracleDBHomeImpl(m_plsnr);
					}

					Trace.out("check pre req rhpc");
					ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
					ImageInfo imgInfo = imgOp.fetchImageInfo(m_imgName);
					Version siteVer = Version.getCurrentVersion();
					String dbFilePath = getArgValue(GridHomeOption.DBFILE.toString());
					dbHomeImpl.setdbpath(dbFilePath);
					dbHomeImpl.checkPrereqBugs(imgInfo.getVersion(), m_user, imgInfo.getHomePath(), m_dbName, siteVer, true, imgInfo.getImgBugNumbers(), null);
				}

				catch (EntityNotExistsException e) {
					Trace.out("Exception" + e.getMessage());
					String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
					throw new OperationException(errorMsg, e);
				}

			}

			String internalClusterNodes = null;
			if (baseType == BaseImageType.ORACLEGISOFTWARE || baseType == BaseImageType.ORACLEDBSOFTWARE) {
				// for cluster copy option - figure out number of nodes in the cluster
				if (null == node) {
					String swOnly = getArgValue(GridHomeOption.SOFTWARE_ONLY.toString());

					// Without a node argument, a software-only copy targets all node names,
					// otherwise only the active nodes.
					clusterNodes = (swOnly == null) ? m_rhpDeployOptions.getActiveNodes() : m_rhpDeployOptions.getNodeNames();
					internalClusterNodes = arrToStr(clusterNodes);
				}
				else {
					internalClusterNodes = node;
				}
				if (baseType == BaseImageType.ORACLEGISOFTWARE) {
					// Validate for working copy info
					try {
						Trace.out("Performing validation for working copy args");
						validateArgsForWC();
					}
					catch (GHValidationException ge) {
						Trace.out("Hit exception while validating args :" + ge.getMessage());
						String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
								.getMessage(PrGtMsgID.VALIDATE_ARGS_FOR_WC_FAILED, true);
						throw new OperationException(errorMsg, ge);
					}
					// set cluster nodes internal parameter for invoking rhps
					Trace.out("clusternodes is being set to " + internalClusterNodes);

					// CLUSTERNODES carries the target node list, comma-joined or the single node,
					// to the server-side call.
					setParameter(InternalParameter.CLUSTERNODES.toString(), internalClusterNodes);

				}

			}
			// Validate requested space on the specified mount path
			/*********************************
			 * - Mount operation check point *
			 *********************************/
			String ckptname = null;
			String ckptState = null;
			ckptname = GHOperationType.WC_ADD.GH_WC_MNT.toString();
			ckptState = readGHCheckpoint(ckptname);
			// sufficiency of space specified on local dir
			if (localPath != null && auPath == null && !ignorePreReq && ckptState.equals("FALSE")) {
				// If aupath is not null then its a working copy move operation
				Trace.out("Check if sufficient space is available for path :" + localPath);
				try {
					// check if space is available on new node as well
					GHValidation ghval = new GHValidation(m_containerType, getParametersMap(), getArgumentsMap());
					ghval.checkEnoughSpace(internalClusterNodes, localPath);
				}
				catch (GHValidationException ge) {
					Trace.out("Hit exception while checking for space :" + ge.getMessage());
					String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHECK_ENOUGH_SPACE_FAILED, true);
					throw new OperationException(errorMsg, ge);
				}
			}
			/* Setting the flag for updating the cluster commit in ghc resource */
			setParameter(InternalParameter.IS_SITE_COMMITTED.toString(), "TRUE");
			setParameter(InternalParameter.IS_PATH_COMMITTED.toString(), "TRUE");
			setParameter(InternalParameter.UPDATE_WC_COMMIT.toString(), "TRUE");
			Trace.out("Updating wc");
			try {
				String retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);

				GridHomeActionResult result = new GridHomeActionResult(retVal);
				if (!result.isSuccess()) {
					throw new OperationException(result.getAllOutputs());
				}
			}
			catch (GridHomeActionException e) {
				Trace.out("GridHomeActionException " + e.getMessage());
				throw new OperationException(e);
			}
			setParameter(InternalParameter.UPDATE_WC_COMMIT.toString(), "FALSE");

			// check for image replication
			boolean isImageReplicated = isImageReplicated(image, client);

			/************************
			 * - Handle ACFS pool - *
			 ************************/
			if (stType == StorageType.RHP_MANAGED) {
				String localHomePath = null;

				// A replicated image is placed under a client-specific ACFS path.
				if (isImageReplicated) {
					localHomePath = getACFSReplHomePath(ghc.getStoragePath(), m_imgName, m_wcName, client);
				}
				else {
					localHomePath = getACFSHomePath(ghc.getStoragePath(), m_imgName, m_wcName);
				}
				setParameter(InternalParameter.LOCAL_HOMEPATH.toString(), localHomePath);
				writeMessage(m_msgBndl.getMessage("1326", false, new Object[] { localHomePath }));
			}

			String localFSExistStr = getParamValue(InternalParameter.LOCAL_FSEXIST.toString());
			boolean localFSExist = (localFSExistStr != null && localFSExistStr.equals("TRUE")) ? true : false;
			String wkcName = getInternalName(m_wcName, false);

			String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());

			boolean isDirectTransfer  = (isDirectCopy != null && "TRUE".equals(isDirectCopy)) ? true : false;
			// correct mtPath here !
			if (!(isDirectTransfer) && (stType == StorageType.LOCAL || stType == StorageType.RHP_MANAGED)) {
				mtPath = "/mnt" + File.separator + wkcName;
			}
			Trace.out("Does local fs exists? " + localFSExist);
			Trace.out("isDirectTransfer " + isDirectTransfer);
			// NFS is mounted only when no local file system exists, the image is not replicated,
			// and the transfer is not direct.
			if (!(localFSExist) && !(isImageReplicated) && !(isDirectTransfer)) {
				// else if mtPath is specified then we need to export the mount point if hasn't been created
				if (baseType == BaseImageType.ORACLEGISOFTWARE) {
					// Update wc with mtPath
					String retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);

					GridHomeActionResult result = new GridHomeActionResult(retVal);
					if (!result.isSuccess()) {
						return retVal;

					}
				}

				/*****************************
				 * - Mount filesystem part - *
				 *****************************/
				NFS nfs;
				Trace.out("PLSNR: Mounting filesystem...");
				writeMessage(m_msgBndl.getMessage("_004", false));

				NFSFactory nfsFact = NFSFactory.getInstance();
				ckptname = GHOperationType.WC_ADD.GH_WC_MNT.toString();
				// writeCkptStart returns the recorded state. "FALSE" means the mount step has not
				// finished before. On a resumed run the NFS resource must already exist by name,
				// otherwise the operation fails.
				ckptState = writeCkptStart(ckptname);
				Trace.out("Checking check point file for mountfs..");
				if (ckptState.equals("FALSE")) {
					m_rhpDeployOptions.getCRSHome();
					// check if fs is already mounted
					Trace.out("Trying to fetch NFS resource with name ..." + wkcName);
					try {
						// An existing NFS resource with the internal name is reused, and its mount
						// point replaces mtPath for the copy and the cleanup.
						nfs = nfsFact.getNFSbyName(wkcName);
						mtPath = nfs.getMountPointPath();
						Trace.out("NFS resource already exists..so changing mtPath to .." + mtPath);
					}
					catch (NotExistsException e) {
						Trace.out("NFS resource doesn't exists...create it...");
						String cmd = "addnfs";
						// Argument order expected by the GH_SRVMHELPER "addnfs" command: mount
						// path, resource name, HAVIP name, export path, an empty quoted fsoptions
						// value, and the user. The new resource is then looked up by mtPath and
						// flagged as created by Gridhome.
						String[] mntargs = new String[] { cmd, mtPath, wkcName, havipName, expPath, "-fsoptions", "''", m_user };
						Trace.out("Command is ..." + cmd);
						Trace.out("mount arguments are ..." + Arrays.toString(mntargs));
						SuperUserCmd sCmd = new SuperUserCmd();
						sCmd.submit("GH_SRVMHELPER", mntargs);
						nfs = nfsFact.getNFS(mtPath);
						Trace.out("Setting Gridhome created resource flag to true");
						nfs.setGHCreated(true);
					}
					writeCkptSuc(ckptname);
				}
				else {
					Trace.out("Fetching NFS resource with name " + wkcName);
					try {
						nfs = nfsFact.getNFSbyName(wkcName);
						mtPath = nfs.getMountPointPath();
						Trace.out("NFS resource already exists. Changing mtPath to .." + mtPath);
					}
					catch (NotExistsException e) {
						Trace.out("NotExistsException " + e.getMessage());
						throw new OperationException(e);
					}
				}
				try {
					// Starting an already running resource is tolerated, so a resumed run can pass
					// through here again.
					nfs.start();
				}
				catch (AlreadyRunningException e) {
					Trace.out("Already Running Exception ..." + e.getMessage());
				}
				Trace.out("after mount file system ");
				Trace.out("PLSNR: Filesystem mounted.");
			}

			/*********************************
			 * - Acfs copying part - *
			 *********************************/
			if (stType == StorageType.LOCAL || stType == StorageType.RHP_MANAGED) {

				baseTypeStr = getParamValue(InternalParameter.BASE_TYPE.toString());
				imgSizeStr = getParamValue(InternalParameter.IMAGE_SIZE.toString());

				// The base type is re-read from BASE_TYPE only. IMAGE_TYPE is not consulted here,
				// so a missing BASE_TYPE means DB software from this point on.
				baseType = BaseImageType.ORACLEDBSOFTWARE;
				if (baseTypeStr != null) {
					baseType = BaseImageType.getEnumMember(baseTypeStr);
				}

				// Ownership of the staging mount goes to the CRS user only on the multi-node,
				// non-replicated, non-direct path where it was just mounted, and not for a cluster
				// copy.
				if (!localFSExist && !isSingleNodeProv && !isImageReplicated && !isDirectTransfer
						&& !"TRUE".equals(getParamValue(InternalParameter.ADD_WC_CLUSTER_COPY.toString()))) {
					SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
					SoftwareHome swHome = swHomeFact.getSoftwareHome(baseType);
					String crsUser = m_rhpDeployOptions.getCRSUser();
					swHome.changeOwnerAndGroup(mtPath, crsUser);
				}

				// For a non-move local path, sharedness is recorded as HOME_SHARED and pushed to
				// the server. A failed result string is returned to the caller as is rather than
				// thrown.
				if (localPath != null && auPath == null) {
					Trace.out("non acfs path, checking for sharedness");
					isShared = isSharedPath(localPath, m_user);

					Trace.out("isShared Path....." + isShared);
					if (isShared) {

						setParameter(InternalParameter.HOME_SHARED.toString(), "TRUE");
					}
					else {
						setParameter(InternalParameter.HOME_SHARED.toString(), "FALSE");
					}

					String retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
					GridHomeActionResult result = new GridHomeActionResult(retVal);
					if (!result.isSuccess()) {
						return retVal;
					}
				}
				else if ((baseType != BaseImageType.ORACLEGISOFTWARE) && !(isImageReplicated) && auPath == null) {
					// Get the image size in GB that needs to be created on ACFS
					// Create the ACFS volume if the base image type is not GI
					Trace.out("creating local acfs copy");
					// IMAGE_SIZE must hold a decimal integer. new Integer throws
					// NumberFormatException on null or non-numeric text, and no catch below
					// handles that exception.
					int imgSize = new Integer(imgSizeStr);
					Trace.out("imgSize = " + imgSize);
					int imgSizeGB = getImageSizeToBeCreated(imgSize, baseType);
					createLocalStorage(imgSizeGB);
				}

				if (baseType == BaseImageType.ORACLEGISOFTWARE) {
					// In case of GI !
					Trace.out("auPath is " + auPath);
					Trace.out("srcWCLPM is " + srcWCLPM);
					
					// With a local mount, the home is transferred on this node. Remote copy to the
					// other nodes follows only for a non-shared path with no explicit node.
					if (useLocalMount ) {
					        localMountTransfer(node,locationOnTarget,localPath,null);
					        if (!isShared && node == null) {
								try {
									Trace.out("START: Remote copy .....");
									doRemoteCopy(localPath);
									Trace.out("END: Remote copy .....");
								}
								catch (InvalidActionArgumentException e) {
									Trace.out("Exception during remote copy: " + e.getMessage());
									String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED,
											true);
									throw new OperationException(errorMsg, e);
								}
							}

					        
					    }
					else
					if (null != auPath  ) {
						// user may have specified auPath at the time of GI RHP install
						try {
						
							SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
							OracleGIHome gihome = (OracleGIHome) swfact.getSoftwareHome(baseType, m_plsnr);
							// create the directory on all nodes

							gihome.createDir(m_user, auPath);

							GHValidation ghv=new GHValidation(m_containerType,getParametersMap(),getArgumentsMap());
							ghv.checkEnoughSpace(auPath);
							
							doClusterCopy(mtPath, false, auPath);
							
						
							ckptname = GHOperationType.WC_ADD.GH_WC_CHOWNGRP.toString();
							ckptState = writeCkptStart(ckptname);
							if (ckptState.equals("FALSE")) {
								Trace.out("Change the owner and group of the auPath " + auPath);
								gihome.changeOwnerAndGroup(auPath, m_user);

								writeCkptSuc(ckptname);

							}
							//mount up gi working copy
							
							String softwareOnly=getArgValue(GridHomeOption.SOFTWARE_ONLY.toString());
							// LPM setup and mounting are skipped for software-only installs and
							// when the source working copy already uses LPM.
							if (null==softwareOnly &&(( null==srcWCLPM || (!srcWCLPM.equals("TRUE")))))  {
							    
								//create the ag  path
								Trace.out("Create the ag path");
								gihome.createDir(m_user, agPath);
								 ckptname = GHOperationType.WC_GI_ADD.GH_GI_LPMSETUP.toString();
                                  ckptState = writeCkptStart(ckptname);
                                  if (ckptState.equals("FALSE")) {

                                      gihome.setupLPM(auPath,agPath,localPath);
                                      writeCkptSuc(ckptname);
                                      
                                  }
							 ckptname = GHOperationType.WC_GI_ADD.GH_GI_LPMMOUNT.toString();
                                  ckptState = writeCkptStart(ckptname);
                                if (ckptState.equals("FALSE")) {
                                       GHStorageFactory storageFact = GHStorageFactory.getInstance();
                                       storageFact.mountLayeredFileSystem(auPath,agPath,localPath,clusterNodes,m_user,true);
                                       writeCkptSuc(ckptname);
                                    
                                }
                                Trace.out("Fresh create of wc during move, complete the remaining steps");
                                provLPMHome();
							} else if (!isDirectTransfer) {
								Trace.out("Return, nothing more to be done cleanup and exit");
						            NFSFactory nfsFact = NFSFactory.getInstance();
						            NFS nfs=nfsFact.getNFS(mtPath);
						            try {
						                nfs.stop(true);
						            }
						            catch(AlreadyStoppedException e) {
						               Trace.out("nfs resource for "+mtPath+" has already been stopped");
						            }
						            
						            nfs.remove(true);
							    }
							
							return GridHomeActionResult.genSuccessOutput(new String[] {});
						}
						
						catch (SoftwareHomeException | GHCommonException | GHValidationException e) {
							Trace.out("Exception durng setup of LPM home : " + e.getMessage() );
							throw new OperationException(e);
						}
						
					}
					else
					if (null == node) {

						doClusterCopy(mtPath, isShared);
					}
					else {
						doCopyToNode(mtPath, isShared, node);
					}
				}
				else {
					Trace.out("auPath is " + auPath);
					
					    if (useLocalMount )
					    {
					        String useLocalNode = null;
					        // Here the local-mount target node is taken from the
					        // m_isSingleNodeProv field, not from the local flag computed above.
					        if (m_isSingleNodeProv) {
					        	useLocalNode = node;
					        }
					        
					        localMountTransfer(useLocalNode,locationOnTarget,localPath,null);

					        if (!isShared && !m_isSingleNodeProv) {
								try {
									Trace.out("START: Remote copy .....");
									doRemoteCopy(localPath);
									Trace.out("END: Remote copy .....");
								}
								catch (InvalidActionArgumentException e) {
									Trace.out("Exception during remote copy: " + e.getMessage());
									String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED,
											true);
									throw new OperationException(errorMsg, e);
								}
							}

					        
					    }

					else
					if (null == auPath) {


						// Copy target priority: the cluster-copy flag first, then a single node,
						// otherwise the local node only.
						if ("TRUE".equals(getParamValue(InternalParameter.ADD_WC_CLUSTER_COPY.toString()))) {
							Trace.out("copying home contents to all nodes in RHPC cluster ...");
							doClusterCopy(mtPath, isShared);
							Trace.out("finished copying home contents to all nodes in RHPC cluster");

						} else if (m_isSingleNodeProv) {
							Trace.out("copying home contents to node " + node + " in RHPC cluster ...");
							doCopyToNode(mtPath, isShared, node);
							Trace.out("finished copying home contents to node " + node + " in RHPC cluster");

						}

						else {
							Trace.out("copying home contents to local node in RHPC cluster ...");
							doLocalCopy(mtPath, isShared);
							Trace.out("finished copying home contents to local node in RHPC cluster");
						}

					}
					else {

						try {
							if ("TRUE".equals(getParamValue(InternalParameter.ADD_WC_CLUSTER_COPY.toString()))) {
								Trace.out("Create path on all nodes of the cluster");
								dbHomeImpl.createDir(effectiveUser, auPath);
								doClusterCopy(mtPath, false, auPath);
								if (agPath != null) {
									dbHomeImpl.createDir(effectiveUser, agPath);
								}
								// clusterNodes is reset to exactly the nodes written to, so LPM
								// driver removal and the layered mount below act on the same set.
								clusterNodes = m_rhpDeployOptions.getActiveNodes();
							} else if (m_isSingleNodeProv) {
								Trace.out("Create path on node: " + node + " of the cluster");
								dbHomeImpl.createDir(effectiveUser, auPath, new String[] { node });
								doCopyToNode(mtPath, false, node, auPath);
								if (agPath != null) {
									dbHomeImpl.createDir(effectiveUser, agPath, new String[] { node });
								}
								clusterNodes = new String[] { node };
							} else {
								Trace.out("Create path on local node of the cluster");
								String localHostName = m_rhpDeployOptions.getLocalNodeName();
								dbHomeImpl.createDir(effectiveUser, auPath, new String[] { localHostName });
								doLocalCopy(mtPath, false, auPath);
								if (agPath != null) {
									dbHomeImpl.createDir(effectiveUser, agPath, new String[] { localHostName });
								}
								clusterNodes = new String[] { localHostName };
							}

							// An auPath without an agPath ends after the copy: no LPM setup, no
							// provHome, and no staging NFS cleanup.
							if (auPath != null && agPath == null) {
								return GridHomeActionResult.genSuccessOutput(new String[] {});
							}

							// With no source LPM, LPM drivers are set up and mounted, each under
							// its own checkpoint. Otherwise the working copy is only marked
							// complete.
							if (null == srcWCLPM) {
								ckptname = GHOperationType.WC_ADD.GH_WC_LPMSETUP.toString();
								ckptState = writeCkptStart(ckptname);
								if (ckptState.equals("FALSE")) {

									// remove LPM drivers not used added earlier
									String crsHome = m_rhpDeployOptions.getCRSHome();
									// Failure to remove old LPM drivers is ignored so that the LPM
									// setup still runs.
									if (isRemoveLPMDriver()) {
										try {

											Trace.out("Attempt to cleanup any old LPM drivers that are not in use");
											dbHomeImpl.removeLPM(crsHome, clusterNodes);
										} catch (SoftwareHomeException e) {
											// Ignore any exceptions
											Trace.out("Ignore exceptionin cleanup step befoer setup of LPM drivers " + e.getMessage());
										}
									}
									dbHomeImpl.setupLPM(auPath, agPath, localPath, m_wcName, crsHome);
									writeCkptSuc(ckptname);
								}

								ckptname = GHOperationType.WC_ADD.GH_WC_LPMMOUNT.toString();
								ckptState = writeCkptStart(ckptname);
								if (ckptState.equals("FALSE")) {
									GHStorageFactory storageFact = GHStorageFactory.getInstance();
									storageFact.mountLayeredFileSystem(auPath, agPath, localPath, clusterNodes, m_user);
									writeCkptSuc(ckptname);
								}
							} else {
								setWCComplete();
							}
						}
						catch (UtilException | GHCommonException e) {
							Trace.out("Exception during setup of LPM home : " + e.getMessage());
							throw new OperationException(e);
						}
					}
					Trace.out("finished copying home contents to all nodes in RHPC cluster");

				}

			}

			/**********************************
			 * - SET UP ORACLE HOME - *
			 **********************************/
			/*********************************
			 * - Provisioning operation check point *
			 *********************************/
			if (null == srcWCLPM) {
				Trace.out("PLSNR: Provisioning home...");
				writeMessage(m_msgBndl.getMessage("_005", false));
				provHome();
				Trace.out("PLSNR: OracleHome provisioned");
				writeMessage(m_msgBndl.getMessage("_003", false));
			}
			// The final GH_WC_ADD checkpoint is written only for non-GI images.
			if (baseType != BaseImageType.ORACLEGISOFTWARE) {
				ckptname = GHOperationType.WC_ADD.GH_WC_ADD.toString();
				writeCkptSuc(ckptname);
			}

			// Removes the staging NFS mount from the mount step. An already stopped resource is
			// tolerated so that removal still happens.
			if (!(isDirectTransfer) && (stType == StorageType.LOCAL || (stType == StorageType.RHP_MANAGED && !localFSExist))) {
				if (!(isImageReplicated)) {
					NFSFactory nfsFact = NFSFactory.getInstance();
					NFS nfs = nfsFact.getNFS(mtPath);
					try {
						nfs.stop(true);
					}
					catch (AlreadyStoppedException e) {
						Trace.out("nfs resource for " + mtPath + " has already been stopped");
					}
					nfs.remove(true);

				}
			}

			return GridHomeActionResult.genSuccessOutput(new String[] {});
		}
		catch (ImageTypeException e) {
			Trace.out("ImageTypeException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (SoftwareHomeException e) {
			Trace.out("SoftwareHomeException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (GridHomeActionException e) {
			Trace.out("GridHomeActionException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (GridHomeClientException e) {
			Trace.out("GridHomeClientException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (ClusterException e) {
			Trace.out("ClusterException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (ClusterUtilException e) {
			Trace.out("ClusterUtilException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (UtilException e) {
			Trace.out("UtilException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (NotExistsException e) {
			Trace.out("NotExistsException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (AlreadyRunningException e) {
			Trace.out("AlreadyRunningException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (NFSException e) {
			Trace.out("NFSException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (SoftwareModuleException e) {
			Trace.out("SoftwareModuleException: " + e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
	}

	/*
	 * Adds the storage for a non-GI working copy
	 */
	private WorkingCopy addStorageForWC() throws OperationException {
		return internaladdStorageForWC(false);
	}

	/**
	 * Only the first node of a comma-separated list is used, and null is returned when there is no
	 * remote user info. E.g. "n1,n2" on an Oracle Restart node yields "ORACLERESTART" + UNDERSCORE
	 * + "n1".
	 */
	private String getSiteNameByNode(String node) throws OperationException {
		String[] nodeList = node.split(",");

		try {
			String siteName = null;
			RemoteUserInfo uinfo = getRemoteUserInfo();
			RemoteFactory rf = RemoteFactory.getInstance();
			if (uinfo == null) {
				return siteName;
			}

			if (rf.isRemoteNodeSIHA(nodeList[0], uinfo)) {
				siteName = "ORACLERESTART" + UNDERSCORE + nodeList[0];

			} else if (rf.isRemoteNodePartOfCluster(nodeList[0], uinfo)) {
				// invoke get cluster name
				String remoteClusterHome = rf.getCRSHomeOfRemoteCluster(nodeList[0], uinfo, true);
				siteName = rf.getRemoteClusterName(remoteClusterHome, nodeList[0], uinfo);
			} else {
				siteName = "STANDALONE" + UNDERSCORE + nodeList[0];
			}

			return siteName;

		} catch (CompositeOperationException | InvalidArgsException | ExecException e) {
			Trace.out("Exception seen %s : %s", e.getClass().getName(), ((ManageableEntityException) e).getMessage());
			throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.FAILED_TO_GET_SITENAME, true, nodeList[0]), e);
		}

	}

	/*
	 * Adds the storage for a GI working copy
	 */
	private WorkingCopy addStorageForGIWC() throws OperationException {
		return internaladdStorageForWC(true);
	}

}
