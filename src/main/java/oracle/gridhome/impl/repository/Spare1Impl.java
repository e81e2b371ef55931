/*
 * Maps the SPARE1 table as a JPA entity: an ID key plus fixed sets of string, boolean, int, list,
 * set, map, large-text, date and long columns, on top of the shared columns inherited from
 * StoreImpl. Apart from the ID, none of these columns has an accessor in this class. StoreImpl's
 * toTags and setFields reach them by reflection, keyed by field name, so renaming or retyping a
 * field changes the tag string they exchange.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.gridhome.repository.Spare1;

/**
 * Extra place-holder entity1
 */
@Entity
@Table(name = "SPARE1")
public class Spare1Impl extends StoreImpl implements Spare1 {

  /**
   * Primary key, and the only column the constructors, getID and toString touch; with the no-arg
   * constructor it stays null until JPA fills it.
   */
  @Id
  @Column(name = "ID")
  private String m_id;

  /**
   * String columns are written as plain text by toTags; an empty string and null both come back
   * from setFields as null.
   */
  @Column(name = "STR1")
  private String m_str1;
  @Column(name = "STR2")
  private String m_str2;
  @Column(name = "STR3")
  private String m_str3;
  @Column(name = "STR4")
  private String m_str4;
  @Column(name = "STR5")
  private String m_str5;
  @Column(name = "STR6")
  private String m_str6;
  @Column(name = "STR7")
  private String m_str7;
  @Column(name = "STR8")
  private String m_str8;
  @Column(name = "STR9")
  private String m_str9;
  @Column(name = "STR10")
  private String m_str10;


  @Column(name = "BOOL1")
  private boolean m_bool1;
  @Column(name = "BOOL2")
  private boolean m_bool2;
  @Column(name = "BOOL3")
  private boolean m_bool3;
  @Column(name = "BOOL4")
  private boolean m_bool4;
  @Column(name = "BOOL5")
  private boolean m_bool5;

  @Column(name = "INT1")
  private int m_int1;
  @Column(name = "INT2")
  private int m_int2;
  @Column(name = "INT3")
  private int m_int3;
  @Column(name = "INT4")
  private int m_int4;
  @Column(name = "INT5")
  private int m_int5;

  @Column(name = "LST1")
  @OrderColumn
  private List<String> m_lst1;
  @Column(name = "LST2")
  @OrderColumn
  private List<String> m_lst2;
  @Column(name = "LST3")
  @OrderColumn
  private List<String> m_lst3;

  /**
   * setFields rebuilds these as HashSet, so the order in which toTags wrote the elements is not
   * kept.
   */
  @Column(name = "SET1")
  private Set<String> m_set1;
  @Column(name = "SET2")
  private Set<String> m_set2;
  @Column(name = "SET3")
  private Set<String> m_set3;

  /**
   * toTags skips entries whose value is null, so such keys are absent after a round trip through
   * setFields.
   */
  @Column(name = "MAP1")
  private Map<String,String> m_map1;
  @Column(name = "MAP2")
  private Map<String,String> m_map2;
  @Column(name = "MAP3")
  private Map<String,String> m_map3;

  @Lob @Column(name = "LOB1")
  private String m_lob1;
  @Lob @Column(name = "LOB2")
  private String m_lob2;

  /**
   * toTags writes dates as epoch milliseconds and setFields rebuilds a Date from that number.
   */
  @Column(name = "DATE1")
  @Temporal(TemporalType.TIMESTAMP)
  private Date m_date1;
  @Column(name = "DATE2")
  @Temporal(TemporalType.TIMESTAMP)
  private Date m_date2;

  @Column(name = "LONG1")
  private long m_long1;
  @Column(name = "LONG2")
  private long m_long2;

  /**
   * No-arg constructor that JPA uses to instantiate the entity before filling its columns.
   */
  public Spare1Impl()
  {
  }

  public Spare1Impl(String id)
  {
    m_id = id;
  }

  @Override
  public String getID()
  {
    return m_id;
  }

  @Override
  public String toString()
  {
    return m_id;
  }

  @Override
  public String getType()
  {
    // Fixed type name, the same text as the table name; StoreImpl declares it abstract so each
    // entity supplies one.
    return "SPARE1";
  }
}
