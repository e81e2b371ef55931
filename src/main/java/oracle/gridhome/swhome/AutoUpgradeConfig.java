/*
 * Collects AutoUpgrade settings as key/value pairs in one Properties object. The constructor
 * writes shared keys under the "global." prefix and per-database keys under "pre" plus the
 * database name, so database "orcl" gets keys like "preorcl.sid". setTgtCdb later adds target
 * container keys for a database, and it must be given the same name the constructor used or its
 * keys land under a different prefix. The getters read values back from that same object, and
 * getConfigProperties hands out the live object itself, so changes made by callers show up here.
 */
package oracle.gridhome.swhome;

import java.util.Properties;

import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.operation.OperationException;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class builds the Autoupgrade Config file based on the user inputs.
 * 
 */
public class AutoUpgradeConfig
{
  private final String DBNAME               = "dbname";
  private final String SID                  = "sid";
  private final String SRC_HOME             = "source_home";
  private final String TGT_HOME             = "target_home";
  private final String TGT_VERSION          = "target_version";
  private final String TGT_OBASE            = "target_base";     // oracle base for rdbms
  private final String START_TIME           = "start_time";
  private final String LOG_DIR              = "log_dir";
  private final String UPG_NODE             = "upgrade_node";
  private final String RUN_UTLRP            = "run_utlrp";
  private final String TIMEZONE_UPG         = "timezone_upg";
  private final String RESTORATION          = "restoration";
  private final String AUTOUPG_LOGS_DIR     = "autoupg_log_dir";
  private final String GLOBAL_PREFIX        = "global";
  private final String DOT                  = ".";
  private final String FSEP                 = GHConstants.FSEP;
  private final String AUTOUPG_MNGR_LOGS    = "jobmgrlogs";
  private final String TIME_VALUE           = "NOW";
  private final String TARGET_CDB           = "target_cdb";
  private final String TARGET_PDB_NAME      = "target_pdb_name";
  private final String TARGET_PDB_COPY_OPTION = "target_pdb_copy_option";
  private final String ENV                  = "env";
  /**
   * Properties rejects null values, so tgtHomePath, tgtVersion, tgtBase, dbName, dbSid, oh and
   * tgtCdbSid must be non-null or setProperty throws NullPointerException.
   */
  private final Properties m_configProperties;
  private String m_autoUpgLogsDir;
  /**
   * Joined to the database name with no separator: "pre" + "orcl" gives "preorcl".
   */
  private final String m_keyPrefix;
  
  public AutoUpgradeConfig(String tgtBase, String dbName, String oh, 
                           String tgtVersion, String tgtHomePath, boolean utlrpOpt, 
                           boolean timeZoneUpgOpt, String ckpName, boolean grpOpt,
                           String dbSid) throws OperationException
  {
    m_configProperties = new Properties();
    m_autoUpgLogsDir   = null;
    m_keyPrefix         = "pre";

    // With FSEP as "/", base "/u01/app" and checkpoint "ck1", this gives
    // "/u01/app/cfgtoollogs/jobmgrlogs/ck1".
    m_autoUpgLogsDir = tgtBase + FSEP + "cfgtoollogs" + FSEP + AUTOUPG_MNGR_LOGS + FSEP + ckpName; 
    m_configProperties.setProperty(GLOBAL_PREFIX 
        + DOT + AUTOUPG_LOGS_DIR, m_autoUpgLogsDir);

    m_configProperties.setProperty(GLOBAL_PREFIX 
        + DOT + TGT_HOME, tgtHomePath);
    m_configProperties.setProperty(GLOBAL_PREFIX 
        + DOT + TGT_VERSION, tgtVersion);
    m_configProperties.setProperty(GLOBAL_PREFIX 
        + DOT + TGT_OBASE, tgtBase);
    
    // dbName-specific properties
    String keyPrefix = m_keyPrefix + dbName;
    m_configProperties.setProperty(keyPrefix + DOT + DBNAME, dbName);
    Trace.out("SID is %s, for database %s", new Object[] { dbSid, dbName });
    m_configProperties.setProperty(keyPrefix + DOT + SID, dbSid);
    m_configProperties.setProperty(keyPrefix + DOT + SRC_HOME, oh);
    // The upgrade node is fixed to "localhost" here, and the start time to "NOW" below; no
    // parameter changes either.
    m_configProperties.setProperty(keyPrefix + DOT + UPG_NODE, "localhost");
    // Each database logs to its own subdirectory of the job log directory, e.g.
    // ".../jobmgrlogs/ck1/orcl".
    String localLogDir = m_autoUpgLogsDir + FSEP + dbName;
    m_configProperties.setProperty(keyPrefix + DOT + LOG_DIR, localLogDir);
    m_configProperties.setProperty(keyPrefix + DOT + START_TIME, TIME_VALUE);
    
    // customer configurable options
    m_configProperties.setProperty(keyPrefix + DOT + RUN_UTLRP,
        utlrpOpt ? "yes" : "no");
    // Each boolean option is stored as the string "yes" or "no"; getGrpOpt returns the restoration
    // option in that form.
    m_configProperties.setProperty(keyPrefix + DOT + TIMEZONE_UPG,
        timeZoneUpgOpt ? "yes" : "no");
    m_configProperties.setProperty(keyPrefix + DOT + RESTORATION,
        grpOpt ? "yes" : "no");
                                             
    // Set defaultvalues for env
    String binariesPath = "/bin:/usr/bin";
    // Limits PATH in this database's environment to /bin and /usr/bin.
    m_configProperties.setProperty(keyPrefix + DOT + ENV,
                                   "PATH=" + binariesPath);
  }
 
  public String getAutoUpgLogsDir()
  {
    return m_autoUpgLogsDir;
  }
  
  public String getTargetVersion()
  {
    return m_configProperties.getProperty(GLOBAL_PREFIX + DOT + TGT_VERSION);
  }
  
  /**
   * Returns the SID the constructor stored for dbname, or null when no database by that name was
   * configured, since getProperty returns null for absent keys.
   */
  public String getSidByDbname(String dbname)
  {
    String keyPrefix = m_keyPrefix + dbname; 
    return m_configProperties.getProperty(keyPrefix + DOT + SID);
  }
  
  /**
   * Returns "yes" or "no" for the restoration option of dbname, or null if that name is unknown.
   */
  public String getGrpOpt(String dbname)
  {
    String keyPrefix = m_keyPrefix + dbname;
    return m_configProperties.getProperty(keyPrefix + DOT + RESTORATION);
  }
  
  /**
   * Returns the live map rather than a copy, so entries added later by setTgtCdb appear in it.
   */
  public Properties getConfigProperties()
  {
    return m_configProperties;
  }
  
  /**
   *  Sets the target_cdb and target_pdb_name properties based on the passed in
   *  arguments.
   *  
   * @param dbname   name of database
   * @param tgtCdbSid SID of container database to be used as parent CDB
   * @param tgtPdbname name of pdb for target that should be used
   *                   in autoupgrade conversion
   * @throws OperationException
   */
  public void setTgtCdb(String dbname,
                        String tgtCdbSid,
                        String tgtPdbname) throws OperationException
  {
    String keyPrefix = m_keyPrefix + dbname;
    m_configProperties.setProperty(keyPrefix + DOT + TARGET_CDB, tgtCdbSid);
    // target_pdb_name is optional and is left absent when tgtPdbname is null; tgtCdbSid has no
    // such guard.
    if (tgtPdbname != null)
    {
      m_configProperties.setProperty(keyPrefix + DOT + TARGET_PDB_NAME, tgtPdbname);
    }
  }
}
