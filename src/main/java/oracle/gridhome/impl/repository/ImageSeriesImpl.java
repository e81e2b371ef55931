/*
 * Persists an image series as a JPA entity keyed by its name: an owner, an ordered list of images,
 * a set of subscribed users and access-control entries kept as strings. Callers pass interface
 * types, and each setter or adder casts them to ImageImpl, OSUserImpl or ACEImpl, so other
 * implementations fail with ClassCastException. ACEs are turned into strings on the way in and
 * rebuilt as new ACEImpl objects on the way out, so editing a returned ACE changes nothing until
 * setACEList is called again. List getters return fresh lists holding the same element objects.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageSeries;
import oracle.gridhome.repository.ImageSeriesException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.resources.PrGrMsgID;

@Entity
@Table(name = "IMGSRS")
public class ImageSeriesImpl extends StoreImpl implements ImageSeries {

    @Id
    @Column(name = "IMGSRSNAME", length = 255)
    private String m_seriesName;

    @ManyToMany
    @JoinTable(name = "IMGSRS_USERS", joinColumns = @JoinColumn(name = "IMGSRSNAME"),
            inverseJoinColumns = @JoinColumn(name = "USERNAME"))
    private List<OSUserImpl> m_subscribedUsers = new ArrayList<>();

    @ManyToOne
    @JoinColumn(name = "OWNER")
    private OSUserImpl m_owner;

    @ManyToMany
    @JoinTable(name = "IMGSRS_IMAGES", joinColumns = @JoinColumn(name = "IMGSRSNAME"),
            inverseJoinColumns = @JoinColumn(name = "IMAGENAME")
    )
    @OrderColumn
    private List<ImageImpl> m_imagesList = new ArrayList<>();

    /**
     * A Set, so two ACEs that serialise to the same string become one entry, and getACEList
     * returns them in HashSet iteration order, not insertion order.
     */
    @CollectionTable(name = "IMGSRSACE")
    @Column(name = "ACE")
    private Set<String> m_aceList = new HashSet<>();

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
    private List<String> m_spare4 = new ArrayList<>();

    // JPA default constructor
    public ImageSeriesImpl() {

    }

    /**
     * Constructor
     *
     * @param name Image series name
     */
    public ImageSeriesImpl(String name) {
        m_seriesName = name;
    }

    @Override
    public void setSeriesName(String seriesName) {
        m_seriesName = seriesName;

    }

    @Override
    public String getSeriesName() {
        return m_seriesName;
    }

    @Override
    public void setOwner(OSUser owner) throws ImageSeriesException {
        m_owner = (OSUserImpl) owner;
    }

    @Override
    public OSUser getOwner() throws ImageSeriesException {
        return m_owner;
    }

    @Override
    public void setACEList(List<ACE> aceList) {
        // Clearing first makes this a replace, not a merge; an empty list leaves the series with
        // no ACEs.
        m_aceList.clear();
        if (aceList.size() > 0) {
            // create a 'list of strings' out of this 'list of objects'
            for (ACE rl : aceList) {
                // The ACE2String form stored here is the same string that getACEList parses back
                // with string2ACE.
                m_aceList.add(((ACEImpl) rl).ACE2String());
            }
        }
    }

    @Override
    public List<ACE> getACEList() throws ACEException {
        List<ACE> rlist = new ArrayList<>();
        // create a 'list of objects' out of this 'list of strings'.
        for (String ri : m_aceList) {
            // Each stored string becomes a new ACEImpl; an exception from parsing any entry leaves
            // the method, so no partial list is returned.
            ACEImpl aci = new ACEImpl();
            aci.string2ACE(ri);
            rlist.add(aci);
        }
        return rlist;
    }

    @Override
    public void addImageToSeries(Image image) throws ImageSeriesException {
        if (null == image) {
            throw new ImageSeriesException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-addImageToSeries-error_1");
        }
        // Appends at the end, so the newest image is what getLastImage returns.
        m_imagesList.add((ImageImpl) image);
    }

    @Override
    public void addImageToSeries(Image imageName, Image beforeImage)
            throws ImageSeriesException {
        // add image before the given image
        String imgName = beforeImage.getImageName();
        // Matches by image name, not by object identity. Example: list [A, B, C] with beforeImage
        // named B gives index 1, and the new image X is inserted there, giving [A, X, B, C].
        // Returning right after the insert stops the loop from iterating a list it has just
        // modified.
        for (Image i : m_imagesList) {
            if (i.getImageName().equals(imgName)) {
                int index = m_imagesList.indexOf(i);
                m_imagesList.add(index, (ImageImpl) imageName);
                return;
            }
        }

        // Reached only when no image has that name; the list is left unchanged.
        throw new ImageSeriesException(PrGrMsgID.IMAGE_NOT_FOUND, imgName);
    }

    @Override
    public void removeImageFromSeries(Image image) {
        String imgName = image.getImageName();
        // Only the first image with a matching name is removed, and break ends the loop before the
        // modified list is iterated again; no match is silently ignored.
        for (Image i : m_imagesList) {
            if (i.getImageName().equals(imgName)) {
                m_imagesList.remove((ImageImpl) i);
                break;
            }
        }

    }

    @Override
    public List<Image> getImages() {
        List<Image> imlist = new ArrayList<>();
        for (ImageImpl imi : m_imagesList) {
            imlist.add(imi);
        }
        return imlist;
    }

    @Override
    public void setImages(List<Image> images) {
        m_imagesList.clear();
        for (Image im : images) {
            m_imagesList.add((ImageImpl) im);
        }
    }

    @Override
    public Image getLastImage() throws ImageSeriesException {
        // On an empty series the index is -1, so List.get throws IndexOutOfBoundsException rather
        // than ImageSeriesException.
        return m_imagesList.get(m_imagesList.size() - 1);
    }

    @Override
    public void addUserToSeries(OSUser userName) throws ImageSeriesException {
        if (null == userName) {
            throw new ImageSeriesException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-addUserToSeries-error_1");
        }
        // No duplicate check, so the same user can be added twice and removeUserFromSeries then
        // removes only one occurrence.
        m_subscribedUsers.add((OSUserImpl) userName);
    }

    @Override
    public void removeUserFromSeries(OSUser userName) throws ImageSeriesException {
        if (null == userName) {
            throw new ImageSeriesException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-removeUserToSeries-error_1");
        }
        String user = userName.getUserName();
        // Users are matched by user name, and break stops the loop right after the remove.
        for (OSUser osuser : m_subscribedUsers) {
            if (osuser.getUserName().equals(user)) {
                m_subscribedUsers.remove((OSUserImpl) osuser);
                break;
            }
        }
    }

    @Override
    public List<OSUser> getSubscribedUsers() {
        List<OSUser> usrlist = new ArrayList<>();
        for (OSUserImpl ui : m_subscribedUsers) {
            usrlist.add(ui);
        }
        return usrlist;
    }

    @Override
    public void setSubscribedUsers(List<OSUser> users) {
        // Replaces the whole user list; a non-OSUserImpl element throws midway, after the old
        // users have already been cleared.
        m_subscribedUsers.clear();
        for (OSUser usr : users) {
            m_subscribedUsers.add((OSUserImpl) usr);
        }
    }

    @Override
    public String toString() {
        return m_seriesName;
    }

    @Override
    public String getType() {
        return "IMAGE_SERIES";
    }

}
