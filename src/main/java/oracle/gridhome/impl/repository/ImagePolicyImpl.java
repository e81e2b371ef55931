/*
 * A JPA entity in the IMAGEPOLICIES table, keyed by requesting site. It holds sets of image
 * series, image types and image names, plus an int bitmask of PolicyType values. The list setters
 * add to the existing sets rather than replace them, so replacing a list takes the matching clear
 * call first. setPolicyType and unsetPolicyType OR bits into the mask and clear them from it.
 * getPolicyTypeAsSet decodes such a mask into an EnumSet.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.gridhome.repository.ImagePolicy;
import oracle.gridhome.repository.ImagePolicyException;
import oracle.gridhome.repository.PolicyType;
import oracle.gridhome.resources.PrGrMsgID;

/**
 * This class provides policy settings for storage representation of
 * images, per requesting site.
 *
 */
@Entity
@Table(name = "IMAGEPOLICIES")
public class ImagePolicyImpl extends StoreImpl implements ImagePolicy {

  /**
   * Primary key: the site whose policy this is.
   */
  @Id
  @Column(name = "REQSITE")
  private String m_requestingSite;

  @CollectionTable(name = "IMGPOLSERLIST")
  @Column(name = "SERIES")
  private Set<String> m_imageSeriesList = new HashSet<String>();

  @CollectionTable(name = "IMGPOLTYPELIST")
  @Column(name = "TYPES")
  private Set<String> m_imageTypeList = new HashSet<String>();

  @CollectionTable(name = "IMGPOLIMGLIST")
  @Column(name = "IMAGES")
  private Set<String> m_imageList = new HashSet<String>();

  /**
   * Bitmask of PolicyType values; 0 corresponds to NONE in getPolicyTypeAsSet.
   */
  @Basic
  @Column(name = "POLICYTYPE")
  private int m_policyType = 0;

  @Basic
  @Column(name = "SPARE1")
  private String m_spare1 = null;

  @Basic
  @Column(name = "SPARE2")
  private String m_spare2 = null;

  @Basic
  @Column(name = "SPARE3")
  private String m_spare3 = null;

  @CollectionTable(name = "SPARE4")
  @Column(name = "SPARE4")
  private List<String> m_spare4 = new ArrayList<String>();

  /**
   * Default X'tor
   */
  public ImagePolicyImpl() {
    // Deliberately left blank
  }

