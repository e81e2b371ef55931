package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.RHPActions;
import oracle.cluster.impl.gridhome.apis.actions.workingcopy.WorkingCopyImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateException;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Operation that formats stored working copy records for text, CapS (EM) or JSON output.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {
    /*
     * Builds the status output for a single working copy: its names, owner, site, access control,
     * home paths, databases, cluster details, patch comparison, move state and upgrade checkpoints.
     */
    private StringBuilder outputWorkingCopy(WorkingCopy wc,String dbNames,String patches,String clusterNodes,
		String bugNumsDelta, String patchesDelta, int index)
	throws ACEException,EntityNotExistsException, ImageException, RepositoryException,
	WorkingCopyException, ImageTypeException, InvalidArgsException, MoveDBStateException {

		// Collects the fields for the JSON form, which is serialized at the end when JSON output
		// is requested.
		WorkingCopyImpl wcEntity = new WorkingCopyImpl();
		Image imageEntity = getImage(wc.getWorkingCopyName());
		ImageType imgType = imageEntity.getImageType();
		imageEntity.getdbswVersion();
		String callerVersion = getParamValue(InternalParameter.VERSION.toString());
		boolean callerVersionPre122 = false;
		// Only the presence of the option matters, not its value.
		boolean isMetadataOnly = ((getArgValue(GridHomeOption.METADATA_ONLY.toString())) != null);
                boolean isDrift = ((getArgValue(GridHomeOption.DRIFT.toString())) != null);
		if (clusterNodes != null) {
				// Node names pass through domainUpdate before any output, so the text, EM and JSON
				// forms all carry the same names.
				clusterNodes = Utils.strListToList2(domainUpdate(Utils.convertStringToList(clusterNodes), null));
		}

		//detect if existing WC is 12c gi and -version flag is less than 12.2 , this combination is not supported.
		try {
			// If the caller's version fails to parse, the ConfigurationException is only traced
			// and callerVersionPre122 stays false. An unparseable version is therefore handled
			// like 12.2 or later.
			if ((callerVersion != null) && (Version.isPre122(Version.getVersion(callerVersion)))) {
						callerVersionPre122 = true;
			}
		} catch(ConfigurationException exp) {
				Trace.out("Configuration Exception: " + exp.getMessage());
		}
		// Returns only an EXCEPTION status with message 1576, and nothing else is appended.
		if ((callerVersionPre122) && (imgType.isType(BaseImageType.ORACLEGISOFTWARE))) {
				Trace.out("pre 12.2 cannot query gi wc");
				StringBuilder result = new StringBuilder(GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION));
				result.append(GridHomeActionResult.generateOutput("PrGo", "1576", true, new String[] {callerVersion}));
				return result;
		}

		StringBuilder retVal = new StringBuilder();

		// The drift option only takes effect together with JSON. It then returns just
		// bugnums_delta, and no other field is produced. The bugNumsDelta argument is overwritten:
		// message 4104 is used for pre-12.2 callers or for images that are neither DB nor GI
		// software.
		if ((isDrift) && (m_isJsonOutput)) {
				if ((callerVersionPre122) || (!(imgType.isType(BaseImageType.ORACLEDBSOFTWARE) || (imgType.isType(BaseImageType.ORACLEGISOFTWARE)))))
					bugNumsDelta = m_msgBndl.getMessage("4104", false);
				else
						bugNumsDelta = String.join(",", wc.getBugFixes());
				Trace.out("drift bug numbers are: " + bugNumsDelta);
				retVal = new StringBuilder(GridHomeActionResult.generateJsonOutput(getJSONFormat("bugnums_delta", bugNumsDelta)));
				Trace.out("retVal after json: " + retVal.toString());
				return retVal;
		}
		else {
				Trace.out("Ignoring -drift option if -json is not specified");
		}

        if (m_isCapSOutput) {
			retVal.append(GridHomeActionResult.generateEMOutput("entity_type", "WORKINGCOPY"));
			retVal.append(GridHomeActionResult.generateEMOutput("workingcopy_name", wc.getWorkingCopyName()));
			retVal.append(GridHomeActionResult.generateEMOutput("image_name", wc.getImageName()));
		} else {
			retVal.append(GridHomeActionResult.generateOutput("PrGo", "1023", false, new String[] {wc.getWorkingCopyName()}));
			wcEntity.setWorkingCopyId(wc.getWorkingCopyName());
			retVal.append(GridHomeActionResult.generateOutput("PrGo", "1012", false, new String[] {wc.getImageName()}));
			wcEntity.setImageName(wc.getImageName());
		}

        String wcGroups= Utils.enumMap2String(wc.getGroups());
                if (wcGroups != null) {
			wcGroups = OracleProvGroupsImpl.alterGroupsStrFormat(wcGroups);
                        if (m_isCapSOutput)
				retVal.append(GridHomeActionResult.generateEMOutput("workingcopy_groups", wcGroups));
                        else {
				retVal.append(GridHomeActionResult.generateOutput("PrGo", "1616", false, new String[] {wcGroups}));
				List<String> configuredGrooupsList = new ArrayList<>();
                                configuredGrooupsList.addAll(Arrays.asList(VerificationUtil.string2strArr(wcGroups)));
				wcEntity.setGroupsConfiguredInWorkingCopy(configuredGrooupsList);
			}
		}

		String owner = ((wc.getOwner()) == null) ? null : (wc.getOwner().getUserName());
		wcEntity.setOwner(owner);

        if (m_isCapSOutput)
			retVal.append(GridHomeActionResult.generateEMOutput("owner", owner));
        else
			retVal.append(GridHomeActionResult.generateOutput("PrGo", "1089", false, new String[] {owner}));

		String wcSiteName = wc.getSiteName();
		Trace.out("wcSiteName: " + wcSiteName);
                // The "STANDALONE$" site is shown as an empty name. The blanked value is also used
                // for the site lookup, the database map, the move-state site match and the Data
                // Guard output.
                if (wcSiteName != null && wcSiteName.equals("STANDALONE$")) {
			wcSiteName = "";
		}
        if (m_isCapSOutput)
			retVal.append(GridHomeActionResult.generateEMOutput("site", wcSiteName));
        else {
			retVal.append(GridHomeActionResult.generateOutput("PrGo", "1013", false, new String[] {wcSiteName}));
			wcEntity.setClientName(wcSiteName);
		}

        StringBuilder sb = null;
        List<ACE> acelist = wc.getACEList();
		List<String> aceListString = new ArrayList<>();

        for (ACE ace : acelist) {
			String aceStr = ace.toString();
			// Every ACE string must contain a ':', and the text after the last one (the
			// privileges) is dropped. For example "a:b:c" becomes "a:b". With no colon, substring
			// would throw.
			String acePriv = aceStr.substring(0, aceStr.lastIndexOf(":"));
			Trace.out("CONFI WC: ACE String without privs is..." + acePriv);

                // CapS output joins all entries into one comma-separated access_control value.
                // Text output prints one 1086 line per entry.
                if (m_isCapSOutput) {
                        if (sb == null)
				sb = new StringBuilder(acePriv);
                        else
				sb.append("," + acePriv);
                } else {
				retVal.append(GridHomeActionResult.generateOutput("PrGo", "1086", false, new String[] {acePriv}));
				aceListString.add(acePriv);
			}
		}
		// Stays empty in CapS mode.
		wcEntity.setAccessControl(aceListString);

		String imageType = getImageTypeForClient(imgType.toString(), imgType.getBaseType().toString(), callerVersion);

		String wcHomePath = wc.getHomePath();

        if (m_isCapSOutput) {
			retVal.append(GridHomeActionResult.generateEMOutput("access_control", (sb==null)?"":sb.toString()));
			retVal.append(GridHomeActionResult.generateEMOutput("software_home_path", wcHomePath));
			retVal.append(GridHomeActionResult.generateEMOutput("storage_type", wc.getStorageType().toString()));
			retVal.append(GridHomeActionResult.generateEMOutput("image_type", imageType));
        } else {
			retVal.append(GridHomeActionResult.generateOutput("PrGo", "1016", false, new String[] { wcHomePath }));
			wcEntity.setSoftwareHomePath(wcHomePath);
			retVal.append(GridHomeActionResult.generateOutput("PrGo", "1230", false, new String[] { wc.getStorageType().toString()}));
			wcEntity.setStorageType(wc.getStorageType().toString());
			retVal.append(GridHomeActionResult.generateOutput("PrGo", "1066", false, new String[] {imageType}));
			wcEntity.setImageTypeName(imageType);
			wcEntity.setBaseImageTypeName(imgType.getBaseType().toString());
		}

		if (imgType.isType(BaseImageType.ORACLEGISOFTWARE)) {
				boolean isSWOnly = wc.isSWOnly();
				if (m_isCapSOutput)
					retVal.append(GridHomeActionResult.generateEMOutput("is_sw_only", Boolean.toString(isSWOnly)));
				else {
					retVal.append(GridHomeActionResult.generateOutput("PrGo", "1652", false, new String[] {Boolean.toString(isSWOnly)}));
					wcEntity.setSoftwareOnly(isSWOnly);
				}
		}

        String auPath;
        String agPath;
        if (m_isCapSOutput) {
			auPath = wc.getAUPath();
			agPath = wc.getAGPath();

                if (auPath == null)
					auPath = "";
                if (agPath == null)
					agPath = "";
      }
      else {
			// Null gold image and work paths are stored as empty strings.
			wcEntity.setGoldImagePath(wc.getAUPath() == null ? "" : wc.getAUPath());
			wcEntity.setWorkPath(wc.getAGPath() == null ? "" : wc.getAGPath());
                }

        String wcTarget = wc.getTarget();
        boolean isStandaloneWC = (wcTarget != null && wcTarget.equals(TargetType.STANDALONE.toString()));

        String wcSNPType = wc.getSingleNodeProvisioningType();
     	boolean is12102RHPC = "RHPC_12102".equals(wcSNPType);
        boolean isRHPDIRECT = "RHP_DIRECT_ACCESS".equals(wcSNPType);

		Trace.out("wcSNPType : " + wcSNPType + " is12102RHPC : " + is12102RHPC + " isRHPDIRECT : " + isRHPDIRECT);
		
		boolean isRHPCAuthProvisionedWC = false;

        if (isGHS()) {
					try {
							Site site = SiteFactory.getInstance(m_repository).fetchSite(wcSiteName);
							if (site.getSiteType() == SiteType.GHC) {
		        			// A working copy counts as managed from the central server only on a
		        			// grid home server, for a GHC site, and when the copy is standalone,
		        			// RHPC_12102 or RHP_DIRECT_ACCESS. A SiteException leaves the flag
		        			// false.
		        			if ( isStandaloneWC || is12102RHPC || isRHPDIRECT) {
                    			isRHPCAuthProvisionedWC = true;
                    			// User is managing RHPC provisioned wc from Central RHP Server.
					}
				}
					} catch (SiteException se) {
						Trace.out("Exception in fetching workingcopy site " + se.getMessage());
					}
		}
		Trace.out("isRHPCAuthProvisionedWC : " + isRHPCAuthProvisionedWC);

		// The metadata-only option replaces the available patches with message 4104.
		if (isMetadataOnly) {
			patches = m_msgBndl.getMessage("4104", false);
		}

        // DB details are shown for every DB working copy except the standalone, RHPC_12102 and
        // direct-access kinds. Those kinds are shown only when flagged just above.
        if ((imgType.isType(BaseImageType.ORACLEDBSOFTWARE) &&
                 (isRHPCAuthProvisionedWC || ((!isStandaloneWC) && (!is12102RHPC) && (!isRHPDIRECT))))) {

			List<String> configuredDbsList = null;
			String configuredDBs;

                        if (dbNames == null || dbNames.equals("")) {
				configuredDBs = "";
                        } else {
				// Expects dbNames wrapped in one leading and one trailing character, which are cut
				// off. For example "[db1, db2]" becomes "db1, db2".
				configuredDBs = dbNames.substring(1,dbNames.length() - 1);

                 }
				 // Splitting "" yields one empty element. With no databases, the list and dbMap
				 // therefore hold a single empty name.
				 configuredDbsList = Arrays.stream(configuredDBs.split(",")).map(String::trim).collect(Collectors.toList());
				 Trace.out(" configuredDBs : " + configuredDBs);

				 // DB entity
				 HashMap<String, Map<String, String>> dbMap = new HashMap<String,Map<String,String>>();
				 for(String dbname: configuredDbsList) {
						HashMap<String,String> dbInfoMap = new HashMap<String,String>();
						dbInfoMap.put("siteName", wcSiteName);
						dbInfoMap.put("homePath", wcHomePath);
						dbMap.put(dbname, dbInfoMap);
			}
				 // The database entity is updated in every output mode, before any formatting.
				 updateDBEntity(dbMap);

            if (m_isCapSOutput) {
				retVal.append(GridHomeActionResult.generateEMOutput("oraclebase", wc.getOBase()));
				retVal.append(GridHomeActionResult.generateEMOutput("configured_dbs", configuredDBs));
				retVal.append(GridHomeActionResult.generateEMOutput("available_patches", patches));
            } else {
				retVal.append(GridHomeActionResult.generateOutput("PrGo", "1063", false, new String[] {wc.getOBase()}));
				wcEntity.setOracleBase(wc.getOBase());
            retVal.append(GridHomeActionResult.generateOutput("PrGo", "1155", false, new String[] {configuredDBs}));
			wcEntity.setConfiguredDatabases(configuredDbsList);
				// Pre-12.2 callers get message 1295, and the available patches are not stored in
				// wcEntity.
				if (callerVersionPre122) {
					retVal.append(GridHomeActionResult.generateOutput("PrGo", "1295", false, new String[] {patches}));
				} else {
						retVal.append(GridHomeActionResult.generateOutput("PrGo", "1575", false, new String[] {patches}));
						if (!(isMetadataOnly)) {
							// Null patches are stored as an empty string.
							wcEntity.setAllPatchesAvailableInHome((patches == null) ? "" : patches);
						}
				}
			}
		}

        if (imgType.isType(BaseImageType.ORACLEGISOFTWARE)) {

            if (m_isCapSOutput) {
				// CapS output uses the raw site name here, not the blanked standalone value.
				retVal.append(GridHomeActionResult.generateEMOutput("cluster_name", wc.getSiteName()));
				String clusterType = " ";
                if (wc.getClusterType() != null)
					clusterType = wc.getClusterType().toString();
				retVal.append(GridHomeActionResult.generateEMOutput("cluster_type", clusterType));
                if (wc.getClusterMode() != null)
					retVal.append(GridHomeActionResult.generateEMOutput("cluster_mode", wc.getClusterMode().toString()));
                else
					retVal.append(GridHomeActionResult.generateEMOutput("cluster_mode", " "));
                if (wc.getClusterClassification() != null)
					retVal.append(GridHomeActionResult.generateEMOutput("cluster_class", wc.getClusterClassification().toString()));
                else
					retVal.append(GridHomeActionResult.generateEMOutput("cluster_class", " "));
				retVal.append(GridHomeActionResult.generateEMOutput("cluster_nodes", clusterNodes));
			} else {
					retVal.append(GridHomeActionResult.generateOutput("PrGo", "1330", false, new String[] {wc.getSiteName()}));
					wcEntity.setClusterName(wc.getSiteName());
					retVal.append(GridHomeActionResult.generateOutput("PrGo", "1328", false, new String[] {((wc.getClusterType() != null)?wc.getClusterType().toString():" ")}));
					wcEntity.setClusterType((wc.getClusterType() != null)?wc.getClusterType().toString():" ");
					retVal.append(GridHomeActionResult.generateOutput("PrGo", "1631", false, new String[] {((wc.getClusterMode() != null)?wc.getClusterMode().toString():" ")}));
					wcEntity.setClusterMode((wc.getClusterMode() != null)?wc.getClusterMode().toString():" ");

					Version giVersion = getImage(wc.getWorkingCopyName()).getdbswVersion();
					Trace.out("Version fetched from gi image is "+giVersion.toString());
				
                    // A pre-12.2 GI copy prints its nodes under 1621 and leaves cluster class and
                    // nodes unset in wcEntity.
                    if (Version.isPre122(giVersion)) {
						Trace.out("Pre 12.2 gi wc");	
						retVal.append(GridHomeActionResult.generateOutput("PrGo", "1621", false, new String[] {clusterNodes}));
					} else {
						String clusterClass = ((wc.getClusterClassification() != null)?wc.getClusterClassification().toString():" ");
						retVal.append(GridHomeActionResult.generateOutput("PrGo", "1639", false, new String[] {clusterClass}));
						wcEntity.setClusterClass(clusterClass);

						retVal.append(GridHomeActionResult.generateOutput("PrGo", "1329", false, new String[] {clusterNodes}));
                        // Null nodes become an empty list instead of being passed on as null.
                        String nodeList = (clusterNodes == null) ? "" : clusterNodes;
						wcEntity.setClusterNodes(Arrays.asList(VerificationUtil.string2strArr(nodeList)));
					}
            }
      }

	// The patch delta block applies to DB and GI images for callers at 12.2 or later. patchesDelta
	// stays as passed in unless the metadata-only option replaces it.
	if (!(callerVersionPre122) && (imgType.isType(BaseImageType.ORACLEDBSOFTWARE) || imgType.isType(BaseImageType.ORACLEGISOFTWARE))) {
			Version imageVersion = getImage(wc.getWorkingCopyName()).getdbswVersion();
		Trace.out("Version fetched from image is "+imageVersion.toString());
			if (isMetadataOnly) {
					patchesDelta = m_msgBndl.getMessage("4104", false);
					bugNumsDelta = m_msgBndl.getMessage("4104", false);
			}
			else
					bugNumsDelta = String.join(",", wc.getBugFixes());
			if (m_isCapSOutput) {
					if (imgType.isType(BaseImageType.ORACLEGISOFTWARE))
						retVal.append(GridHomeActionResult.generateEMOutput("available_patches", patches));
					retVal.append(GridHomeActionResult.generateEMOutput("patches_delta", patchesDelta));
					retVal.append(GridHomeActionResult.generateEMOutput("bugnums_delta", bugNumsDelta));
			} else {
					// Pre-12.2 GI images get the older messages 1663/1625/1626 and set no wcEntity
					// fields.
					if ((imgType.isType(BaseImageType.ORACLEGISOFTWARE)) && (Version.isPre122(imageVersion))) {
						Trace.out("Pre 12.2 gi wc");
							retVal.append(GridHomeActionResult.generateOutput("PrGo", "1663", false, new String[] {patches}));
							retVal.append(GridHomeActionResult.generateOutput("PrGo", "1625", false, new String[] {patchesDelta}));
							retVal.append(GridHomeActionResult.generateOutput("PrGo", "1626", false, new String[] {bugNumsDelta}));
				}
					else {
						if (imgType.isType(BaseImageType.ORACLEGISOFTWARE)) {
								retVal.append(GridHomeActionResult.generateOutput("PrGo", "1575", false, new String[] {patches}));
								if (!(isMetadataOnly)) {
									wcEntity.setAllPatchesAvailableInHome((patches == null) ? "" : patches);
								}
						}
					retVal.append(GridHomeActionResult.generateOutput("PrGo", "1574", false, new String[] {patchesDelta}));
					retVal.append(GridHomeActionResult.generateOutput("PrGo", "1570", false, new String[] {bugNumsDelta}));

						// With the metadata-only option the deltas are placeholder messages, so
						// they are not stored in wcEntity.
						if (!(isMetadataOnly)) {
								wcEntity.setAdditionalPatchesComparedToImage(patchesDelta);
								wcEntity.setAdditionalBugFixesNotInImage(bugNumsDelta);
						}

				}
			}
	     }

        String isComplete = (wc.isComplete() ? "TRUE" : "FALSE");
        if (m_isCapSOutput)
			retVal.append(GridHomeActionResult.generateEMOutput("complete", isComplete));
        else {
			boolean isGIMR = wc.isGIMR();
            if (isGIMR) {
				retVal.append(GridHomeActionResult.generateOutput("PrGh", PrGhMsgID.IS_GIMR.getID(), false, new String[0]));
			}
			wcEntity.setGIMR(isGIMR);
			retVal.append(GridHomeActionResult.generateOutput("PrGo", "1154", false, new String[] {isComplete}));
			wcEntity.setComplete(wc.isComplete());
      }

	boolean updateExadata = false;
	String exadataInfo = null;

        // Move details need a known home path, container mode, and the DETAILS option.
        if ((wcHomePath != null) && (!m_noContainer) && ((getArgValue(GridHomeOption.DETAILS.toString())) != null)) {
			Trace.out("Getting 'move' details");

			String key, cluster;

			MoveDBStateFactory moveDBFact = MoveDBStateFactory.getInstance(m_repository);
			List<MoveDBState>moveDBEntities = moveDBFact.fetchAllMoveDBStates();

        if (moveDBEntities != null && !moveDBEntities.isEmpty()) {
				List<MoveDBState> matchingMvEntities = new ArrayList<MoveDBState>();

				for (MoveDBState mvState : moveDBEntities) {
					key = mvState.toString();
					Trace.out("checking entity %s ...", key);

					// The target site must equal the possibly blanked site name.
					if (!(mvState.getTargetSite().equals(wcSiteName))) {
						Trace.out("site" + wcSiteName + " does not match ... ");
						continue;
					}

					Trace.out("matched site");
					// A state whose destination working copy is "EXADATA_WC_" plus this site, and
					// whose source home is this home, switches the whole move section to Exadata
					// form. exadataInfo comes from the last such state.
					if ((mvState.isDestOracleHome()) && ((mvState.getDestWorkingCopyName()).equals("EXADATA_WC_"+wcSiteName)) && (wcHomePath.equals(mvState.getSourceOracleHome()))) {
						Trace.out("adding move dbstate for exadata operation");
					    matchingMvEntities.add(mvState);
						updateExadata = true;
						exadataInfo = mvState.getExadataImageInfo();
						Trace.out("exadataInfo for update exadata "+exadataInfo);
						continue;

					} else if (!(wcHomePath.equals(mvState.getHome()))) {
						//check if this is the source oracle home of a move to a destination oracle home
						if ((wcHomePath.equals(mvState.getSourceOracleHome())) && (mvState.isDestOracleHome())) {
							// A state whose source is this home and whose target is another Oracle
							// home is kept, so the move shows on the source copy too.
							Trace.out("Current source home involved in a move operation. Store them");
							matchingMvEntities.add(mvState);
							continue;
						} else  {
							Trace.out("home path "+ wcHomePath + " does not match ...");
						continue;
					    }
					}
					// A state recorded on this home that is not a move to a destination home is
					// skipped, because its destination copy carries the move.
					if (!mvState.isDestOracleHome()) {
						Trace.out("move state will be found in dest oracle home for this. Skipping the source one...");
						continue;
					}
					
					Trace.out("matched home path");
					matchingMvEntities.add(mvState);
				}

				Trace.out("Matchign mv entities "+matchingMvEntities.size());

				if (matchingMvEntities.size() > 0) {
					if (updateExadata) {
						Trace.out("exadataInfo"+exadataInfo);
						if (exadataInfo!= null) {
							// In Exadata form the cluster name comes from the first matched state.
							cluster = matchingMvEntities.get(0).getTargetSite();
							// The image name is the text before the first separator. For example
							// "img1:x" gives "img1".
							String[] imageInfo = exadataInfo.split(COLON);
							String imgName = imageInfo[0];
						retVal.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(), PrGrMsgID.UPDATE_EXADATA_PROGRESS.name(), false,
							new String[] {cluster,imgName}));
				}
					} else {
						retVal.append(GridHomeActionResult.generateOutput("PrGo", "2177", false, new String[0]));
					}
				}
			
				for (MoveDBState moveState : matchingMvEntities) {
					key = moveState.toString();
					Trace.out("checking entity %s ...", key);
		
					try {
						List<String> dbInfoStrs = moveState.getDBNames();
						List<String> dbsBeingMoved = new ArrayList<String>();
						for (String dbInfoStr : dbInfoStrs) {
							// If a database entry cannot be parsed, the OperationException skips
							// only the database list. The rest of this state is still printed.
							MoveDBStateInfo.DBInfo dbInfo = new MoveDBStateInfo.DBInfo(dbInfoStr);
							dbsBeingMoved.add(dbInfo.getDBName());
						}
						if (imgType.isType(BaseImageType.ORACLEDBSOFTWARE)) {
							dbInfoStrs = moveState.getDBNames();

							retVal.append(GridHomeActionResult.generateOutput("PrGo", "2178", false,
																				new String[] {Utils.strListToList2(dbsBeingMoved)}));
						}
					} catch (OperationException oe) {
							Trace.out("operation exceptio in gettign the list of databases " + oe.getMessage());
					}

					String srcWC = moveState.getSourceWorkingCopyName();

					if (srcWC != null && !srcWC.trim().isEmpty()) {
						retVal.append(GridHomeActionResult.generateOutput("PrGo", "2179", false, new String[] {srcWC}));
			}

						retVal.append(GridHomeActionResult.generateOutput("PrGo", "2180", false,
												new String[] {moveState.getSourceOracleHome()}));

						// Destination working copy and home are left out in Exadata form.
						if (!updateExadata) {
							retVal.append(GridHomeActionResult.generateOutput("PrGo", "2181", false,
																new String[] {moveState.getDestWorkingCopyName()}));
							retVal.append(GridHomeActionResult.generateOutput("PrGo", "2182", false,
																new String[] {moveState.getDestOracleHome()}));
                    }

					List<List<String>>batchList = moveState.getBatches();
					int indx = batchList.size();
					List<String> batches = new ArrayList<> (indx);

					int batchesDone = moveState.getNumBatchesCompleted();
                    // On revert the batches are listed last to first and the completed count is
                    // taken from the other end. For example, 4 batches with 1 completed show as 3
                    // done. batchesDone must be computed before the loop, because the loop counts
                    // indx down to -1.
                    if (moveState.isRevert()) {
						//on revert, the batches are listed in reverse order
						batchesDone = (indx - batchesDone);
                        while (indx-- > 0) {
							batches.add(batchList.get(indx).toString());
                            }
                    } else {
                        batchList.stream().forEach(batch -> batches.add(batch.toString()));
                        }

                    retVal.append(GridHomeActionResult.generateOutput("PrGo", "2183", false,
                                                new String[] {Utils.strListToList2(batches)}));

                    retVal.append(GridHomeActionResult.generateOutput("PrGo", "2184", false,
                                                new String[] {String.valueOf(batchesDone)}));

                   retVal.append(GridHomeActionResult.generateOutput("PrGo", "2185", false,
                                                new String[] {moveState.getCurrBatch().toString()}));

					if (!updateExadata) {
						MoveDBState.BatchCheckpoint batchCkpt = moveState.getBatchCkpt();
						// Anything other than START or GI_POSTUA_SUCCESS is reported as FAILED.
						boolean failed = (batchCkpt != MoveDBState.BatchCheckpoint.START && batchCkpt != MoveDBState.BatchCheckpoint.GI_POSTUA_SUCCESS);
						String status = failed ? "FAILED" : "IN PROGRESS";

						retVal.append(GridHomeActionResult.generateOutput("PrGo", "2186", false, new String[] {status}));
            }
		}
	}

		try {
			String wcName = wc.getWorkingCopyName();	
			if (imgType.isType(BaseImageType.ORACLEDBSOFTWARE)) {
					RHPPref prefs = RHPPref.getInstance();
					String ckptBase = prefs.getCheckpointDir();	
					Trace.out("rhppref checkpoint dir "+ckptBase);
					GridHomeFactory ghFac = null;

					// Falls back to the grid home server's checkpoint base when no checkpoint
					// directory is set in the preferences.
					if (ckptBase == null) {
						ghFac = GridHomeFactory.getInstance();
						GridHomeServer ghs = ghFac.getGridHomeServer();
						ckptBase = ghs.getCkptBase();
					}

					if (ckptBase != null) {
						String ckptName = GHOperationType.DATABASE_UPGRADE.UPGRADE_DB.toString();

						List<String> sourcePathList = new ArrayList<>();
						FileAndDirectoryUtil.listFilesAndFilesSubDirectories(ckptBase, sourcePathList, false);
						for (String fileName : sourcePathList) {
							// Any path under the checkpoint directory that contains the working
							// copy name and ends in ".xml" is a candidate. The match is by
							// substring, not by exact name.
							if (fileName.contains(wcName) && fileName.endsWith(".xml")) {
								// Cuts at the first ".xml" in the path, leaving the checkpoint
								// name without the extension.
								fileName = fileName.substring(0,fileName.indexOf(".xml"));
								Trace.out("Checkpoint file name is...%s", fileName);
								// CHKPT_NAME is changed for each matching file and is left set to
								// the last file examined.
								setParameter(InternalParameter.CHKPT_NAME.toString(), fileName);
								if (("TRUE".equals(isGHCheckpointExists(ckptName)))) {
									Trace.out("Upgrade already in progress for : " + wcName);

									String srcHome = readGHCheckpointProperty(ckptName, "UPGRADE_SRCHOME", false);
									String srcWC = readGHCheckpointProperty(ckptName, "UPGRADE_SRCWC", false);
									String dstWC = readGHCheckpointProperty(ckptName, "UPGRADE_DSTWC", false);
									String dbs = readGHCheckpointProperty(ckptName, "UPGRADE_DBNAME", false);

									Trace.out(" srcHome : %s , srcWc : %s, destWc : %s, dbNames : %s",srcHome,srcWC,dstWC,dbNames);

									// Upgrade details are only reported when this working copy is
									// the recorded source or destination. The loop stops after the
									// first report.
									if ((wcName.equals(srcWC)) || (wcName.equals(dstWC))) {
										retVal.append(GridHomeActionResult.generateOutput("PrGo", "2177", false, new String[0]));

										if (dbs != null) {
											retVal.append(GridHomeActionResult.generateOutput("PrGo", "2178", false, new String[] {dbs}));
										}
										if (srcWC != null) {
											retVal.append(GridHomeActionResult.generateOutput("PrGo", "2179", false, new String[] {srcWC}));
										}
										if (srcHome != null) {
											retVal.append(GridHomeActionResult.generateOutput("PrGo", "2180", false,
															new String[] {srcHome}));
										}
										if (dstWC != null) {
											retVal.append(GridHomeActionResult.generateOutput("PrGo", "2181", false, new String[] {dstWC}));
										}
										break;
									}
								}
							}
						}
					}
				}
			} catch (OperationException | WorkingCopyException | SoftwareModuleException | NotExistsException e)  {
                		Trace.out("exception while checking upgrade in progress "+e.getMessage());
				}

		// Data Guard Configuration
		if (imgType.isType(BaseImageType.ORACLEDBSOFTWARE)) {
				try {
						List<String> configuredDbsList = null;
						String configuredDBs;
						if (dbNames == null || dbNames.equals("")) configuredDBs = ""; else configuredDBs = dbNames.substring(1,dbNames.length() - 1);
						configuredDbsList = new ArrayList<String>(); 
						configuredDbsList.addAll(Arrays.asList(VerificationUtil.string2strArr(configuredDBs)));


					// One Data Guard helper serves all configured databases of this working copy.
					DataGuardOperationImpl dataGuardOpImpl = new DataGuardOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
					Map<String,String> dbMap = new HashMap<>();
					for (String dbName : configuredDbsList) {
						String srcHomeOwner=null; 
						// The owner is split as a client ID and its first part is used as the home
						// owner.
						String[] userarr = m_serverCommon.splitClientID(owner);
	   					srcHomeOwner = userarr[0];		
						String standByDBs = null;

						try {
							standByDBs = dataGuardOpImpl.getStandByDatabases(srcHomeOwner, wc.getHomePath(),
																		dbName, wc.getVersion().toString(), wcSiteName, null);

						if (standByDBs != null && !(standByDBs.isEmpty())) {
							// Standby names are split on commas, with surrounding spaces ignored.
							String target = dataGuardOpImpl.getStandbyDBDetails(Arrays.asList(standByDBs.split("\\s*,\\s*")));
								// A null standby description is stored as an empty string.
								dbMap.put(dbName, (target != null) ? target : "");
					}
						} catch (OperationException e) {
							// ignore exceptions
							Trace.out("ignore exception while getting standby details");
				}
            
            			}
						// The Data Guard heading appears only if at least one database reported
						// standbys.
						if (!(dbMap.isEmpty())) {
							retVal.append(GridHomeActionResult.generateOutput(PrGpMsgID.facility.toString(), PrGpMsgID.DATAGUARD_CONFIGURATION.name(), false, new String[0]));
							for (Map.Entry<String, String> entry : dbMap.entrySet()) {
								retVal.append(GridHomeActionResult.generateOutput(PrGpMsgID.facility.toString(), PrGpMsgID.PRIMARY_DATABASES.name(), false, 
								new String[] {entry.getKey()+COLON+wcSiteName}));
								retVal.append(GridHomeActionResult.generateOutput(PrGpMsgID.facility.toString(), PrGpMsgID.STANDBY_DATABASES.name(), false, 
								new String[] {entry.getValue()}));
							}
						}
				} catch (OperationException | StoreException e) {
						Trace.out("exception while retriving standby daabase details :" + e.getMessage());
				}
		}
	}

	// CapS output wraps the whole record under the given index.
	if (m_isCapSOutput) {
			Trace.out("retVal: " + retVal.toString());
            retVal = new StringBuilder(GridHomeActionResult.generateEMOutput(index, retVal.toString()));
        }
    // In JSON mode the text built above is replaced by the serialized wcEntity. If serialization
    // fails, the plain text is returned unchanged. wcEntity fields are only set on the non-CapS
    // paths.
    if (m_isJsonOutput) {
			try {
				Trace.out("retVal before json: " + retVal.toString());
					retVal = new StringBuilder(GridHomeActionResult.generateJsonOutput(RHPActions.toJson(wcEntity)));
			Trace.out("retVal after json: " + retVal.toString());
			} catch (RHPActionException rae) {
				Trace.out("Error while converting object to json :" + rae.getMessage());
		}
	}
	Trace.out("retVal: " + retVal.toString());
        return retVal;
    }
}
