package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.impl.repository.ImageTypeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implementation of the WorkingCopyOperation interface.
 * 
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {

	/**
	 * String to store the working copy name.
	 */
	String m_wcName = null;
	
	
    /**
     * Retrieves the WCInfo data about the named working copy.
     * @param wcName Name of working copy
     * @return WCINfo descriptor
     * @throws EntityNotExistsException 
     * @throws OperationException
     */
    private WCInfo internalFetchWCInfo(String wcName) throws EntityNotExistsException, OperationException {

    	// Without repository access the description is fetched from GHS; otherwise it is assembled
    	// here from the repository, the image and live queries on the home. A missing working copy
    	// surfaces as EntityNotExistsException and other failures as OperationException, except
    	// where query mode collects them under "exceptionMsgs".
    	if (!isRepositoryAvailable()) {

    		Trace.out("Fetching working copy info from GHS ...");

    		try {

    			// Fetch working copy information from the server
    			String retVal = invokeRHPS(ServerProxy.ServerMethod.FETCH_WC_INFO, wcName);
    			Trace.out("retVal = " + retVal);

    			// Process result
    			GridHomeActionResult result = new GridHomeActionResult(retVal);
  
    			// Check for success
    			if (!result.isSuccess()) {
    				// Check for "No such workingcopy" problem.
    				if (retVal.contains("PRGR-118")) {
    					// Only the PRGR-118 message in the raw reply maps to
    					// EntityNotExistsException; any other failure becomes OperationException.
    					throw new EntityNotExistsException(result.getAllOutputs());
    				}
     				// Report failure
    				throw new OperationException(result.getAllOutputs());
    			}

    			Trace.out("Fetched working copy info from GHS");

    			// Return WCInfo as the server built it
    			Map<String, String> retArgs = result.getReturnValues();

    			// m_wcName is taken from the server's reply and is null if the reply lacks
    			// workingcopy_name.
    			m_wcName = retArgs.get("workingcopy_name");

    			return(new WCInfo(m_wcName, retArgs));

    		} catch (GridHomeActionException e) {
    			Trace.out("GridHomeActionException " + e.getMessage());
    			throw new OperationException (e);
    		}

    	} else {

    		Trace.out("Fetching working copy info from repository ...");

    		String dbNames = "";
    		String dbNodes = "";
    		String mntPath = null;
    		String uname = null;
    		String siteName = null;
    		Version siteVer = null;
    		String isRegistered = "FALSE";
    		boolean isSiteRHPEnabled = false;
    		String imageType = null;
    		String baseTypeName = null;
    		String wcver = "";
    		WorkingCopy wc = null;
    		Image img = null;
    		ImageType imgType = null;
    		BaseImageType baseType = null;
    		String obase = null;
    		String oraInventory = null;
    		String isComplete = "FALSE";
    		String storageType = null;
    		String localDG = null;
    		String localVol = null;
    		String isLocalACFS = "FALSE";
    		String homePath = null;
    		String homeShared = "FALSE";
    		String isLastSnap = "FALSE";
    		String workingCopyExists = "TRUE";
    		String imgName = null;
    		String patches = "";
    		String bugs = "";
    		String patchesUPI = "";
    		String isQueryWC = null;
    		String isAddDB = null;
    		String isAddImg = null;
    		String isAddWC = null;
    		String isMovDB = null;
    		String isSTypeCommitted = "FALSE";
    		String cmdLineSType = null;
    		String isUserCommitted = "FALSE";
    		String isGroupsCommitted = "FALSE";
    		String cmdLineUser = null;
    		String isPathCommitted = "FALSE";
    		String cmdLinePath = ""; // cmdLinePath could be null
    		String isSiteCommitted = "FALSE";
    		String cmdLineSite = null;
    		String isImageCommitted = "FALSE";
    		String cmdLineImage = null;
    		String clusterNodes = null;
    		String allClusterNodes = null;
    		String wcTarget = null;
    		boolean isSWOnly = false;
    		String auPath = null;
    		String agPath = null;

                String wcNodeListStr = null;
                String wcSNPType = null;
                StringBuilder errMsg = null;
    		String groupsStr = null;
    		boolean isOracleRestart = false;
            String userActionCount = null;
            String baseUserActionCount = null;
            // Each key list and its value list are filled in step and written pairwise into the
            // result, so their indexes must stay aligned.
            List <String> userActionKeys = new ArrayList <String> ();
            List <String> userActionValues = new ArrayList <String> ();
            List <String> baseUserActionKeys = new ArrayList <String> ();
            List <String> baseUserActionValues = new ArrayList <String> ();
    		String notify = null;
    		String ownerMailId = null;
    		String creatorMailId = null;
    		String isObaseCommitted = "FALSE";
                String targetType = null;
                String node = null;

                notify = getArgValue(GridHomeOption.NOTIFY.toString());
    		
    		String clusterType = null;
                String clusterMode = null;
                String clusterClass = null;
                String swc = null;

    		// These flags count only when exactly "TRUE"; null means false.
    		isQueryWC = getParamValue(InternalParameter.IS_QUERY_WC.toString());
    		isAddDB = getParamValue(InternalParameter.IS_ADD_DB.toString());
    		isAddImg = getParamValue(InternalParameter.IS_ADD_IMG.toString());
    		isAddWC = getParamValue(InternalParameter.IS_ADD_WC.toString());
    		isMovDB = getParamValue(InternalParameter.IS_MOV_DB.toString());

    		// The mere presence of METADATA_ONLY turns it on, whatever its value.
    		boolean isMetadataOnly = getArgValue(GridHomeOption.METADATA_ONLY.toString()) != null;

            ImageTypeFactory itfact = null;
            String tmpLoc = null;

    		try {
    			Trace.out("wc name is " + wcName);
    			// A null name means lookup by the CLIENT and PATH arguments; m_wcName is updated
    			// here and on the server path only.
    			if (wcName == null) {
    				Trace.out("Fetching by path");
    				wc = getWorkingCopy(getArgValue(GridHomeOption.CLIENT.toString()), getArgValue(GridHomeOption.PATH.toString()));
    				wcName = wc.getWorkingCopyName();
    				Trace.out("Found WC %s", wcName);
    				m_wcName = wcName;
    			} else {
    				wc = getWorkingCopy(wcName);
    			}

    			// Fetch image for following proc calls, except for the destination home path image
      			if (!wc.getImageName().equals("DEST_HOME_PATH_IMAGE")) {
      				img = getImage(wcName);
                    itfact = ImageTypeFactory.getInstance(m_repository);
      			}

    		} catch (EntityNotExistsException e) {
	    		Trace.out("EntityNotExistsException: %s", e.getMessage());
	    		throw(e);
    		} catch (ImageException | ImageTypeException | InvalidArgsException | RepositoryException | WorkingCopyException e) {
    			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
    			throw new OperationException(e);
    		}

                // entityVer and isGIMR are assigned only inside the try below. Every catch there
                // throws, so both are set by the time the map is built.
                boolean isStandaloneWC = false;
                String entityVer;
                String isGIMR;
                
    		try {
    			Trace.out("wcName=%s", wcName);

    			ImageInfo imgInfo = null;

      			// Retrieve imgType, baseType
    			if (wc.getImageName().equals("DEST_HOME_PATH_IMAGE")) {
      				imgName = wc.getImageName();
      				ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
      				imgInfo = imgOp.fetchImageInfo(imgName);
      				imgType  =  new ImageTypeImpl(imgInfo.getImageType());
      				baseType = BaseImageType.getEnumMember(imgInfo.getBaseType());

      				// Set the base type on the image type
      				imgType.setBaseImageType(baseType);
      			} else {
      				imgName = img.getImageName();
      				imgType = img.getImageType();
      				baseType = img.getImageType().getBaseType();
      			}
    			
    			mntPath =  wc.getMntPath();

    			Trace.out("imgName=%s, imageType=%s, baseType=%s, mntPath=%s", imgName, imgType, baseType, mntPath);

    			// Retrieve and handle site info
    			siteName = wc.getSiteName();
    			Trace.out("siteName: "+ siteName);

                node = wc.getNodeList();

                // The working copy counts as registered only when its size is exactly 1.
                if (wc.getWorkingCopySize() == 1) {
    				isRegistered = "TRUE";
    			}

    			// Unless a container is in use, tmpLoc stays null and "tmploc" is written as null.
    			if (!m_noContainer && !m_isNOGIModeEnabled && 
						(m_containerType != GHOperationCommonImpl.ContainerType.NONE) ) {
    				tmpLoc = m_ghs.getTempLocation();
    			}

                // The repository site is looked up only for a real cluster name: not blank, not a
                // STANDALONE or REMOTENODE_ placeholder, and not in no-container mode. A missing
                // or unreadable site is fatal only for a complete working copy; an incomplete one
                // keeps siteVer null and siteRHPEnabled false.
                if (siteName != null && !(siteName.trim().isEmpty()) && !siteName.contains("STANDALONE") && !siteName.contains("REMOTENODE_") && !m_noContainer) {

	    			// Non-empty site, retrieve version info
	    			SiteFactory sFact = SiteFactory.getInstance(m_repository);

	    			try {

	    				Site site = sFact.fetchSite(siteName);

	    				// A failure reading the site's version or type is only traced, leaving the
	    				// defaults in place.
	    				try {

	    					siteVer = site.getClusterVersion();
	    					// A GHS-type site counts as RHP-enabled even when its own flag is off.
	    					isSiteRHPEnabled = site.isRHPEnabled() || site.getSiteType() == SiteType.GHS;
                            isOracleRestart = site.getSiteType() == SiteType.ORACLERESTART;
                            Trace.out("Site:"+siteName+" is oracle restart:"+isOracleRestart);

	    					Trace.out("Workingcopy exists on %sRHP cluster", 
	    							(isSiteRHPEnabled ? "" : "non-"));

	    				} catch (SiteException e) {
	    					Trace.out("Site exception while getting cluster version: " + e.getMessage());
	    				}
	    			} catch (SiteException e) {
	    				Trace.out("Site exception while fetching the site: "+ e.getMessage());

	    				// If WC is valid ...
	    				if (wc.isComplete()) {
	    					throw(new OperationException(e));
	    				}

	    			} catch (EntityNotExistsException e) {
	    				Trace.out("Entity not exists "+ e.getMessage());
	    				// If WC is valid ....
	    				if (wc.isComplete()) {
	    					throw(new OperationException(e));
	    				}
	    			}
				} else if (siteName != null && siteName.contains("STANDALONE") && (node == null || node.trim().isEmpty())) {

					Trace.out("WC is a RAC home on a 11.2 cluster");
					siteVer = Version.get11204Version();
				} else if (m_noContainer) {
					siteVer = new Version();
				}
				
				groupsStr = Utils.enumMap2String(wc.getGroups());
				entityVer = wc.getVersion().toString();

				Trace.out("groups=%s, entityVer=%s", groupsStr, entityVer);

				// Get dbsw version from image
				Version ver = null;

    			if (wc.getImageName().equals("DEST_HOME_PATH_IMAGE")) { 
    			  // Destination home path image
    			  ver = Version.getVersion(imgInfo.getVersion());
    			} else {
    			  ver = img.getdbswVersion();
    			}

    			if (ver != null) {
    				wcver = ver.toString4();
    			}

    			// Only the first part of the split owner name is passed to the home queries.
    			uname = wc.getOwner().getUserName();
    			String [] usrArr = splitClientID(uname);
    			String wcOwner = usrArr[0];

    			imageType = imgType.toString();
				Trace.out("siteName=%s, wcver=%s, uname=%s, imageType=%s", siteName, wcver, uname, imageType);

    			baseTypeName = imgType.getBaseType().toString();
    			obase = wc.getOBase();
    			oraInventory = wc.getOraInventory();
				Trace.out("baseTypeName=%s, obase=%s, oraInventory=%s", baseTypeName, obase, oraInventory);

    			if (wc.isComplete()) {
    				isComplete = "TRUE";
    			}

    			storageType = wc.getStorageType().toString();
    			localDG = wc.getClientDiskGroup();
				Trace.out("isComplete=%s, storageType=%s, localDG=%s", isComplete, storageType, localDG);
    			localVol = wc.getClientVolume();
    			if (wc.isClientOnACFS()) {
    				isLocalACFS= "TRUE";
    			}

    			homePath = wc.getHomePath();
				Trace.out("localVol=%s, isLocalACFS=%s, homePath=%s", localVol, isLocalACFS, homePath);

    			if (wc.isShared()) {
    				homeShared = "TRUE";
    			}

                // The target is read only for sites that are not RHP-enabled. So isStandaloneWC
                // can be true only there, and the "target" entry is null otherwise.
                if (!isSiteRHPEnabled) {
                    wcTarget = wc.getTarget();
                }

                isStandaloneWC = (wcTarget != null && wcTarget.equals(TargetType.STANDALONE.toString()));
                Trace.out("isStandaloneWC = " + isStandaloneWC);

                wcSNPType = wc.getSingleNodeProvisioningType();

                wcNodeListStr = wc.getNodeList();
                if (wcNodeListStr != null) {
                    Trace.out("wcNodeListStr: " +wcNodeListStr);
                } else {
                    Trace.out("wcNodeListStr is null");
                }
        		String ghsClusterName = m_rhpDeployOptions.getClusterName();
                Trace.out("ghs clustername = " + ghsClusterName);

                // Special handling for DB home images
                if (!isStandaloneWC && !m_isNoRHPC && imgType.isType(BaseImageType.ORACLEDBSOFTWARE)) {
                    if (isTargetCluster(ghsClusterName,siteName) == true) {


                        String wcLocalNode = null;
                            if (wcNodeListStr != null) {
                                // Queries run on the first listed node, e.g. "node1,node2" gives
                                // "node1"; without a node list the local node is used.
                                wcLocalNode = wcNodeListStr.split(",")[0];
                            }  else {
                                wcLocalNode = Cluster.getLocalNode();
                            }

                            Trace.out("The queries will be run on node: "+ wcLocalNode);

                        try {
                            

                                List<String> dbNameList = new ArrayList<String>();
                                OracleDBHomeImpl dbHome = new OracleDBHomeImpl();

                                if (m_noContainer) {
                                    RemoteUserInfo uInfo = getRemoteUserInfo();
                                    dbHome.setStandAlone(true);
                                    dbHome.setNodelist(wcLocalNode);
                                    dbHome.setRemoteUserInfo(uInfo);

                                    dbNameList = dbHome.getDatabaseNames(homePath, wcOwner);
                                } else {
                                    dbNameList = dbHome.getDatabaseNames(homePath);
                                }

                                dbNames = dbNameList.toString();
                            
                        } catch (SoftwareHomeException she) {
                            // When only querying, failures are collected in errMsg and returned
                            // under "exceptionMsgs" instead of aborting; every other caller gets
                            // the exception.
                            if ((isQueryWC != null) && (isQueryWC.equals("TRUE"))) {
                                errMsg = new StringBuilder(she.getMessage());
                            } else {
                                throw new OperationException(she);
                            }
                        }

                        String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
                        String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
                        OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl();

	    			// Patch IDs are needed only for query, add database, move database, add image or zdtupgrade, unless metadata only
	    			if ( ((((isQueryWC != null) && (isQueryWC.equals("TRUE"))) ||
	    				   ((isAddDB != null) && (isAddDB.equals("TRUE"))) ||
    				   ((isMovDB != null) && (isMovDB.equals("TRUE"))) || 
    				   ((isAddImg != null) && (isAddImg.equals("TRUE"))) ||
    				   ((noun.equals("database") && verb.equals("zdtupgrade")))) &&
    				   !isMetadataOnly)) {
    			    try {
    				RemoteUserInfo uInfo = null;
                        if (m_noContainer) {
                            uInfo = getRemoteUserInfo();
                            patches = dbHomeImpl.getIdPatches(wcLocalNode, homePath, 
                                    (img.getdbswVersion() == null ? null : img.getdbswVersion().toString()), wcOwner, false, uInfo);
                        } else {
                            patches = dbHomeImpl.getIdPatches(wcLocalNode, homePath, img.getdbswVersion(), wcOwner, false);
    				}
    			    } catch (SoftwareHomeException she) {
    				Trace.out("SoftwareHomeException while getting patch info: %s", she.getMessage());
    				String err = m_msgBndl.getMessage("1364", true, wcName);
    				if ((isQueryWC != null) && (isQueryWC.equals("TRUE"))) {
    				    // Messages are chained with LSEP so that earlier failures in the same
    				    // query are kept.
    				    errMsg = (errMsg == null) ? new StringBuilder(err+LSEP+she.getMessage()) : 
    					errMsg.append(LSEP+err+LSEP+she.getMessage());
    				} else {
    				    throw new OperationException(err, she);
    				}
    			    }
    			}
    			try {
    			    // Bug numbers are needed for the same operations, unless metadata only
    			    if ((((isAddDB != null) && (isAddDB.equals("TRUE"))) || 
    				 ((isAddImg != null) && (isAddImg.equals("TRUE"))) || 
    				 ((isMovDB != null) && (isMovDB.equals("TRUE"))) || 
    				 ((isQueryWC != null) && (isQueryWC.equals("TRUE"))) || 
                             ((noun.equals("database") && verb.equals("zdtupgrade")))) && !isMetadataOnly) {
                            if (m_noContainer) {
    				RemoteUserInfo uInfo = getRemoteUserInfo();
                                bugs = dbHomeImpl.getBugNumbers(wcLocalNode, homePath,
                                        (img.getdbswVersion() == null ? null : img.getdbswVersion().toString()), wcOwner, false, uInfo);
                                patchesUPI = dbHomeImpl.getPatchIDWithUPI(wcLocalNode, homePath, img.getdbswVersion(), wcOwner, false, uInfo);
    			    } else {
    				bugs = dbHomeImpl.getBugNumbers(wcLocalNode, homePath, img.getdbswVersion(), wcOwner, false);
    				patchesUPI = dbHomeImpl.getPatchIDWithUPI(wcLocalNode, homePath, img.getdbswVersion(), wcOwner, false, null);
    			    }
    			    }
    			} catch (SoftwareHomeException she) {
    			    Trace.out("SoftwareHomeException: while getting bug nums" + she.getMessage());
    			    if ((isQueryWC != null) && (isQueryWC.equals("TRUE"))) {
    				errMsg = (errMsg == null) ? new StringBuilder(she.getMessage()) : 
    				    errMsg.append(LSEP+she.getMessage());
    			    } else {
    				throw new OperationException(she);
    			    }
    			}

        		} else {
					// The home, version, owner and node list are set as parameters before
					// invokeRHPC below.
					setParameter(InternalParameter.DB_HOME.toString(), homePath);
					setParameter(InternalParameter.DBSW_VER.toString(), wcver);
					setParameter(InternalParameter.WC_OWNER.toString(), wcOwner);
                                        if (wcNodeListStr != null) {
                                            setParameter(InternalParameter.WC_NODELIST.toString(), wcNodeListStr);
                                        }

					// Incomplete or metadata-only working copies skip the client call, so dbnames
					// stays the empty string.
					if (wc.isComplete() && !isMetadataOnly) {

						String retVal = null;
                
                        // Both values are read before unset122Args so they can be put back after
                        // the client call on pre-12.2 sites.
                        String supwrd = getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());

                        String rootOp = getArgValue(GridHomeOption.ROOT.toString());

                        // For pre-12.2 sites the ROOT argument is reset and the superuser password restored after the call

                        unset122Args(siteVer);

	    				retVal = invokeRHPC(siteName, ClientProxy.ClientMethod.FETCH_DBINFO);
                
                        if (Version.isPre122(siteVer)) {

                        if (rootOp != null) {
                            setArgument(GridHomeOption.ROOT.toString(), "");
                        }		

                        setArgument(GridHomeOption.SUPERUSER_PASSWORD.toString(), supwrd);
                        }

	    				GridHomeActionResult result = new GridHomeActionResult(retVal);
	    				Trace.out("GHC retval: " + retVal);

	    				// A failed fetch is tolerated only for query and add-database callers. Its
	    				// output replaces errMsg, and the DB fields stay empty.
	    				if (!result.isSuccess()) {

		    				// Fail unless the caller is querying the working copy or adding a database
		    				if ( ((isQueryWC == null) || !(isQueryWC.equals("TRUE"))) &&
		    						((isAddDB == null) || !(isAddDB.equals("TRUE"))) ) {

		    				// Return failure
		    				throw new OperationException(result.getAllOutputs());
		    				}

		    				Trace.out("Fetch of DB info failed: " + retVal);
		    				errMsg = new StringBuilder(result.getAllOutputs());


		    			} else {
		    				// On success, retArgs has an entry named "dbnames"

		    				Map<String, String> retArgs = result.getReturnValues();
		    				// Any key the client does not return comes through as null.
		    				dbNames = retArgs.get("dbnames");
		    				dbNodes = retArgs.get("DB_NODES");

		    				patches = retArgs.get("idPatches");
                                                bugs = retArgs.get("wcBugNumbers");
		    			}
					}
                }
    		} else if (imgType.isType(BaseImageType.ORACLEDBSOFTWARE)) {
                String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                if (targetNode != null) {
                    RemoteUserInfo uinfo = getRemoteUserInfo();
                    Trace.out("retrieving bug fixes in home ...");
                    try {

                        Map<String, String> srcInfo = fetchRemoteSRCHomeInfo(homePath, uinfo, targetNode, false, false, "srcHomeBugNums");
                        bugs = srcInfo.get("srcHomeBugNums");
                        Trace.out(3, "Home contains bug fixes : %s", bugs);
                    } catch (OperationException e) {
                        Trace.out("OperationException thrown while  fetching bug fixes from home " + e.getMessage());
                    }
                    try {
                        Trace.out("identifying DBs in home %s", homePath);
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(homePath, uinfo, wcOwner, true, false, ver);
			Map<String, String> dbsInfo = null; 
                        dbsInfo = rhphelper.getDBInfo(targetNode);
                        // homePath is reassigned above, so a final copy is needed for the lambda.
                        String homePathFinal = homePath;
                        // Keeps only databases whose home equals homePath exactly: {db1=/u01/h1,
                        // db2=/u01/h2} with home /u01/h1 gives "[db1]".
                        dbNames = dbsInfo.entrySet().stream().filter(entry -> entry.getValue().equals(homePathFinal)).map(Map.Entry::getKey).collect(Collectors.toList()).toString();
                    } catch (InvalidArgsException | CmdToolUtilException e) {
                        Trace.out("OperationException thrown while  fetching bug fixes from home " + ((ManageableEntityException) e).getMessage());
                    }
                }
            }

	    			Trace.out("homeShared=%s, wcTarget=%s, dbNames=%s, patches=%s", homeShared, wcTarget, dbNames, patches);

				// Get cluster details from the working copy
				ClusterType cType = wc.getClusterType();
				if (null != cType)
					clusterType = cType.toString();
    			Trace.out("Cluster Type is :"+clusterType);

				ClusterMode cMode = wc.getClusterMode();
				if (null != cMode)
					clusterMode = cMode.toString();
    			Trace.out("Cluster Mode is :"+clusterMode);

				ClusterClassification cClass = wc.getClusterClassification();
				if (null != cClass)
					clusterClass = cClass.toString();
    			Trace.out("Cluster Class is :"+clusterClass);

				auPath = wc.getAUPath();
                agPath = wc.getAGPath();

    			isSWOnly = wc.isSWOnly();
                // swc and the software-only node list are taken only for GI images.
                if (imgType.isType(BaseImageType.ORACLEGISOFTWARE)) {
                    swc = wc.getSWC();
				if(isSWOnly) {
					// fetch the nodelist
					clusterNodes = wc.getNodeList();
					allClusterNodes = clusterNodes;
    			}
				
				// A repository image supplies its own version string; for the destination-path
				// image the four-part wcver stands in.
				String verStr = wcver;
    			if (!(wc.getImageName().equals("DEST_HOME_PATH_IMAGE"))) {
					verStr = img.getVersionStr();
				}

    			Trace.out("Version fetched from image is "+verStr);
    			// getclusternode information

				if (!m_isNoRHPC && !(Version.isPre122(Version.getVersion(verStr))) && !m_noContainer && !isOracleRestart) {
				   try {

    				setParameter(InternalParameter.DBSW_VER.toString(), verStr);

    				setParameter(InternalParameter.DB_HOME.toString(), homePath);

    				setParameter(InternalParameter.WC_OWNER.toString(), wcOwner);

    				// When the working copy's site is the server's own cluster, the data is
    				// gathered locally; otherwise it is requested from the client with
    				// FETCH_GIINFO.
    				if (siteName.equalsIgnoreCase(ghsClusterName)) {
    					// Running rhpctl on cluster, getting clusternode information on the cluster

    					if(!isSWOnly) {
	    					Trace.out("Fetch clusternode information from GHS");
	    					String clNodes[] = m_rhpDeployOptions.getActiveNodes();
	    					String allClNodes[] = m_rhpDeployOptions.getNodeNames();
	    					Trace.out("clNodes " + clNodes);
	    					Trace.out("allClNodes " + allClNodes);

    						String localHostName = null;

        				   try {
        				       localHostName = m_rhpDeployOptions.getLocalNodeName();
        				   } catch (UtilException e) {
        				       Trace.out("InvalidActionArgumentException: " + e.getMessage());
        				       throw new OperationException (m_msgBndl.getMessage("1713", true, wcName), e);
        				   }

								// The local node always goes first, then the other nodes in their
								// given order, and the trailing comma is dropped. For example,
								// local node n2 with active nodes [n1, n2, n3] gives "n2,n1,n3".
								StringBuffer nodeResult = new StringBuffer();
        						nodeResult.append(localHostName);
								nodeResult.append(",");

								for (int i=0; i<clNodes.length; i++)
									if (!clNodes[i].equals(localHostName)) {
										nodeResult.append(clNodes[i]);
										nodeResult.append(",");
									}

								// Delete last ","
								nodeResult.deleteCharAt(nodeResult.length()-1);

            					clusterNodes = nodeResult.toString();
	    					Trace.out("list of cluster nodes = " + clusterNodes);

								nodeResult = new StringBuffer();

                            				nodeResult.append(localHostName);
								nodeResult.append(",");

								for (int i=0; i<allClNodes.length; i++)
									if (!allClNodes[i].equals(localHostName)) {
                                        					nodeResult.append(allClNodes[i]);
										nodeResult.append(",");
									}

								// Delete last ","
								nodeResult.deleteCharAt(nodeResult.length()-1);

            					allClusterNodes = nodeResult.toString();
	    					Trace.out("list of all cluster nodes = %s", allClusterNodes);
    					}
    					
    					if(verStr != null){
    						// Special handling for GI images
    						if(!isMetadataOnly && !m_noContainer) {
								Version versn = Version.getVersion(verStr);
								OracleGIHomeImpl giHomeImpl = new OracleGIHomeImpl();
    							try {
                                                            // Without a recorded node list the GI queries run
                                                            // without a node name; otherwise they run on the
                                                            // first listed node.
                                                            if (wcNodeListStr == null) {
                								bugs = giHomeImpl.getBugNumbers(homePath, versn, wcOwner);
    								patches = giHomeImpl.getIdPatches(homePath,versn, wcOwner);
                                                                patchesUPI = giHomeImpl.getPatchIDWithUPI(null, homePath, versn, wcOwner, false, null);
    							} else {
                                                            String wcNode = wcNodeListStr.split(",")[0];
                                                            bugs = giHomeImpl.getBugNumbers(wcNode, homePath, versn, wcOwner, false);
                                                            patches = giHomeImpl.getIdPatches(wcNode, homePath,versn, wcOwner, false);
                                                            patchesUPI = giHomeImpl.getPatchIDWithUPI(wcNode, homePath, versn, wcOwner, false, null);
    							}
    							} catch(SoftwareHomeException e) {
    								Trace.out("SoftwareHomeException: " + e.getMessage());
                                    throw new OperationException(e);
                                }
    						}
    					} 
    				} else {

    					if(!isMetadataOnly) {
    					// Running rhpctl on client side
    					// fetch cluster node information from the cluster
		    				Trace.out("Fetch clusternode information from GHC");
		    				String retVal = invokeRHPC(siteName, ClientProxy.ClientMethod.FETCH_GIINFO);
		    				GridHomeActionResult result = new GridHomeActionResult(retVal);
		    				Trace.out("GHC retval is....." + retVal);

                            if (!result.isSuccess()) {

                            	// Fail unless the caller is querying the working copy
                            	if ((isQueryWC == null) || !(isQueryWC.equals("TRUE"))) {
 
                            		// Return failure
                            		throw new OperationException(result.getAllOutputs());
                            	}
                            	
                            	Trace.out("Fetch of GI info failed: " + retVal);
                            	errMsg = (errMsg == null) ? new StringBuilder(result.getAllOutputs()) : 
                            		errMsg.append(LSEP+result.getAllOutputs());
                            } else {
                            	Map<String, String> retArgs = result.getReturnValues();
                                                        
		    			// Software-only working copies keep the node list read from the repository
		    			// above.
		    			if (!isSWOnly) {
		    				clusterNodes = retArgs.get("clusterNodes");
		    				allClusterNodes = retArgs.get("allClusterNodes");
		    			}
                		bugs = retArgs.get("wcBugNumbers");
		    			patches = retArgs.get("idPatches");
    			            }
    					}
    				}
    		    } catch (UtilException | OperationException oe) {
    		    	// Ignore the failure, no cluster nodes are displayed
    		    	Trace.out("Ignore operation exception.We won't display any clusternodes :"+oe.getMessage());
    		    }
				} else {

					// For pre122 and no-rhp mode the oracle home can be remote directory. So fetch the info remotely
					String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString()); 

    				// Without TARGETNODE nothing is fetched, and the node and bug values keep
    				// their earlier state.
    				if(targetNode != null ) {
						try {
							RemoteFactory rfact = RemoteFactory.getInstance();
							RemoteUserInfo uinfo = getRemoteUserInfo();
            				Trace.out("For pre122 releases extract cluster nodes");

							if(!isSWOnly) {
                				String clusterNodesRemote = rfact.getRemoteClusterNodes(homePath, targetNode, uinfo);
								Trace.out("ClusterNodesRemote accessed is  :"+clusterNodesRemote);
	
								if (null != clusterNodesRemote)
								{
	                				clusterNodes = arrToStr(clusterNodesRemote.split(","));
	
									Trace.out("Cluster nodes retrieved is "+clusterNodes);
								}
							}

                        	Map<String, String> srcInfo = fetchRemoteSRCHomeInfo(homePath, uinfo, targetNode, true, false, "srcHomeBugNums");
                        	bugs = srcInfo.get("srcHomeBugNums");
                        	Trace.out("Home bug nums are...%s", bugs);
						} catch (InvalidArgsException | ExecException | CompositeOperationException | OperationException e) {
							Trace.out("Ignore errors during getting clusternodes: %s: %s",
									e.getClass().getSimpleName(), e.getMessage());
						}
					}
				}
					}

	    			Trace.out("isSWOnly=%b, patches=%s, clusterNodes=%s", isSWOnly, patches, clusterNodes);

    			// Fetch last snap info
    			isLastSnap = isLastSnapOnImage(wc, img);

    			// Check whether the working copy exists
    			if (!isSWOnly && !isStandaloneWC) {
                    workingCopyExists = checkWorkingCopyExists(siteName, true);
    			}

				Trace.out("isLastSnap=%s, workingCopyExists=%s", isLastSnap, workingCopyExists);

    			// Info from command line, these replicate what we saw on commands on client side
    			// For GI software the command-line storage type stays null so that it does not get added
    			if (baseType != BaseImageType.ORACLEGISOFTWARE){
    			   cmdLineSType = wc.getCmdLineStorageType().toString();
    			   if (wc.isStorageTypeCommitted()) {
    				isSTypeCommitted = "TRUE";
    			   }
    			}
    			cmdLineUser = wc.getCmdLineUser();
    			if (wc.isUserCommitted()) {
    				isUserCommitted = "TRUE";
    			}
    			// Flip things around, we use the empty string as a NULL value, so we want cmdLinePath to never be null
    			if (wc.getCmdLinePath() != null) {
    				cmdLinePath = wc.getCmdLinePath();
    			}
    			if (wc.isPathCommitted()) {
    				isPathCommitted = "TRUE";
    			}
			if (!isSWOnly) { 
	    			cmdLineSite = wc.getCmdLineSite();
			}
    			if (wc.isSiteCommitted()) {
    				isSiteCommitted = "TRUE";
    			}			
    			cmdLineImage = wc.getCmdLineImage();
    			if (wc.isImageCommitted()) {
    				isImageCommitted = "TRUE";
    			}
    			if (wc.isGroupsCommitted()) {
    				isGroupsCommitted = "TRUE";
    			}
                targetType = wc.getTarget();
                Trace.out("targetType: " + targetType);


                // Get email-ids for owner and creator of WC
                if (notify != null) {
                	try {
	                	OSUserFactory osfact =  OSUserFactory.getInstance(m_repository);
	
	    				OSUser wcowner = wc.getOwner();

	    				ownerMailId = wcowner.getEmailAddress();

	    				String creator = wc.getCreator();
	    				OSUser cUser = osfact.fetchUser(creator);
	    				creatorMailId = cUser.getEmailAddress();
	
	    				Trace.out("ownerMailId=%s, creatorMailId=%s", ownerMailId, creatorMailId);
                	} catch(EntityNotExistsException e) {
                		// A missing user only leaves the e-mail addresses empty
                	}
                }

                if (wc.isOracleBaseCommitted()) {
    		    	isObaseCommitted = "TRUE";
    			}
    			Trace.out("isObaseCommitted=%s", isObaseCommitted);

                Trace.out("Fetching useraction info...");
                
                @SuppressWarnings("unchecked")
				List<UserActionGetter> userActionList = imgType.getUserActionList();
            	userActionCount = String.valueOf(userActionList.size());
            	Trace.out("UA_COUNT = " + userActionCount);
            	// Keys run useraction0, useraction1, and so on, with uacount holding how many
            	// there are.
            	for (Integer i = 0; i < userActionList.size(); i++) {
                	String key = "useraction" + i.toString();
                	String value = userActionList.get(i).cvt2String();
                
					userActionKeys.add(key);
					userActionValues.add(value);
				}

            	List<UserActionGetter> baseUserActionList = null;
            	String baseImgTypeStr = null;
    				BaseImageType baseImgTypeCopy = baseType;
    				ImageType tempImgType = imgType;
            	// Only a repository image has a factory and a base chain to walk. For
            	// DEST_HOME_PATH_IMAGE, itfact is null, so this block must stay behind the same
            	// check; uabasecount is then written as null and no baseuseraction keys are added.
            	if (!wc.getImageName().equals("DEST_HOME_PATH_IMAGE")) {
            		Trace.out("Adding base user action list ...");   	
                
            		// Walks the base-type chain upward from the image type's parent, fetching each
            		// type and reversing its user actions before appending them. The loop stops
            		// only after the BASESOFTWARE type has been added, so the chain must end
            		// there. The final reverse below restores each type's own order and puts the
            		// most basic type first: a parent with actions [x, y] over BASESOFTWARE with
            		// [p, q] yields [p, q, x, y].
            		do {
    					baseImgTypeCopy = tempImgType.getBaseImageType();
                
    					Trace.out("Adding user action list for imagetype "+baseImgTypeCopy.toString());
    					tempImgType = itfact.fetchImageType(baseImgTypeCopy.toString());
    					userActionList = tempImgType.getUserActionList();
                
                		Collections.reverse(userActionList);
                
        				if (baseUserActionList == null) {
        					baseUserActionList = userActionList;
        				}
                		else {
        					baseUserActionList.addAll(userActionList);
                		}
                    } while (baseImgTypeCopy != BaseImageType.BASESOFTWARE);
                    Collections.reverse(baseUserActionList);
                
                baseUserActionCount = String.valueOf(baseUserActionList.size());
                for (Integer i = 0; i < baseUserActionList.size(); i++) {
                	String key = "baseuseraction" + i.toString();
                	String value = baseUserActionList.get(i).cvt2String();
                    
                	baseUserActionKeys.add(key);
                	baseUserActionValues.add(value);
                }
    				Trace.out("Done fetching all useraction info...");
            	}

    			isGIMR = wc.isGIMR() ? "TRUE" : "FALSE";

    		} catch (ClusterException | ClusterUtilException | ConfigurationException | GridHomeActionException | 
					  ImageException | ImageTypeException | OSUserException | RepositoryException | 
					  SiteException | WorkingCopyException | GridHomeServerException e) {
    			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
    			throw new OperationException(e);
    		} catch (StoreException e) {
    			Trace.out("StoreException: %s", e.getMessage());
    			throw new OperationException(e);
    		}

    		// Absent data is written as null, except the e-mail and SAClusterName entries, which
    		// default to "".
    		Map<String, String> wcInfoArgs = new HashMap<String, String>();
    		wcInfoArgs.put("workingcopy_name", wcName);

    		String callerVersion = getParamValue(InternalParameter.VERSION.toString());
    		String SAClusterName = getParamValue(InternalParameter.STANDALONE_11204_CLUSTERNAME.toString());

            // For the destination-path image the type name goes out unchanged; otherwise it is
            // adapted to the caller's VERSION parameter.
            if (imgName.equals("DEST_HOME_PATH_IMAGE")) {
                  wcInfoArgs.put("imageType", imgType.getImageTypeName());
           } else {
		     wcInfoArgs.put("imageType", getImageTypeForClient(imageType, baseTypeName, callerVersion));
            }

    		wcInfoArgs.put("baseType", baseTypeName);
    		wcInfoArgs.put("mntPath", mntPath);
    		wcInfoArgs.put("uname", uname);	
    		wcInfoArgs.put("siteName", siteName);
    		wcInfoArgs.put("isRegistered", isRegistered);

    		if (null != siteVer) {
    			wcInfoArgs.put("siteVersion", siteVer.toString());
    		}
    		wcInfoArgs.put("siteRHPEnabled", Boolean.toString(isSiteRHPEnabled));
    		wcInfoArgs.put("version", entityVer);

    		wcInfoArgs.put("wcver", wcver);
    		wcInfoArgs.put("groups", groupsStr);
    		wcInfoArgs.put("obase", obase);
    		wcInfoArgs.put("oraInventory", oraInventory);
    		wcInfoArgs.put("storageType", storageType);
    		wcInfoArgs.put("localDG", localDG);
    		wcInfoArgs.put("localVol", localVol);
    		wcInfoArgs.put("localACFS", isLocalACFS);
    		wcInfoArgs.put("imageName", imgName);
    		wcInfoArgs.put("homePath", homePath);

    		// The same value is published under both homeShared and localShared.
    		wcInfoArgs.put("homeShared", homeShared);

    		wcInfoArgs.put("localShared", homeShared);
    		wcInfoArgs.put("localLastSnap", isLastSnap);
    		wcInfoArgs.put("workingCopyExists", workingCopyExists);
    		wcInfoArgs.put("isComplete", isComplete);
    		wcInfoArgs.put("dbnames", dbNames);
    		wcInfoArgs.put("DB_NODES", dbNodes);

			wcInfoArgs.put("idPatches", patches);

    		wcInfoArgs.put("wcBugNumbers", bugs);
            wcInfoArgs.put("idPatchesWithUPI", patchesUPI);

            // supplementary info on what was used to create wc
    		wcInfoArgs.put("cmdLineStorageType", cmdLineSType);
    		wcInfoArgs.put("sTypeCommitted", isSTypeCommitted);
    		wcInfoArgs.put("cmdLineUser", cmdLineUser);
    		wcInfoArgs.put("userCommitted", isUserCommitted);
    		wcInfoArgs.put("groupsCommitted", isGroupsCommitted);
    		wcInfoArgs.put("cmdLinePath", cmdLinePath);
    		wcInfoArgs.put("pathCommitted", isPathCommitted);
    		wcInfoArgs.put("cmdLineSite", cmdLineSite);
    		wcInfoArgs.put("siteCommitted", isSiteCommitted);
    		wcInfoArgs.put("cmdLineImage", cmdLineImage);
    		wcInfoArgs.put("imageCommitted", isImageCommitted);
            wcInfoArgs.put("target", wcTarget);
			wcInfoArgs.put("SNP_TYPE", wcSNPType);
			wcInfoArgs.put("node", wcNodeListStr);

			wcInfoArgs.put("clusterType", clusterType);
			wcInfoArgs.put("clusterMode", clusterMode);
			wcInfoArgs.put("clusterClass", clusterClass);
			
			wcInfoArgs.put("clusterNodes", clusterNodes);
			wcInfoArgs.put("allClusterNodes", allClusterNodes);

			wcInfoArgs.put("tmploc", tmpLoc);

			wcInfoArgs.put("ownerEmail", ownerMailId != null ? ownerMailId : "");

			wcInfoArgs.put("creatorEmail", creatorMailId != null ? creatorMailId : "");

			wcInfoArgs.put("obaseCommitted", isObaseCommitted);

                        if (errMsg != null) {
                            wcInfoArgs.put("exceptionMsgs", errMsg.toString());
                        }

			wcInfoArgs.put("SAClusterName", SAClusterName != null ? SAClusterName : "");

			if(targetType != null){
                wcInfoArgs.put("wcTargetType", targetType);
             }

            wcInfoArgs.put("wcNode", node);
	
            wcInfoArgs.put("SAClusterName", SAClusterName != null ? SAClusterName : "");
	
    			wcInfoArgs.put("isSWOnly", isSWOnly ? "TRUE" : "FALSE");

			if(null != auPath)
                wcInfoArgs.put("aupath", auPath);
            if(null != agPath)
                wcInfoArgs.put("agpath", agPath);
    			
            wcInfoArgs.put("uacount", userActionCount);
            for(int i = 0; i < userActionKeys.size(); i++) {
                wcInfoArgs.put(userActionKeys.get(i), userActionValues.get(i));
            }
                
            wcInfoArgs.put("uabasecount", baseUserActionCount);
            for(int i = 0; i < baseUserActionKeys.size(); i++) {
                wcInfoArgs.put(baseUserActionKeys.get(i), baseUserActionValues.get(i));
            }

            wcInfoArgs.put("swc", swc);

            wcInfoArgs.put("isGIMR", isGIMR);
                
    		// Bug numbers are left out of the trace.
    		Trace.out("WCInfo = " + mapToStringExcludingKeys(wcInfoArgs,
						new HashSet<String>(Set.of("wcBugNumbers"))));

    		// Return
    		return(new WCInfo(wcName, wcInfoArgs));
    	}
    }
}
