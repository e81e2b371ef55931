/*
 * Base class for persisted repository entities: it holds the audit columns that subclasses inherit
 * (model version text, creator, creation and update times, spare columns) and turns any subclass
 * instance into and out of a tagged text form by reflection. toTags walks the runtime class and
 * each superclass, writing every declared field as <name><v>value</v>, with collections and maps
 * nested in <e>, <e2> and <e3> elements. setFields parses that form back, using getVals to split
 * element runs, getObj to turn each element into a String, Integer, nested list or an object
 * fetched through a factory for the given Repository, and stringToMap for maps. Both choose an
 * encoding from the field's generic type name, so a new field type must be handled in both, or
 * they throw StoreException.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.DiscriminatorColumn;
import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.Store;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.TagFactory;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

/**
 * The base persisted store entity class.
 * All entity beans must have this as base class.
 */
@MappedSuperclass
@DiscriminatorColumn(name = "STORE_TYPE")
public abstract class StoreImpl implements Store
{
  /**
   * Kept as text; getVersion parses it on every call and setVersion stores Version.toString(), so
   * the two must agree on the format.
   */
  @Basic
  @Column(name = "ENTITY_VERSION")
  private String m_version;

  @Basic
  @Column(name = "CREATOR")
  private String m_creator;

  @Basic
  @Column(name = "CREATEDATE")
  @Temporal(TemporalType.TIMESTAMP)
  private Date m_creationTime;

  /**
   * The mapping declares this column non-null, so an update time has to be set before the row is
   * written.
   */
  @Basic
  @Column(name = "UPD_DATE", nullable = false)
  @Temporal(TemporalType.TIMESTAMP)
  private Date m_updateTime;

  @Basic
  @Column(name = "SPARE_A")
  private String m_spareA = null;

  @Basic
  @Column(name = "SPARE_B")
  private String m_spareB = null;

  @Basic
  @Column(name = "SPARE_C")
  private String m_spareC = null;
  
  /**
   * Starts as an empty list, so toTags writes an empty value for it and setFields then leaves this
   * list in place.
   */
  @CollectionTable(name = "SPARE_D")
  @Column(name = "SPARE_D")
  private List<String> m_spareD = new ArrayList<>();

  /**
   * Get model version.
   * 
   * @return {@code Version} model version.
   * 
   * @throws StoreException
   */
  @Override
  public Version getVersion() throws StoreException
  {
    try
    {
      // Any ConfigurationException from parsing is rethrown as a StoreException with
      // INVALID_VERSION and the stored text, so callers see only StoreException.
      return Version.getVersion(m_version);
    }
    catch (ConfigurationException ce)
    {
      throw new StoreException(ce, PrGrMsgID.INVALID_VERSION, m_version);
    }
  }

  /**
   * Set model version.
   * 
   * @param v model version.
   */
  @Override
  public void setVersion(Version v)
  {
    // A null version throws NullPointerException here.
    m_version = v.toString();
  }

  /**
   * Get creator.
   * 
   * @return {@code String} creator.
   */
  @Override
  public String getCreator()
  {
    return m_creator;
  }

  /**
   * Set creator.
   * 
   * @param creator.
   */
  @Override
  public void setCreator(String creator)
  {
    m_creator = creator;
  }
  /**
   * Set creation time. 
   * Created time.
   */
  @Override
  public void setCreationTime(Date time)
  {
    m_creationTime = time;
  }

  /**
   * Get creation time. 
   * 
   * @return Date creation time.
   */
  @Override
  public Date getCreationTime()
  {
    return m_creationTime;
  }

  /**
   * Get updated time. 
   * 
   * @return {@code Date} updated time.
   */
  @Override
  public Date getUpdatedTime()
  {
    return m_updateTime;
  }

  /**
   * Set updated time. 
   * Last updated time.
   */
  @Override
  public void setUpdatedTime(Date updateTime)
  {
    m_updateTime = updateTime;
  }

  /**
   * Override {@code toString()}.
   * 
   * @return {@code String}
   */
  @Override
  public abstract String toString();

