package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageSeries;
import oracle.gridhome.repository.ImageSeriesException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Creates, stores, fetches, updates and deletes image series through the repository. The lookups
 * by image, subscriber and owner load all series with fetchAll and filter them in memory.
 */
public class ImageSeriesFactoryImpl
{
    private Repository m_rep;

    public ImageSeriesFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    /**
     * Null, empty and whitespace-only names are rejected; any other name is kept as given. The
     * series starts with no images and no subscribers.
     */
    public ImageSeries buildImageSeries(String name) throws ImageSeriesException
    {
        if ((name == null) || (name.trim().length() == 0))
        {
            throw new ImageSeriesException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildImageSeries-error_1");
        }
        return new ImageSeriesImpl(name);
    }

    public void storeImageSeries(ImageSeries iss)
        throws ImageSeriesException, RepositoryException, EntityAlreadyExistsException
    {
        try
        {
            Trace.out("Persisting image series..." + iss.getSeriesName());
            m_rep.store(iss);
            Trace.out("Image series persisted.");
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // Rewraps the error with the series message and its name.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.IMAGESERIES_ALREADY_EXISTS,
                iss.getSeriesName());
        }
    }

    public ImageSeries fetchImageSeries(String name)
        throws ImageSeriesException, RepositoryException, EntityNotExistsException
    {
        ImageSeries iss = null;
        try
        {
            iss = (ImageSeries)m_rep.fetch(ImageSeriesImpl.class, name);
        }
        catch (EntityNotExistsException enee)
        {
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_IMAGESERIES, name);
        }
        return iss;
    }

    public List<ImageSeries> fetchAllImageSeries() throws ImageSeriesException, RepositoryException
    {
        List<Object> oList = m_rep.fetchAll("ImageSeriesImpl");
        List<ImageSeries> isList = new ArrayList<ImageSeries>();
        for (Object ob : oList)
        {
            isList.add((ImageSeries)ob);
        }
        return isList;
    }

    /**
     * The series that hold an image of the given name; image names are compared exactly.
     */
    public List<ImageSeries> fetchImageSeriesImage(String imageName)
        throws ImageSeriesException, RepositoryException, ImageException
    {
        List<ImageSeries> isList = new ArrayList<ImageSeries>();
        for (ImageSeries iss : fetchAllImageSeries())
        {
            for (Image image : iss.getImages())
            {
                if (image.getImageName().equals(imageName))
                {
                    isList.add(iss);
                    break;
                }
            }
        }
        return isList;
    }

    /**
     * The series that the given user is subscribed to; user names are compared exactly.
     */
    public List<ImageSeries> fetchImageSeriesForUser(String userName)
        throws ImageSeriesException, RepositoryException
    {
        List<ImageSeries> isList = new ArrayList<ImageSeries>();
        for (ImageSeries iss : fetchAllImageSeries())
        {
            for (OSUser user : iss.getSubscribedUsers())
            {
                if (user.getUserName().equals(userName))
                {
                    isList.add(iss);
                    break;
                }
            }
        }
        return isList;
    }

    /**
     * The series owned by the given user. A series without an owner is left out.
     */
    public List<ImageSeries> fetchImageSeriesByOwner(String userName)
        throws ImageSeriesException, OSUserException, RepositoryException
    {
        List<ImageSeries> isList = new ArrayList<ImageSeries>();
        for (ImageSeries iss : fetchAllImageSeries())
        {
            OSUser owner = iss.getOwner();
            if (owner != null && owner.getUserName().equals(userName))
            {
                isList.add(iss);
            }
        }
        return isList;
    }

    public void updateImageSeries(ImageSeries iss) throws ImageSeriesException, RepositoryException
    {
        m_rep.update(iss);
    }

    /**
     * Fetching first means an unknown name fails with NO_SUCH_IMAGESERIES before delete is
     * reached. The images of the series are kept; only their links to it go.
     */
    public void deleteImageSeries(String imageSeriesName)
        throws ImageSeriesException, RepositoryException, EntityNotExistsException
    {
        m_rep.delete(fetchImageSeries(imageSeriesName));
    }

    /**
     * Later calls use the new repository.
     */
    public void update(Repository rep)
    {
        m_rep = rep;
    }
}
