package oracle.gridhome.upgrade;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.gridhome.impl.repository.AuditImpl;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.Audit;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.AuditFactory;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Copies repository records from an older repository version into the current one. Old objects are
 * loaded and read by reflection from the package named by m_pkgStr, and new ones are written
 * through the current factories. All state is static, so the fields must be set before any copy
 * method runs, and only one upgrade can use them at a time. Versions are plain ints compared with
 * strict greater-than against values such as 12102 and 18000.
 */
public class UpgradeDriver {
    /**
     * Name of the object's version, for use in messages
     */
    private static String m_verStr;

    /**
     * Package in which the classes are defined for the repository version from which we are upgrading
     */
    private static String m_pkgStr;

    /**
     * Version from which we are upgrading
     */
    private static int m_ver;

    /**
     * Package where the concrete implementations of the OGR interfaces can be found
     */
    private static String m_implPkgStr;

    /**
     * Class object for the repository version from which we are upgrading
     */
    private static Class m_clsRepository;

    /**
     * Class object for the role version from which we are upgrading
     */
    private static Class m_clsRole;

    /**
     * Class object for the OS user version from which we are upgrading
     */
    private static Class m_clsOSUser;

    /**
     * Class object for the user action version from which we are upgrading
     */
    private static Class m_clsUserAction;

    /**
     * Repository instance of the version from which we are upgrading
     */
    private static Object m_oldRepos;

    /**
     * Current repository instance
     */
    private static Repository m_repos;

    /**
     * RoleFactory singleton instance
     */
    private static RoleFactory m_rFact;

    /**
     * OSUserFactory singleton instance
     */
    private static OSUserFactory m_uFact;

    /**
     * ImageTypeFactory singleton instance
     */
    private static ImageTypeFactory m_itFact;

    /**
     * UserActionFactory singleton instance
     */
    private static UserActionFactory m_uaFact;

    /**
     * Copies the working copies from the older repository to the current one
     *
     * @throws RepositoryException If an error occurs while copying the working copies
     */
    private static void copyWorkingCopies() throws RepositoryException {
        Trace.out("Copying working copies");
        Class clsWorkingCopy;
        List<?> wcList;
        WorkingCopyFactory wcFact;
        String  rhpsCluName121;
        try {
            // Fetch all working copies from the old repository
            Class clsWorkingCopyFactory = Class.forName(m_pkgStr + "WorkingCopyFactory");
            clsWorkingCopy = Class.forName(m_pkgStr + "WorkingCopy");
            // getInstance is static, so it is invoked with null. Its result is the receiver for
            // fetchAllWorkingCopies.
            wcList = (List) clsWorkingCopyFactory.getMethod("fetchAllWorkingCopies")
                    .invoke(clsWorkingCopyFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos));
            wcFact = WorkingCopyFactory.getInstance(m_repos);
            // The local cluster name is only needed when upgrading from 12102
            rhpsCluName121 = m_ver == 12102 ? new ClusterUtil().getClusterName() : null;
        } catch (ClassNotFoundException | ClusterUtilException | IllegalAccessException | InvocationTargetException
                | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            // A failure while loading the old classes or fetching the list aborts the copy before
            // any working copy is written.
            throw processException(e);
        }

