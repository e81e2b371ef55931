/*
 * JPA entity for one holder row in table HOLDER, keyed by the holder type's string form, with its
 * access entries kept as strings in the HOLDERACE collection table. ACEs are turned into strings
 * when set and parsed back into new ACEImpl objects when read, so callers never receive the stored
 * objects themselves.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.Holder;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderType;

@Entity
@Table(name="HOLDER")
public class HolderImpl extends StoreImpl implements Holder
{

  @Id
  @Column(name="TYPE")
  private String m_holderType;

  /**
   * A set, so two entries with the same string form are stored once and their order is not kept.
   */
  @CollectionTable(name="HOLDERACE")
  @Column(name="ACE")
  private Set<String> m_aceList = new HashSet<String>();

  @Basic
  @Column(name = "SPARE1")
  private String m_spare1 = null;

  @Basic
  @Column(name = "SPARE2")
  private String m_spare2 = null;

  @Basic
  @Column(name = "SPARE3")
  private String m_spare3 = null;

  @CollectionTable(name="SPARE4")
  @Column(name = "SPARE4")
  private List<String> m_spare4 = new ArrayList<String>();

  /**
   * No-argument constructor that JPA needs to create instances when loading rows; the type stays
   * null until filled.
   */
  public HolderImpl()
  {
  }

  public HolderImpl(HolderType type) {
    m_holderType = type.toString();
  }

  @Override
  public void setHolderType(HolderType htype) {
    m_holderType = htype.toString();
  }

  @Override
  public HolderType getHolderType() throws HolderException {
    // Maps the stored string back to its HolderType member; the method declares HolderException
    // for this lookup.
    return HolderType.getEnumMember(m_holderType);
  }

  @Override
  public void setACEList(List<ACE> aceList){
    // Clearing first makes this a full replacement of the entries; each ACE must be an ACEImpl or
    // the cast fails.
    m_aceList.clear();
    for (ACE ace: aceList)
      m_aceList.add(((ACEImpl)ace).ACE2String());
  }

  public void setACEListInternal(List<ACEImpl> aceList){
    m_aceList.clear();
    for (ACEImpl acei: aceList)
      m_aceList.add(acei.ACE2String());
  }

  @Override
  public List<ACE> getACEList() throws ACEException {
    List<ACE> rlist = new ArrayList<ACE>();
    for (String ri: m_aceList)
    {
       // Each stored string becomes a new ACEImpl, so edits to the returned entries reach this
       // holder only if passed back through setACEList.
       ACEImpl aci = new ACEImpl();
       aci.string2ACE(ri);
       rlist.add(aci);
    }
    return rlist;
  }

  @Override
  public String toString(){

     // Returns the id, which HolderFactoryImpl both logs and uses as the fetch key.
     return m_holderType;
  }

  @Override
  public String getType() {
    return "HOLDER";
  }

  public void makeBootStrapHolder() {
  }
}
