package oracle.gridhome.impl.operation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.GHSRVMHELPERException;
import oracle.gridhome.impl.common.GHSRVMHELPERUtil;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {

    private ReentrantLock modifyMoveDBLock;
    private RemoteUserInfo uInfo;
    private String patchMgrIntPlsnrArg;
    boolean isExadataRollBack;
    private String m_ibswitchListFile = null;
    String patchIso;
    String depLocOnTarget = null;
    /**
     * A thread that writes a dummy progress message to the output once
     * every 2 mins while the patch manager is being run. The thread is started
     * once the patch manager is run and interrupted once patch manager finishes.
     */
    class MessageThread implements Runnable {
            Thread msg = new Thread(this);
            MessageThread (){ msg.start(); }
            public void run () {
                    while (true) {
                            writeMessage ("..................", false);
                            try { Thread.sleep(120000); }
                            catch (InterruptedException i) { return; }
                    }
            }
    }
	/**
	 * Prepare the argument for patch manager and then execute patch manager using rhpdbnodeupdate.pl script.
	 * @param patchNode
	 * @param srcHome
	 * @throws OperationException
	 */
	public void executePatchManager(String patchNode, String srcHome, boolean isEval, boolean isupdteExadataOnly) throws OperationException {
		Trace.out ("start of execute patch manager..");
		String srcHomeVersion = getParamValue(InternalParameter.SRCHOME_VER.toString());
	        String smtpFrom = getArgValue(GridHomeOption.SMTP_FROM.toString());
        	String smtpTo = getArgValue(GridHomeOption.SMTP_TO.toString());
        	String iso_repo = getArgValue(GridHomeOption.ISO_REPO.toString());
        	String patchmgrLoc = getArgValue(GridHomeOption.PATCH_MGR_LOC.toString());
	        String imageName = getArgValue(GridHomeOption.IMAGE.toString());
        	String patchMgrArg = getArgValue(GridHomeOption.PATCH_MGR_ARGS.toString());
		boolean cells = (getArgValue(GridHomeOption.CELLS.toString()) != null);
		boolean ibswitch = (getArgValue(GridHomeOption.IBSWITCHES.toString()) != null);
                boolean roceswitch = (getArgValue(GridHomeOption.ROCESWITCHES.toString()) != null);
		boolean dbnodes = (getArgValue(GridHomeOption.DBNODES.toString()) != null);
		String fromNode = getArgValue(GridHomeOption.FROMNODE.toString());
		boolean isBackup = (getArgValue(GridHomeOption.BACKUP.toString()) != null);
        	String dom0Node = getArgValue(GridHomeOption.EXADATA_PATCHMGR_DRIVER_OPTION.toString());
		boolean isDowngrade = (getArgValue(GridHomeOption.DOWNGRADE.toString()) != null);
        	boolean isDom0Update = (getArgValue(GridHomeOption.EXADATA_SERVER.toString()) != null);
		Trace.out("isRollBack " +isExadataRollBack);
		Trace.out("isDowngrade " +isDowngrade);
		String dbNodeLiveUpdateOption = getArgValue(GridHomeOption.EXA_DBNODE_LIVE_UPDATE_OPTION.toString()); 

		String username = getArgValue (GridHomeOption.USER.toString());
		if (username == null || username.isEmpty()) {
			username = "root";
		}
		List<String> patchMgrArgs = new ArrayList<String>();
		String  rhpplsnrarg = "" ;
		String cmd ="";
        	MoveDBStateInfo state = null;

		try {
			try {
				state = getMoveDBStateInfo();
			} catch (EntityNotExistsException e) {
				Trace.out("attempt to continue batch move failed due to EntityNotExistsException : %s", new Object[] {e});
				String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
				throw new OperationException(errorMsg, e);
			}

			Trace.out(" imageName : " + imageName);
			Trace.out(" iso repo name  : " + iso_repo);
			String tagetSite = state.getTargetSite();
			String imgVersion = "null";
			String imgHomePath = null;
			if (isRepositoryAvailable()) {
				// Get the image version to be passed to rhpdbnodeupdate.pl
				ImageFactory ifact = ImageFactory.getInstance(m_repository);
				Image dstImg = ifact.fetchImage(imageName);
	
				imgVersion = dstImg.getImgVersion();
				imgHomePath = dstImg.getHomePath();
			} else {
				ImageOperationImpl imgOp = null;
	          		try {
		        		if (modifyMoveDBLock != null) {
		              			modifyMoveDBLock.lock();
		              			Trace.out(" lock acquired by " +Thread.currentThread().getName());
		          		}

					imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
				} finally {
				        if (modifyMoveDBLock != null && modifyMoveDBLock.isHeldByCurrentThread()) {
		        				Trace.out(" lock released by " +Thread.currentThread().getName());
		        				modifyMoveDBLock.unlock();
	        				}
				}

				ImageInfo imgInfo = imgOp.fetchImageInfo(imageName);
				imgVersion = imgInfo.getVersion();
				imgHomePath = imgInfo.getHomePath();
			}

			if (isDom0Update && ibswitch) {
				patchMgrArgs.add("-ibswitches");
				patchMgrArgs.add(depLocOnTarget + Constants.FILE_SEPARATOR + m_ibswitchListFile.substring(m_ibswitchListFile.indexOf("ibswitch")));
				if (isDowngrade) {
					patchMgrArgs.add("-downgrade");
				} else {	
					patchMgrArgs.add("-upgrade");
				}
				patchMgrArgs.add("-log_dir auto");
				if (patchMgrArg != null) {
					if (!patchMgrArg.contains("force")) {
						patchMgrArgs.add("-force no");
					}
					patchMgrArgs.add(patchMgrArg);
				}
				cmd = getDom0IBCmd (dom0Node, imgHomePath, depLocOnTarget, patchIso);
			} else {
				if (fromNode == null) {
					fromNode = new Util().getLocalHostName();
				} 
				if (!isupdteExadataOnly && uInfo == null) {
					writeMessage(m_msgBndl.getMessage(PrGpMsgID.RHPC_NODE, false, new Object[] {fromNode}));
				}
				Trace.out(" patch locations : " + depLocOnTarget + " image versoin : " + imgVersion);

				String perlLoc = null;

				// copy rhpdbnodeupdate.pl to the patch location on the node it is run from
                		String crsUser=m_rhpDeployOptions.getCRSUser();	

				if (!isDom0Update) { 
					if (uInfo != null) {
                        			List<String> currBatch = state.getCurrBatch();
						Trace.out("current batch is "+currBatch);
						Trace.out("patchNode is "+patchNode);
						Trace.out("srcHome is "+srcHome);
						Map <String,String> srcInfo = fetchRemoteSRCHomeInfo(srcHome,uInfo,patchNode,true,false);
						Trace.out("inside targetnode srcInfo :  "+srcInfo);
						String clusterNodes=srcInfo.get("srcHomeClusterNodes");
						Trace.out("Unmanaged home clusterNodes is ..."+clusterNodes);
						List<String> clusterNodesList = new ArrayList<String>(Arrays.asList(clusterNodes.split("\\s*,\\s*")));
						Trace.out("Unmanaged home clusterNodes list ..."+clusterNodesList);
						fromNode = getFromNode(clusterNodesList,currBatch);
						Trace.out("fromNode is "+fromNode);
						String srcUser=srcInfo.get("srcHomeUser");
						Trace.out("source user is : "+srcUser);
						String crsHome = new ClusterwareInfo().getCRSHome(new Version());
						copyRHPNodeUpdateFile(srcUser, depLocOnTarget, crsHome, fromNode,uInfo);
					} else {
						copyRHPNodeUpdateFile(crsUser, depLocOnTarget, srcHome, fromNode);
					}
					perlLoc = depLocOnTarget;
				} else {
					perlLoc = srcHome + Constants.FILE_SEPARATOR + "srvm/admin";
				}
	
				cmd = srcHome + Constants.FILE_SEPARATOR + Constants.PERL;
				patchMgrArgs.add(perlLoc + "/rhpdbnodeupdate.pl");
				patchMgrArgs.add(srcHome);
	
				if (isEval) {
					patchMgrArgs.add("-precheck");
				}
	
				if (cells) {
					if (isExadataRollBack) {
						patchMgrArgs.add("-rollback");
		           			writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK, false, new Object[] {patchNode, fromNode}));
					} else {
						writeMessage(m_msgBndl.getMessage("2208", false, new String[] { patchNode, fromNode }));
					}
					patchMgrArgs.add("-cells");
					patchMgrArgs.add(patchNode);
					patchMgrArgs.add("-rolling");
				} else if (ibswitch) {
					if (isDowngrade) {
						writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE, false, new Object[] {patchNode, fromNode}));
						patchMgrArgs.add("-downgrade");
					} else {
						writeMessage(m_msgBndl.getMessage("2209", false, new String[] { patchNode, fromNode }));
					}
					patchMgrArgs.add("-ibswitches");
					patchMgrArgs.add(patchNode);
	
				} else if (roceswitch) {
                                        if (isDowngrade) {
                                                writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE, false, new Object[] {patchNode, fromNode}));
                                                patchMgrArgs.add("-downgrade");
                                        } else {
                                                writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_ROCESWITCHES, false, new String[] { patchNode, fromNode }));
                                        }
                                        patchMgrArgs.add("-roceswitches");
                                        patchMgrArgs.add(patchNode);

                                } else {
					patchMgrArgs.add("-dbnodes");
					patchMgrArgs.add(patchNode);
					patchMgrArgs.add("-targetversion");
					patchMgrArgs.add(imgVersion);
		
					if (isExadataRollBack) {
		           			writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK, false, new Object[] {patchNode, fromNode}));
						patchMgrArgs.add("-rollback");
					}  else {
						if (isBackup) {
				           		writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP, false, new Object[] {patchNode, fromNode}));
							patchMgrArgs.add("-backup");
						} else if (dbNodeLiveUpdateOption != null) {
							writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_LIVE_PATCHING_DBNODES, false, new String[] { dbNodeLiveUpdateOption, patchNode, fromNode }));
							patchMgrArgs.add("-live-update-target");
							patchMgrArgs.add(dbNodeLiveUpdateOption);
						} else if (isDom0Update) {
				           		writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_DOM0, false, new String[] { patchNode, fromNode}));
						} else {
							writeMessage(m_msgBndl.getMessage("2207", false, new String[] { patchNode, fromNode }));
						}
			
						patchMgrArgs.add("-iso_repo");
						patchMgrArgs.add(depLocOnTarget + Constants.FILE_SEPARATOR + iso_repo);
					}
		
					if (patchmgrLoc != null) {
						patchMgrArgs.add("-patchmgrloc");
						patchMgrArgs.add(patchmgrLoc);
					}
				}

				patchMgrArgs.add("-patchloc");
				patchMgrArgs.add(depLocOnTarget);
			
				if (smtpFrom != null) {
					patchMgrArgs.add("-smtp_from");
					patchMgrArgs.add("\"" + smtpFrom + "\"");
				}
	
				if (smtpTo != null) {
					patchMgrArgs.add("-smtp_to");
					patchMgrArgs.add("\"" + smtpTo + "\"");
				}
	
				if (patchMgrArg != null) {
					if (!isDom0Update || !ibswitch) {
						patchMgrArgs.add("--patchmgrargs");
						if (uInfo != null) {
							patchMgrArg = "\\\\\\\"" + patchMgrArg + "\\\\\\\"";
						} else {
							patchMgrArg = "\\\"" + patchMgrArg + "\\\"";
						}
					}
					patchMgrArgs.add(patchMgrArg);
				}
				if (!ibswitch && isDom0Update) {
					patchMgrArgs.add("-uselogdir");
					String auditId = getParamValue(InternalParameter.AUDIT_ID.toString());
					patchMgrArgs.add("-auditid");
					patchMgrArgs.add(auditId);
				}
			}
	
			String crsBase = null;
			if (uInfo != null) {
				crsBase = getRemoteOracleBase(srcHome, fromNode, uInfo, username);
			} else {
				crsBase = new ClusterwareInfo().getOracleBaseLoc(srcHome, Version.getVersion(srcHomeVersion));
			}
			patchMgrArgs.add("-orabase");
			patchMgrArgs.add(crsBase);

			List<String> command = new ArrayList<String>(Arrays.asList(new String[] {cmd}));
			command.addAll(patchMgrArgs);
			Trace.out(" patch manager comamnd is : " + command);
			if (!isDom0Update) {
				String rhpBase = crsBase + GHConstants.FSEP + "crsdata" + GHConstants.FSEP + fromNode.split("\\.")[0] + GHConstants.FSEP + "rhp" + GHConstants.FSEP + "rhpdbnodeupdate.trc";
				writeMessage(m_msgBndl.getMessage(PrGpMsgID.PATCHMGR_LOG_LOC, false, new Object[] { rhpBase }));
			}
			MessageThread msgThread = new MessageThread ();
			try {		
				if (uInfo == null) {
				    GHSRVMHELPERUtil helper = new GHSRVMHELPERUtil("root");
				    helper.executeRHPHelper("-execCmd", command, srcHome, null, srcHome, "null", srcHomeVersion, true, fromNode);
				}
				else {
					RHPHELPERUtil rhphelper = new RHPHELPERUtil (srcHome, uInfo,
							"root", true, false, Version.getVersion(srcHomeVersion));
					String rhphelperCmd = srcHome + "/srvm/admin/rhphelper";
					List<String> rhphelperArgs = new ArrayList<String>();
					rhphelperArgs.add(srcHome+"::::"+srcHome);
					rhphelperArgs.add(srcHomeVersion);
					rhphelperArgs.add("-execCmdNoWait");
					Trace.out(" rhphelperArgs : " + rhphelperArgs);
					if (patchMgrIntPlsnrArg != null) {
						rhphelperArgs.add(patchMgrIntPlsnrArg);
					} else {
						rhphelperArgs.add("null");
					}
					if (patchMgrArgs != null) {
						patchMgrArgs.add(0,cmd);
						rhphelperArgs.addAll(patchMgrArgs);
					}
					rhphelper.executeCmd(fromNode, rhphelperCmd, String.join(" ", rhphelperArgs));
				}
			} catch (GHSRVMHELPERException | ConfigurationException
					| InvalidArgsException | CmdToolUtilException e) {
				Trace.out("Exception: "+e.getMessage());
				throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.EXECUTE_PATCH_MGR_FAILED, true, new Object[] {patchNode }), e);
			} finally {
				Trace.out(" patch manager execution completed ");
				msgThread.msg.interrupt();
			}
		} catch (StoreException | UtilException | IOException | ConfigurationException | InstallException e) {
			Trace.out("%s during patch manager execution: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
			throw new OperationException(e);
		} 
		writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXECUTED_PATCHMGR, false, new Object[] {patchNode }));
	}

    private ImageTypeOperationImpl getImageTypeOpImplObj () throws OperationException {
        ImageTypeOperationImpl imgOp = null;

        try {
            if (modifyMoveDBLock != null) {
                modifyMoveDBLock.lock();
                Trace.out(" lock acquired by " +Thread.currentThread().getName());
            }

	    imgOp = new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
        } finally {
            if (modifyMoveDBLock != null && modifyMoveDBLock.isHeldByCurrentThread()) {
                Trace.out(" lock released by " +Thread.currentThread().getName());
                modifyMoveDBLock.unlock();
            }
        }

	return imgOp;
    }

    private UserActionOperationImpl getUAActionOpImplObj () throws OperationException {
        UserActionOperationImpl dbNodeUaOp = null;

        try {
            if (modifyMoveDBLock != null) {
                modifyMoveDBLock.lock();
                Trace.out(" lock acquired by " +Thread.currentThread().getName());
            }

	    dbNodeUaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
        } finally {
            if (modifyMoveDBLock != null && modifyMoveDBLock.isHeldByCurrentThread()) {
                Trace.out(" lock released by " +Thread.currentThread().getName());
                modifyMoveDBLock.unlock();
            }
        }

	return dbNodeUaOp;
    }
    
    public class PatchManager implements Callable <Boolean> {
        private final String nodeName;
        String srcHome;
        String destHome;
        List <String> currBatch = new ArrayList<String>();
        MoveDBStateInfo state = null;
        boolean isUpdateExadata;

        PatchManager(String nodeName, List <String> currBatch, boolean isUpdateExadata, MoveDBStateInfo state ) {
            this.nodeName  = nodeName;
            srcHome = state.getSourceOracleHome();
            destHome = state.getDestOracleHome();
            this.currBatch  = currBatch;
            this.isUpdateExadata = isUpdateExadata;
            this.state = state;
        }
    }
}
