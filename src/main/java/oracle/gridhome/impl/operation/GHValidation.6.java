package oracle.gridhome.impl.operation;

import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.ServerCategory;
import oracle.cluster.server.ServerPool;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.winsecurity.Credentials;
import oracle.cluster.winsecurity.User;
import oracle.cluster.winsecurity.WinSecurityFactory;
import oracle.cluster.winsecurity.WindowsSecurityException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.repository.StorageType;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Validation checks for grid home operations. Each check returns null when it passes and otherwise
 * a message text from m_msgBndl or an exception message.
 */
public class GHValidation {

  private Map<String, String> m_params = null;

  private Map<String, String> m_args   = null;

  private MessageBundle       m_msgBndl;

  /**
   * Gates both PQ pool checks; when false they return an error message instead of validating the
   * pool.
   */
  private boolean             m_isBigCluster = false;

  /**
   * Platform ID to name, read by getPlatName, getPlatID and getPlatNames.
   */
  public static final Map<Integer, String> platMap;

  private String isValidPQPool(String pqPoolName, String isACFS)
      throws GHValidationException {
    String retVal = null;
    ServerPool sp = null;
    boolean isPQSupported = true;
    ServerCategory sg = null;

    try {
     // In a development environment the support query is skipped and support is assumed, so the
     // checks below still run. When unsupported, the pool is accepted without further checks
     // (null).
     if (!oracle.ops.util.Utils.isDevelopmentEnv()) {
      isPQSupported = DatabaseFactory.isPQPoolSupported();
     }
      if (!isPQSupported)
        return retVal;

      // PQ pools are only checked when m_isBigCluster is set; otherwise the request is rejected
      // with a message naming the CLIENT argument.
      if (!m_isBigCluster) {
        retVal = m_msgBndl.getMessage("1301", true,
            new Object[] { m_args.get(GridHomeOption.CLIENT.toString()) });
        return retVal;
      }

      // isACFS must be non-null and is compared case-sensitively to "TRUE"; with ACFS the pool is
      // never validated and message 1303 is always returned.
      if (!isACFS.equals("TRUE")) {
        retVal = validPool(pqPoolName, false, false, null);
        return retVal;
      }

      retVal = m_msgBndl.getMessage("1303", true);
      return retVal;

    } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
      String finalMsg = null;

      Trace.out("Exadata Environment not found on the target cluster.");
      finalMsg = m_msgBndl.getMessage("1299", true);

      return finalMsg;

    } catch (ClusterOperationException coe) {
      Trace
          .out("Partial Failure while checking for existance of Exadata environment on the target cluster.");
      return coe.getMessage();
    } catch (DatabaseException dbe) {
      Trace.out("DatabaseException: " + dbe.getMessage());
      return dbe.getMessage();
    }
  }

  private String isValidNewPQPool(String newPQPool, String isACFS)
      throws GHValidationException {
    String retVal = null;
    boolean isPQSupported = true;

    try {
     if (!oracle.ops.util.Utils.isDevelopmentEnv()) {
      isPQSupported = DatabaseFactory.isPQPoolSupported();
     }
      if (!isPQSupported)
        return retVal;

      // Without m_isBigCluster the new pool is rejected with 1302 whatever isACFS is; otherwise
      // the ACFS message replaces only a successful validPool result, and a failed pool check is
      // reported as is.
      if (!m_isBigCluster)
        retVal = m_msgBndl.getMessage("1302", true);
      else
        retVal = validPool(newPQPool, true, false, null);

      if (retVal == null)
        if (isACFS.equals("TRUE"))
          retVal = m_msgBndl.getMessage("1303", true);
        else
          return retVal;

    } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
      String finalMsg = null;

      Trace.out("Exadata Environment is not found on the target cluster.");
      finalMsg = m_msgBndl.getMessage("1300", true);

      return finalMsg;
    } catch (ClusterOperationException coe) {
      Trace
          .out("Partial Failure has occurred while checking for existance of Exadata environment on the target cluster.");
      return coe.getMessage();
    } catch (DatabaseException dbe) {
      Trace.out("DatabaseException: " + dbe.getMessage());
      return dbe.getMessage();
    }

    return retVal;
  }

  private String checkClusterVer(RemoteUserInfo uinfo, String verStr) {
    StringBuffer retVal = null;
    Trace.out("Validating the cluster version");

    String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
    String tgtNode = m_args.get(GridHomeOption.TARGETNODE.toString());
    String asUser = m_args.get(GridHomeOption.USER.toString());

    // Only the first entry of a comma-separated NODE list is queried, falling back to TARGETNODE
    // when NODE is absent.
    String nodeList[] = nodeListStr != null ? nodeListStr.split(",")
        : new String[] { tgtNode };

    String stTypeStr = m_args.get(GridHomeOption.STORAGETYPE.toString());
    boolean needNFSCheck = false;

    try {
      if (stTypeStr != null) {
        StorageType stType = StorageType.getEnumMember(stTypeStr);
        if (stType == StorageType.NFS)
          needNFSCheck = true;
      }

      // Nothing to compare unless storage is NFS or verStr is given, so the remote calls are
      // skipped.
      if (!needNFSCheck && verStr == null) {
        return null;
      }

      RemoteFactory rf = RemoteFactory.getInstance();
      // If the first node is not part of a cluster, no version checks are made and null is
      // returned.
      if (rf.isRemoteNodePartOfCluster(nodeList[0], uinfo)) {
        String crsHome = rf.getCRSHomeOfRemoteCluster(nodeList[0], uinfo, false);
        String crsVersion = rf.getClusterwareVersion(crsHome, nodeList[0],
            uinfo);
        Version siteVer = Version.getVersion(crsVersion);
        if (needNFSCheck) {
          if (Version.isPre122(siteVer))
            retVal = buildErrString(retVal, m_msgBndl.getMessage("1772", true));
        }
        if (verStr != null) {
          // verStr is reduced to its major version before comparing with the cluster version.
          Version wcVer = Version
              .getVersion(Version.getVersion(verStr).getMajorVersion());
          if (Version.isPre(siteVer, wcVer))
            retVal = buildErrString(retVal, m_msgBndl.getMessage("1771", true,
                new Object[] { crsVersion, verStr }));
        }
      }
    } catch (ExecException | InvalidArgsException
        | CompositeOperationException | ConfigurationException e) {
      // Exceptions are added to the collected messages rather than thrown, so the caller gets
      // version messages and exception text in one string.
      retVal = buildErrString(retVal, e.getMessage());
      Trace.out("%s while comparing versions: %s",
          new Object[] { e.getClass().getSimpleName(), e.getMessage() });

    }

    // An empty buffer counts as success (null), like a null one.
    if (retVal != null && retVal.length() != 0) {
      return retVal.toString();
    } else
      return null;
  }

  private String isValidUserOnRemoteNode(RemoteUserInfo uinfo) {
    String retVal = null, excepMsg = null;
    Trace.out("In validateUserEquivalenceOnRemoteNode ");

    String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
    String tgtNode = m_args.get(GridHomeOption.TARGETNODE.toString());
    String asUser = m_args.get(GridHomeOption.USER.toString());

    String nodeList[] = nodeListStr != null ? nodeListStr.split(",")
        : new String[] { tgtNode };
    try {
      RemoteFactory rFact = RemoteFactory.getInstance();
      // Success is signalled only by isValidUser returning without an exception.
      rFact.isValidUser(asUser, nodeList, uinfo);
      return null;
    } catch (ExecException e) {
      excepMsg = e.getMessage();
    } catch (InvalidArgsException e) {
      excepMsg = e.getMessage();
    } catch (CompositeOperationException e) {
      excepMsg = e.getMessage();
    }

    retVal = m_msgBndl.getMessage("1376", true,
        new Object[] { arrToString(nodeList) });
    // The exception text is appended directly to message 1376 with no separator.
    retVal += excepMsg;

    return retVal;

  }

  private String validateUserEquivalence() {
    String retVal = null;
    StringBuilder failNodes = null;
    String[] nodeList = null;

    try {
      nodeList = new ClusterUtil().getActiveNodes();
      ClusterCmd cmd = new ClusterCmd();

      cmd.validateUserEquivalence(nodeList);
    } catch (oracle.ops.mgmt.cluster.ClusterException e) {
      Trace.out("cluster exception while checking for user equivalence");

      retVal = m_msgBndl.getMessage("1116", true, new Object[] { arrToString(
          nodeList) });
    } catch (RemoteFileOperationException coe) {
      Trace
          .out("clusteroperation exception while checking for user Equivalance");
      // Status 1 or 2 marks a node as failed; failNodes is only traced, and the returned message
      // lists all active nodes.
      for (int i = 0; i < nodeList.length; i++) {
        try {
          int status = coe.getStatus(nodeList[i]);
          Trace.out("path check on node " + nodeList[i]);
          Trace.out("path check status is " + status);
          if (2 == status || 1 == status) {
            Trace.out("Got clusteroperation exception for node" + nodeList[i]);

            if (failNodes == null)
              failNodes = new StringBuilder(nodeList[i]);
            else
              failNodes.append("," + nodeList[i]);
          }
        } catch (NoSuchNodeException ns) {
          // A node without a status in the exception is traced and skipped, so the loop still
          // checks the remaining nodes.
          Trace.out("\n UNEXPECTED::: \n" + ns);
        }
      }
      Trace.out("path check failed on nodes " + failNodes);

      retVal = m_msgBndl.getMessage("1116", true, new Object[] { arrToString(
          nodeList) });
    } catch (ClusterUtilException e) {
      Trace.out("ClusterUtilException: " + e.getMessage());
      // A failure to list active nodes returns its own message instead of message 1116.
      return e.getMessage();
    }

    return retVal;
  }

  /**
   * Check if current node's platform is compatible with platform passed in.
   * 
   * @param platformID
   * @return true if current node's platform is compatible with the passed
   *         platform ID.
   */
  public static boolean equalsPlatform(int platformID) {
    boolean result = true;

    int currPlID = getCurrentPlatID();

    Trace.out("platformID: " + platformID + ". Curr plat: " + currPlID + ".");

    // Matching is directional: an image of 46 on a current node of 226 passes through is86on64,
    // while an image of 226 on a node of 46 fails. When the current platform is unknown (0), allow
    // decides instead; any other mismatch is rejected.
    if (platformID != currPlID) {

      if (is86on64(platformID, currPlID)) {
        result = true;
      } else if (!(currPlID == 0 && allow(platformID))) {
        result = false;
      }
    }

    return result;
  }

  private String isValidPlatform(String imgName, RemoteUserInfo uinfo) {
    String imgPl;
    String currPl;

    if (uinfo != null) {
      // No platform check when remote user info is given
      return null;
    }

    // PLATFORM must be present and hold a decimal integer; Integer.parseInt throws
    // NumberFormatException otherwise, including on null.
    int imgPlID = Integer.parseInt(m_params.get(InternalParameter.PLATFORM
        .toString()));

    int currPlID = getCurrentPlatID();

    Trace.out("Img plat: " + imgPlID + ". Curr plat: " + currPlID + ".");

    if (!equalsPlatform(imgPlID)) {
      imgPl = getPlatName(imgPlID);
      currPl = getPlatName(currPlID);
      return m_msgBndl.getMessage("1243", true, new Object[] { imgName, imgPl,
          currPl });
    }
    return null;
  }
  
	private static boolean allow( int imgPlID ) {
		String osname = System.getProperty( "os.name", "" );
		Trace.out("osname: " + osname);
		Trace.out("imgPlID: " + imgPlID);
		// Consulted only when the current platform could not be detected; os.name must match
		// exactly, and only the listed image IDs are accepted on Linux or Solaris/SunOS.
		return (osname.equals( "Linux" ) && (imgPlID == 209 ||
				imgPlID == 523 || imgPlID == 525)) || 
				((osname.equals( "Solaris" ) || 
				osname.equals( "SunOS" )) && 
				( imgPlID == 313 || 
						imgPlID == 506 ||
						imgPlID == 508));
	}

  /**
   * Determines the platform ID of the current node.
   * 
   * @return platform ID, or 0 if unknown
   */
  public static int getCurrentPlatID() {
   // A non-empty oracle.installer.platformID property overrides detection and is returned as is,
   // without being looked up in platMap; an empty value counts as unset.
   String forcedPlatIDString = System.getProperty("oracle.installer.platformID");
		  
		  if (forcedPlatIDString != null && !forcedPlatIDString.isEmpty()) {
			  Integer forcedPlatID = new Integer(forcedPlatIDString);
			  if (forcedPlatID != null) {
				  int platID = forcedPlatID.intValue();
				  Trace.out("Forced platform: "+platID);
				  return platID;
			  }
		  }
		  /*
		   * Find the name of the OS.
		   */
		  final int UNKNOWN = 0;

		  final String X86_ARCH         = "x86";
		  final String AMD64_ARCH       = "amd64";
		  final String ARM64_ARCH = "aarch64";
		  final String IA64_ARCH        = "ia64";
		  final String PPC_ARCH         = "ppc";
		  final String PPC64_ARCH       = "ppc64";
		  final String S390_ARCH        = "s390";
		  final String SPARC_ARCH       = "sparc";
		  final String SPARC64_ARCH     = "sparcv9";

		  /* Linux */
		  final String  LINUX_OS_NAME   = "Linux";
		  final int     LINUX           = 46;
		  final int     LINUX_AMD64     = 226;
		  final int     LINUX_S390      = 211;
		  final int     LINUX_PPC	     = 227;
		  final int     LINUX_LOP	     = 249;
		  final int     LINUX_ITANIUM   = 214;
		  final int     LINUX_ARM64   = 541;

		  /* Solaris */
		  final String  SOLARIS_OS_NAME = "Solaris";
		  final String  SUNOS_OS_NAME   = "SunOS";
		  final int     SOLARIS         = 453;
		  final int     SOLARIS_SPARC64 = 23;
		  final int     SOLARIS_INTEL   = 173;
		  final int     SOLARIS_INTEL_AMD64 = 267;


		  /* AIX */
		  final String  AIX_OS_NAME     = "AIX";
		  final int     AIX             = 319;
		  final int     AIX_PPC64     = 212;

		  /* HP UX */
		  final int     HP_UX           = 2;
		  final String  HP_UX_OS_NAME   = "HP-UX";
		  final String  HP_UX_ARCH      = "PA_RISC2.0";
		  final String  HP_UX_ARCH_OLD  = "PA_RISC";
		  final String  HP_UX_ARCH_64   = "PA_RISC2.0W";
		  final int     HP_IA64         = 197;
		  final String  HP_IA64_ARCH    = "IA64W";
		  final String  HP_IA64_ARCH_OLD= "IA64";
		  final String  HP_IA64_ARCH64  = "IA64N";

		  /* Windows generic names */
		  final int     WINDOWS_95          = 615;
		  final String  WINDOWS_95_OS_NAME  = "Windows 95";
		  final String  WINDOWS_ME_OS_NAME  = "Windows Me";
		  final int     WINDOWS_98          = 50;
		  final String  WINDOWS_98_OS_NAME  = "Windows 98";
		  final int     WINDOWS_64          = 208;
		  final int     WINDOWS_AMD64       = 233;
		  final int     WINDOWS_NT          = 912;
		  final int     DEC_ALPHA_NT        = 601;
		  final String  DEC_ALPHA_NT_ARCH   = "Alpha";
		  final String  WINDOWS_GENERIC_OS_NAME  = "Windows";
		  final String  WINDOWS_NT_OS_NAME  = "Windows NT";
		  final String  WINDOWS_2000_OS_NAME = "Windows 2000";
		  final String  WINDOWS_2003_OS_NAME = "Windows 2003";
		  final String  WINDOWS_2003_SERVER_OS_NAME = "Windows Server 2003";
		  final String  WINDOWS_VISTA_OS_NAME = "Windows Vista";


		  /* windows 64 bit names */
		  final String  WINDOWS_XP_64_OS_NAME   = "Windows XP";
		  final String  WINDOWS_XP_64_DATA_MODEL= "64";

		  /* MAC OS names */
		  final int     MACOSX          = 421;
		  final String  MAC_OS_NAME     = "Mac OS X";

		  /* DEC ALPHA VMS */
		  final int     DEC_ALPHA_VMS   = 913;
		  final String  DEC_ALPHA_VMS_OS_NAME = "OpenVMS";

		  /* OS390 */
		  final int     Z_OS            = 30;
		  final String  Z_OS_OS_NAME    = "z/OS";
		  final String  OS_390_OS_NAME  = "OS/390";
		  
		  String osname = System.getProperty("os.name", "");
		  String osarch = System.getProperty("os.arch", "");
		  int platID = UNKNOWN;
		  Trace.out("osname: "+osname);
		  Trace.out("osarch: "+osarch);
		  if (osname.equals(LINUX_OS_NAME)) {

		   // endsWith("86") also accepts arch names such as "i386" and "i686", which the equals
		   // test alone would miss.
		   if (osarch.equals(X86_ARCH) || osarch.endsWith("86")) {
		    platID = LINUX;
		   } else if (osarch.equals(AMD64_ARCH)) {
		    platID = LINUX_AMD64;
		   } else if (osarch.startsWith(S390_ARCH)) {
		    platID = LINUX_S390;
		   } else if (osarch.equals(PPC_ARCH)) {
		    platID = LINUX_PPC;
		   } else if (osarch.equals(PPC64_ARCH)) {
		    platID = LINUX_LOP;
		   } else if (osarch.equals(IA64_ARCH)){
		    platID=LINUX_ITANIUM;
		   }else if(osarch.trim().equals(ARM64_ARCH)){
		    platID=LINUX_ARM64;
		   }
		  } else if (osname.equals(SOLARIS_OS_NAME) ||
		    osname.equals(SUNOS_OS_NAME)) {

		   if (osarch.equals(SPARC_ARCH)) {
		    platID = SOLARIS;
		   } else if (osarch.equals(SPARC64_ARCH)) {
		    platID = SOLARIS_SPARC64;
		   } else if (osarch.equals(X86_ARCH)) {
		    platID = SOLARIS_INTEL;
		   } else if (osarch.equals(AMD64_ARCH)) {
		    platID = SOLARIS_INTEL_AMD64;
		   }
		  } else if (osname.equals(AIX_OS_NAME)) {

		   if (osarch.equals(PPC_ARCH)) {
		    platID = AIX;
		   } else if (osarch.equals(PPC64_ARCH)) {
		    platID = AIX_PPC64;
		   }
		  } else if (osname.equals(HP_UX_OS_NAME)) {

		   if ((osarch.equals(HP_UX_ARCH)) ||
		     (osarch.equals(HP_UX_ARCH_OLD)) ||
		     (osarch.equals(HP_UX_ARCH_64))) {
		    platID = HP_UX;
		   } else if ((osarch.equals(HP_IA64_ARCH)) ||
		     (osarch.equals(HP_IA64_ARCH_OLD)) ||
		     (osarch.equals(HP_IA64_ARCH64))) {
		    platID = HP_IA64;
		   }
		  } else if (osname.equals(WINDOWS_95_OS_NAME) ||
		    osname.equals(WINDOWS_ME_OS_NAME)) {
		   platID = WINDOWS_95;
		  } else if (osname.equals(WINDOWS_98_OS_NAME)) {
		   platID = WINDOWS_98;
		  } else if (osname.equals(WINDOWS_XP_64_OS_NAME)) {
		   String osdatamodel = System.getProperty("sun.arch.data.model");
		   if (osdatamodel.equals(WINDOWS_XP_64_DATA_MODEL)) {
		    // If windows XP and data model is 64bit , check for 64 bit
		    if (osarch.equals(IA64_ARCH)) {
		     platID = WINDOWS_64;
		    } else if (osarch.equals(AMD64_ARCH)) {
		     platID = WINDOWS_AMD64;
		    }
		   } else if (osarch.equals(X86_ARCH)) {
		    platID = WINDOWS_NT;
		   } else {
		    platID = WINDOWS_64;
		   }
		  } else if (osname.equals(WINDOWS_2000_OS_NAME) ||
		    osname.equals(WINDOWS_2003_OS_NAME) ||
		    osname.equals(WINDOWS_2003_SERVER_OS_NAME) ||
		    osname.startsWith(WINDOWS_VISTA_OS_NAME) ||
		    osname.startsWith(WINDOWS_NT_OS_NAME) ||
		    osname.startsWith(WINDOWS_GENERIC_OS_NAME)) {

		   if (osarch.equals(X86_ARCH)) {
		    platID = WINDOWS_NT;
		   } else if (osarch.equals(DEC_ALPHA_NT_ARCH)) {
		    platID = DEC_ALPHA_NT;
		   } else if (osarch.equals(IA64_ARCH)) {
		    platID = WINDOWS_64;
		   } else if (osarch.equals(AMD64_ARCH)) {
		    platID = WINDOWS_AMD64;
		   }
		  } else if (osname.equals(MAC_OS_NAME)) {
		   platID = MACOSX;
		  } else if (osname.equals(DEC_ALPHA_VMS_OS_NAME)) {
		   platID = DEC_ALPHA_VMS;
		  } else if ((osname.equals(Z_OS_OS_NAME)) ||
		    (osname.equals(OS_390_OS_NAME))) {
		   platID = Z_OS;
		  }

		  // If no branch matched, UNKNOWN (0) is returned, which equalsPlatform hands to allow.
		  Trace.out("platID: "+platID);
		  return platID;
		 }

  /**
   * This method takes the platform integral value and returns it name.
   * 
   * @param platID
   *          Integral value of the platform the platID.
   * @return platName Platform name as listed in the table.
   */
  public static String getPlatName(int platID) {

    String platName = platMap.get(platID);

    if (platName == null) {

      platName = "UNKNOWN";
    }

    return platName;

  }

  /**
   * Returns the integral value of a specified platform name.
   * 
   * @param platName
   *          Platform name.
   * @return Integral value of the platform name.
   */
  public static int getPlatID(String platName) {

    // Returns the first ID whose name matches exactly and case-sensitively, in the map's iteration
    // order; -1 when none matches, including for a null name.
    for (int platID : platMap.keySet()) {

      if (platMap.get(platID).equals(platName)) {

        return platID;
      }
    }
    return -1;
  }

  /**
   * This method returns the names for all the platforms in a string.
   * 
   * @return platNames Names of all the platforms seperated by a <code>,</code>
   *         .
   */
  public static String getPlatNames() {

    // Collection toString gives "[a, b]", so after stripping the brackets the names are separated
    // by ", ", and an empty map yields "".
    String platNames = platMap.values().toString();

    // Remove leading '[' and trailing ']'.
    platNames = platNames.substring(1, platNames.length() - 1);

    return platNames;
  }

  /**
   * This method checks to see if a specified 32-bit and 64-bit platforms are
   * compatible. Only 32-bit on a 64-bit platform is allowed.
   * 
   * @param platID86
   *          32-bit platform.
   * @param platID64
   *          64-bit platform.
   * @return true if valid combination is specified.
   */
  public static boolean is86on64(int platID86, int platID64) {

    // Each pair is a 32-bit ID followed by the 64-bit ID it may run on, the same values as
    // LINUX/LINUX_AMD64, LINUX_PPC/LINUX_LOP, SOLARIS/SOLARIS_SPARC64,
    // SOLARIS_INTEL/SOLARIS_INTEL_AMD64, AIX/AIX_PPC64 and WINDOWS_NT/WINDOWS_AMD64 in
    // getCurrentPlatID. Swapping the two arguments gives false.
    return ((platID86 == 46 && platID64 == 226)
        || (platID86 == 227 &&  platID64 == 249)
        || (platID86 == 453 && platID64 == 23)
        || (platID86 == 173 && platID64 == 267)
        || (platID86 == 319 && platID64 == 212)
        || (platID86 == 912 && platID64 == 233));

  }

  /**
   * Validates the user name.
   * 
   * @param userName
   *          User name for which the validation is to be done for.
   * @return retVal String of exception message if there is an exception,
   *         <code>null</code> if no exception.
   */
  private String isValidUser(String userName) {
    String retVal = null;

    try {
      // On Windows, existence is checked through WinSecurityFactory; elsewhere runIDCmd runs on
      // the local host only, and any ClusterException it throws is reported like a missing user.
      if (GHCommonUtils.isWindows()) {
        WinSecurityFactory wsecFac = WinSecurityFactory.getInstance();
        Credentials credentials = new Credentials(userName);
        User user = wsecFac.getUser(credentials, new Version());
        if (!user.isExists()) {
          retVal = m_msgBndl.getMessage("1117", true,
              new Object[] { userName });
        }
      } else {
        String localNode = new Util().getLocalHostName();
        ClusterCmd cCmd = new ClusterCmd();
        cCmd.runIDCmd(userName, new String[] { localNode });
      }
    } catch (oracle.ops.mgmt.cluster.ClusterException | WindowsSecurityException e) {
      Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(),
          e.getMessage() });
      retVal = m_msgBndl.getMessage("1117", true, new Object[] { userName });
    } catch (UtilException e) {
      Trace.out("UtilException: " + e.getMessage());
      // A failure to resolve the local host name returns the raw exception text instead of message
      // 1117.
      retVal = e.getMessage();
    }

    return retVal;
  }

}
