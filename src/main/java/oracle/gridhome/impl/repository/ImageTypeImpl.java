package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.trace.Trace;

/**
 * Persisted image type keyed by name. The base type is kept as the enum's string form.
 */
@Entity
@Table(name="IMGTYPE")
public class ImageTypeImpl extends StoreImpl implements ImageType {
    //This is the name of the image type. The name of the image type can either be builtin name or
    // a string
    @Id
    @Column(name="IMGTYPENAME")
    private String m_imageTypeName;

    //We are going to store the base type name as a string here
    @Basic
    @Column(name="BASETYPE")
    private String m_baseType;

    /**
     * ACEs are stored as strings in a Set, so duplicates collapse and order is not kept.
     */
    @CollectionTable(name="IMGTYPEACE")
    @Column(name="ACE")
    private Set<String> m_aceList = new HashSet<String>();

    /**
     * OrderColumn keeps the user-action order across reloads.
     */
    @ManyToMany
    @JoinTable(name="IMGTYPE_USERACTION",
        joinColumns={@JoinColumn(name="IMGTYPENAME")},
        inverseJoinColumns={@JoinColumn(name="UANAME")})
    @OrderColumn
    private List<UserActionImpl> m_userActionList = new ArrayList<UserActionImpl>();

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

    //JPA default constructor
    public ImageTypeImpl() {

    }

    public ImageTypeImpl(String name) {
        m_imageTypeName = name;
    }

    @Override
    public void setImageTypeName(String imageType) throws ImageTypeException {
        m_imageTypeName = imageType;
    }

    @Override
    public String getImageTypeName() {
        return m_imageTypeName;
    }

    @Override
    public void setBaseImageType(
            BaseImageType baseType) throws ImageTypeException {
        // Stored as toString so that getBaseImageType can map it back through getEnumMember. Both
        // must agree on the same spelling.
        m_baseType = baseType.toString();
    }

    @Override
    public BaseImageType getBaseImageType() throws ImageTypeException {
        return BaseImageType.getEnumMember(m_baseType);

    }

    @Override
    public BaseImageType getBaseType() throws ImageTypeException {
        BaseImageType baseType = null;

        try {
            /* Here we find if the current image name is a property of the built-in type
             * if it is not builtin, then we get parent class of this image type
             */
            baseType = BaseImageType.getEnumMember(m_imageTypeName);
        }catch(ImageTypeException e) {
            baseType = BaseImageType.getEnumMember(m_baseType);
        }

        return baseType;

    }

    @Override
    public void setACEList(List<ACE> aceList) {
        m_aceList.clear();
        if (aceList.size() > 0) {
            // create a 'list of strings' out of this 'list of objects'
            for (ACE rl : aceList) {
                m_aceList.add(((ACEImpl) rl).ACE2String());
            }
        }
    }

    @Override
    public List<ACE> getACEList() throws ACEException {
        List<ACE> rlist = new ArrayList<ACE>();
        // create a 'list of objects' out of this 'list of strings'.
        for (String ri : m_aceList) {
            ACEImpl aci = new ACEImpl();
            aci.string2ACE(ri);
            rlist.add(aci);
        }
        return rlist;
    }


    @Override
    public void setUserActionList(List<UserAction> uaList) throws ImageTypeException {
        // Replaces the whole list. Every element must be a UserActionImpl, or the cast fails.
        if(m_userActionList != null) {
            m_userActionList.clear();
        }
        for(UserAction ua : uaList) {
            m_userActionList.add((UserActionImpl)ua);
        }
    }

    @Override
    public List<UserActionGetter> getUserActionList() {
        List<UserActionGetter> uaList = new ArrayList<UserActionGetter>();
        // Returns a copy, so callers cannot change the stored list through it.
        for(UserActionImpl uai : m_userActionList) {
            uaList.add(uai);
        }
        return uaList;
    }

    @Override
    public List<UserActionGetter> getUserActionList(UserActionOperationType opType) {
        List<UserActionGetter> uaList = new ArrayList<UserActionGetter>();

        for (UserActionImpl uai: m_userActionList) {
            try {
                // A getOpType failure skips only that entry; the scan goes on.
                if (uai.getOpType() == opType) {
                    // Only return the ones that match with the requested operation type
                    uaList.add(uai);
                }
            } catch (UserActionException e) {
                // In case of error, trace it and move on to the next entry.
                Trace.out("Operation type was incorrect");
            }
        }

        return uaList;
    }

    @Override
    public boolean isBuiltIn() {
        try {
            // A type counts as built-in exactly when its name maps to a BaseImageType member.
            BaseImageType.getEnumMember(m_imageTypeName);
        }catch(ImageTypeException ite){
            Trace.out(m_imageTypeName + " is not built-in");
            return false;
        }

        Trace.out(m_imageTypeName + " is built-in");
        return true;
    }

    @Override
    public boolean isType(BaseImageType baseType) throws ImageTypeException {
        // True when this type is the given built-in itself, or when its stored base type is that
        // built-in.
        if(!m_imageTypeName.equals(baseType.toString()) &&
           getBaseImageType() != baseType) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return m_imageTypeName;
    }

    @Override
    public String getType() {
        return "IMAGE_TYPE";
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        // Equality is by name only, through toString.
        if (obj != null && (obj instanceof ImageTypeImpl)) {
            result = obj.toString().equals(this.toString());
        }

        return result;
    }
}
