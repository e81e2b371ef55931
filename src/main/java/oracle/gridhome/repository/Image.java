package oracle.gridhome.repository;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.database.OracleGroupsEnum;
import oracle.gridhome.common.GHConstants;
import oracle.ops.mgmt.cluster.Version;

/**
 * A stored image record: its name, site, owner, roles and ACE permissions; applied and unique
 * patches and bug numbers; state, type, size, versions and platform; and deployment paths per
 * target. An image on ACFS is also placed by disk group and volume, the pair
 * ImageFactory.fetchImagesByDgAndVolume queries on. Previous-image links apply only to subimages.
 * Several version-like fields are kept separately: dbswVersion as a Version object, plus full
 * version and image version strings. setExadataSoftImgType takes text while its getter returns
 * ExadataSoftImgType.
 */
public interface Image extends Store {

    /**
     * Method to set the image name
     * @param name
     */
    abstract public void setImageName(String name)
        throws ImageException;

    /**
     * Method to get the image name
     * @return imageName
     */
    abstract public String getImageName();

    /**
     * Method to set the site name 
     * @param name site name
     */
    abstract public void setSiteName(String name)
        throws ImageException;
   
    /**
     * Method to get the site name. 
     * @return image site name 
     */
    abstract public String getSiteName()
        throws ImageException;

    /**
     * Method to set the list of roles for this image
     * @param roleList
     */
    abstract public void setRoles(List<Role> roleList)
        throws ImageException;
    
    /**
     * Method to get the list of roles for this image
     * @return roleList
     */
    abstract public List<Role> getRoles()
        throws ImageException;
    
    /**
     * Method to set permissions for this image 
     * @param permissions
     */
    abstract public void setACEList(List<ACE> permissions);

    /**
     * get the list of permissions for this image
     * @return list of permissions
     */
    abstract public List<ACE> getACEList()
        throws ACEException;

    /**
     * Method to set patches that were applied to this image
     * @param patchList list of patch numbers
     */
    abstract public void setPatchesList (List<String> patchList);

    /**
     * Method to get patches that were applied to this image
     * @return list of patch numbers
     */
    abstract public List<String> getPatchesList ();

    /**
     * Method to set patches that are unique to this image
     * @param patchList list of patch numbers
     */
    abstract public void setPatchesWithUPI (List<String> patchList);

    /**
     * Method to get patches that are unique to this image
     * @return list of patch numbers
     */
    abstract public List<String> getPatchesWithUPI();

    /**
     * Method to set image as having non rolling patches true/false
     * @param containsNonRollingPatch
     */
    abstract public void setContainsNonrollingPatch(boolean containsNonRollingPatch)
        throws ImageException;

    /**
     * Method to get image as having non rolling patches true/false
     * @return true/false
     */
    abstract public boolean containsNonrollingPatch();

    /**
     * Method to set the list of bugs applied to the image.
     * @param bugList List of bugs applied
     */
    abstract public void setBugNumbersList (List<String> bugList);

    /**
     * Method to set the path on the of the deployed image on a target
     * @param targetName String of the target name
     * @param path String of the path on the target
     */
    abstract public void setDeployImgPathOnTgt (String targetName, String path);

    /**
     * Method to set the path of the deployed image on list of targets
     * @param value String of the target name:path on the target
     */
    abstract public void setDeployImgPathOnTgt (List<String> value);

    /**
     * Method to reset the deployed image on a target
     * @param targetName String of the target name
     * @param path String of the path on the target
     */
    abstract public void unsetDeployImgPathOnTgt (String targetName, String path);

    /**
     * Method to get the list of bugs applied to the image.
     * @return List of bugs 
     */
    abstract public List<String> getBugNumbersList();

    /**
     * Method to get the path of the deployed image on the target
     * @return String of the path of the deployed image on the target
     */
    abstract public List<String> getDeployImgPathOnTgt();
    
    /**
     * Method to set that image is on acfs. 
     */
    abstract public void setIsOnACFS(boolean isOnACFS)
        throws ImageException;

    /**
     * Method to check if the image is on acfs
     * @return boolean 
     */
    abstract public boolean isOnACFS()
        throws ImageException;

    /**
     * Method to set if this image is marked for delete.
     * @param markedForDelete
     */
    abstract public void setIsMarkedForDelete(boolean markedForDelete);
    
    /**
     * Checks if the image is marked for delete.
     * @return markedForDelete if true, else false.
     */
    abstract public boolean isMarkedForDelete();

    /**
     * Method to set the previous image of this. 
     * This is only valid for subimages - not base images.
     * @param previousImage previous image name 
     */
    abstract public void setPrevImage(String previousImage)
        throws ImageException;
    
    /**
     * Method to get the previous image of this 
     * This is only valid for subimages - not base images.
     * @return previous image name
     */
    abstract public String getPrevImage()
        throws ImageException;
    
    /**
     * Method to set the Home path of the image
     * @param homePath Home path
     */
    abstract public void setHomePath(String homePath)
        throws ImageException;
    
    /**
     * Method to get the Home path of the image
     * @return Home path
     */
    abstract public String getHomePath()
        throws ImageException;
    
    /**
     * Method to set the Image state
     * @param state the image state
     */
    abstract public void setImageState(ImageState state)
        throws ImageException;
    
    /**
     * Method to get the Image state
     * @return image state
     */
    abstract public ImageState getImageState()
        throws ImageException;