  /**
   * Get type - of type {@code String}.
   * intra-entity base method.
   * 
   * @return {@code String} type.
   */
  public abstract String getType();
  
  /**
   * Get an extended field tags string.
   * intra-entity base method.
   */
  @Override
  public String toTags() throws StoreException 
  {
    try 
    {
      // Output begins with the runtime class name, followed by one <name><v>value</v> entry per
      // declared field.
      StringBuilder res = new StringBuilder(this.getClass().getName());
      List<Field> fields = new ArrayList<>();
      // save child instance's fields at first, then parent's
      for (Class<?> c = this.getClass(); c != null; c = c.getSuperclass()) 
      {
        // getDeclaredFields includes private fields, so the subclass columns come first and
        // StoreImpl's columns follow; Object adds none.
        fields.addAll(Arrays.asList(c.getDeclaredFields()));      
      }
      for (Field f : fields) 
      {
        // The fields are private; without this, f.get throws IllegalAccessException, which the
        // catch below turns into a StoreException.
        f.setAccessible(true);
        // For a non-generic field this is the Class itself, matched by == below; a parameterised
        // field yields a type whose getTypeName text, such as java.util.List<java.lang.String>, is
        // compared as a string.
        Type type = f.getGenericType();  // need field type
        res.append("<").append(f.getName()).append(">").append("<v>");
        // A null string writes nothing, so null and the empty string give the same entry, e.g.
        // <m_str1><v></v>.
        if (type == String.class)
        {
          String s = (String) f.get(this);
          if (s != null)
          {
            res.append(s);
          }
        }
        else if (type == java.util.Date.class)
        {
          java.util.Date d = (java.util.Date) f.get(this);
          if (d != null)
          {
            // Dates become epoch milliseconds, e.g. one second after the epoch is written as
            // <v>1000</v>.
            res.append(String.valueOf(d.getTime()));
          }
        }
        else if (type == boolean.class)
        {
          // Primitives cannot be null, so these entries are never empty, which setFields relies on
          // when parsing them.
          res.append(String.valueOf((boolean) f.get(this)));
        }
        else if (type == int.class)
        {
          res.append(String.valueOf((int) f.get(this)));
        }
        else if (type == long.class)
        {
          res.append(String.valueOf((long) f.get(this)));
        }
        else if (type == OSUserImpl.class || 
            type == ImageTypeImpl.class)
        {
          Object o = f.get(this);
          if (o != null)
          {
            // Referenced objects are written by their toString; setFields fetches them again by
            // that text through a factory.
            res.append(o.toString());
          }
        }
        else if (type.getTypeName()
            .equals("java.util.Set<java.lang.Integer>") || 
            // collections (one level)
            type.getTypeName().equals(
                "java.util.List<oracle.gridhome.impl.repository.ImageImpl>")
            || type.getTypeName().equals(
                "java.util.List<oracle.gridhome.impl.repository.ImageTypeImpl>")
            || type.getTypeName().equals(
                "java.util.List<oracle.gridhome.impl.repository.RoleImpl>")
            || type.getTypeName().equals(
                "java.util.Set<oracle.gridhome.impl.repository.RoleImpl>")
            || type.getTypeName().equals(
                "java.util.Set<oracle.gridhome.impl.repository.SiteImpl>")
            || type.getTypeName().equals(
                "java.util.Set<oracle.gridhome.impl.repository.TagImpl>")
            || type.getTypeName()
                .equals("java.util.List<java.lang.String>") ||
            type.getTypeName().equals(
                "java.util.Set<java.lang.String>")
            || type.getTypeName().equals(
                "java.util.List<oracle.gridhome.impl.repository.UserActionImpl>")
            || type.getTypeName().equals(
                "java.util.List<oracle.gridhome.impl.repository.OSUserImpl>"))
        {
          // write the column tags firstly: <e>col_value</e><e>col_value</e>...
          StringJoiner lst = new StringJoiner("</e><e>", "<e>", "</e>");
          // An empty collection writes nothing instead of <e></e>, so it reads back exactly like a
          // null one: as an empty value that setFields skips.
          lst.setEmptyValue("");
          
          // write the column values
          if (f.get(this) != null)
          {
            // non-empty
            for (Object o : (Collection<?>) f.get(this))
            {
              // Null elements become the marker <null>, which getVals turns back into null; e.g.
              // [a, null] is written <e>a</e><e><null></e>. Element text must not contain </e> or
              // </v>, because the parser finds boundaries by searching for those tags.
              lst.add(o == null ? "<null>" :  o.toString());
            }
          }
          res.append(lst.toString());
        }
        else if (type.getTypeName().equals(
            "java.util.List<java.util.List<java.lang.String>>"))
        {         
          // write the column tags firstly: <e>col_value</e><e>col_value</e>...
          StringJoiner lst = new StringJoiner("</e><e>", "<e>", "</e>");
          lst.setEmptyValue("");
          
          if (f.get(this) != null)
          {
            // non-empty
            for (List<String> l : (List<List<String>>) f.get(this))
            {
              if (l == null)
              {
                // A null inner list becomes <null>, an empty one an empty element; e.g. [[a, b],
                // []] gives <e><e2>a</e2><e2>b</e2></e><e></e>.
                lst.add("<null>");
                continue;
              }
              // write the inner values: <e2>value</e2><e2>value</e2>...
              StringJoiner innerLst = new StringJoiner(
                  "</e2><e2>", 
                  "<e2>", 
                  "</e2>");
              innerLst.setEmptyValue("");
              l.forEach((s) ->
              {
                innerLst.add(s == null ? "<null>" : s);
              });
              lst.add(innerLst.toString());
            } 
          }
          res.append(lst.toString());
        } 
        else if (type.getTypeName().equals(
            "java.util.Map<java.lang.String, java.lang.String>"))
        {
          // A null map writes an empty value, so setFields leaves the field unchanged.
          if (f.get(this) != null)
          {
            // non-empty
            // write the column tags firstly: 
            // <e>key1</e><e2>val1</e2><e>key2</e><e2>val2</e2>...
            StringJoiner sj = new StringJoiner("</e2><e>", "<e>", "</e2>");
            
            // write the column values
            for (Map.Entry<String, String> entry
                : ((Map<String, String>) f.get(this)).entrySet()) 
            {
              // Null values are skipped; e.g. {k1=v1, k2=null} gives <e>k1</e><e2>v1</e2>. If no
              // entry remains, the joiner still emits its prefix and suffix, <e></e2>, which
              // stringToMap treats as an empty map.
              if (entry.getValue() != null)
              {
                sj.add(entry.getKey() + "</e><e2>" + entry.getValue());
              }
            }
            res.append(sj.toString());
          }
        }
        else if (type.getTypeName().equals(
            "java.util.HashMap<java.lang.String, java.util.Map<java.lang.String, java.lang.String>>")
            || type.getTypeName().equals(
            "java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.lang.String>>"))
        {
          if (f.get(this) != null)
          {
            // non-empty
            // write into a string <e>key1</e><e2>key2</e2><e3>value2</e3>...
            for (Map.Entry<String, Map<String, String>> map :
              ((Map<String, Map<String, String>>) f.get(this)).entrySet())
            {
              // inner map: <e2>key2</e2><e3>value2</e3>...
              StringJoiner sj = new StringJoiner("</e3><e2>", "<e2>", "</e3>");
              
              // write the column values
              for (Map.Entry<String, String> entry : map.getValue().entrySet())
              {
                if (entry.getValue() != null)
                {
                  sj.add(entry.getKey() + "</e2><e3>" + entry.getValue());
                }
              }
              // Each outer key is written as <e>key</e> followed by its inner pairs; an inner map
              // with nothing written becomes <e2></e3>, e.g. {a={}} gives <e>a</e><e2></e3>.
              res.append("<e>" + map.getKey() + "</e>" + sj.toString());
            }
          }
        }
        else
        {
          // parsing error!
          Trace.out("Unknown field type %s for field %s", 
              type.getTypeName(),
              f.getName());
          // An unrecognised field type stops the whole conversion; nothing partial is returned.
          throw new StoreException(
              PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
              "StoreImpl-toTags-error_1");
        }
        // Closes the entry whatever branch wrote it, including branches that wrote nothing.
        res.append("</v>");
      }
      return res.toString();
    }
    catch (IllegalAccessException e) 
    {
      Trace.out("IllegalAccessException: %s", e.getMessage());
      throw new StoreException(e.getMessage());
    }
  }
  
