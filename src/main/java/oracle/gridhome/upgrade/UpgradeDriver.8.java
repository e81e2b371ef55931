package oracle.gridhome.upgrade;
import java.util.ArrayList;
import java.util.List;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository19.StoreException;
import oracle.gridhome.repository19.UserActionGetter;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Copies each kind of record from one repository19 store into another. Each copy method first
 * reads every record from the old store, then rebuilds each one by name in the new store and
 * writes it with the factory's update call.
 */
public class UpgradeDriver {

    /**
     * Copies every site. A failure while listing sites or getting the new factory is rethrown
     * before anything is written. Failures on single sites are collected, and after the loop they
     * are thrown together as one UPG_FAILED error.
     */
    private static void copySites19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying sites");
        List<oracle.gridhome.repository19.Site> sList;
        oracle.gridhome.repository19.SiteFactory sFact;
        try {
            sList = oracle.gridhome.repository19.SiteFactory.getInstance(oldRepos).fetchAllSites();
            sFact = oracle.gridhome.repository19.SiteFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.SiteException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        // The errors are gathered in a StringBuilder because the lambda cannot reassign a local
        // variable. Each failed item adds a line separator, the item's toString, ": " and the
        // message. For two failures, the text holds two such lines, each starting with the
        // separator.
        StringBuilder err = new StringBuilder("");
        // One bad site does not stop the loop. Sites already written stay in the new repository
        // even when the method throws at the end.
        sList.forEach(s -> {
            try {
                Trace.out("  Site %s", s.toString());
                // The new site starts from the name alone. Every other field must be copied
                // explicitly, so a field added to Site needs its own setter call here or it is
                // lost on upgrade.
                oracle.gridhome.repository19.Site site = sFact.buildSite(s.getSiteName());
                site.setCreator(s.getCreator());
                site.setVersion(s.getVersion());
                site.setCreationTime(s.getCreationTime());
                site.setSiteType(s.getSiteType());
                site.setAuxiliary(s.isAuxiliary());
                site.setACFSAvailable(s.isACFSAvailable());
                site.setHasNFSServer(s.hasNFSServer());
                site.setHasNFSClient(s.hasNFSClient());
                site.setEnabled(s.isEnabled());
                site.setHostName(s.getHostNameVal());
                site.setPort(s.getPortVal());
                site.setClusterGUID(s.getClusterGUID());
                site.setghcVersion(s.getghcVersion());
                site.setSubnet(s.getSubnet());
                site.setDiskGroupName(s.getDiskGroupName());
                site.setCRSUser(s.getCRSUser());
                site.setIsRHPEnabled(s.isRHPEnabled());
                site.setIsStandAlone(s.isStandAlone());
                site.setIsManaged(s.isManaged());
                site.setImageList(s.getImageList());
                site.setOsconfigCollectFreq(s.getOsconfigCollectFreq());
                site.setRetainCopies(s.getRetainCopies());
                site.setGNSDiscoveryString(s.getGNSDiscoveryString());
                site.setImageSeriesList(s.getImageSeriesList());
                site.setBackupTime(s.getBackupTime());
                site.setSiteAccessType(s.getSiteAccessType());
                site.setIsBackupEnabled(s.isBackupEnabled());
                site.setPolicyType(s.getPolicyType());
                site.setGNSSubdomain(s.getGNSSubdomain());
                site.setOSCfgID(s.getOSCfgID());
                site.setUnregisteredPeer(s.isUnregisteredPeer());
                site.setImageTypeList(s.getImageTypeList());
                site.setOsconfigJobID(s.getOsconfigJobID());
                sFact.updateSite(site);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(s.toString()).append(": ").append(e.getMessage());
            }
        });

        // The error is thrown only after all sites have been tried, so one exception reports every
        // failure.
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Site", err.toString());
        }
    }

    /**
     * Copies every role, rebuilding its parent and member role lists against the new repository.
     * Errors are handled as in copySites19.
     */
    private static void copyRoles19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying roles");
        List<oracle.gridhome.repository19.Role> rList;
        oracle.gridhome.repository19.RoleFactory rFact;
        try {
            rList = oracle.gridhome.repository19.RoleFactory.getInstance(oldRepos).fetchAllRoles();
            rFact = oracle.gridhome.repository19.RoleFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.RoleException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        rList.forEach(r -> {
            try {
                Trace.out("  Role %s", r.toString());
                oracle.gridhome.repository19.Role role = rFact.buildRole(r.getRoleName());
                role.setCreator(r.getCreator());
                role.setVersion(r.getVersion());
                role.setCreationTime(r.getCreationTime());
                // Parent roles are looked up by name in the new repository, not reused from the
                // old one, so the copied role points at new-repository objects.
                List<oracle.gridhome.repository19.Role> oldPRoles = r.getParentRoles();
                List<oracle.gridhome.repository19.Role> pRoles = new ArrayList<>(oldPRoles.size());
                for (oracle.gridhome.repository19.Role pR : oldPRoles) {
                    String oldName = pR.getRoleName();
                    oracle.gridhome.repository19.Role auxRole;
                    // A parent that has not been copied yet gets a placeholder holding only its
                    // name, so the reference can be stored. When the loop reaches that role
                    // itself, its full copy is written over the name through updateRole.
                    try {
                        auxRole = rFact.fetchRole(oldName);
                    } catch (StoreException e) {
                        auxRole = rFact.buildRole(oldName);
                        // A StoreException thrown here escapes this inner catch and goes to the
                        // outer one, so the current role is recorded as failed.
                        rFact.storeRole(auxRole);
                    }
                    pRoles.add(auxRole);
                }
                role.setParentRoles(pRoles);

                // Member roles are resolved the same way as parent roles, placeholders included.
                List<oracle.gridhome.repository19.Role> oldRoles = r.getRoles();
                List<oracle.gridhome.repository19.Role> roles = new ArrayList<>(oldRoles.size());
                for (oracle.gridhome.repository19.Role rl : oldRoles) {
                    String oldName = rl.getRoleName();
                    oracle.gridhome.repository19.Role auxRole;
                    try {
                        auxRole = rFact.fetchRole(oldName);
                    } catch (StoreException e) {
                        auxRole = rFact.buildRole(oldName);
                        rFact.storeRole(auxRole);
                    }
                    roles.add(auxRole);
                }
                role.setRoles(roles);

                role.setPrivileges(r.getPrivileges());

                rFact.updateRole(role);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(r.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Role", err.toString());
        }
    }

    /**
     * Copies every OS user. Errors are handled as in copySites19.
     */
    private static void copyUsers19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying users");
        List<oracle.gridhome.repository19.OSUser> uList;
        oracle.gridhome.repository19.OSUserFactory uFact;
        try {
            uList = oracle.gridhome.repository19.OSUserFactory.getInstance(oldRepos).fetchAllUsers();
            uFact = oracle.gridhome.repository19.OSUserFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.OSUserException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        uList.forEach(u -> {
            try {
                Trace.out("  User %s", u.toString());
                oracle.gridhome.repository19.OSUser user = uFact.buildUser(u.getUserName());
                user.setCreator(u.getCreator());
                user.setVersion(u.getVersion());
                user.setCreationTime(u.getCreationTime());
                user.setBuiltIn(u.isBuiltIn());
                // Roles are passed as obtained from the old user. Unlike copyRoles19, they are not
                // looked up again in the new repository.
                user.setRoles(u.getRoles());
                user.setEmailAddress(u.getEmailAddress());
                user.setRHPUserName(u.getRHPUserName());
                user.setRestUser(u.isRestUser());
                user.setLoginAttemptCount(u.getLoginAttemptCount());
                user.setUserLocked(u.isUserLocked());

                uFact.updateUser(user);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(u.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "OSUser", err.toString());
        }
    }

    /**
     * Copies every working copy field by field. Errors are handled as in copySites19. Each field
     * not copied here is lost on upgrade.
     */
    private static void copyWorkingCopies19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying working copies");
        List<oracle.gridhome.repository19.WorkingCopy> wcList;
        oracle.gridhome.repository19.WorkingCopyFactory wcFact;
        try {
            wcList = oracle.gridhome.repository19.WorkingCopyFactory.getInstance(oldRepos).fetchAllWorkingCopies();
            wcFact = oracle.gridhome.repository19.WorkingCopyFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.WorkingCopyException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        wcList.forEach(wc -> {
            try {
                Trace.out("  Working copy %s", wc.toString());
                oracle.gridhome.repository19.WorkingCopy workingCopy = wcFact.buildWorkingCopy(wc.getWorkingCopyName());
                workingCopy.setCreator(wc.getCreator());
                workingCopy.setVersion(wc.getVersion());
                workingCopy.setCreationTime(wc.getCreationTime());
                workingCopy.setOwner(wc.getOwner());
                workingCopy.setSiteName(wc.getSiteName());
                // Roles are passed as obtained from the old working copy and are not looked up
                // again.
                workingCopy.setRoles(wc.getRoles());
                workingCopy.setIsOnACFS(wc.isOnACFS());
                workingCopy.setImageName(wc.getImageName());
                workingCopy.setHomePath(wc.getHomePath());
                workingCopy.setServerPath(wc.getServerPath());
                workingCopy.setClientPath(wc.getClientPath());
                workingCopy.setWorkingCopySize(wc.getWorkingCopySize());
                workingCopy.setDiskGroup(wc.getDiskGroup());
                workingCopy.setVolume(wc.getVolume());
                workingCopy.setACEList(wc.getACEList());
                workingCopy.setOBase(wc.getOBase());
                workingCopy.setMntPath(wc.getMntPath());
                workingCopy.setComplete(wc.isComplete());
                workingCopy.setStorageType(wc.getStorageType());
                workingCopy.setClientDiskGroup(wc.getClientDiskGroup());
                workingCopy.setClientVolume(wc.getClientVolume());
                workingCopy.setClientOnACFS(wc.isClientOnACFS());
                workingCopy.setShared(wc.isShared());
                workingCopy.setOraInventory(wc.getOraInventory());
                workingCopy.setCmdLineStorageType(wc.getCmdLineStorageType());
                workingCopy.setStorageTypeCommitted(wc.isStorageTypeCommitted());
                workingCopy.setCmdLineUser(wc.getCmdLineUser());
                workingCopy.setUserCommitted(wc.isUserCommitted());
                workingCopy.setCmdLinePath(wc.getCmdLinePath());
                workingCopy.setPathCommitted(wc.isPathCommitted());
                workingCopy.setAUPath(wc.getAUPath());
                workingCopy.setCmdLineAUPath(wc.getCmdLineAUPath());
                workingCopy.setCmdLineAGPath(wc.getCmdLineAGPath());
                workingCopy.setAUPathCommitted(wc.isAUPathCommitted());
                workingCopy.setAGPathCommitted(wc.isAGPathCommitted());
                workingCopy.setAGPath(wc.getAGPath());
                workingCopy.setCmdLineSite(wc.getCmdLineSite());
                workingCopy.setSiteCommitted(wc.isSiteCommitted());
                workingCopy.setCmdLineImage(wc.getCmdLineImage());
                workingCopy.setImageCommitted(wc.isImageCommitted());
                workingCopy.setClusterType(wc.getClusterType());
                workingCopy.setClusterMode(wc.getClusterMode());
                workingCopy.setClusterClassification(wc.getClusterClassification());
                workingCopy.setlocalnodeCommitted(wc.islocalnodeCommitted());
                workingCopy.setclusternodesCommitted(wc.isclusternodesCommitted());
                workingCopy.setrspfileCommitted(wc.isrspfileCommitted());
                workingCopy.setTarget(wc.getTarget());
                workingCopy.setNodeList(wc.getNodeList());
                workingCopy.setTargetCommitted(wc.isTargetCommitted());
                workingCopy.setOracleBaseCommitted(wc.isOracleBaseCommitted());
                workingCopy.setSWOnly(wc.isSWOnly());
                workingCopy.setSingleNodeProvisioningType(wc.getSingleNodeProvisioningType());
                workingCopy.setGroups(wc.getGroups());
                workingCopy.setGroupsCommitted(wc.isGroupsCommitted());
                workingCopy.setSWC(wc.getSWC());
                workingCopy.setBugFixes(wc.getBugFixes());
                workingCopy.setFetchedDate(wc.getFetchedDate());

                wcFact.updateWorkingCopy(workingCopy);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(wc.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "WorkingCopy", err.toString());
        }
    }

    /**
     * Copies every audit record, keyed by internal ID. Errors are handled as in copySites19.
     */
    private static void copyAudits19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying audits");
        List<oracle.gridhome.repository19.Audit> aList;
        oracle.gridhome.repository19.AuditFactory auFact;
        try {
            aList = oracle.gridhome.repository19.AuditFactory.getInstance(oldRepos).fetchAll();
            // also copy the first audit recorded for the "limit" operation
            List<oracle.gridhome.repository19.Audit> audit = oracle.gridhome.repository19.AuditFactory.getInstance(oldRepos).fetchByOperation("limit");
            aList.add(audit.get(0));
            auFact = oracle.gridhome.repository19.AuditFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.AuditException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        aList.forEach(a -> {
            try {
                Trace.out("  Audit %s", a.toString());
                // The copy is keyed by the old record's internal ID rather than a name, so audits
                // keep their identity in the new repository. This cast, and the one before setId
                // below, only succeed when the records are AuditImpl instances.
                oracle.gridhome.repository19.Audit audit = auFact.buildAudit(((oracle.gridhome.impl.repository19.AuditImpl) a).getInternalID());
                audit.setCreator(a.getCreator());
                audit.setVersion(a.getVersion());
                audit.setCreationTime(a.getCreationTime());
                audit.setOperation(a.getOperation());
                audit.setEntity(a.getEntity());
                audit.setCli(a.getCli());
                audit.setUser(a.getUser());
                audit.setNodeName(a.getNodeName());
                audit.setClient(a.getClient());
                audit.setExitValue(a.getExitValue());
                audit.setDateEnd(a.getDateEnd());
                ((oracle.gridhome.impl.repository19.AuditImpl) audit).setId(a.getId());
                audit.setExecCluster(a.getExecCluster());

                auFact.update(audit);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(a.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Audit", err.toString());
        }
    }

    /**
     * Copies every user action. It must run before copyImageTypes19, which looks up user actions
     * by name in the new repository.
     */
    private static void copyUserActions19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying user actions");
        List<oracle.gridhome.repository19.UserAction> uaList;
        oracle.gridhome.repository19.UserActionFactory uaFact;
        try {
            uaList = oracle.gridhome.repository19.UserActionFactory.getInstance(oldRepos).fetchAllUserActions();
            uaFact = oracle.gridhome.repository19.UserActionFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.UserActionException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        uaList.forEach(ua -> {
            try {
                Trace.out("  User action %s", ua.toString());
                oracle.gridhome.repository19.UserAction userAction = uaFact.buildUserAction(ua.getUserActionName());
                userAction.setCreator(ua.getCreator());
                userAction.setVersion(ua.getVersion());
                userAction.setCreationTime(ua.getCreationTime());
                userAction.setOnError(ua.getOnError());
                userAction.setRunScope(ua.getRunScope());
                userAction.setActionScript(ua.getActionScript());
                userAction.setActionFile(ua.getActionFile());
                userAction.setOpType(ua.getOpType());
                // The old action's isPre value is stored as the pre-or-post flag.
                userAction.setPreOrPost(ua.isPre());
                userAction.setPhase(ua.getPhase());
                uaFact.updateUserAction(userAction);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(ua.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "UserAction", err.toString());
        }
    }

    /**
     * Copies every image type, including its optional base type and its user action list. Errors
     * are handled as in copySites19.
     */
    private static void copyImageTypes19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying image types");
        List<oracle.gridhome.repository19.ImageType> itList;
        oracle.gridhome.repository19.ImageTypeFactory itFact;
        try {
            itList = oracle.gridhome.repository19.ImageTypeFactory.getInstance(oldRepos).fetchAllImageTypes();
            itFact = oracle.gridhome.repository19.ImageTypeFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.ImageTypeException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        itList.forEach(it -> {
            try {
                Trace.out("  Image type %s", it.toString());
                oracle.gridhome.repository19.ImageType imageType = itFact.buildImageType(it.getImageTypeName());
                imageType.setCreator(it.getCreator());
                imageType.setVersion(it.getVersion());
                imageType.setCreationTime(it.getCreationTime());
                imageType.setACEList(it.getACEList());
                oracle.gridhome.repository19.BaseImageType base = null;
                // A missing or unreadable base type is not an error. The copy is then simply left
                // without a base.
                try {
                    base = it.getBaseImageType();
                } catch (oracle.gridhome.repository19.ImageTypeException e) { /* do nothing */ }
                if (base != null) {
                    imageType.setBaseImageType(base);
                }

                // User actions are fetched from the new repository by name, so they must already
                // be there. copyUserActions19 therefore has to run before this method. A lookup
                // failure makes this image type fail.
                List<UserActionGetter> oldUserActions = it.getUserActionList();
                List<oracle.gridhome.repository19.UserAction> userActions = new ArrayList<>(oldUserActions.size());
                // The factory is bound to the new repository, not the old one.
                oracle.gridhome.repository19.UserActionFactory uaFact = oracle.gridhome.repository19.UserActionFactory.getInstance(newRepos);
                for (UserActionGetter ua : oldUserActions) {
                    userActions.add(uaFact.fetchUserAction(ua.getUserActionName()));
                }
                imageType.setUserActionList(userActions);

                itFact.updateImageType(imageType);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(it.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "ImageType", err.toString());
        }
    }
}
