/*
 * Gathers facts about one software home (version, base type, owner, OS groups, cluster or site
 * name, bug numbers and, for homes on a remote node, patch IDs, non-rolling patches, size and
 * platform ID) and exposes them through getters. Each working constructor fills these fields a
 * different way. One probes files on this machine, one asks an RHPC client over JMX and then
 * through a dynamic operation, one keeps the client's raw key/value reply, and one runs command
 * utilities on a node as a given remote user. All lookups happen during construction and failures
 * surface as OperationException, so the getters only return stored fields. Fields a constructor
 * does not set keep their initial values: null, empty lists or map, 0 for size and -1 for platform
 * ID.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.cmdtools.ORAVersionUtil;
import oracle.cluster.cmdtools.OSDBAGRPUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implements the Home Info operation to get information about the specified home.
 */
public class HomeInfoOperationImpl extends BaseOperationImpl
{
  /* Full path of the home */

  private String m_path = null;

  /* node where the source home resides (only applicable for DB homes) */

  private String m_node = null;
  
  /* Base Type of Home */

  private BaseImageType m_baseType = null;

  /* Remote User Info (only applicable for DB homes) */

  private RemoteUserInfo m_uInfo = null;

  /* Home Owner */

  private String m_owner = null;

  /* Home Full Version */

  private String m_fullVersion = null;

  /* Home Version */

  private Version m_version = null;

  /* Home Patches */

  private List<String> m_patches = new ArrayList<String>();

  /* Home's Bug Numbers */

  private List<String> m_bugNumbers = new ArrayList<String>();
  
  /* Groups */

  private Map<OracleGroupsEnum, String> m_groups =
    new HashMap<OracleGroupsEnum, String>();

  /* Size of the home */

  private int m_size = 0;

  /* Platform ID */

  private int m_platformID = -1;

  /* Non-rolling patches */
  private List<String> m_nonrollingPatches = new ArrayList<String>();

  /* site name */
  
  private String m_siteName = null ;
  
  /**
   * Raw key/value reply kept only by the constructor that calls fetchSRCHomeInfo; every other
   * constructor leaves it null.
   */
  private Map<String,String> m_homeInfo = null;