  /**
   * Set an extended field tag entry.
   * intra-entity base method
   */
  @Override
  public void setFields(String tags, Repository repos) throws StoreException 
  {
    try 
    {
      Map<String, Field> fields = new HashMap<>();
      // save child instance's fields at first, then parent's
      for (Class<?> c = this.getClass(); c != null; c = c.getSuperclass()) 
      {
        for (Field f : c.getDeclaredFields()) 
        {
          f.setAccessible(true);
          fields.put(f.getName(), f);
        }
      }
      // i1 walks entries of the form <name><v>value</v>; tags must start directly at the first
      // entry's '<', because the class name that toTags puts first is not skipped here.
      for (int i0, i1 = 0; i1 < tags.length();) 
      {
        i0 = i1 + "<".length();
        i1 = tags.indexOf(">", i0);
        // The name must match a field of this class or one of its superclasses.
        Field f = fields.get(tags.substring(i0, i1));
        // Adding the length of </v>, four, skips the '>' and the three-character <v> together.
        // Trace for <m_int1><v>5</v>: the name ends at 7, i0 is 11, the value 5 ends at 12 and i1
        // becomes 16, the start of the next entry.
        i0 = i1 + "</v>".length();
        i1 = tags.indexOf("</v>", i0);
        // An empty value becomes null, so an empty string field reads back as null, and empty
        // collections, maps and dates leave their field as it was.
        String val = i0 == i1 ? null : tags.substring(i0, i1); // null if empty
        i1 += "</v>".length();
        Type type = f.getGenericType();
        String tName = type.getTypeName();
        // Decides below whether a collection is rebuilt as a HashSet or an ArrayList.
        boolean isSet = (tName.equals("java.util.Set<java.lang.Integer>") ||
          tName.equals("java.util.Set<oracle.gridhome.impl.repository.RoleImpl>") ||
          tName.equals("java.util.Set<oracle.gridhome.impl.repository.SiteImpl>") ||
          tName.equals("java.util.Set<oracle.gridhome.impl.repository.TagImpl>") ||
          tName.equals("java.util.Set<java.lang.String>"));
        
        if (type == String.class)
        {
            f.set(this, val);
        }
        else if (type == java.util.Date.class)
        {
          // A null date leaves the current value rather than clearing it.
          if (val != null)
          {
            f.set(this, 
                new java.util.Date(Long.parseLong(val)));
          }
        }
        else if (type == boolean.class)
        {
          // Primitive entries are never empty in text made by toTags, so val is non-null here for
          // such input.
          f.set(this, Boolean.parseBoolean(val));
        }
        else if (type == int.class)
        {
          f.set(this, Integer.parseInt(val));
        }
        else if (type == long.class)
        {
          f.set(this, Long.parseLong(val));
        }
        else if (type == ImageTypeImpl.class)
        {
          if (val != null)
          {
            // Single references are fetched from the repository by the text toTags wrote for them.
            f.set(this, ImageTypeFactory
                .getInstance(repos)
                .fetchImageType(val));
          }
        }
        else if (type == OSUserImpl.class)
        {
          if (val != null)
          {
            f.set(this, OSUserFactory
                .getInstance(repos)
                .fetchUser(val));
          }
        }
        else if (type == TagImpl.class)
        {
          if (val != null)
          {
            f.set(this, TagFactory
                .getInstance(repos)
                .fetch(val));
          }
        } 
        // collections (one level) - start
        else if (isSet ||
          tName.equals("java.util.List<java.lang.String>") ||
          tName.equals("java.util.List<oracle.gridhome.impl.repository.RoleImpl>") ||
          tName.equals("java.util.List<oracle.gridhome.impl.repository.ImageTypeImpl>") ||
          tName.equals("java.util.List<oracle.gridhome.impl.repository.UserActionImpl>") ||
          tName.equals("java.util.List<java.util.List<java.lang.String>>") ||
          tName.equals("java.util.List<oracle.gridhome.impl.repository.ImageImpl>")  ||
          tName.equals("java.util.List<oracle.gridhome.impl.repository.OSUserImpl>"))
        {
          if (val != null) // null if empty
          {
            // collection: list or set
            // get all its columns at the first level
            List<String> vals = getVals(
                val, 
                "<e>".length(), "</e>");
            // Sets become HashSet, so element order is not kept; lists keep the written order.
            // Each element is converted by getObj according to the field's type name, and <null>
            // elements stay null.
            Collection<Object> coll = isSet ?
                new HashSet<Object>(vals.size()) :
                new ArrayList<Object>(vals.size());
         
            for (String v : vals) 
            {
              coll.add(v == null ? null : getObj(tName, v, repos));
            }
            // Replaces the whole collection object instead of adding to an existing one.
            f.set(this, coll);
          }
        }
        // collections (two levels)
        else if (type.getTypeName().equals(
            "java.util.Map<java.lang.String, java.lang.String>"))
        {
          if (val != null) // null if empty
          {
            // Parses <e>key</e><e2>value</e2> pairs; the <e></e2> form written for a map with no
            // entries gives an empty map.
            Map<String, String> map = 
                stringToMap(val, "<e>", "</e>", "<e2>", "</e2>") ;
            f.set(this, map);
          }
        }
        else if (type.getTypeName().equals(
            "java.util.HashMap<java.lang.String, java.util.Map<java.lang.String, java.lang.String>>")
            || type.getTypeName().equals(
            "java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.lang.String>>")) 
        {
          if (val != null) // null if empty
          {
            Map<String, Map<String, String>> map = new HashMap<>();
            // map buffer <e>key1</e><e2>key2</e2><e3>value2</e3>...
            String[] nameValuePairs = val.split("<e>");
            String key = null;
            for (String nameValuePair :  nameValuePairs)
            {
              // key1</e><e2>key2</e2><e3>value2</e3>...
              String[] mapValues = nameValuePair.split("</e>");
              
              if (mapValues.length > 1)
              {
                // first block: key
                key = mapValues[0];
                String value = mapValues[1];
                // <e2>key2</e2><e3>value2</e3>...
                Map<String, String> innerMap = 
                    stringToMap(value, "<e2>", "</e2>", "<e3>", "</e3>");
                map.put(key, innerMap);
              }
            }
            f.set(this, map);
          }
        }
        else
        {
          // parsing error!
          Trace.out("Unknown field type %s for field %s",
              tName,
              f.getName());
          // Same failure as in toTags, so a type handled in only one direction fails when the
          // other direction is used.
          throw new StoreException(
              PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
              "StoreImpl-setFields-error_1");
        }
      }
    } 
    catch (IllegalAccessException e) 
    {
      Trace.out("IllegalAccessException: %s", e.getMessage());
      throw new StoreException(e.getMessage());
    }
  }
  