  public ImagePolicyImpl(String requestingSite) {
    this.m_requestingSite = requestingSite;
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.ImagePolicy#setRequestingSite(java.lang.String)
   */
  @Override
  public void setRequestingSite(String requestingSite) {
    this.m_requestingSite = requestingSite;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.ImagePolicy#getRequestingSite()
   */
  @Override
  public String getRequestingSite() {
    return this.m_requestingSite;
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.ImagePolicy#setImageSeriesList(java.util.List)
   */
  @Override
  public void setImageSeriesList(List<String> seriesList) {
    // Adds to the current set without clearing it, and duplicates are stored once. To replace the
    // list, call clearImageSeriesList first.
    if (seriesList.size() > 0) {
      for (String series : seriesList) {
        this.m_imageSeriesList.add(series);
      }
    }
  }


  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.ImagePolicy#clearImageSeriesList()
   */
  @Override
  public void clearImageSeriesList() {
    this.m_imageSeriesList.clear();
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.ImagePolicy#getImageSeriesList()
   */
  @Override
  public List<String> getImageSeriesList() {
    return new ArrayList<String>(this.m_imageSeriesList);

  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.ImagePolicy#setImageTypeList(java.util.List)
   */
  @Override
  public void setImageTypeList(List<String> imageTypeList) {
    // Adds to the current type set in the same way; clearImageTypeList must come first to replace
    // it.
    if (imageTypeList.size() > 0) {
      for (String imageType : imageTypeList) {
        this.m_imageTypeList.add(imageType);
      }
    }
  }


  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.ImagePolicy#clearImageTypeList()
   */
  @Override
  public void clearImageTypeList() {
    this.m_imageTypeList.clear();
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.ImagePolicy#getImageTypeList()
   */
  @Override
  public List<String> getImageTypeList() {
    return new ArrayList<String>(this.m_imageTypeList);
  }


  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.ImagePolicy#setImageList(java.util.List)
   */
  @Override
  public void setImageList(List<String> imageList) {
    // Adds image names to the current set; clearImageList must come first to replace it.
    if (imageList.size() > 0) {
      for (String imageName : imageList) {
        this.m_imageList.add(imageName);
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.ImagePolicy#clearImageList()
   */
  @Override
  public void clearImageList() {
    this.m_imageList.clear();
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.ImagePolicy#getImageList()
   */
  @Override
  public List<String> getImageList() {
    return new ArrayList<String>(this.m_imageList);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.ImagePolicy#setPolicyType(PolicyType)
   */
  @Override
  public void setPolicyType(PolicyType policyType)
      throws ImagePolicyException {
    // NONE assigns its value outright, discarding every bit already set. Every other type ORs its
    // value in, so a mask of 2 with a type of value 4 becomes 6.
    if (policyType.toString().equals(PolicyType.ALL.toString())) {
      this.m_policyType = this.m_policyType | policyType.getPolicyValue();
    }
    else if (policyType.toString().equals(PolicyType.NONE.toString())) {
      this.m_policyType = policyType.getPolicyValue();
    }
    else {
      this.m_policyType = this.m_policyType | policyType.getPolicyValue();
    }
  }


  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.ImagePolicy#unsetPolicyType(PolicyType)
   */
  @Override
  public void unsetPolicyType(PolicyType policyType)
      throws ImagePolicyException {
    // The complement clears only that type's bits. For example, 6 & ~4 gives 2, and unsetting a
    // bit that is not set changes nothing.
    int mask = ~policyType.getPolicyValue();
    this.m_policyType =  this.m_policyType & mask;
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.ImagePolicy#getPolicyType
   */
  @Override
  public int getPolicyType() {
    return this.m_policyType;
  }

  /**
   * Returns the policy type in a enumset.
   * @param policyType
   * @return Set<PolicyType>
   */
  public static EnumSet<PolicyType> getPolicyTypeAsSet(int policyType)
      throws ImagePolicyException {

    // Only 0 through 15, the four low bits, are accepted; anything else, including negative
    // values, is INVALID_POLICY.
    if (policyType >= 16 || policyType < 0) {
      throw new ImagePolicyException(PrGrMsgID.INVALID_POLICY, Integer.valueOf(policyType));
    }

    EnumSet<PolicyType> policySet = EnumSet.noneOf(PolicyType.class);

    // An empty mask is reported as the single member NONE rather than as an empty set.
    if (policyType == 0) {
      policySet.add(PolicyType.NONE);
    }
    else {

      // Each pass tests the lowest bit and then shifts the input right, so the bit at position
      // count maps to the member whose value is 2^count. The loop runs one fewer time than the
      // number of PolicyType members. For example, 5 yields the members with values 1 and 4.
      int mask = 1;
      for (int count = 0; count != PolicyType.values().length - 1; count++) {
        if ((policyType & mask) != 0) {
          int pt = (int) Math.pow(2, count);
          policySet.add(PolicyType.getEnumMember(pt));
        }
        policyType = policyType >> 1;
      }
    }
    return policySet;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Prints the mask as a raw int, not decoded into type names.
    StringBuffer retVal = new StringBuffer();
    retVal.append("Requesting Site: " + this.m_requestingSite + "\n");
    retVal.append("Requested policy types: " + this.m_policyType + "\n");
    retVal.append("Requested image series: " + this.m_imageSeriesList + "\n");
    retVal.append("Requested image types: " + this.m_imageTypeList + "\n");
    retVal.append("Requested single images: " + this.m_imageList);
    return retVal.toString();
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.ImagePolicy#getType()
   */
  @Override
  public String getType() {
    return "IMAGE_POLICY";
  }
}
