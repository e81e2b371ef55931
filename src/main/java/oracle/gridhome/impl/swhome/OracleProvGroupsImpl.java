/*
 * Builds and checks the map of operating-system groups for a software home, keyed by group kind
 * and holding group names. The constructor parses a "KIND=name,KIND=name" string into m_groupVals
 * and picks the supported kinds for the image type and version into m_validGroups. It then rejects
 * or drops unsupported kinds and records whether any supported kind lacks a value. Callers can
 * fill the gaps with applyDefaults, check completeness with mandatoryGroupsFound and read the
 * result through getGroups. Static helpers convert between the "KIND(name)" and "KIND=name" string
 * forms and parse the former into a map.
 */
package oracle.gridhome.impl.swhome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * Instances hold state: applyDefaults adds to the same map the constructor filled, so calling it
 * after construction changes what getGroups and mandatoryGroupsFound report.
 */
public class OracleProvGroupsImpl implements OracleProvGroups
{
  /**
   * Stays null when no version is given, and that skips building the valid group list, validation
   * and the missing-groups check.
   */
  private Version                              m_version       = null;
  /**
   * Kept as the image type's string so it can be compared with the toString of the enum constants.
   */
  private String                               m_baseImageType = null;
  private boolean                              m_filterInput   = false;
  /**
   * Set only by the constructor, when the count of parsed groups differs from the count of valid
   * groups.
   */
  private boolean                              m_groupsMissing = false;