  /**
   * Key for the full version in home-info reply maps; the RHPC-client constructor reads the same
   * literal from the getHomeImageType result.
   */
  public static final String FULLVERSION = "fullVersion";

  
  /**
   * Create op for gridhome
   */
  HomeInfoOperationImpl(String home, GHOperationCommonImpl ghOpCommImpl,
                        MessageBundle msgBndl, String params, String args)
                        throws OperationException
  {
    // Local-home constructor: all facts come from files and tools on this machine, so no node or
    // remote user is kept.
    super(ghOpCommImpl, msgBndl, params, args);

    // A null or blank path is rejected before any probing; the tag in message 1069 identifies
    // which check failed.
    if (home == null || home.trim().isEmpty())
    {
      throw new OperationException(
        m_msgBndl.getMessage("1069", true,
                             new Object[] {"HomeInfoOp-constr1-home"}));
    }

    m_path = home;

    //Get version

    try
    {
      Trace.out("retrieving home's version ...");

      ClusterwareInfo clusterInfo = new ClusterwareInfo();

      // The version is read first because the group lookup and the bug-number query below both
      // take it as input.
      m_version = clusterInfo.getSRVCTLVersion(home);

      Trace.out("home version : %s", m_version.toString());

      Trace.out("identifying type of home ...");

      // The crsd binary is tested before the oracle binary, so a home holding both is classed as
      // grid infrastructure; a home with neither becomes plain SOFTWARE.
      String crsdbinPath = home + GHCommonUtils.getCrsd();
      String orclbinPath = home + GHCommonUtils.getOracle();
      File crsdfile = new File(crsdbinPath);
      File orclfile = new File(orclbinPath);

      if(crsdfile.exists())
      {
        Trace.out("home %s is a CRS home", home);

        m_baseType = BaseImageType.ORACLEGISOFTWARE;
      }
      else if(orclfile.exists())
      {
        Trace.out("home %s is a DB home", home);

        m_baseType = BaseImageType.ORACLEDBSOFTWARE;
      }
      else
      {
        m_baseType = BaseImageType.SOFTWARE;
      }

      Trace.out("type of home : %s", m_baseType.toString());

      Trace.out("identifying owner of home ...");

      m_owner = new Util().getOracleUser(home, null);

      Trace.out("owner of home : %s", m_owner);

      // On Windows no group lookup is made and m_groups stays the empty map it was initialised
      // with.
      if(!GHCommonUtils.isWindows())
      {
        Trace.out("retrieving home groups ...");

        m_groups = clusterInfo.getOracleGroups(home +
                                               File.separator + "bin" , m_version);
        Trace.out("retrieved home groups");
      }

      Trace.out("retrieving cluster name ...");


      // The CRS home is found with a default-constructed Version and then used to read the cluster
      // name, which serves as the site name.
      String crsHome = clusterInfo.getCRSHome(new Version());

      m_siteName = clusterInfo.getClusterName(crsHome);

      Trace.out("cluster name : %s", m_siteName);

      // Get bugfix numbers installed in a given home.

      OracleDBHomeImpl dbImpl = new OracleDBHomeImpl();

      // The result is one comma-separated string; for example "111,222" becomes the list [111,
      // 222]. A null or blank result keeps the empty list.
      String bugNumbers = dbImpl.getBugNumbers(m_path, m_version, m_owner, true);

      if (bugNumbers != null && !bugNumbers.trim().isEmpty())
      {
       Trace.out(3, "bug numbers : %s", bugNumbers);

       m_bugNumbers = new ArrayList<String>(Arrays.asList(bugNumbers.split(",")));
      }

    }
    catch (InstallException | SoftwareHomeException | UtilException e)
    {
      Trace.out("failed to instantiate HomeInfo object due to %s : %s",
            e.getClass().getName(), e.getMessage());

      // The three checked failures are wrapped so callers handle a single exception type, and the
      // cause is kept.
      throw new OperationException(e);
    }
  }

  /**
   * Create op for a home on an RHPC client
   */
  HomeInfoOperationImpl(
    String home, String client, GHOperationCommonImpl ghOpCommImpl,
    MessageBundle msgBndl, String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
 
    // The current SOURCEHOME_PATH argument is saved because it is overwritten with this home for
    // the client call; the finally block puts it back so later uses of the shared arguments see
    // the caller's value.
    String homeArgVal = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());