        StringBuilder err = new StringBuilder("");
        // The lambda passed to forEach cannot throw checked exceptions. Each item's failure is
        // therefore appended to err and the loop moves on. Items written before or after a failure
        // stay written, and all failures surface together in one RepositoryException after the
        // loop.
        wcList.forEach(wc -> {
            try {
                // Copy each working copy individually
                Trace.out("  Working copy %s", wc.toString());
                WorkingCopy workingCopy = wcFact.buildWorkingCopy((String) clsWorkingCopy.getMethod("getWorkingCopyName").invoke(wc));
                workingCopy.setCreator((String) clsWorkingCopy.getMethod("getCreator").invoke(wc));
                workingCopy.setVersion((Version) clsWorkingCopy.getMethod("getVersion").invoke(wc));
                workingCopy.setCreationTime((Date) clsWorkingCopy.getMethod("getCreationTime").invoke(wc));
                // The owner and the roles are looked up by name in the current repository, so OS
                // users and roles must already be present there. A missing one fails only this
                // working copy.
                workingCopy.setOwner(m_uFact.fetchUser((String) m_clsOSUser.getMethod("getUserName")
                        .invoke(clsWorkingCopy.getMethod("getOwner").invoke(wc))));
                String site = (String) clsWorkingCopy.getMethod("getSiteName").invoke(wc);
                workingCopy.setSiteName(site);
                // This runs only for upgrades from 12102. A working copy whose site differs from
                // the local cluster name is marked as a STANDALONE target. For later versions the
                // target is copied as stored in the m_ver > 12102 block, and rhpsCluName121 is
                // null, so the two never both apply.
                if ( rhpsCluName121 != null) {
                    if (!site.equals(rhpsCluName121)) {
                        workingCopy.setTarget(TargetType.STANDALONE.toString());
                    }
                }
                List<Object> oldRoles = (List<Object>) clsWorkingCopy.getMethod("getRoles").invoke(wc);
                List<Role> roles = new ArrayList<>(oldRoles.size());
                for (Object r : oldRoles) {
                    roles.add(m_rFact.fetchRole((String) m_clsRole.getMethod("getRoleName").invoke(r)));
                }
                workingCopy.setRoles(roles);
                workingCopy.setIsOnACFS((Boolean) clsWorkingCopy.getMethod("isOnACFS").invoke(wc));
                workingCopy.setImageName((String) clsWorkingCopy.getMethod("getImageName").invoke(wc));
                workingCopy.setHomePath((String) clsWorkingCopy.getMethod("getHomePath").invoke(wc));
                workingCopy.setServerPath((String) clsWorkingCopy.getMethod("getServerPath").invoke(wc));
                workingCopy.setClientPath((String) clsWorkingCopy.getMethod("getClientPath").invoke(wc));
                workingCopy.setWorkingCopySize((Integer) clsWorkingCopy.getMethod("getWorkingCopySize").invoke(wc));
                workingCopy.setDiskGroup((String) clsWorkingCopy.getMethod("getDiskGroup").invoke(wc));
                workingCopy.setVolume((String) clsWorkingCopy.getMethod("getVolume").invoke(wc));
                workingCopy.setACEList(upgradeACEs((List<?>) clsWorkingCopy.getMethod("getACEList").invoke(wc)));
                workingCopy.setOBase((String) clsWorkingCopy.getMethod("getOBase").invoke(wc));
                workingCopy.setMntPath((String) clsWorkingCopy.getMethod("getMntPath").invoke(wc));
                workingCopy.setComplete((Boolean) clsWorkingCopy.getMethod("isComplete").invoke(wc));
                // The old value is carried across by its string form and getEnumMember rather than
                // by a cast. Only the constant names have to match between versions.
                workingCopy.setStorageType(StorageType.getEnumMember(
                        clsWorkingCopy.getMethod("getStorageType").invoke(wc).toString()));
                workingCopy.setClientDiskGroup((String)clsWorkingCopy.getMethod("getClientDiskGroup").invoke(wc));
                workingCopy.setClientVolume((String)clsWorkingCopy.getMethod("getClientVolume").invoke(wc));
                workingCopy.setClientOnACFS((Boolean)clsWorkingCopy.getMethod("isClientOnACFS").invoke(wc));
                workingCopy.setShared((Boolean)clsWorkingCopy.getMethod("isShared").invoke(wc));
                // The getters in this block exist only in versions after 12102. On an older
                // object, getMethod would throw NoSuchMethodException and the working copy would
                // fail. The gates are strict and cumulative. For example, with m_ver 12201 this
                // block runs but the m_ver > 12201 block does not.
                if (m_ver > 12102) {
                    workingCopy.setOraInventory((String) clsWorkingCopy.getMethod("getOraInventory").invoke(wc));
                    workingCopy.setCmdLineStorageType(StorageType.getEnumMember(
                            clsWorkingCopy.getMethod("getCmdLineStorageType").invoke(wc).toString()));
                    workingCopy.setStorageTypeCommitted((Boolean) clsWorkingCopy.getMethod("isStorageTypeCommitted").invoke(wc));
                    workingCopy.setCmdLineUser((String) clsWorkingCopy.getMethod("getCmdLineUser").invoke(wc));
                    workingCopy.setUserCommitted((Boolean) clsWorkingCopy.getMethod("isUserCommitted").invoke(wc));
                    workingCopy.setCmdLinePath((String) clsWorkingCopy.getMethod("getCmdLinePath").invoke(wc));
                    workingCopy.setPathCommitted((Boolean) clsWorkingCopy.getMethod("isPathCommitted").invoke(wc));
                    workingCopy.setAUPath((String) clsWorkingCopy.getMethod("getAUPath").invoke(wc));
                    workingCopy.setCmdLineAUPath((String) clsWorkingCopy.getMethod("getCmdLineAUPath").invoke(wc));
                    workingCopy.setCmdLineAGPath((String) clsWorkingCopy.getMethod("getCmdLineAGPath").invoke(wc));
                    workingCopy.setAUPathCommitted((Boolean) clsWorkingCopy.getMethod("isAUPathCommitted").invoke(wc));
                    workingCopy.setAGPathCommitted((Boolean) clsWorkingCopy.getMethod("isAGPathCommitted").invoke(wc));
                    workingCopy.setAGPath((String) clsWorkingCopy.getMethod("getAGPath").invoke(wc));
                    workingCopy.setCmdLineSite((String) clsWorkingCopy.getMethod("getCmdLineSite").invoke(wc));
                    workingCopy.setSiteCommitted((Boolean) clsWorkingCopy.getMethod("isSiteCommitted").invoke(wc));
                    workingCopy.setCmdLineImage((String) clsWorkingCopy.getMethod("getCmdLineImage").invoke(wc));
                    workingCopy.setImageCommitted((Boolean) clsWorkingCopy.getMethod("isImageCommitted").invoke(wc));
                    // These values are cast directly, so the old getters must return the same
                    // oracle.cluster.common types used here.
                    workingCopy.setClusterType((ClusterType) clsWorkingCopy.getMethod("getClusterType").invoke(wc));
                    workingCopy.setClusterMode((ClusterMode) clsWorkingCopy.getMethod("getClusterMode").invoke(wc));
                    workingCopy.setClusterClassification((ClusterClassification) clsWorkingCopy.getMethod("getClusterClassification").invoke(wc));
                    workingCopy.setlocalnodeCommitted((Boolean) clsWorkingCopy.getMethod("islocalnodeCommitted").invoke(wc));
                    workingCopy.setclusternodesCommitted((Boolean) clsWorkingCopy.getMethod("isclusternodesCommitted").invoke(wc));
                    workingCopy.setrspfileCommitted((Boolean) clsWorkingCopy.getMethod("isrspfileCommitted").invoke(wc));
                    workingCopy.setTarget((String) clsWorkingCopy.getMethod("getTarget").invoke(wc));
                    workingCopy.setNodeList((String) clsWorkingCopy.getMethod("getNodeList").invoke(wc));
                    workingCopy.setTargetCommitted((Boolean) clsWorkingCopy.getMethod("isTargetCommitted").invoke(wc));
                    workingCopy.setOracleBaseCommitted((Boolean) clsWorkingCopy.getMethod("isOracleBaseCommitted").invoke(wc));
                    workingCopy.setSWOnly((Boolean) clsWorkingCopy.getMethod("isSWOnly").invoke(wc));
                    workingCopy.setSingleNodeProvisioningType((String)clsWorkingCopy.getMethod("getSingleNodeProvisioningType").invoke(wc));
                    // The group map is passed through as the same object the old getter returned,
                    // with a raw EnumMap cast.
                    workingCopy.setGroups((EnumMap)clsWorkingCopy.getMethod("getGroups").invoke(wc));
                }
                if (m_ver > 12201) {
                    workingCopy.setGroupsCommitted((Boolean) clsWorkingCopy.getMethod("isGroupsCommitted").invoke(wc));
                    workingCopy.setSWC((String) clsWorkingCopy.getMethod("getSWC").invoke(wc));
                    workingCopy.setBugFixes((List) clsWorkingCopy.getMethod("getBugFixes").invoke(wc));
                    workingCopy.setFetchedDate((Date) clsWorkingCopy.getMethod("getFetchedDate").invoke(wc));
                }
                // The GIMR flag is read only from versions after 19000. A value of exactly 19000
                // skips it.
                if (m_ver > 19000) {
                    workingCopy.setGIMR((Boolean) clsWorkingCopy.getMethod("isGIMR").invoke(wc));
                }
                // All fields are gathered into one object first and written with a single update.
                // A failure on any getter or setter above leaves this working copy unwritten by
                // this call.
                wcFact.updateWorkingCopy(workingCopy);
            } catch (ACEException | EntityNotExistsException | IllegalAccessException | InvocationTargetException
                    | NoSuchMethodException | OSUserException | RepositoryException | RoleException
                    | WorkingCopyException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                err.append(ResourceLiterals.LINESEP).append(wc.toString()).append(": ")
                        .append(processException(e).getMessage());
            }
        });
        // Each failed item contributes a line separator, its toString, ": " and the converted
        // message. For example, two bad working copies give two such lines after the "WorkingCopy"
        // entity name.
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "WorkingCopy", err.toString());
        }
    }

    /**
     * Copies the audit entries from the older repository to the current one
     *
     * @throws RepositoryException If an error occurs while copying the audits
     */
    private static void copyAudits() throws RepositoryException {
        Trace.out("Copying audits");
        Class clsAudit;
        List<Object> aList;
        AuditFactory auFact;
        try {
            // Fetch all audits from the old repository
            Class clsAuditFactory = Class.forName(m_pkgStr + "AuditFactory");
            clsAudit = Class.forName(m_pkgStr + "Audit");
            // The old factory is obtained through its static getInstance taking the old repository
            // class, invoked with a null receiver.
            Object oldAFact = clsAuditFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos);
            aList = (List<Object>) clsAuditFactory.getMethod("fetchAll").invoke(oldAFact);
            // Save the LIMIT audit
            Class clsAuditFactoryImpl = Class.forName(m_implPkgStr + "AuditFactoryImpl");
            // The LIMIT audit is fetched separately by its operation name and appended so it is
            // copied with the rest. The name is read from the static LIMIT_OPERATION field of the
            // old AuditFactoryImpl via get(null). The list returned by fetchAll must therefore
            // accept add, and only the first match is taken.
            aList.add(((List<Object>) clsAuditFactory.getMethod("fetchByOperation", String.class)
                    .invoke(oldAFact, clsAuditFactoryImpl.getField("LIMIT_OPERATION").get(null))).get(0));
            auFact = AuditFactory.getInstance(m_repos);
        } catch (AuditException | ClassNotFoundException | IllegalAccessException | InvocationTargetException
                | NoSuchFieldException | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }

        StringBuilder err = new StringBuilder("");
        aList.forEach(a -> {
            try {
                // Copy each audit individually
                Trace.out("  Audit %s", a.toString());
                // The internal ID is read through the old implementation class AuditImpl rather
                // than the Audit interface, so each fetched entry must be an instance of that
                // class.
                Audit audit = auFact.buildAudit((String) Class.forName(m_implPkgStr + "AuditImpl")
                        .getMethod("getInternalID").invoke(a));
                audit.setCreator((String) clsAudit.getMethod("getCreator").invoke(a));
                audit.setVersion((Version) clsAudit.getMethod("getVersion").invoke(a));
                audit.setCreationTime((Date) clsAudit.getMethod("getCreationTime").invoke(a));
                audit.setOperation((String) clsAudit.getMethod("getOperation").invoke(a));
                audit.setEntity((String) clsAudit.getMethod("getEntity").invoke(a));
                audit.setCli((String) clsAudit.getMethod("getCli").invoke(a));
                audit.setUser((String) clsAudit.getMethod("getUser").invoke(a));
                audit.setNodeName((String) clsAudit.getMethod("getNodeName").invoke(a));
                audit.setClient((String) clsAudit.getMethod("getClient").invoke(a));
                audit.setExitValue((String) clsAudit.getMethod("getExitValue").invoke(a));
                audit.setDateEnd((Date) clsAudit.getMethod("getDateEnd").invoke(a));
                ((AuditImpl) audit).setId((Integer) clsAudit.getMethod("getId").invoke(a));
                // The exec cluster exists only in versions after 18000. For m_ver 18000 itself it
                // is left unset.
                if (m_ver > 18000) {
                    audit.setExecCluster((String) clsAudit.getMethod("getExecCluster").invoke(a));
                }
                // The cast to AuditImpl just above keeps the old numeric id. It requires
                // buildAudit to return an AuditImpl.
                auFact.update(audit);
            } catch (AuditException | ClassNotFoundException | IllegalAccessException | InvocationTargetException
                    | NoSuchMethodException | RepositoryException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                err.append(ResourceLiterals.LINESEP).append(a.toString()).append(": ")
                        .append(processException(e).getMessage());
            }
        });
        // All audit failures are reported together, after every audit has been attempted.
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Audit", err.toString());
        }
    }

    /**
     * Copies the user actions from the older repository to the current one
     *
     * @throws RepositoryException If an error occurs while copying the user actions
     */
    private static void copyUserActions() throws RepositoryException {
        Trace.out("Copying user actions");
        List<?> uaList;
        try {
            // Fetch all user actions from the old repository
            Class clsUserActionFactory = Class.forName(m_pkgStr + "UserActionFactory");
            uaList = (List<?>) clsUserActionFactory.getMethod("fetchAllUserActions")
                    .invoke(clsUserActionFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos));
            UserActionFactory.getInstance(m_repos);
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException
                | UserActionException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }

        // Copy each user action individually
        StringBuilder err = new StringBuilder("");
        uaList.forEach(ua -> {
            try {
                Trace.out("  User action %s", ua.toString());
                UserAction userAction = m_uaFact.buildUserAction((String) m_clsUserAction.getMethod("getUserActionName")
                        .invoke(ua));
                userAction.setCreator((String) m_clsUserAction.getMethod("getCreator").invoke(ua));
                userAction.setVersion((Version) m_clsUserAction.getMethod("getVersion").invoke(ua));
                userAction.setCreationTime((Date) m_clsUserAction.getMethod("getCreationTime").invoke(ua));
                // Enum fields are mapped by name for the same reason as in the working copy copy.
                userAction.setOnError(UserAction.OnError.getEnumMember(
                        m_clsUserAction.getMethod("getOnError").invoke(ua).toString()));
                userAction.setRunScope(UserAction.RunScope.getEnumMember(
                        m_clsUserAction.getMethod("getRunScope").invoke(ua).toString()));
                userAction.setActionScript((String) m_clsUserAction.getMethod("getActionScript").invoke(ua));
                userAction.setActionFile((String) m_clsUserAction.getMethod("getActionFile").invoke(ua));
                userAction.setOpType(UserActionOperationType.getEnumMember(m_clsUserAction.getMethod("getOpType")
                        .invoke(ua).toString()));
                userAction.setPreOrPost((Boolean) m_clsUserAction.getMethod("isPre").invoke(ua));
                // The phase and evaluation flag exist only in versions after 18000.
                if (m_ver > 18000) {
                    userAction.setPhase((String) m_clsUserAction.getMethod("getPhase").invoke(ua));
                    userAction.setIsEval((Boolean) m_clsUserAction.getMethod("getIsEval").invoke(ua));
                }
                m_uaFact.updateUserAction(userAction);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException
                    | RepositoryException | UserActionException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                err.append(ResourceLiterals.LINESEP).append(ua.toString()).append(": ")
                        .append(processException(e).getMessage());
            }
        });
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "UserAction", err.toString());
        }
    }

    /**
     * Copies the image types from the older repository to the current one
     *
     * @throws RepositoryException If an error occurs while copying the image types
     */
    private static void copyImageTypes() throws RepositoryException {
        Trace.out("Copying image types");
        Class clsImageType;
        List<?> itList;
        try {
            // Fetch all image types from the old repository
            Class clsImageTypeFactory = Class.forName(m_pkgStr + "ImageTypeFactory");
            clsImageType = Class.forName(m_pkgStr + "ImageType");
            itList = (List<?>) clsImageTypeFactory.getMethod("fetchAllImageTypes")
                    .invoke(clsImageTypeFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos));
            ImageTypeFactory.getInstance(m_repos);
        } catch (ClassNotFoundException | IllegalAccessException | ImageTypeException | InvocationTargetException
                | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }

        // Copy each image type individually
        StringBuilder err = new StringBuilder("");
        itList.forEach(it -> {
            try {
                Trace.out("  Image type %s", it.toString());
                // Image type names are taken from the old record, and all other fields are set
                // before the single updateImageType call.
                ImageType imageType = m_itFact.buildImageType((String) clsImageType.getMethod("getImageTypeName")
                        .invoke(it));
                imageType.setCreator((String) clsImageType.getMethod("getCreator").invoke(it));
                imageType.setVersion((Version) clsImageType.getMethod("getVersion").invoke(it));
                imageType.setCreationTime((Date) clsImageType.getMethod("getCreationTime").invoke(it));
                imageType.setACEList(upgradeACEs((List<?>) clsImageType.getMethod("getACEList").invoke(it)));
                BaseImageType base;
                try {
                    base = BaseImageType.getEnumMember(clsImageType.getMethod("getBaseImageType").invoke(it).toString());
                } catch (InvocationTargetException e1) {
                    // Reflection wraps any exception from the old getter in
                    // InvocationTargetException. The old version's ImageTypeException is therefore
                    // matched against the cause by its loaded class object. The current
                    // ImageTypeException in the outer catch is a different class and would not
                    // catch it.
                    Trace.out("InvocationTargetException: %s", e1.getMessage());
                    Class clsImageTypeException = null;
                    try {
                        clsImageTypeException = Class.forName(m_pkgStr + "ImageTypeException");
                    } catch (ClassNotFoundException e2) {
                        // When the old package has no ImageTypeException, the bad version string
                        // is recorded here. e1 is still rethrown below, so the outer catch adds a
                        // second entry for the same image type.
                        Trace.out("ClassNotFoundException: %s", e2.getMessage());
                        err.append(ResourceLiterals.LINESEP).append("invalid version \"")
                                .append(m_verStr).append("\" specified")
                                .append(ResourceLiterals.LINESEP).append(e2.getMessage());
                    }
                    // An ImageTypeException from the old version means the image type has no base type
                    if (clsImageTypeException == null || !clsImageTypeException.isInstance(e1.getCause())) {
                        // Any other cause skips the rest of this image type, including
                        // updateImageType, and is recorded by the outer catch.
                        throw e1;
                    }
                    base = null;
                }
                // When the old record has no base type, the new image type keeps whatever base
                // buildImageType gave it.
                if (base != null) {
                    imageType.setBaseImageType(base);
                }
                List<Object> oldUserActions = (List<Object>) clsImageType.getMethod("getUserActionList").invoke(it);
                List<UserAction> userActions = new ArrayList<>(oldUserActions.size());
                for (Object ua : oldUserActions) {
                    // User actions are resolved by name in the current repository, so
                    // copyUserActions must have run before this method or every image type that
                    // lists an action fails.
                    userActions.add(m_uaFact.fetchUserAction((String) m_clsUserAction
                            .getMethod("getUserActionName").invoke(ua)));
                }
                imageType.setUserActionList(userActions);
                m_itFact.updateImageType(imageType);
            } catch (EntityNotExistsException | IllegalAccessException | ImageTypeException | InvocationTargetException
                    | NoSuchMethodException | RepositoryException | UserActionException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                err.append(ResourceLiterals.LINESEP).append(it.toString()).append(": ")
                        .append(processException(e).getMessage());
            }
        });
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "ImageType", err.toString());
        }
    }

}