  /**
   * Get a list of a string. 
   */
  private List<String> getVals(
      String val,
      int tagLength,
      String closeTag) throws StoreException 
  {
    // Only the opening tag's length is needed, since the cursor skips it without checking its
    // text. E.g. <e>a</e><e><null></e> gives [a, null]: a sits at 3, the cursor moves to 8, <null>
    // spans 11 to 17, and the cursor ends at 21, the string's length.
    List<String> vals = new ArrayList<>();     
    for (int i0, i1 = 0; i1 < val.length(); )
    {
      i0 = i1 + tagLength;
      i1 = val.indexOf(closeTag, i0);
      // An empty element gives an empty string, e.g. an empty inner list in a nested list.
      String elem = i0 == i1 ? "" : val.substring(i0, i1);
      vals.add(elem.equals("<null>") ? null : elem);
      i1 += closeTag.length();
    }
    return vals;
  }
  
  /**
   * Make an object from an input string value. 
   */
  private Object getObj(
      String type,
      String val,
      Repository repos) throws StoreException 
  {
    // Switches on the field's type name, not on the element's class, so each case matches the
    // collection field types handled in setFields.
    switch (type) 
    {        
    case "java.util.List<oracle.gridhome.impl.repository.ImageImpl>":
      return ImageFactory.getInstance(repos).fetchImage(val);
    case "java.util.List<oracle.gridhome.impl.repository.ImageTypeImpl>":
      return ImageTypeFactory.getInstance(repos).fetchImageType(val);
    case "java.util.Set<java.lang.Integer>":
      return Integer.parseInt(val);
    case "java.util.List<oracle.gridhome.impl.repository.RoleImpl>":
    case "java.util.Set<oracle.gridhome.impl.repository.RoleImpl>":
      return RoleFactory.getInstance(repos).fetchRole(val);
    case "java.util.Set<oracle.gridhome.impl.repository.SiteImpl>":
      return SiteFactory.getInstance(repos).fetchSite(val);
    case "java.util.Set<oracle.gridhome.impl.repository.TagImpl>":
      return TagFactory.getInstance(repos).fetch(val);
    case "java.util.List<java.lang.String>":
    case "java.util.Set<java.lang.String>":
      return val;
    case "java.util.List<java.util.List<java.lang.String>>":
      // The inner text <e2>a</e2><e2>b</e2> gives [a, b]; an empty inner text gives an empty list
      // because the loop never runs.
      return getVals(val, "<e2>".length(), "</e2>");            
    case "java.util.List<oracle.gridhome.impl.repository.UserActionImpl>":
      return UserActionFactory.getInstance(repos).fetchUserAction(val);
    case "java.util.List<oracle.gridhome.impl.repository.OSUserImpl>":
      return OSUserFactory.getInstance(repos).fetchUser(val);
    default:
      // don't recognize the field, throw an exception
      Trace.out("Unknown field type %s", type);
      throw new StoreException(
          PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          "StoreImpl-getObj-error_1");
    }
  }
  