                                                             // Groups as expected from the version or software (valid groups set)
  private List<OracleGroupsEnum>               m_validGroups   = new ArrayList<OracleGroupsEnum>();
                                                             // Groups as per the input string
  private EnumMap<OracleGroupsEnum, String>    m_groupVals     = new EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class);
                                                            
  private static final String DB112             = "DB112";
  private static final String DB121             = "DB121";
  private static final String DB122             = "DB122";
  private static final String GI                = "GI";
  private static final String DB                = "DB";
                                                            
  private static final String OPT               = "Optional";
  private static final String CANBEEMPTY        = "CanbeEmptyGroups";
  
  
  /**
   * The lists come from Arrays.asList, so they are fixed size and shared by every instance;
   * m_validGroups may point at one of them, so nothing may add to it or remove from it.
   */
  private static final HashMap<String, List<OracleGroupsEnum>> s_groups = new HashMap<String, List<OracleGroupsEnum>>();

  static
  {                                                          // Version specific groups
    // Each version list extends the one before: the 12.1 list adds backup, Data Guard and key
    // management, and the 12.2 list adds RAC.
    s_groups.put( DB112,
                  Arrays.asList( OracleGroupsEnum.OSDBA, OracleGroupsEnum.OSOPER ) );

    s_groups.put( DB121,
                  Arrays.asList( OracleGroupsEnum.OSDBA, OracleGroupsEnum.OSOPER,
                                 OracleGroupsEnum.OSBACKUP, OracleGroupsEnum.OSDG, OracleGroupsEnum.OSKM ) );

    s_groups.put( DB122,
                  Arrays.asList( OracleGroupsEnum.OSDBA, OracleGroupsEnum.OSOPER,
                                 OracleGroupsEnum.OSBACKUP, OracleGroupsEnum.OSDG, OracleGroupsEnum.OSKM,
                                 OracleGroupsEnum.OSRAC ) );
                                                              // Non-version specific groups
    s_groups.put( GI,
                  Arrays.asList( OracleGroupsEnum.OSDBA, OracleGroupsEnum.OSOPER,
                                 OracleGroupsEnum.OSASM ) );
    
    // Kinds listed here are skipped by mandatoryGroupsFound and only take a value from the image
    // in applyDefaults.
    s_groups.put( OPT,
                  Arrays.asList( OracleGroupsEnum.OSOPER ) );
    
    // Kinds that may be given with an empty name in the input string, as in "OSOPER=".
    s_groups.put( CANBEEMPTY,
                  Arrays.asList( OracleGroupsEnum.OSBACKUP, OracleGroupsEnum.OSOPER,
                                 OracleGroupsEnum.OSKM, OracleGroupsEnum.OSDG ) );
  }
  
  /**
   * Maps the software type key to its default names; the DB defaults have no OSOPER entry, and the
   * GI defaults cover only OSDBA and OSASM.
   */
  private static HashMap<String, EnumMap<OracleGroupsEnum, String>> s_defGroups = 
    new HashMap<String, EnumMap<OracleGroupsEnum, String>>();
  
  private static final EnumMap<OracleGroupsEnum, String> defDBGroups = 
    new EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class); 
  private static final EnumMap<OracleGroupsEnum, String> defGIGroups = 
    new EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class); 
  
  static
  {                                                           // DATABASE default groups
    defDBGroups.put(OracleGroupsEnum.OSDBA,   "dba");
    defDBGroups.put(OracleGroupsEnum.OSBACKUP,"backupdba");
    defDBGroups.put(OracleGroupsEnum.OSDG,    "dgdba");
    defDBGroups.put(OracleGroupsEnum.OSKM,    "kmdba");
    defDBGroups.put(OracleGroupsEnum.OSRAC,   "racdba");
                                                              // GI default groups
    defGIGroups.put(OracleGroupsEnum.OSDBA,   "asmdba");
    defGIGroups.put(OracleGroupsEnum.OSASM,   "asmadmin");
                                                              // Map software type with default groups
    s_defGroups.put(DB, defDBGroups);
    s_defGroups.put(GI, defGIGroups);
  } 

  // ----------------------------------------------------------------
  // CONSTRUCTOR(s)
  // ----------------------------------------------------------------
  
  public OracleProvGroupsImpl(BaseImageType baseImageType,
                              Version       version,
                              String        groupsStr,   // Groups as per the add software input                  
                              boolean       filtergroups)
         throws SoftwareHomeException,
                InvalidArgsException
  {    
    Trace.out("In OracleProvGroupsImpl constructor");
    
    // The image type is required because both the valid group choice and the defaults depend on
    // it.
    if (baseImageType == null)
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
              new Object[] { "OracleProvGroupsImpl-Constructor-1" });
    }
    
    m_version       = version;
    m_baseImageType = baseImageType.toString();
    m_filterInput   = filtergroups;
    
    // Expand the grpStr into <key, value> pairs in the m_groupVals 
    if (groupsStr != null)
    {
      Trace.out("groupsStr= " + groupsStr);
      
      // For example "OSDBA=dba,OSOPER=" gives the two entries "OSDBA=dba" and "OSOPER=".
      String[] groupsVals = groupsStr.split(",");
      String[] grp        = null;
      
      for (String g : groupsVals)
      {
        // The limit of 2 keeps any further '=' inside the value; an entry with no '=' yields a
        // single element.
        grp = g.split("=", 2); 
        
        try
        { 
          // The duplicate check runs before the value checks, so a repeated kind is reported even
          // when its value is empty; keys are trimmed before lookup.
          if(m_groupVals.containsKey(OracleGroupsEnum.getEnumMember(grp[0].trim())))
          {
            throw new SoftwareHomeException(PrCgMsgID.REPEATED_GROUPKEYWORD, grp[0]);
          }
          // An entry such as "OSDBA" with no '=' fails here.
          if (grp.length < 2)
          {
            throw new SoftwareHomeException(PrCgMsgID.EMPTY_GROUPVALUE, grp[0]);
          }
          if (grp[1].trim().isEmpty())
          {
            Trace.out(grp[0] + " group value is empty, allowed for some groups only");
            // checking if empty value allowed
            List<OracleGroupsEnum> emptyGroups = s_groups.get(CANBEEMPTY);
            
            // "OSOPER=" is accepted and stored as an empty string, while "OSDBA=" is rejected
            // because OSDBA is not in the CANBEEMPTY list.
            if (!emptyGroups.contains(OracleGroupsEnum.getEnumMember(grp[0].trim())) )
            {
              throw new SoftwareHomeException(PrCgMsgID.EMPTY_GROUPVALUE, grp[0]);
            
            }            
          } 
          m_groupVals.put(OracleGroupsEnum.getEnumMember(grp[0].trim()), grp[1].trim());  
        }
        catch (EnumConstNotFoundException e)
        {
          // Any key that getEnumMember cannot map ends here and is reported with its untrimmed
          // text.
          throw new SoftwareHomeException(PrCgMsgID.INVALID_GROUPKEYWORD, grp[0]);
        }
      }
    }   
    else
    {
      Trace.out("User has not provided groups during Add wc");
    }
    
    // At this point we have the <key, value> pairs parsed and stored in the m_groupVals
    
    // The total groups for the given version of oracle software
    // We set the groups only if "m_version != null"
    if (m_version != null)
    {
      m_validGroups = getValidGroups();
    }
    
    
    // Check if <key, value> pairs in the m_groupVals are supported or not
    // We only validate if groups were given as input
    if( groupsStr != null && m_version != null )
    {
      validate();
    }    
    
    // Check if all the groups were provided by the user, 
    // we compare the number of valid groups and groups provided by the user
    if( m_version != null )
    {
      // Only sizes are compared, and kinds that validate filtered out no longer count: a DB 12.2
      // home has six valid kinds, so input naming only OSDBA and OSOPER gives 2 against 6 and sets
      // the flag.
      if( m_groupVals.size() != m_validGroups.size() )
      {
        m_groupsMissing = true;
      }
    }
  } 
  
  public OracleProvGroupsImpl( BaseImageType baseImageType,
                               Version version)
          throws SoftwareHomeException, InvalidArgsException
  {
    // With no input string nothing is parsed or validated, so with a version and a non-empty valid
    // list the missing flag is set.
    this ( baseImageType, version, null);
  } 
  
  public OracleProvGroupsImpl( BaseImageType baseImageType,
                               Version version,
                               String groupsStr)
          throws SoftwareHomeException, InvalidArgsException
  {
    // Filtering is off, so an unsupported kind makes construction throw.
    this ( baseImageType, version, groupsStr, false);
  } 

  
