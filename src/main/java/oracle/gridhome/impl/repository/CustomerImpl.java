/*
 * Maps one customer to a CUSTOMER table row keyed by tenancy OCID, holding a display name and a
 * user OCID beside the spare columns. Only the one-argument constructor sets the key and there is
 * no setter, so changing the key means building a new entity. getType returns the constant
 * "CUSTOMER".
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;

import oracle.gridhome.repository.Customer;

@Entity
@Table (name = "CUSTOMER")
public class CustomerImpl extends StoreImpl implements Customer {
    @Id
    @Column (name = "TENANCY_OCID")
    private String m_tenancyOCID;

    @Basic
    @Column (name = "DISPLAY_NAME")
    private String m_displayName;

    @Basic
    @Column (name = "USER_OCID")
    private String m_userOCID;

    @Basic
    @Column (name = "SPARE1")
    private String m_spare1;

    @Basic
    @Column (name = "SPARE2")
    private String m_spare2;

    @Basic
    @Column (name = "SPARE3")
    private String m_spare3;

    @Basic
    @Column (name = "SPARE4")
    private boolean m_spare4;

    @Basic
    @Column (name = "SPARE5")
    private boolean m_spare5;

    @CollectionTable (name = "SPARE6")
    @Column (name = "SPARE6")
    private List<String> m_spare6 = new ArrayList<>();

    public CustomerImpl() { }

    // The given tenancy OCID becomes the primary key, so storing two customers built with the same
    // value collides in the repository.
    public CustomerImpl(String tenancyOCID) { m_tenancyOCID = tenancyOCID; }

    @Override
    public String getTenancyOCID() { return m_tenancyOCID; }

    @Override
    public String getDisplayName()
    {
        return m_displayName;
    }

    @Override
    public void setDisplayName(String name)
    {
        m_displayName = name;
    }

    @Override
    public String getUserOCID()
    {
        return m_userOCID;
    }

    @Override
    public void setUserOCID(String user)
    {
        m_userOCID = user;
    }

    @Override
    public String toString()
    {
        // Returns the key alone, which is null for an entity made with the no-argument
        // constructor.
        return m_tenancyOCID;
    }

    @Override
    public String getType() {
        return "CUSTOMER";
    }
}
