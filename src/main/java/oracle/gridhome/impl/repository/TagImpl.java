package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.List;

import oracle.gridhome.repository.Tag;

@Entity
@Table(name="TAG")
public class TagImpl extends StoreImpl implements Tag {
  /**
   * JPA needs this no-argument constructor to load rows; the name stays null until the provider
   * fills it.
   */
  public TagImpl() {
  }

  public TagImpl(String name) {
    m_name = name;
  }
  
  @Override
  public String getName() {
    return m_name;
  }

  @Override
  public void setDesc(String desc) {
    m_desc = desc;
  }

  @Override
  public String getDesc() {
    return m_desc;
  }

  /**
   * Return the name of the tag as a string.
   * @return tag name
   */
  @Override
  public String toString() {
    // Can be null for a tag built with the no-argument constructor.
    return m_name;
  }

  /**
   * Return the object type for this object.
   * @return the type of the object -- Tag.
   */
  @Override
  public String getType() {
    // Fixed type string reported for every tag, whatever its name.
    return "TAG";
  }

// The name is the key to the tag.
  @Id
  @Column(name="NAME")
  private String m_name;

// A short description of the tag.
  @Basic
  @Column(name="DESCRIPTION")
  private String m_desc;

// Spare fields -- don't assume they are empty.
  @Basic
  @Column(name="SPARE1")
  private String m_spare1;
  @Basic
  @Column(name="SPARE2")
  private String m_spare2;
  @Basic
  @Column(name="SPARE3")
  private String m_spare3;
  @Basic
  @Column(name="SPARE4")
  private String m_spare4;
  @Basic
  @Column(name="SPARE5")
  private String m_spare5;
  @Column(name="SPARE6")
  private List<String> m_spare6;

}