    /**
     * Method to set the Image type
     * @param imageType the image type
     */
    abstract public void setImageType(ImageType imageType)
        throws ImageException;

    /**
     * Method to get the Image type
     * @return imageType
     */
    abstract public ImageType getImageType()
        throws ImageException;

    /**
     * Method to set the Image size
     * @param size the image size
     */
    abstract public void setImageSize(int size)
        throws ImageException;

    /**
     * Method to get the Image size
     * @return imageSize
     */
    abstract public int getImageSize()
        throws ImageException;

    
    /**
     * Method to set disk group
     * @param diskgroup
     */
    abstract public void setDiskGroup(String diskgroup)
        throws ImageException;
    
    /**
     * Method to get disk group
     * @return disk group
     */
    abstract public String getDiskGroup()
        throws ImageException;
    /**
     * Method to set the volume name 
     * @param volumeName volume name. 
     */
    abstract public void setVolume(String volumeName)
        throws ImageException;
   
    /**
     * Method to get the volume name. 
     * @return volume name 
     */
    abstract public String getVolume()
        throws ImageException;

    /**
     *
     * @return Version
     */
    abstract public Version getdbswVersion()
        throws ImageException;

    /**
     *
     * @return version string
     */
    abstract public String getVersionStr();

    /**
     *
     * @param version
     */
    abstract public void setdbswVersion(Version version)
        throws ImageException;

    /**
     *
     * @param fullversion
     */
    abstract public void setFullVersion(String fullversion);

    /**
     *
     * @return String full version
     */
    abstract public String getFullVersion();
    
    /**
     *
     * @param owner
     */
    abstract public void setOwner(OSUser owner)
        throws ImageException;

    /**
     *
     * @return OSUser owner
     */
    abstract public OSUser getOwner()
        throws ImageException;

    /**
     *
     * @return A String
     */
    abstract public String toString();

    /**
     * Set the image completeness
     * @param isComplete
     */
    abstract public void setComplete (boolean isComplete);

    /**
     * Check the image completeness
     *
     * @return boolean
     */
    abstract public boolean isComplete();

    /**
     *
     * @param platform
     */
    abstract public void setPlatform (String platform);

    /**
     * Get the platform
     *
     * @return String
     */
    abstract public String getPlatform();

    /**
     *
     * @param group
     */
    abstract public void setGroups (EnumMap<OracleGroupsEnum, String> group);

    /**
     * Group names keyed by OracleGroupsEnum. Declared to throw ImageException, unlike setGroups.
     */
    abstract public EnumMap<OracleGroupsEnum, String> getGroups()
        throws ImageException;

    /**
     *
     * @param site
     */
    abstract public void setInstantiatedFromSite (String site);

    /**
     * Get the name of the site from which this image was instantiated from
     *
     * @return String
     */
    abstract public String getInstantiatedFromSite();

    /**
     *
     * @param imgVersion
     */
    abstract public void setImgVersion (String imgVersion);

    /**
     * Get the image version
     *
     * @return String
     */
    abstract public String getImgVersion();

    /**
     *
     * @param gridhome
     */
    abstract public void setLocationOnTarget (String gridhome);

    /**
     * Get the location of this image on target
     *
     * @return String
     */
    abstract public String getLocationOnTarget();

    /**
     *
     * @param cksum
     */
    abstract public void setCksum (String cksum);

    /**
     * Get the checksum of this image
     *
     * @return String
     */
    abstract public String getCksum();

    /**
     *
     * @param fastdeployment
     */
    abstract public void setFastDeploymentImage (boolean fastdeployment);

    /**
     * Checks if this is going to be fast deployed.
     * @return boolean
     */
    abstract public boolean isFastDeploymentImage();

    /**
     * Get the status of FPPCS on the GI images
     * The values of the map could be one or more of the below.
     * Status
     * PrepareCapable
     * CleanupCapable
     * UpdateSubscriptionCapable
     *
     * @return Map
     */
     abstract public Map<String,String> getFppcsDetails();

     /**
     * Set the status of FPPCS on the GI images
     * The values of the map could be one or more of the below.
     * Status
     * PrepareCapable
     * CleanupCapable
     * UpdateSubscriptionCapable
     * @param  fppcsdetails
     */
    abstract public void setFppcsDetails(Map<String,String>  fppcsdetails);

    /**
     * Get the checkpoints of the image
     *
     * @return Map
     */
    abstract public Map<String,String> getCheckpoints();

    /**
     * Set the checkpoints of the image
     *
     * @param fppcsdetails
     */
    abstract public void setCheckpoints(Map<String,String> fppcsdetails);

    /**
     * Method to set the type of Exadata Software image type
     * @param exadataSoftImgType
     */
    abstract public void setExadataSoftImgType (String exadataSoftImgType)
            throws ImageException;

    /**
     * Method to get the type of Exadata Software image type
     * @return ExadataSoftImgType of image
     */
    abstract public ExadataSoftImgType getExadataSoftImgType ()
            throws ImageException;

    /**
     * Set the hash algo used for calculating hash of the entire gold image
     */
    abstract public void setHashAlgo(GHConstants.HashAlgo hashAlgo);

    /**
     * get the hash algo used for calculating hash of the entire gold image
     */
    abstract public GHConstants.HashAlgo getHashAlgo();
}