// ----------------------------------------------------------------
// PRIVATE METHODS
// ----------------------------------------------------------------
  private void validate() throws SoftwareHomeException
  {
    // Iterate over entries parsed from input, 
    // and make sure all the groups are supported 
    // by the given version for the software
    // If not supported, and if m_filterInput flag is true, remove from the map else throw Exception

    Trace.out("In validate");
    
    Trace.out("filterInput flag: " + m_filterInput);
    
    // With filtering on, an unsupported kind such as OSASM on a DB 11.2 home is dropped from the
    // map; with it off, the first unsupported kind found throws INVALID_GROUP_VER.
    for(OracleGroupsEnum grp:m_groupVals.keySet()){
      if(!m_validGroups.contains(grp))
      { 
        if (m_filterInput)
        {
          m_groupVals.remove(grp);
        }
        else
        {
          throw new SoftwareHomeException(PrGhMsgID.INVALID_GROUP_VER, grp.toString());          
        }
      }
    }    
  }

  /**
   * A GI image gets the GI list whatever the version. Any other type is chosen by version: pre-12c
   * gives DB112, pre-12.2 but not pre-12c gives DB121, and anything else gives DB122, so a 12.1
   * home gets five kinds.
   */
  private List<OracleGroupsEnum> getValidGroups()
  {
    // GI
    if(m_baseImageType.equals(BaseImageType.ORACLEGISOFTWARE.toString()))
    {
      return s_groups.get(GI);
    }
    else // DB
    {
      if(Version.isPre122(m_version))
      {
        // Pre 12c
        if (Version.isPre12c(m_version))
        {
          return s_groups.get(DB112);
        }
        else // 12.1
        {
          return s_groups.get(DB121);
        }
      }
      else // 12.2 and later
      {
        return s_groups.get(DB122);
      }
    }    
  }
    
  // ----------------------------------------------------------------
  // PUBLIC METHODS
  // ----------------------------------------------------------------
  public EnumMap<OracleGroupsEnum, String> setGroupsForImportImage
         (String primaryGroupName)
  {
    // Assigns the same name to every valid kind, for example all six DB 12.2 kinds; m_groupVals is
    // left untouched, and unlike the constructor this calls getValidGroups without checking
    // m_version for null.
    EnumMap<OracleGroupsEnum, String> result = 
      new EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class);
    
    List<OracleGroupsEnum> groups = getValidGroups();
    
    for(int i=0;i<groups.size();i++)
    {
      result.put(groups.get(i), primaryGroupName);
    }
    return result;
  }
  
  @Override
  public boolean groupsMissing()
  {
    return m_groupsMissing;
  }
    
  @Override
  public void applyDefaults( EnumMap<OracleGroupsEnum, String> imgGroups, 
                             String userPriGroup, 
                             List<String> userGroups )
  {
    Trace.out("In applyDefaults");
    
    List<OracleGroupsEnum> optGroups = s_groups.get(OPT);
    
    // All three inputs must be non-null and non-empty, otherwise nothing is changed.
    if( imgGroups != null   && 
        !imgGroups.isEmpty() &&
        userPriGroup != null &&
        !userPriGroup.isEmpty() &&
        userGroups != null &&
        !userGroups.isEmpty() )
    {      
      EnumMap<OracleGroupsEnum, String> defGroups;
      // Getting generic default groups for the software type
      if(m_baseImageType.equals(BaseImageType.ORACLEDBSOFTWARE.toString()))
      {
        // The DB defaults apply only to the DB type; any other type gets the GI defaults.
        defGroups = s_defGroups.get(DB);
      }
      else
      {
        defGroups = s_defGroups.get(GI);
      }
      
      // Walks m_validGroups, so with no version the list is empty and nothing is added. Example
      // for GI with image {OSDBA=asmdba}, user groups [oinstall, asmadmin] and primary oinstall:
      // OSDBA falls through to oinstall, OSOPER stays unset and OSASM gets asmadmin.
      for(OracleGroupsEnum grp:m_validGroups)
      {
        // Only apply defaults that are missing to m_groupVals
        if(!m_groupVals.containsKey(grp))
        {
          // An optional kind takes only the image's non-empty name when the user belongs to it;
          // otherwise it stays unset, with no default or primary fallback.
          if(optGroups.contains(grp))
          {
            // Optional group: take the image value only if it is set and the user belongs to it
            if( imgGroups.containsKey(grp) &&
                imgGroups.get(grp) != null &&
                !imgGroups.get(grp).isEmpty() &&
                userGroups.contains(imgGroups.get(grp)))
            {
              m_groupVals.put(grp, imgGroups.get(grp));  
            }
          }
          else
          {
            // Group from image
            if(imgGroups.containsKey(grp) &&
               userGroups.contains(imgGroups.get(grp)))
            {
              // Non-optional kinds try these sources in order: the image's name, the type's
              // default name, the default DBA name, and finally the user's primary group; each of
              // the first three is used only if the user belongs to that group.
              m_groupVals.put(grp, imgGroups.get(grp));
            }
            // Default Group
            else if(userGroups.contains(defGroups.get(grp)))
            {
              m_groupVals.put(grp, defGroups.get(grp));
            }  
            // Secondary Group
            else if(grp!=OracleGroupsEnum.OSDBA && 
                    userGroups.contains(defGroups.get(OracleGroupsEnum.OSDBA)))
            {
              // This step is skipped for OSDBA itself, since using its own default was already
              // tried on the line above.
              m_groupVals.put(grp, defGroups.get(OracleGroupsEnum.OSDBA));
            }
            // Primary Group
            else
            {
              m_groupVals.put(grp, userPriGroup);
            }
          }
        }
        
      }
    }
    else
    {
      Trace.out("Could not apply defaults");  
    }
  }
  
  @Override
  public EnumMap<OracleGroupsEnum, String> getGroups()
  {
    // Returns the internal map itself, so changes made by the caller change this object's state.
    return m_groupVals;
  }
  
  // Parses name1(value1)name2(value2) into a group map
  public static EnumMap<OracleGroupsEnum, String> grpStr2EnumMap(String grpStr) throws EnumConstNotFoundException
  {    
    EnumMap<OracleGroupsEnum, String> groupMap = new EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class);
    
    if (grpStr == null)
    {
      return groupMap;
    }
    
    // The backslash escapes ')' for the regex split. "OSDBA(dba)OSOPER(oper)" gives "OSDBA(dba"
    // and "OSOPER(oper", because split drops the trailing empty string.
    String[] grps = grpStr.split(String.valueOf('\\') + String.valueOf(')'));
    String[] grpPair = null;
    
    for(String grp:grps)
    {
      // The limit of 2 splits at the first '(', giving key "OSDBA" and value "dba"; keys are not
      // trimmed, and an unknown key lets EnumConstNotFoundException reach the caller.
      grpPair = grp.split(String.valueOf('\\') + String.valueOf('('), 2);
      groupMap.put(OracleGroupsEnum.getEnumMember(grpPair[0]), grpPair[1]);
    }
    return groupMap;
  }
  
  // name1(value1)name2(value2) => name1=value1,name2=value2
  public static String alterGroupsStrFormat(String inputStr)
  {
    if (inputStr == null)
    {
      return null;
    } 
    
    // "OSDBA(dba)OSOPER(oper)" becomes "OSDBA=dba,OSOPER=oper," and the next steps drop the last
    // character, so the input is expected to end with ')'.
    inputStr = inputStr.replace(String.valueOf('('), "=");     // name1=value1)name2=value2)
    inputStr = inputStr.replace(String.valueOf(')'), ",");     // name1=value1,name2=value2,
        
    //chop last character
    inputStr = inputStr.substring(0, inputStr.length()-1);
    return inputStr;
  }

  // name1=value1,name2=value2 => name1(value1)name2(value2)
  public static String revertGroupsStrFormat(String inputStr)
  {
    if (inputStr == null)
    {
      return null;
    }    
    
    // Every '=' and ',' is replaced, so names containing either are changed too:
    // "OSDBA=dba,OSOPER=oper" becomes "OSDBA(dba)OSOPER(oper", and the appended ')' closes the
    // last pair.
    inputStr = inputStr.replace("=",String.valueOf('('));    
    inputStr = inputStr.replace(",",String.valueOf(')'));

    // We need the closing ')' in the string also
    inputStr = inputStr + ")";

    return inputStr;
  }
  
  /**
   * Returns true when every non-optional valid kind has a key, even if its name is empty; with no
   * version the valid list is empty and the result is true.
   */
  @Override
  public boolean mandatoryGroupsFound()
  {
    List<OracleGroupsEnum> optGroups = s_groups.get(OPT);
    boolean mandatoryGroupsFound = true;
    
    for(OracleGroupsEnum grp : m_validGroups)
    {      
      if(optGroups.contains(grp))
        continue;
         
      if(!m_groupVals.containsKey(grp))
      {
          mandatoryGroupsFound = false;
      }      
    }  
    
    return mandatoryGroupsFound;
  }
}
