package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Creates, stores, fetches, updates and deletes images through the repository. A copy of an image
 * kept for a client or a peer server is stored as its own record named "<image>@<site>", with the
 * site as its site name; such records are the replicated images. Every lookup loads all images
 * with fetchAll and filters them in memory.
 */
public class ImageFactoryImpl
{
    /**
     * Separates the image name from the site in the name of a replicated image.
     */
    private static final String REPL_SEP = "@";

    private Repository m_rep;

    public ImageFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    /**
     * Null, empty and whitespace-only names are rejected; any other name is kept as given. The
     * image is not stored.
     */
    public Image buildImage(String imageName) throws ImageException
    {
        if ((imageName == null) || (imageName.trim().length() == 0))
        {
            throw new ImageException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildImage-error_1");
        }
        return new ImageImpl(imageName);
    }

    public void storeImage(Image is)
        throws ImageException, RepositoryException, ACEException, EntityAlreadyExistsException
    {
        try
        {
            Trace.out("Persisting image..." + is.getImageName());
            m_rep.store(is);
            Trace.out("Image persisted.");
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // Rewraps the error with the image message and the image name.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.IMAGE_ALREADY_EXISTS, is.getImageName());
        }
    }

    public Image fetchImage(String imageName)
        throws ImageException, RepositoryException, EntityNotExistsException
    {
        Image image = null;
        try
        {
            image = (Image)m_rep.fetch(ImageImpl.class, imageName);
        }
        catch (EntityNotExistsException enee)
        {
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_IMAGE, imageName);
        }
        return image;
    }

    /**
     * Fetching first means an unknown name fails with NO_SUCH_IMAGE before delete is reached.
     */
    public void deleteImage(String imageName)
        throws ImageException, RepositoryException, ACEException, EntityNotExistsException
    {
        m_rep.delete(fetchImage(imageName));
    }

    public void updateImage(Image is) throws ImageException, ACEException, RepositoryException
    {
        m_rep.update(is);
    }

    /**
     * All images except the replicated ones.
     */
    public List<Image> fetchAllImages() throws ImageException, RepositoryException
    {
        return fetchAllImages(false);
    }

    /**
     * All images; the replicated ones only when includeReplicatedImages is true.
     */
    public List<Image> fetchAllImages(boolean includeReplicatedImages)
        throws ImageException, RepositoryException
    {
        List<Object> oList = m_rep.fetchAll("ImageImpl");
        List<Image> iList = new ArrayList<Image>();
        for (Object ob : oList)
        {
            Image image = (Image)ob;
            if (includeReplicatedImages || !isReplicated(image))
            {
                iList.add(image);
            }
        }
        return iList;
    }

    /**
     * The images created by the given user; the creator is compared exactly.
     */
    public List<Image> fetchAllImages(String userName) throws ImageException, RepositoryException
    {
        List<Image> iList = new ArrayList<Image>();
        for (Image image : fetchAllImages())
        {
            if (userName.equals(image.getCreator()))
            {
                iList.add(image);
            }
        }
        return iList;
    }

    /**
     * The images owned by the given user. An image without an owner is left out.
     */
    public List<Image> fetchImagesByOwner(String userName)
        throws ImageException, RepositoryException, OSUserException
    {
        List<Image> iList = new ArrayList<Image>();
        for (Image image : fetchAllImages())
        {
            OSUser owner = image.getOwner();
            if (owner != null && userName.equals(owner.getUserName()))
            {
                iList.add(image);
            }
        }
        return iList;
    }

    /**
     * The images stored on the given disk group and volume; both names ignore case.
     */
    public List<Image> fetchImagesByDgAndVolume(String diskGroup, String volume)
        throws ImageException, RepositoryException
    {
        List<Image> iList = new ArrayList<Image>();
        for (Image image : fetchAllImages())
        {
            if (diskGroup.equalsIgnoreCase(image.getDiskGroup())
                && volume.equalsIgnoreCase(image.getVolume()))
            {
                iList.add(image);
            }
        }
        return iList;
    }

    public List<Image> fetchImagesByType(String type) throws ImageException, RepositoryException
    {
        try
        {
            return fetchImagesByTypeFromList(type, fetchAllImages());
        }
        catch (ImageTypeException e)
        {
            Trace.out("ImageTypeException: %s", e.getMessage());
            throw new ImageException(e, PrGrMsgID.INVALID_IMAGE_TYPE, type);
        }
    }

    /**
     * The images of iList whose image type has the given name, case ignored. Images without a type
     * are left out.
     */
    public List<Image> fetchImagesByTypeFromList(String type, List<Image> iList)
        throws ImageException, ImageTypeException
    {
        List<Image> result = new ArrayList<Image>();
        for (Image image : iList)
        {
            ImageType itype = image.getImageType();
            if (itype != null && itype.getImageTypeName().equalsIgnoreCase(type))
            {
                result.add(image);
            }
        }
        return result;
    }

    public List<Image> fetchImagesByBaseType(String baseType)
        throws ImageException, RepositoryException, ImageTypeException
    {
        return fetchImagesByBaseTypeFromList(baseType, fetchAllImages());
    }

    /**
     * The images of iList whose image type is the given base type or a type built on it. An
     * unknown base type fails with ImageTypeException.
     */
    public List<Image> fetchImagesByBaseTypeFromList(String baseType, List<Image> iList)
        throws ImageException, ImageTypeException
    {
        BaseImageType base = BaseImageType.getEnumMember(baseType);
        List<Image> result = new ArrayList<Image>();
        for (Image image : iList)
        {
            ImageType itype = image.getImageType();
            if (itype != null && itype.getBaseType() == base)
            {
                result.add(image);
            }
        }
        return result;
    }

    public List<Image> fetchImagesByVersion(String version) throws ImageException, RepositoryException
    {
        return fetchImagesByVersionFromList(version, fetchAllImages());
    }

    /**
     * The images of iList whose software version is the given one or lies under it, so "19"
     * matches "19.3.0.0.0" and not "190.1".
     */
    public List<Image> fetchImagesByVersionFromList(String version, List<Image> iList)
        throws ImageException, RepositoryException
    {
        List<Image> result = new ArrayList<Image>();
        for (Image image : iList)
        {
            String imgVer = image.getVersionStr();
            if (imgVer.equals(version) || imgVer.startsWith(version + "."))
            {
                result.add(image);
            }
        }
        return result;
    }

    /**
     * The images built for the given platform, case ignored.
     */
    public List<Image> fetchImagesByPlatform(String plat) throws ImageException, RepositoryException
    {
        List<Image> iList = new ArrayList<Image>();
        for (Image image : fetchAllImages())
        {
            if (plat.equalsIgnoreCase(image.getPlatform()))
            {
                iList.add(image);
            }
        }
        return iList;
    }

    /**
     * The images of this server that have a replicated copy on the given site, and those whose
     * site is the given one and that were replicated to any site. Each image is listed once, under
     * its own name (without "@<site>").
     */
    public List<Image> fetchImagesByReplicationSite(String client)
        throws ImageException, RepositoryException
    {
        List<Image> all = fetchAllImages(true);
        Set<String> names = new HashSet<String>();
        for (Image image : all)
        {
            if (isReplicated(image))
            {
                String name = image.getImageName();
                String site = name.substring(name.lastIndexOf(REPL_SEP) + 1);
                String base = name.substring(0, name.lastIndexOf(REPL_SEP));
                if (site.equalsIgnoreCase(client))
                {
                    names.add(base);
                }
                else
                {
                    // replicated from the client: the original image belongs to the client's site
                    for (Image orig : all)
                    {
                        if (orig.getImageName().equals(base) && client.equalsIgnoreCase(orig.getSiteName()))
                        {
                            names.add(base);
                        }
                    }
                }
            }
        }
        List<Image> iList = new ArrayList<Image>();
        for (Image image : all)
        {
            if (!isReplicated(image) && names.contains(image.getImageName()))
            {
                iList.add(image);
            }
        }
        return iList;
    }

    /**
     * The replicated copies kept for the given site: records named "<image>@<client>".
     */
    public List<Image> fetchReplicatedImagesOnClient(String client)
        throws ImageException, RepositoryException
    {
        List<Image> iList = new ArrayList<Image>();
        for (Image image : fetchAllImages(true))
        {
            String name = image.getImageName();
            if (isReplicated(image)
                && name.substring(name.lastIndexOf(REPL_SEP) + 1).equalsIgnoreCase(client))
            {
                iList.add(image);
            }
        }
        return iList;
    }

    /**
     * The images whose working copies have drifted from them: a working copy of the image holds a
     * bug fix that the image's bug list does not.
     */
    public List<Image> fetchAllImagesWithDrift() throws ImageException, RepositoryException
    {
        WorkingCopyFactoryImpl wcFact = new WorkingCopyFactoryImpl(m_rep);
        List<Image> iList = new ArrayList<Image>();
        for (Image image : fetchAllImages())
        {
            String wcFixes;
            try
            {
                wcFixes = wcFact.getWCBugFixesFromImage(image);
            }
            catch (WorkingCopyException e)
            {
                Trace.out("WorkingCopyException: %s", e.getMessage());
                throw new ImageException(e.getMessage());
            }
            if (wcFixes.isEmpty())
            {
                continue;
            }
            Set<String> imgFixes = new HashSet<String>(image.getBugNumbersList());
            if (!imgFixes.containsAll(Arrays.asList(wcFixes.split(","))))
            {
                iList.add(image);
            }
        }
        return iList;
    }

    /**
     * The images whose creation finished.
     */
    public List<Image> fetchCompleteImages() throws ImageException, RepositoryException
    {
        List<Image> iList = new ArrayList<Image>();
        for (Image image : fetchAllImages())
        {
            if (image.isComplete())
            {
                iList.add(image);
            }
        }
        return iList;
    }

    /**
     * Stores the bootstrap image of the server's cluster, of the built-in grid infrastructure type.
     * Can be called repeatedly; an existing bootstrap image is left as it is.
     */
    public void storeBuiltInImages()
        throws ImageException, OSUserException, ACEException, RepositoryException
    {
        ImageImpl image = new ImageImpl();
        try
        {
            // makeBootStrapImage reads the image type when it sets the version.
            image.setImageType(new ImageTypeFactoryImpl(m_rep).fetchImageType(
                BaseImageType.ORACLEGISOFTWARE.toString()));
        }
        catch (ImageTypeException | EntityNotExistsException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new ImageException(e, PrGrMsgID.INVALID_IMAGE_TYPE,
                BaseImageType.ORACLEGISOFTWARE.toString());
        }
        image.makeBootStrapImage();
        try
        {
            storeImage(image);
        }
        catch (EntityAlreadyExistsException eae)
        {
            Trace.out("Bootstrap image already exists in repository");
        }
    }

    /**
     * Later calls use the new repository.
     */
    public void update(Repository rep)
    {
        m_rep = rep;
    }

    /**
     * A replicated image is named "<image>@<site>" with a non-empty image and site.
     */
    private boolean isReplicated(Image image)
    {
        String name = image.getImageName();
        int sep = name.lastIndexOf(REPL_SEP);
        return sep > 0 && sep < name.length() - 1;
    }
}
