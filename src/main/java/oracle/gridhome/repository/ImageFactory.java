package oracle.gridhome.repository;

import java.util.List;

import oracle.gridhome.impl.repository.ImageFactoryImpl;

/**
 * A single shared factory for Image entries. Every operation is delegated to ImageFactoryImpl,
 * bound to the repository given most recently.
 */
public class ImageFactory
{
    private static ImageFactory s_instance;
    private ImageFactoryImpl s_factoryImpl;
    private Repository m_rep;
    
    
    private ImageFactory()
    {}


    private ImageFactory(Repository rep) 
        throws ImageException
    {
        m_rep = rep;
        // If the implementation constructor throws, s_instance stays null and the next getInstance
        // tries again.
        s_factoryImpl = new ImageFactoryImpl(rep);
    }
  
    
    /**
     *  Gets instance of ImageFactory when used as a writer
     *
     * @param rep the repository
     * @return ImageFactory
     */
    public static ImageFactory getInstance(Repository rep) 
        throws ImageException
    {
        // Only the first call constructs an instance. Later calls repoint the existing one, so the
        // last repository passed applies to every caller holding the factory.
        if (s_instance == null){
            s_instance = new ImageFactory(rep);
        }else{
            s_instance.update(rep);
        }

        return s_instance;
    }

    /**
     * Updates the repository used by the factory.
     *
     */
    private void update(Repository rep)
    {
        m_rep = rep;
        // The implementation must be repointed too, because all operations go through it.
        s_factoryImpl.update(rep);
    }
    
    /**
     * 
     * @param imageName
     * @return Builds an initialized Image
     * @throws ImageException
     */
    public Image buildImage(String imageName) throws ImageException 
    {
        return s_factoryImpl.buildImage(imageName);
    }
        
    
    /**
     * Store the Image into the Repository.
     * @param is
     * @throws ImageException
     * @throws RepositoryException
     * @throws ACEException
     * @throws EntityAlreadyExistsException
     */
    public void storeImage(Image is) 
        throws ImageException, RepositoryException, ACEException, EntityAlreadyExistsException
    {
        s_factoryImpl.storeImage(is);
    }

    
    /**
     * Retrieves the Image with the specified imageName.
     * @param imageName
     * @return Image
     * @throws ImageException
     * @throws RepositoryException
     * @throws EntityNotExistsException
     */
    public Image fetchImage(String imageName)
        throws ImageException, RepositoryException, EntityNotExistsException
    {
        return s_factoryImpl.fetchImage(imageName);
    }
    
    /**
     * Delete Image from the repository
     * @param imageName
     * @throws ImageException
     * @throws RepositoryException
     * @throws ACEException
     * @throws EntityNotExistsException
     */
    public void deleteImage(String imageName)
        throws ImageException, RepositoryException, ACEException, EntityNotExistsException
    {
        s_factoryImpl.deleteImage(imageName);
    }
   
    /**
     * Update the Image to the Repository.
     * @param is
     * @throws ImageException
     * @throws ACEException
     * @throws RepositoryException
     */
    public void updateImage(Image is)
        throws ImageException, ACEException, RepositoryException
    {
        s_factoryImpl.updateImage(is);
    }

    /**
     * Retrieve all the entries from the repository for Image
     * @return List of Images
     * @throws ImageException
     * @throws RepositoryException
     */
    public List<Image> fetchAllImages()
        throws ImageException, RepositoryException
    {
        return s_factoryImpl.fetchAllImages();
    }
    
    /**
     * The flag chooses whether replicated images are included in the result.
     */
    public List<Image> fetchAllImages(boolean includeReplicatedImages)
            throws ImageException, RepositoryException
        {
            return s_factoryImpl.fetchAllImages(includeReplicatedImages);
    }
    
    /**
     * A separate lookup from fetchImagesByOwner, which also declares OSUserException.
     */
    public List<Image> fetchAllImages(String userName)
            throws ImageException, RepositoryException
    {
        return s_factoryImpl.fetchAllImages(userName);
    }

    /**
     * Retrieve images owned by specified user
     * @param userName
     * @throws ImageException
     * @throws RepositoryException
     * @throws OSUserException
     * @return List of Images
     */
    public List<Image> fetchImagesByOwner (String userName)
        throws ImageException, RepositoryException, OSUserException
    {
        return s_factoryImpl.fetchImagesByOwner (userName);
    }
    
    
    /**
     * Retrieve Images by disk group and volume.
     * @param diskGroup
     * @param volume
     * @throws ImageException
     * @throws RepositoryException
     * @return List of Images.
     */
    public List<Image> fetchImagesByDgAndVolume (String diskGroup, String volume)
        throws ImageException, RepositoryException
    {
        return s_factoryImpl.fetchImagesByDgAndVolume (diskGroup, volume);
    }
    
