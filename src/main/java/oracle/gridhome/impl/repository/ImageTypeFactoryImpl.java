/*
 * Creates, stores, fetches, updates and deletes ImageType entities through a Repository, and seeds
 * the built-in types with default role-based ACE lists. Each persistence call goes to m_rep, which
 * update() can replace so that later calls use the new repository. Already-exists and not-found
 * errors from the repository are rewrapped with image-type message IDs that name the type, keeping
 * the original exception as the cause. storeBuiltInImageTypes stores BASESOFTWARE first, then
 * every other BaseImageType with BASESOFTWARE as its base, all carrying getDefaultAceList's
 * entries, and skips types that already exist.
 */
package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

public class ImageTypeFactoryImpl {
    /**
     * Not final: update() swaps it, and getDefaultAceList hands the current value to ACEFactory.
     */
    private Repository m_rep;

    public ImageTypeFactoryImpl(Repository rep) {
        m_rep = rep;
    }

    /**
     * Update the repository used by this instance of factory. This is useful in
     * cases where the repository is changed outside and the changes needs to be
     * reflected in the factory that has been already constructed.
     *
     * @param rep Repository
     */
    public void update(Repository rep) {
        m_rep = rep;
    }

    public ImageType buildImageType(String name) throws ImageTypeException {
        // Rejects null and whitespace-only names ("  " trims to length 0); other names are kept
        // untrimmed, so " X " stays " X ".
        if (null == name  || name.trim().length() == 0) {
            throw new ImageTypeException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildImageType-error_1");
        } else {
            // Built only in memory; nothing is persisted until storeImageType is called.
            return new ImageTypeImpl(name);
        }
    }

