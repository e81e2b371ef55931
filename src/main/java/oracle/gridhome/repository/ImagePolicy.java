package oracle.gridhome.repository;

import java.util.List;

/**
 * Selection rules for the images a requesting site may receive: lists of allowed image series,
 * image types and image names, each with its own setter and clear method. The policy type is an
 * int of bits. setPolicyType and unsetPolicyType turn bits on or off for one PolicyType, so
 * several types can be active at once.
 */
public interface ImagePolicy extends Store {
    
    /**
     * Set the name of the site from which the image is requested.
     * @param name
     */
    abstract public void setRequestingSite(String name);
    
    /**
     * Get the name of the site which requested the image.
     * @return name of the site
     */
    abstract public String getRequestingSite();
    
    /**
     * Set List of image series that image must belong to.
     * @param imgSeries list of imageSeries
     */
    abstract public void setImageSeriesList(List<String> imgSeries);
    
    /**
     * Clear the list of image series.
     */
    abstract public void clearImageSeriesList();
    /**
     * Get the list of image series.
     * @return list of imageSeries.
     */
    abstract public List<String> getImageSeriesList();

    /**
     * Set the list of image types that this image can belong to.
     * @param imgTypes list of image types
     */
    abstract public void setImageTypeList(List<String> imgTypes);
    
    /**
     * Clear the list of image types that this image can belong to.
     * 
     */
    abstract public void clearImageTypeList();
    /**
     * Return the list of types that this image can belong to.
     * @return list of image types
     */
    abstract public List<String> getImageTypeList();
    
    /**
     * Set List of Image names.
     * @param imgList list of image names
     */
    abstract public void setImageList(List<String> imgList);

    /**
     * Clear the list of image names.
     */
    abstract public void clearImageList();
    /**
     * Get the list of image names.
     * @return list of image names
     */
    abstract public List<String> getImageList();
    
    /**
     * Set the policy type
     * @param policyType
     */
    abstract public void setPolicyType(PolicyType policyType)
        throws ImagePolicyException;
    
    /**
     * Unset bits if present on the image.
     * @param policyType
     */
    abstract public void unsetPolicyType(PolicyType policyType)
        throws ImagePolicyException;
 
    /**
     * Get the policy type set on the image.
     * @return int policy type
     */
    abstract public int getPolicyType();
}
