package oracle.gridhome.upgrade;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageSeries;
import oracle.gridhome.repository.ImageSeriesException;
import oracle.gridhome.repository.ImageSeriesFactory;
import oracle.gridhome.repository.ImageState;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * Copies roles, users, images and image series from an older repository into the new one. The old
 * classes are loaded by name under the m_pkgStr prefix and read only through reflection, and m_ver
 * decides which getters exist on them. Entities refer to each other by name, so they must be
 * copied in the order roles, users, images, series. Each later step fetches, from the new
 * repository, entities that an earlier step wrote.
 */
public class UpgradeDriver {
    private static String m_pkgStr;
    private static int m_ver;
    private static Class m_clsRepository;
    private static Class m_clsRole;
    private static Class m_clsOSUser;
    private static Class m_clsImage;
    private static Object m_oldRepos;
    private static Repository m_repos;
    private static RoleFactory m_rFact;
    private static OSUserFactory m_uFact;
    private static ImageFactory m_iFact;
    private static ImageTypeFactory m_itFact;

    /**
     * Copies all roles from old repository.
     * <p>
     * @throws RepositoryException, if accessing old roles or building new roles
     * fails.
     */
    private static void copyRoles() throws RepositoryException {
        Trace.out("Copying roles");
        List<?> rList;
        try {
            // Failing to read the old list at all stops the whole step at once, unlike the
            // per-role failures below.
            Class clsRoleFactory = Class.forName(m_pkgStr + "RoleFactory");
            rList = (List)(clsRoleFactory.getMethod("fetchAllRoles").invoke(
              clsRoleFactory.getMethod("getInstance", m_clsRepository).invoke(
                null, m_oldRepos)));
            RoleFactory.getInstance(m_repos);
        }
        catch(ClassNotFoundException | IllegalAccessException
        | InvocationTargetException | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        // A lambda cannot reassign a captured local, so a mutable builder collects one message per
        // failed entity. The loop then goes on with the rest.
        StringBuilder err = new StringBuilder("");
        rList.forEach(r -> {
            try {
                Trace.out("  Role %s", r.toString());
                Role role = m_rFact.buildRole(
                  (String)m_clsRole.getMethod("getRoleName").invoke(r));
                role.setCreator(
                  (String)m_clsRole.getMethod("getCreator").invoke(r));
                role.setVersion(
                  (Version)m_clsRole.getMethod("getVersion").invoke(r));
                role.setCreationTime(
                  (Date)m_clsRole.getMethod("getCreationTime").invoke(r));
                List<Object> oldPRoles = (List)m_clsRole.getMethod(
                  "getParentRoles").invoke(r);
                List<Role> pRoles = new ArrayList<Role>(oldPRoles.size());
                for(Object pR : oldPRoles) {
                    String oldName = ((String)m_clsRole.getMethod(
                      "getRoleName").invoke(pR));
                    Role auxRole;
                    try {
                        // A parent role may not have been copied yet. When the fetch fails, a bare
                        // role with only the name is stored so the reference can be set now. That
                        // role's full attributes are written when its own entry in rList is
                        // processed.
                        auxRole = m_rFact.fetchRole(oldName);
                    }
                    catch(EntityNotExistsException e1) {
                        auxRole = m_rFact.buildRole(oldName);
                        m_rFact.storeRole(auxRole);
                    }
                    pRoles.add(auxRole);
                }
                role.setParentRoles(pRoles);
                List<Object> oldRoles = (List)m_clsRole.getMethod("getRoles"
                  ).invoke(r);
                List<Role> roles = new ArrayList<Role>(oldRoles.size());
                for(Object rl : oldRoles) {
                    String oldName = ((String)m_clsRole.getMethod(
                      "getRoleName").invoke(rl));
                    Role auxRole;
                    try {
                        // Same placeholder rule as for parent roles: a member role missing in the
                        // new repository is stored by name first.
                        auxRole = m_rFact.fetchRole(oldName);
                    }
                    catch(EntityNotExistsException e1) {
                        auxRole = m_rFact.buildRole(oldName);
                        m_rFact.storeRole(auxRole);
                    }
                    roles.add(auxRole);
                }
                role.setRoles(roles);
                List<Object> oldPrivs = (List)m_clsRole.getMethod(
                  "getPrivileges").invoke(r);
                List<Privilege> privs = new ArrayList<Privilege>(
                  oldPrivs.size());
                for(Object p : oldPrivs) {
                    // Privileges are matched to the new Privilege enum by their string form. This
                    // assumes the old and new member names agree.
                    privs.add(Privilege.getEnumMember(p.toString()));
                }
                role.setPrivileges(privs);
                // The role is written with updateRole rather than stored, after every referenced
                // role has been fetched or stored above.
                m_rFact.updateRole(role);
            }
            catch(ACEException | EntityAlreadyExistsException
              | IllegalAccessException | InvocationTargetException | NoSuchMethodException
              | RepositoryException | RoleException e1) {
                // Checked exceptions cannot leave the forEach lambda, so each failure is turned
                // into a line of err instead of stopping the copy.
                Trace.out("%s: %s", e1.getClass(), e1.getMessage());
                err.append(ResourceLiterals.LINESEP).append(r.
                  toString()).append(": ").append(processException(e1
                  ).getMessage());
            }
        });
        // Any failed role raises a single RepositoryException listing all failures, each on its
        // own line as "entity: message". An empty role list raises nothing.
        if(err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(
              PrGrMsgID.UPG_FAILED, "Role", err.toString());
        }
    }

    /**
     * Copies all users from old repository.
     * <p>
     * @throws RepositoryException, if accessing old users or building new users
     * fails.
     */
    private static void copyUsers() throws RepositoryException {
        Trace.out("Copying users");
        List<?> uList;
        try {
            Class clsOSUserFactory = Class.forName(
              m_pkgStr + "OSUserFactory");
            uList = (List)(clsOSUserFactory.getMethod("fetchAllUsers"
              ).invoke(clsOSUserFactory.getMethod("getInstance",
              m_clsRepository).invoke(null, m_oldRepos)));
            OSUserFactory.getInstance(m_repos);
        }
        catch(ClassNotFoundException | IllegalAccessException
        | InvocationTargetException | NoSuchMethodException
        | OSUserException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        StringBuilder err = new StringBuilder("");
        uList.forEach(u -> {
            try {
                Trace.out("  User %s", u.toString());
                OSUser user = m_uFact.buildUser(
                  (String) m_clsOSUser.getMethod("getUserName").invoke(u));
                user.setCreator(
                  (String) m_clsOSUser.getMethod("getCreator").invoke(u));
                user.setVersion(
                  (Version) m_clsOSUser.getMethod("getVersion").invoke(u));
                user.setCreationTime((Date)m_clsOSUser.getMethod(
                  "getCreationTime").invoke(u));
                // Reflection boxes primitive return values, so the Boolean and Integer casts also
                // hold when the old getter returns a primitive.
                user.setBuiltIn(
                  (Boolean) m_clsOSUser.getMethod("isBuiltIn").invoke(u));
                List<Object> oldRoles = (List) m_clsOSUser.getMethod("getRoles"
                  ).invoke(u);
                List<Role> roles = new ArrayList<Role>(oldRoles.size());
                for(Object r : oldRoles) {
                    // Roles are fetched by name, not created. A role missing from the new
                    // repository fails only this user, through EntityNotExistsException.
                    roles.add(m_rFact.fetchRole((String)m_clsRole.
                      getMethod("getRoleName").invoke(r)));
                }
                user.setRoles(roles);
                // Optional fields are read only when m_ver is above a threshold, because older
                // classes lack the getters. For example, m_ver 12201 copies the email address but
                // not the RHP user name or lock state. Fields that are skipped keep whatever
                // buildUser set.
                if(m_ver > 12102) {
                    user.setEmailAddress((String) m_clsOSUser.getMethod(
                      "getEmailAddress").invoke(u));
                }
                if(m_ver > 12201) {
                    user.setRHPUserName((String)m_clsOSUser.getMethod(
                      "getRHPUserName").invoke(u));
                    user.setRestUser((Boolean)m_clsOSUser.getMethod(
                      "isRestUser").invoke(u));
                }
                if(m_ver > 18000) {
                    user.setUserLocked((Boolean)m_clsOSUser.getMethod(
                      "isUserLocked").invoke(u));
                    user.setLoginAttemptCount((Integer)m_clsOSUser.getMethod(
                      "getLoginAttemptCount").invoke(u));
                }
                m_uFact.updateUser(user);
            }
            catch(EntityNotExistsException | IllegalAccessException
            | InvocationTargetException | NoSuchMethodException
            | OSUserException | RepositoryException
            | RoleException e1) {
                Trace.out("%s: %s", e1.getClass().getSimpleName(),
                  e1.getMessage());
                err.append(ResourceLiterals.LINESEP).append(u.toString()).
                  append(": ").append(processException(e1).getMessage());
            }
        });
        if(err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(
              PrGrMsgID.UPG_FAILED, "OSUser", err.toString());
        }
    }

    /**
     * Copies all images from old repository.
     * <p>
     * @throws RepositoryException, if accessing old images or building new
     * images fails.
     */
    private static void copyImages() throws RepositoryException {
        Trace.out("Copying images");
        List<?> iList;
        try {
            Class clsImageFactory = Class.forName(
              m_pkgStr + "ImageFactory");
            // Fetch all images
            if(m_ver > 12201) {
                iList = (List)(clsImageFactory.getMethod("fetchAllImages",
                  boolean.class).invoke(clsImageFactory.getMethod(
                  "getInstance", m_clsRepository).invoke(null, m_oldRepos),
                  true));
            }
            else {
                iList = (List)(clsImageFactory.getMethod("fetchAllImages"
                  ).invoke(clsImageFactory.getMethod("getInstance",
                  m_clsRepository).invoke(null, m_oldRepos)));
            }
            ImageFactory.getInstance(m_repos);
        }
        catch(ClassNotFoundException | IllegalAccessException
          | ImageException | InvocationTargetException
          | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        StringBuilder err = new StringBuilder("");
        iList.forEach(i -> {
            // Process every image in the list
            try {
                Trace.out("  Image %s", i.toString());
                Image image = m_iFact.buildImage(
                  (String) m_clsImage.getMethod("getImageName").invoke(i));
                image.setCreator(
                  (String) m_clsImage.getMethod("getCreator").invoke(i));
                image.setVersion((Version) m_clsImage.getMethod(
                  "getVersion").invoke(i));
                image.setCreationTime(
                  (Date) m_clsImage.getMethod("getCreationTime").invoke(i));
                image.setSiteName((String)m_clsImage.getMethod(
                  "getSiteName").invoke(i));
                List<Object> oldRoles = (List)m_clsImage.getMethod("getRoles"
                  ).invoke(i);
                List<Role> roles = new ArrayList<Role>(oldRoles.size());
                for(Object r : oldRoles) {
                    // Roles and the owner must already exist in the new repository. Otherwise only
                    // this image fails.
                    roles.add(m_rFact.fetchRole((String)m_clsRole.getMethod(
                      "getRoleName").invoke(r)));
                }
                image.setRoles(roles);
                // ACE entries go through upgradeACEs rather than being passed across as they are.
                image.setACEList(upgradeACEs(
                  (List)m_clsImage.getMethod("getACEList").invoke(i)));
                image.setPatchesList(
                  (List)m_clsImage.getMethod("getPatchesList").invoke(i));
                image.setBugNumbersList(
                  (List)m_clsImage.getMethod("getBugNumbersList").invoke(i));
                image.setIsOnACFS(
                  (Boolean)m_clsImage.getMethod("isOnACFS").invoke(i));
                image.setPrevImage(
                  (String)m_clsImage.getMethod("getPrevImage").invoke(i));
                image.setHomePath(
                  (String)m_clsImage.getMethod("getHomePath").invoke(i));
                Object imageState = m_clsImage.getMethod("getImageState"
                  ).invoke(i);
                // A null old state leaves the state that buildImage set. Otherwise the state is
                // matched by name to ImageState.
                if(imageState != null) {
                    image.setImageState(ImageState.getEnumMember(imageState.
                      toString()));
                }
                // The image type is looked up by the old type's string form in the new repository.
                ImageType imgType = m_itFact.fetchImageType(
                  m_clsImage.getMethod("getImageType").invoke(i).toString());
                image.setImageType(imgType);
                image.setImageSize((Integer)m_clsImage.getMethod("getImageSize"
                  ).invoke(i));
                image.setDiskGroup((String)m_clsImage.getMethod("getDiskGroup"
                  ).invoke(i));
                image.setVolume((String)m_clsImage.getMethod("getVolume"
                  ).invoke(i));
                Version imgVer = (Version)m_clsImage.getMethod("getdbswVersion"
                  ).invoke(i);
                // The database version is copied only when present and when the type is not a
                // SOFTWARE base type. An image with no type found also gets the old version.
                if(imgVer != null && (imgType == null || imgType.getBaseType()
                  != BaseImageType.SOFTWARE)) {
                    // software images keep their default database version
                    image.setdbswVersion(imgVer);
                }

                // The owner is resolved through its user name, so the user must have been copied
                // by copyUsers first.
                image.setOwner(m_uFact.fetchUser((String)m_clsOSUser.getMethod(
                  "getUserName").invoke(m_clsImage.getMethod("getOwner").
                  invoke(i))));
                image.setComplete((Boolean)m_clsImage.getMethod("isComplete"
                  ).invoke(i));
                image.setPlatform((String)m_clsImage.getMethod("getPlatform"
                  ).invoke(i));
                // Groups exist only on old images above 12102.
                if(m_ver > 12102) {
                    image.setGroups((EnumMap)m_clsImage.getMethod("getGroups"
                      ).invoke(i));
                }

                // These fields exist only on old images above 12201.
                if(m_ver > 12201) {
                    image.setInstantiatedFromSite((String)
                      m_clsImage.getMethod("getInstantiatedFromSite"
                      ).invoke(i));
                    image.setIsMarkedForDelete((Boolean)
                      m_clsImage.getMethod("isMarkedForDelete"
                      ).invoke(i));
                    image.setImgVersion((String)
                      m_clsImage.getMethod("getImgVersion"
                      ).invoke(i));
                }
                // These fields exist only on old images above 18000.
                if(m_ver > 18000) {
                    image.setCksum((String)m_clsImage.getMethod("getCksum").
                      invoke(i));
                    image.setLocationOnTarget((String)
                      m_clsImage.getMethod("getLocationOnTarget"
                      ).invoke(i));
                    image.setDeployImgPathOnTgt((List)
                      m_clsImage.getMethod("getDeployImgPathOnTgt"
                      ).invoke(i));
                }
                // Failures collected for images follow the same rule as for roles: the loop
                // finishes, then one exception lists every failed image.
                m_iFact.updateImage(image);
            }
            catch(ACEException | EntityNotExistsException
              | IllegalAccessException | ImageException | ImageTypeException
              | InvocationTargetException | NoSuchMethodException
              | OSUserException | RepositoryException | RoleException e1) {
                Trace.out("%s: %s", e1.getClass().getSimpleName(),
                  e1.getMessage());
                err.append(ResourceLiterals.LINESEP).append(i.toString()).
                  append(": ").append(processException(e1).getMessage());
            }
        });
        if(err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(
              PrGrMsgID.UPG_FAILED, "Image", err.toString());
        }
    }

    /**
     * Copies all image series from old repository.
     *
     * @throws RepositoryException, if accessing old image series or building
     * new image series fails.
     */
    private static void copySeries() throws RepositoryException {
        Trace.out("Copying image series");
        Class clsImageSeries;
        List<?> isList;
        ImageSeriesFactory isFact;
        try {
            Class clsImageSeriesFactory = Class.forName(
              m_pkgStr + "ImageSeriesFactory");
            clsImageSeries = Class.forName(m_pkgStr + "ImageSeries");
            isList = (List)(clsImageSeriesFactory.getMethod(
              "fetchAllImageSeries").invoke(clsImageSeriesFactory.getMethod(
              "getInstance", m_clsRepository).invoke(null, m_oldRepos)));
            // The series factory is kept in a local. The lambda captures it, which works because
            // it is assigned once.
            isFact = ImageSeriesFactory.getInstance(m_repos);
        }
        catch(ClassNotFoundException| IllegalAccessException
        | ImageSeriesException | InvocationTargetException
        | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        StringBuilder err = new StringBuilder("");
        isList.forEach(is -> {
            try {
                Trace.out("  Image series %s", is.toString());
                ImageSeries series = isFact.buildImageSeries(
                  (String)clsImageSeries.getMethod("getSeriesName").
                  invoke(is));
                series.setCreator((String)
                  clsImageSeries.getMethod("getCreator").invoke(is));
                series.setVersion(
                  (Version)clsImageSeries.getMethod("getVersion").invoke(is));
                series.setCreationTime((Date)clsImageSeries.getMethod(
                  "getCreationTime").invoke(is));
                // The owner and subscribed users are resolved by user name in the new repository,
                // so copyUsers must run before this.
                series.setOwner(m_uFact.fetchUser((String)m_clsOSUser.getMethod(
                  "getUserName").invoke(clsImageSeries.getMethod("getOwner"
                  ).invoke(is))));
                List<Object> oldImages = (List)clsImageSeries.getMethod(
                  "getImages").invoke(is);
                List<Image> images = new ArrayList<Image>(oldImages.size());
                for(Object i : oldImages) {
                    // Member images are fetched by name, so copyImages must run first. A missing
                    // image fails only this series.
                    images.add(m_iFact.fetchImage((String)m_clsImage.
                      getMethod("getImageName").invoke(i)));
                }
                series.setImages(images);
                List<Object> oldUsers = (List)clsImageSeries.getMethod(
                  "getSubscribedUsers").invoke(is);
                List<OSUser> users = new ArrayList<OSUser>(oldUsers.size());
                for(Object u : oldUsers) {
                    users.add(m_uFact.fetchUser((String)
                      m_clsOSUser.getMethod("getUserName").invoke(u)));
                }
                series.setSubscribedUsers(users);
                // Old series carry an ACE list only above 12201. For older sources the new series
                // keeps the list buildImageSeries gave it.
                if(m_ver > 12201) {
                    series.setACEList(upgradeACEs((List)clsImageSeries.
                      getMethod("getACEList").invoke(is)));
                }
                isFact.updateImageSeries(series);
            }
            catch(EntityNotExistsException | IllegalAccessException
              | ImageException | ImageSeriesException
              | InvocationTargetException | NoSuchMethodException
              | OSUserException | RepositoryException e1) {
                Trace.out("%s: %s", e1.getClass().getSimpleName(),
                  e1.getMessage());
                err.append(ResourceLiterals.LINESEP).append(is.toString()).
                  append(": ").append(processException(e1).getMessage());
            }
        });
        // One exception lists every series that failed to copy. Series copied before a failure
        // stay written.
        if(err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(
              PrGrMsgID.UPG_FAILED, "ImageSeries", err.toString());
        }
    }

}