    public void storeImageType(ImageType type)
            throws ImageTypeException, RepositoryException,
            EntityAlreadyExistsException {
        try {
            Trace.out("Persisting image type ..." + type.getImageTypeName());
            // Only EntityAlreadyExistsException is rewrapped; other repository failures propagate
            // unchanged.
            m_rep.store(type);
            Trace.out("Image type persisted.");
        } catch (EntityAlreadyExistsException eaee) {
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.IMAGETYPE_ALREADY_EXISTS, type.getImageTypeName());
        }
    }

    public ImageType fetchImageType(String type)
            throws ImageTypeException, RepositoryException,
            EntityNotExistsException {
        ImageType imageType = null;
        try {
            // Fetched by entity class and key, which for ImageTypeImpl is the type name.
            imageType = (ImageType) m_rep.fetch(ImageTypeImpl.class, type);
        } catch (EntityNotExistsException enee) {
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_IMAGETYPE, type);
        }
        return imageType;
    }

    public ImageType updateImageType(ImageType type)
            throws ImageTypeException, RepositoryException {
        return (ImageType) m_rep.update(type);
    }

    public void deleteImageType(String name) throws ImageTypeException,
            RepositoryException, EntityNotExistsException {
        // The fetch runs first, so an unknown name fails with NO_SUCH_IMAGETYPE before any delete
        // is attempted.
        deleteImageType(fetchImageType(name));
    }

    public void deleteImageType(ImageType imageType) throws ImageTypeException,
            RepositoryException, EntityNotExistsException {
        m_rep.delete(imageType);
    }

    public List<ImageType> fetchAllImageTypes()
            throws ImageTypeException, RepositoryException {
        // Loads every stored type by entity name and casts each result.
        List<Object> oList = m_rep.fetchAll("ImageTypeImpl");
        List<ImageType> typeList = new ArrayList<ImageType>();
        for (Object obj : oList) {
            typeList.add((ImageType) obj);
        }
        return typeList;
    }

    public List<ImageType> fetchAllImageTypes(BaseImageType baseType)
            throws ImageTypeException, RepositoryException {
        List<Object> oList = m_rep.fetchAll("ImageTypeImpl");
        List<ImageType> typeList = new ArrayList<ImageType>();
        for (Object obj : oList) {
            // Filtering runs in memory after loading all types, and compares each type's stored
            // base type, not its own name.
            if (((ImageType)obj).getBaseImageType().equals(baseType)) {
                typeList.add((ImageType) obj);
            }
        }
        return typeList;
    }

    public List<ImageType> fetchAllImageTypes(UserAction userAction)
            throws ImageTypeException, RepositoryException {
        List<Object> oList = m_rep.fetchAll("ImageTypeImpl");
        List<ImageType> typeList = new ArrayList<ImageType>();
        for (Object obj : oList) {
            // contains runs on the fresh list returned by getUserActionList, so membership depends
            // on the equals of the stored user-action objects.
            if (((ImageType)obj).getUserActionList().contains(userAction)) {
                typeList.add((ImageType) obj);
            }
        }
        return typeList;
    }

    public void storeBuiltInImageTypes() throws ImageTypeException, RepositoryException, ACEException, RoleException {
        Trace.out("Storing builtin image types ...");

        // first create BASESOFTWARE entry in database
        // if this entry is already present in the database
        //then don't do anything and continue
        try {
            // BASESOFTWARE is stored before the others because each of them names it as its base;
            // it gets no base of its own.
            ImageType baseSoftware = buildImageType(BaseImageType.BASESOFTWARE.toString());
            baseSoftware.setACEList(getDefaultAceList());
            storeImageType(baseSoftware);
        }catch(EntityAlreadyExistsException eae) {
            Trace.out("Built-in image types %s already exists in repository", BaseImageType.BASESOFTWARE.toString());
        }
        // now create all other entries in database
        // if some of them exists, don't do anything and continue
        for (BaseImageType imageType : BaseImageType.values()) {
            if(imageType.equals(BaseImageType.BASESOFTWARE)){
                continue;
            }
            ImageType defaultImage = buildImageType(imageType.toString());
            defaultImage.setBaseImageType(BaseImageType.BASESOFTWARE);
            defaultImage.setACEList(getDefaultAceList());
            // The try sits inside the loop, so an existing type skips only itself, and a rerun
            // adds only the missing types without updating the ACEs of existing ones.
            try {
                storeImageType(defaultImage);
            }catch(EntityAlreadyExistsException eae) {
                Trace.out("image types %s already exists", imageType.toString());
            }
        }
    }

    public List<ACE> getDefaultAceList() throws ACEException, RoleException, ImageTypeException, RepositoryException {
        Trace.out("Creating default ACE list ...");
        // The ACE factory is bound to the repository this factory currently holds.
        ACEFactory acefact = ACEFactory.getInstance(m_rep);
        List<ACE> acelist = new ArrayList<ACE>();
        // The admin role is granted every Privilege value, read from the enum at call time.
        ACE ace = acefact.buildACE(BuiltInRoles.GH_IMGTYPE_ADMIN.toString());
        ace.setACEType(ACEType.ROLE);
        List<Privilege> privs = new ArrayList<Privilege>();
        for (Privilege p : Privilege.values()) {
            privs.add(p);
        }
        ace.setPrivileges(privs);
        acelist.add(ace);

        // The allow and operator roles each get only READ and EXECUTE, hence the capacity of 2.
        ace = acefact.buildACE(BuiltInRoles.GH_IMGTYPE_ALLOW.toString());
        ace.setACEType(ACEType.ROLE);
        privs = new ArrayList<Privilege>(2);
        privs.add(Privilege.READ);
        privs.add(Privilege.EXECUTE);
        ace.setPrivileges(privs);
        acelist.add(ace);

        ace = acefact.buildACE(BuiltInRoles.GH_IMGTYPE_OPER.toString());
        ace.setACEType(ACEType.ROLE);
        privs = new ArrayList<Privilege>(2);
        privs.add(Privilege.READ);
        privs.add(Privilege.EXECUTE);
        ace.setPrivileges(privs);
        acelist.add(ace);

        // Always three ACEs: one admin and two read-and-execute roles.
        return acelist;
    }

    public List<ACE> getRootUserActionAceList() throws ACEException, RoleException, ImageTypeException, RepositoryException {
        Trace.out("Creating ImageType Root UserAction ACE list ...");
        ACEFactory acefact = ACEFactory.getInstance(m_rep);
        List<ACE> acelist = new ArrayList<ACE>();
        // Same shape as getDefaultAceList, but the first entry is the root user-action role with
        // READ and EXECUTE, so no entry in this list grants every privilege.
        ACE ace = acefact.buildACE(BuiltInRoles.GH_ROOT_UA_USE.toString());
        ace.setACEType(ACEType.ROLE);
        List<Privilege> privs = new ArrayList<Privilege>();
        privs.add(Privilege.READ);
        privs.add(Privilege.EXECUTE);
        ace.setPrivileges(privs);
        acelist.add(ace);

        ace = acefact.buildACE(BuiltInRoles.GH_IMGTYPE_ALLOW.toString());
        ace.setACEType(ACEType.ROLE);
        privs = new ArrayList<Privilege>(2);
        privs.add(Privilege.READ);
        privs.add(Privilege.EXECUTE);
        ace.setPrivileges(privs);
        acelist.add(ace);

        ace = acefact.buildACE(BuiltInRoles.GH_IMGTYPE_OPER.toString());
        ace.setACEType(ACEType.ROLE);
        privs = new ArrayList<Privilege>(2);
        privs.add(Privilege.READ);
        privs.add(Privilege.EXECUTE);
        ace.setPrivileges(privs);
        acelist.add(ace);

        return acelist;
    }
}