  /**
   * Make a map object from an input string.
   */
  private static Map<String, String> stringToMap(
      String val,
      String keyBeginTag,
      String keyCloseTag,
      String valBeginTag,
      String valCloseTag) 
  {
    // Parses keyBegin, key, keyClose, valBegin, value, valClose runs; e.g.
    // <e>k1</e><e2>v1</e2><e>k2</e><e2></e2> gives {k1=v1, k2=}.
    Map<String, String> map = new HashMap<>();
    // A map with no written entries is just the opening key tag and the closing value tag.
    if (val.equals(keyBeginTag + valCloseTag))
    {
      return map;
    }
    // split takes a regular expression, but these tags hold no metacharacters and so match
    // literally; the empty piece after the last closing tag is dropped.
    String[] nameValueArrs = val.split(valCloseTag);
    for (String nameValuePair : nameValueArrs) 
    {
      String[] nameValue = nameValuePair.split(keyCloseTag + valBeginTag);
      // no value after the key
      if (nameValue.length == 1)
      {
        // split drops the trailing empty string, so an empty value leaves one piece; it is stored
        // as the empty string, not null.
        map.put(nameValue[0].substring(keyBeginTag.length()), "");
      }
      else
      {
        // The key loses its opening tag through substring; the value piece carries no tags.
        map.put(nameValue[0].substring(keyBeginTag.length()), nameValue[1]);
      }
    }
    return map;
  }
  
  /**
   * Runs for every subclass instance, including those JPA creates through their no-arg
   * constructors; field defaults come from the initialisers above.
   */
  public StoreImpl()
  {
  }
}