    /** Retrieve and return all the images of type %<type>%
     * @param type
     * @return list of images
     * @throws ImageException
     * @throws RepositoryException
     */
    public List<Image> fetchImagesByType (String type)
        throws ImageException, RepositoryException
    {
        return s_factoryImpl.fetchImagesByType(type);
    }

    /** Return all the images of type %<type>% from the list of
     *  images specified.
     *
     * @param type, the image type to find
     * @param iList, the list of images to search from.
     * @return List of images found
     * @throws ImageException
     * @throws ImageTypeException
     */
    public List<Image> fetchImagesByTypeFromList (String type, List<Image> iList)
        throws ImageException,ImageTypeException
    {
        // Works on the list passed in and declares no RepositoryException. It is a filter over
        // iList, not a repository query.
        return s_factoryImpl.fetchImagesByTypeFromList(type,iList);
    }
    
    /**
     * Retrieve and return all the images of type %<baseType>% for base image and subtypes
     * @param baseType, the base type of the image to find
     * @return List of images of specified base type and subtypes
     * @throws ImageException 
     * @throws RepositoryException 
     * @throws ImageTypeException 
     */
    public List<Image> fetchImagesByBaseType (String baseType)
        throws ImageException, RepositoryException, ImageTypeException
    {
        return s_factoryImpl.fetchImagesByBaseType(baseType);
    }
    
    /**
     * Return all the images of type %basetype% and the subtypes from the list of images specified.
     * @param baseType, the image type to find
     * @param iList, the list of images to search from.
     * @return List of images found
     * @throws ImageException 
     * @throws ImageTypeException 
     */
    public List<Image> fetchImagesByBaseTypeFromList (String baseType, List<Image> iList)
        throws ImageException, ImageTypeException
    {
        // Filters iList on the base type and its subtypes, with no repository exception declared.
        return s_factoryImpl.fetchImagesByBaseTypeFromList(baseType, iList);
    }


    /** Retrieve all the images from storage with version %<version>% 
     * @param version
     * @return list of images
     * @throws ImageException
     * @throws RepositoryException
     */
    public List<Image> fetchImagesByVersion (String version)
        throws ImageException, RepositoryException
    {
        return s_factoryImpl.fetchImagesByVersion(version);
    }

    /** Returns all the images from the specified list and with
     *  image version %<version>%.
     * @param version
     * @param iList, the list of images from which to get.
     * @return list of images
     * @throws ImageException
     * @throws RepositoryException
     */
    public List<Image> fetchImagesByVersionFromList (String version, List<Image> iList)
        throws ImageException, RepositoryException
    {
        // Unlike the other list-filter variants, this one still declares RepositoryException.
        return s_factoryImpl.fetchImagesByVersionFromList(version, iList);
    }

    /**
     * Retrieve all images from storage with platform set to <plat>
     * @param plat
     * @return list of images
     * @throws ImageException
     * @throws RepositoryException
     */
    public List<Image> fetchImagesByPlatform (String plat)
        throws ImageException, RepositoryException
    {
        return s_factoryImpl.fetchImagesByPlatform(plat);
    }
    
    /**
     * Fetches images that have been replicated to "client"
     * OR replicated from "client" to any site
     * @param client
     * @return List of images replicated to a specified client
     * @throws ImageException
     * @throws RepositoryException
     */
    public List<Image> fetchImagesByReplicationSite (String client)
        throws ImageException, RepositoryException
    {
        // Matches in both directions: images replicated to the client and images replicated from
        // it.
        return s_factoryImpl.fetchImagesByReplicationSite(client);
    }

    /**
     * Retrieve the replicated images from storage on the client site
     * @param client client site name
     * @throws ImageException
     * @throws RepositoryException
     * @return List of replicated images
     */
    public List<Image> fetchReplicatedImagesOnClient (String client)
        throws ImageException, RepositoryException
    {
        return s_factoryImpl.fetchReplicatedImagesOnClient(client);
    }
    
    /**
     * Returns a list of images that have form TYPE = WITH_DRIFT
     * @return List of images
     * @throws ImageException
     * @throws RepositoryException
     */
    public List<Image> fetchAllImagesWithDrift ()
        throws ImageException, RepositoryException
    {
        return s_factoryImpl.fetchAllImagesWithDrift();
    }

    /**
     * Returns all the completed images in the repository
     * @return List of images
     * @throws ImageException
     * @throws RepositoryException
     */
    public List<Image> fetchCompleteImages()
        throws ImageException, RepositoryException
    {
        return s_factoryImpl.fetchCompleteImages();
    }

    /**
     * Store the built in images
    */
    public void storeBuiltInImages()
        throws ImageException, OSUserException, ACEException, RepositoryException
    {
        s_factoryImpl.storeBuiltInImages();
    }
}