    try
    {
      m_path = home;

      Trace.out("retrieving info about home %s on RHPC %s ...", home, client);

      setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), home);

      // The client returns a serialized result string, which GridHomeActionResult parses into a
      // success flag and a map of named values.
      String retval = invokeRHPC(client,ClientProxy.ClientMethod.FETCH_SRCHOMEINFO);

      Trace.out("return value of JMX : %s", retval);

      GridHomeActionResult result = new GridHomeActionResult(retval);

      Map<String,String> homeInfo = null;

      if (result.isSuccess())
      {
        homeInfo = result.getReturnValues();

        // For a client home the site is the client name itself rather than a cluster name read
        // from disk.
        m_siteName = client;

        String baseImageTypeName =
          homeInfo.get("baseType");

        try
        {
          Trace.out("homeInfo-baseType: %s", baseImageTypeName);

          // An unrecognised base type name falls back to a DB home instead of failing, so the
          // group parsing below still has a type to work with.
          m_baseType = BaseImageType.getEnumMember(baseImageTypeName);
        }
        catch (ImageTypeException ite)
        {
          Trace.out("Unable to resolve base type, fall back to DB");

          m_baseType = BaseImageType.ORACLEDBSOFTWARE;
        }

        m_owner = homeInfo.get("srcHomeUser");

        Trace.out("owner of home : %s", m_owner);

        // The version comes from the string the client reports, not from running a tool here.
        m_version = Version.getVersion(
          homeInfo.get("srcHomeVer"));

        Trace.out("home version : %s", m_version.toString());
        
        String bugNumbers = homeInfo.get("srcHomeBugNums");

        if (bugNumbers != null && !bugNumbers.trim().isEmpty())
        {
          Trace.out(3, "bug numbers : %s", bugNumbers);
          
          m_bugNumbers = new ArrayList<String>(Arrays.asList(bugNumbers.split(",")));
        }

        // The groups string is held back until the second call has settled the base type, because
        // OracleProvGroupsImpl needs both base type and version to interpret it.
        String groupStr = homeInfo.get("srcHomeGroups");

        // Resolve the base type of the unmanaged home on the client,
        // which is needed to interpret the groups.

        Trace.out("trying to get the base image type of the unmanaged home");

        ArrayList<String> argList = new ArrayList<>(Arrays.asList(home));

        // A second call asks the client for the home's image type. On success it overrides the
        // base type found above and sets the full version. If it does not succeed, the earlier
        // base type stands and m_fullVersion stays null.
        result = dynamicOps(argList,"getHomeImageType", client);

        if (result.isSuccess())
        {
          homeInfo = result.getReturnValues();

          for (Map.Entry<String, String> e : homeInfo.entrySet())
          {
            Trace.out("Key now is " + e.getKey() + " value is " + e.getValue());
          }

          String baseType = homeInfo.get("baseType");
          Trace.out("Basetype of the unmanaged home is " + baseType);
          // Unlike the first lookup, an ImageTypeException here is not caught locally; it reaches
          // the outer catch and becomes an OperationException.
          m_baseType = BaseImageType.getEnumMember(baseType);

          m_fullVersion = homeInfo.get("fullVersion");
          Trace.out("Full Version of the unmanaged home is " + m_fullVersion );
        }

        if (groupStr != null && !groupStr.trim().isEmpty())
        {
          Trace.out("Groups : %s", groupStr);

          // The reported group string is rewritten into the format the OracleProvGroupsImpl parser
          // accepts before it is parsed into the enum-keyed map.
          String grpStr =
            OracleProvGroupsImpl.alterGroupsStrFormat(groupStr);

          OracleProvGroupsImpl provGrps = new OracleProvGroupsImpl(
            m_baseType, m_version, grpStr, true);

          m_groups = provGrps.getGroups();
        }
      }
      else
      {
        // If the first client call fails, the combined outputs become the exception message and no
        // field except m_path is set.
        throw new OperationException(result.getAllOutputs());
      }
    }
    catch (ConfigurationException | ImageTypeException
            | GridHomeActionException | InvalidArgsException
            | SoftwareHomeException e)
    {
      Trace.out("failed to retrieve info about home on RHPC cluster due to %s : %s",
               e.getClass().getName(), e.getMessage());

      throw new OperationException(e);
    }
    finally
    {
      // Runs on success and on failure, so the shared SOURCEHOME_PATH argument is always restored.
      setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), homeArgVal);
    }
  }

  /**
   * Create op
   */
  HomeInfoOperationImpl(
    String home, String client, boolean swOnlyGIHome, String srcVer, boolean isHomeOnPartialSetofNodes,
    GHOperationCommonImpl ghOpCommImpl,
    MessageBundle msgBndl, String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);

    // The argument is saved and restored around the call, as in the RHPC-client constructor.
    String homeArgVal = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());

    m_path = home;

    Trace.out("retrieving info about home %s on RHPC %s ...", home, client);

    setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), home);

    // There is no catch here: anything dynamicOps throws propagates as it is, after the finally
    // block has restored the argument.
    try {
      // The arguments are positional: home path, the software-only GI flag, the source version and
      // the partial-nodes flag. String.valueOf turns a null srcVer into the text "null".
      ArrayList<String> argList = new ArrayList<>();
      argList.add(home);
      argList.add(String.valueOf(swOnlyGIHome));
      argList.add(String.valueOf(srcVer));
      argList.add(String.valueOf(isHomeOnPartialSetofNodes));

      GridHomeActionResult result = dynamicOps(argList, "fetchSRCHomeInfo", client);

      if (result.isSuccess())
      {
        // Only the raw map and m_path are kept; version, owner, type and the other typed fields
        // stay at their defaults, so callers read results through getHomeInfo.
        m_homeInfo = result.getReturnValues();

        for (Map.Entry<String, String> e : m_homeInfo.entrySet())
        {
          Trace.out("Key now is " + e.getKey() + " value is " + e.getValue());
        }
      }
      else
      {
        throw new OperationException(result.getAllOutputs());
      }
    }
    finally
    {
      setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), homeArgVal);
    }
  }

  /**
   * Not supported; always fails with an internal error.
   */
  HomeInfoOperationImpl(
    String home, GHOperationCommonImpl ghOpCommImpl,
    MessageBundle msgBndl, String params, String args, String node)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);

    // This signature is rejected outright; the tag in the message names the constructor that was
    // hit.
    throw new OperationException(
      m_msgBndl.getMessage("1069", true,
                            new Object[]{"HomeInfoOp-constr3"}));
  }

  /**
   * Not supported; always fails with an internal error.
   */
  HomeInfoOperationImpl(
    String home, String node, String client, GHOperationCommonImpl ghOpCommImpl,
    MessageBundle msgBndl, String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);

    throw new OperationException(
      m_msgBndl.getMessage("1069", true,
      new Object[]{"HomeInfoOp-constr4"}));
  }

  /**
   * Create op for a home on a remote node
   */
  HomeInfoOperationImpl(
    String home, String node, RemoteUserInfo uInfo, GHOperationCommonImpl ghOpCommImpl,
    MessageBundle msgBndl, String params, String args)
    throws OperationException
  {
    // Delegates with includeSizeInfo false, so the home size is not computed and getSize returns
    // 0.
    this(home, node, uInfo, ghOpCommImpl, msgBndl, params, args, false);
  }

  /**
   * Create op for a home on a remote node
   */
  HomeInfoOperationImpl(
    String home, String node, RemoteUserInfo uInfo, GHOperationCommonImpl ghOpCommImpl,
    MessageBundle msgBndl, String params, String args, boolean includeSizeInfo)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);

    // The remote user, home and node are checked in that order, each with its own tag in message
    // 1069, because every remote call below needs all three.
    if (uInfo == null)
    {
      throw new OperationException(
        m_msgBndl.getMessage("1069", true,
                             new Object[] {"HomeInfoOp-constr5-uInfo"}));
    }

    if (home == null || home.trim().isEmpty())
    {
      throw new OperationException(
        m_msgBndl.getMessage("1069", true,
                             new Object[] {"HomeInfoOp-constr5-home"}));
    }

    if (node == null || node.trim().isEmpty())
    {
      throw new OperationException(
        m_msgBndl.getMessage("1069", true,
                             new Object[] {"HomeInfoOp-constr5-node"}));
    }

    m_node = node;
    m_path = home;
    m_uInfo = uInfo;

    //Get version

    try
    {
      Trace.out("retrieving home's version ...");
      
      // The version is fetched first because the OPatch query choice, the osdbagrp call and
      // RHPHELPERUtil all depend on it.
      m_version = new SQLPLUSUtil(home, uInfo, getTempLocation()).getSQLPLUSVersion(node);
      
      Trace.out("home's version is %s", m_version.toString());

      RemoteFactory rf = RemoteFactory.getInstance();

      Trace.out("retrieving home's full version ...");

      // Populate Full Version for a DB Home.
      String oraverpath = home + File.separator + "bin" +
                          File.separator + "oraversion";

      // A full version is read only when bin/oraversion exists on the node; otherwise
      // m_fullVersion stays null.
      if (rf.isFileExists(oraverpath, node, uInfo))
      {
          m_fullVersion = 
            new ORAVersionUtil(home, uInfo).getCompositeVersion(node);

          Trace.out("home's version is %s", m_fullVersion);
      }
      else
      {
          // Not DB home, so no full version.
          Trace.out("Full version is not applicable.");
      }

      Trace.out("retrieving home's owner ...");

      // The owner is taken from the owner of the oracle binary path on the node and is later used
      // to run OPatch and the helper as that user.
      m_owner = rf.getFileOwner(home + GHCommonUtils.getOracle(), node, uInfo);

      Trace.out("home's owner is %s", m_owner);

      Trace.out("identifying type of home ...");

      String orclpath = home + GHCommonUtils.getOracle();
      String crsdpath = home + GHCommonUtils.getCrsd();

      Trace.out("oracle file path is %s", orclpath);
      Trace.out("crsd file path is %s", crsdpath);

      // Same classification as the local constructor, with file tests run on the remote node: crsd
      // first, then oracle, otherwise SOFTWARE.
      if(rf.isFileExists(crsdpath, node, uInfo))
      {
        Trace.out("home %s is a CRS home", home);

        m_baseType = BaseImageType.ORACLEGISOFTWARE;
      }
      else if(rf.isFileExists(orclpath, node, uInfo))
      {
        Trace.out("home %s is a DB home", home);

        m_baseType = BaseImageType.ORACLEDBSOFTWARE;
      }
      else
      {
        m_baseType = BaseImageType.SOFTWARE;
      }

      Trace.out("type of home : %s", m_baseType.toString());

      Trace.out("checking if target node belongs to a cluster ...");

      // The site name is set only when the node belongs to a cluster; a standalone node leaves
      // m_siteName null.
      if (rf.isRemoteNodePartOfCluster(node, uInfo))
      {
        Trace.out("retrieving target cluster's name ...");

        String crsHome = rf.getCRSHomeOfRemoteCluster(node, uInfo, false);

        Trace.out("CRS home of target cluster : %s", crsHome);

        m_siteName = rf.getRemoteClusterName(crsHome, node, uInfo);

        Trace.out("target cluster's name : %s", m_siteName);
      }

      Trace.out("retrieving bug numbers ...");

      OPATCHUtil opatchUtil = new OPATCHUtil(home, uInfo, m_owner);

      if (!(Version.isPre11204(m_version)))
      {
        m_bugNumbers = opatchUtil.getBugNumbersLspatches(home, null, node,
                                                         !m_noContainer);
      }
      else
      {
        m_bugNumbers = opatchUtil.getBugNumbersLsinventory(home, null, node);
      }

      Trace.out(3, "bug numbers are %s ...", m_bugNumbers.toString());

      Trace.out("retrieving patch IDs ...");

      // Patch IDs always come from lspatches, whatever the version.
      m_patches = opatchUtil.getIDPatchesLspatches(home, null, node,
                                                   !m_noContainer);

      Trace.out("patch IDs are %s ...", m_patches.toString());

      Trace.out("checking if any patch is non-rolling ...");

      // check if any patch is non-rolling
      for (String patch : m_patches)
      {
        // Null or blank IDs are skipped. The loop stops at the first non-rolling patch, so the
        // list holds at most one entry even when several patches are non-rolling.
        if (patch != null && !patch.trim().isEmpty())
        {
          Trace.out("checking if patch %s is non-rolling ...", patch);

          if (!opatchUtil.isRollingPatch(home, patch, node, !m_noContainer))
          {
            Trace.out("patch %s is non-rolling ...", patch);

            m_nonrollingPatches.add(patch);
            break;
          }
        }
      }

      Trace.out("non-rolling patches : %s", m_nonrollingPatches.toString());

      Trace.out("retrieving groups ...");

      // osdbagrp is retried with no delay. The first call plus three retries make four attempts;
      // when the fourth fails, retryCount is 3 and the failure is raised reporting that count.
      int retryCount = 0;
      boolean isException = false;

      do
      {
        try
        {
          if (retryCount > 0)
          {
            Trace.out("HomeInfoOperationImpl : Retrying the osdbagrp command attempt " + retryCount);
          }

          m_groups = new OSDBAGRPUtil(
            home + "/bin", m_version, uInfo).getOracleGroups(node);

          // Clearing the flag after a success ends the loop even when earlier attempts failed.
          isException = false;
        }
        catch (CmdToolUtilException e)
        {
          if (retryCount >= 3)
          {
            throw new OperationException(PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED,
                                         "osdbagrp",
                                         retryCount,
                                         e.getMessage());
          }
          isException = true;
          retryCount++;
        }
      }
      while (isException);

      Trace.out("retrieved groups");

      // Computing the size costs an extra remote call, so it runs only on request; otherwise
      // m_size stays 0.
      if (includeSizeInfo)
      {
        m_size = getHomeSize(home, node, uInfo);
      }

      Trace.out("retrieving home's platform ...");

      RHPHELPERUtil rhphelper = new RHPHELPERUtil(
        home, uInfo, m_owner, true, false, m_version);

      // The properties file is read on the node through the helper, set up with the home owner and
      // version found above.
      String propXML = rhphelper.getFileContents(node, home +
        "/inventory/ContentsXML/oraclehomeproperties.xml");

      if (propXML != null && !propXML.trim().isEmpty())
      {
        String content = propXML;

        Trace.out("content of oraclehomeproperties.xml : %s", content);

        // The text between the tag name and the next "<" is taken as the ID. For
        // "<ARU_ID>46</ARU_ID>" the start skips "ARU_ID" and the ">" after it, the end is the "<"
        // of the closing tag, and the result is "46".
        if (content.contains("<ARU_ID>"))
        {
          int indx1 = content.indexOf("ARU_ID");

          String id = content.substring(indx1 + "ARU_ID".length() + 1,
                                        content.indexOf("<", indx1));

          Trace.out("platform id is %s", id);

          m_platformID = Integer.valueOf(id);
        }
      }

      // A value still at -1 means the file was missing, empty or had no ARU_ID tag. Construction
      // then fails with message 1640, naming the home, the node and this machine's platform.
      if (m_platformID == -1)
      {
        Trace.out("couldn't find platform ID from oraclehomeproperties.xml");

        int currPlID = GHValidation.getCurrentPlatID();

        String currPl = GHValidation.getPlatName(currPlID);

        throw new OperationException(
          m_msgBndl.getMessage("1640",
                               true, new Object[] {home, node, currPl}));
      }

      Trace.out("home's platform is %d", m_platformID);
    }
    catch (InvalidArgsException | ExecException | CompositeOperationException
         | CmdToolUtilException e)
    {
      Trace.out("failed to instantiate HomeInfo object due to %s : %s",
                e.getClass().getName(), e.getMessage());

      // Only the listed checked exceptions are wrapped here; an OperationException thrown inside
      // the try, such as exhausted retries or a missing platform ID, passes through unchanged.
      throw new OperationException(PrGpMsgID.GET_HOME_INFO_FAILED, home, e);
    }
  }

  public String getOwner() throws OperationException
  {
    return m_owner;
  }
  
  /**
   * Null for an object built through the raw fetchSRCHomeInfo call.
   */
  public Version getVersion() throws OperationException
  {
    return m_version;
  }

  public String getFullVersion() throws OperationException
  {
      return m_fullVersion;
  }

  public BaseImageType getBaseType() throws OperationException
  {
    return m_baseType;
  }

  public String getSiteName() throws OperationException
  {
    return m_siteName ;
  }
  
  /**
   * The list and map getters return the fields themselves, not copies, so a caller's changes alter
   * this object's data.
   */
  public List<String> getPatchIDs() throws OperationException
  {
    return m_patches;
  }
  
  public List<String> getNonrollingPatchIDs() throws OperationException
  {
    return m_nonrollingPatches;
  }

  public java.util.Map<OracleGroupsEnum, java.lang.String> getGroups()
      throws OperationException
  {
    return m_groups;
  }

  /**
   * Replaces whatever groups construction found; the given map is stored by reference.
   */
  public void setGroups(java.util.Map<OracleGroupsEnum, String> groups)
    throws OperationException
  {
    m_groups = groups;
  }

  public List<String> getBugNumbers() throws OperationException
  {
    return m_bugNumbers;
  }

  public int getSize() throws OperationException
  {
    return m_size;
  }

  /**
   * Stays -1 unless the remote-node constructor ran, and that constructor throws rather than
   * finish with -1.
   */
  public int getPlatformID() throws OperationException
  {
    return m_platformID;
  }

  public String getPath() throws OperationException
  {
    return m_path;
  }

  /**
   * Raw-typed map that only the fetchSRCHomeInfo constructor fills; null for objects built any
   * other way.
   */
  public Map getHomeInfo() throws OperationException
  {
    return m_homeInfo;
  }
}
