/*
 * Loads a KEY=VALUE response file into m_rspParams, checks and normalizes the migration settings
 * in it, and holds the result for the ZDMOperationImpl that constructs it. The constructor runs
 * everything in a fixed order: processRspFile parses the file, then processTemplateProp resolves
 * migration method, transfer medium, migration type and platform, rejects bad combinations and
 * writes defaults back into m_rspParams. After that, each ZDM_-prefixed key is passed to a
 * validate method when one with the derived name exists, and every key is copied into
 * m_zdmProperties. Connection settings for source, target and target standby go to the owning
 * operation as prefixed plugin arguments through setArgument. Callers then read typed getters, raw
 * settings through getValue, or m_zdmProperties through the property accessors, which
 * generateZDMConfigFile also writes to a temp file.
 */
package oracle.gridhome.impl.operation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.common.MigrationType;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.trace.Trace;

/**
 * Class to hold all the RSP parameters for ZDM
 *
 */
public class ZDMInfo {

    private static final String DEF_ATP_WALLET_ZIP = "ATP_WALLET.zip";
    private static final String DEF_API_KEY_NAME = "oci_api_key.pem";

    /**
     * PrGz bundle, used for most validation messages in processTemplateProp and the disk group
     * checks, while m_msgBndl (PrGo) supplies the progress and file existence messages in
     * processRspFile. The constructor sets both before processRspFile runs, because that method
     * needs them.
     */
    private MessageBundle m_msgBndlPrGz;
    private MessageBundle m_msgBndl;

    /** the ZDM-related information from the RSP file */
    private Map<String, String> m_zdmProperties;

    /** RSP file path */
    private String m_rspFilePath = null;

    private static final String ZDM_PATH_CONST = "z:";

    /** zdm operation instance */
    private ZDMOperationImpl m_zmdOpImpl = null;

    /**
     * Raw KEY=VALUE pairs from the response file; processRspFile replaces this map with a fresh
     * one. processTemplateProp reads it and also writes normalized values and defaults back into
     * it (DATA_TRANSFER_MEDIUM, PLATFORM_TYPE, the RMAN settings and others). After construction
     * it therefore holds the effective settings, not only what the user wrote.
     */
    protected HashMap<String, String> m_rspParams = new HashMap<String, String>();

    /**
     * Resolved by processTemplateProp from MIGRATION_METHOD. It is OFFLINE_PHYSICAL when the key
     * is absent or blank. A legacy MigrationType name is mapped to ONLINE_PHYSICAL or
     * OFFLINE_PHYSICAL, and the legacy logical names leave it INVALID.
     */
    private ZDMOperationImpl.MigrationMethod m_migrationMethod;
    /**
     * Combination of migration method and transfer medium, computed by getMigrationTypeForMedium.
     * DG_OSS is only the starting value, because processTemplateProp overwrites it in both
     * branches of its medium handling. It selects the ZDLRA, backup path and object storage
     * checks, and getMigrationMethod returns it.
     */
    private MigrationType m_migrationType = MigrationType.DG_OSS;
    /**
     * Defaults to VMDB when PLATFORM_TYPE is absent, and that default is written back into
     * m_rspParams, so the key has a value afterwards.
     */
    private ZDMOperationImpl.PlatformType m_platformType = ZDMOperationImpl.PlatformType.VMDB;
    private String m_srcDbName = null;
    private String m_srcDbSID = null;
    /**
     * These flags are parsed with Boolean.valueOf after trimming, so only true in any case sets
     * them; other text such as yes leaves them false.
     */
    private boolean m_shutdownSrc = false;
    private boolean m_skipFallback = false;
    private String m_srcTimeZone = null;
    private String m_schemasAndDumps = null;
    private String apiKeyPathInZDM = null;
    private String m_datafiles = null;
    /**
     * Raw ZDM_USE_EXISTING_BACKUP text, kept as a string. processTemplateProp allows only true or
     * false in any case, and true also requires ZDM_BACKUP_TAG.
     */
    private String m_useExistingBackup = null;
    /**
     * Stored back into m_rspParams as 1 or 0 under ZDM_USE_DG_BROKER; the existing standby flag
     * below is stored the same way under ZDM_USE_EXISTING_STANDBY.
     */
    private boolean m_dg_broker_enabled = false;
    private boolean m_useExistingStandby = false;
    /**
     * processTemplateProp accepts this flag only on the EXACC and EXACS platforms and rejects it
     * on any other.
     */
    private boolean m_isRetainTgtDbUniqueName = false;

    private String m_tgtCRSHome = null;
    /**
     * Taken first from the TARGET_HOME operation argument in the constructor. processTemplateProp
     * falls back to TGT_DB_HOME from the response file only when that argument is null.
     */
    private String m_tgtDbHome = null;
    private String m_tgtDbOwner = null;
    private String m_tgtDbType = null;

    /**
     * Mandatory: processTemplateProp throws when TGT_DB_UNIQUE_NAME is missing or empty, and later
     * compares it to the source database name, ignoring case.
     */
    private String m_tgtDbUniqName = null;
    private String m_tgtScanName = null;
    private String m_tgtScanPort = null;

    private String m_tgtTunnelPort = null;
    private String m_srcSSHRetryTimeout = null;
    private String m_tgtSSHRetryTimeout = null;

    private boolean m_skipDatapatchTgt = false;
    /**
     * NONE when ZDM_APPLY_LAG_MONITORING_INTERVAL is absent or empty; any other value must name a
     * member of ApplyLagMonitorInterval other than INVALID.
     */
    private ZDMOperationImpl.ApplyLagMonitorInterval m_applyLagMonitorInterval = null;

    // Upgrade parameters
    private boolean m_upgradeTimezoneFile = false;
    /**
     * Set from ZDM_UPGRADE_TARGET_HOME (trimmed) and ZDM_PRE_UPGRADE_TARGET_HOME. The two homes
     * exclude each other. The first rules out non-CDB to PDB conversion and the second requires
     * it.
     */
    private String m_upgTargetHome = null;
    private String m_preUpgTargetHome = null;

    // target standby parameters
    private String m_tgtStbyDbUniqName = null;

    private String m_tgtStbyTunnelPort = null;
    private boolean m_skipDatapatchTgtStby = false;
    private String m_backupPath = null;

    // manifest related properties
    private boolean m_doManifest = false;

    private boolean m_skipSrcSvcRetention = false;

    // DB Name and DB Unique Name are same in source db
    private boolean m_isSrcTgtDbNameSame = false;

    // zdlra params
    private boolean m_isZDLRA = false;
    /**
     * Target data location: the TGT_DATADG disk group when given, otherwise the TGT_DATAACFS path.
     * validateTargetDiskgroup fills it, together with the redo and recovery values.
     */
    private String m_tgtDataVal = null;

    private String  m_tgtRecoVal = null;
    /**
     * Starts at the disk group argument name -tredodg, like m_tgtRecoArg and m_tgtDataArg below;
     * the getters return it as is.
     */
    private String  m_tgtRedoArg = ARG_TGT_REDO_DG;
    private String  m_tgtZdlraWalletLoc = null;
    private String  m_zCredAlias = null;
    /**
     * Auxiliary database name for non-CDB to PDB conversion: ZDM_NONCDBTOPDB_PDB_NAME when given,
     * else zdm_aux_ followed by the source database name or, when that is null, the SID.
     */
    private String  m_noncdbtopdb_auxname = null;
    /**
     * True only when NONCDBTOPDB_CONVERSION equals true in any case.
     */
    private boolean m_noncdbtopdb_conversion_enabled = false;
    /**
     * Defaults to true. Only a NONCDBTOPDB_SWITCHOVER value of false, in any case, turns it off,
     * so text such as no leaves it on.
     */
    private boolean m_noncdbtopdb_switchover = true;

    // target standby zdlra params
    private String  m_tgtStbyDataVal = null;
    private String  m_tgtStbyRecoVal = null;
    private String  m_tgtStbyZdlraWalletLoc = null;

    // cloud params
    private String  m_proxyHost = null;
    private String  m_proxyPort = null;
    private String  m_proxyID = null;
    private String  m_srcOSSProxyHost = null;
    private String  m_srcOSSProxyPort = null;
    private String  m_tgtOSSProxyHost = null;
    private String  m_tgtOSSProxyPort = null;
    private String  m_tgtStbyOSSProxyHost = null;
    private String  m_tgtStbyOSSProxyPort = null;

    // generated params
    private String m_tgtRedoVal = null;
    // DRMigration
    private String m_tgtStbyRedoVal = null;
    private String m_srcDbListenerPort = null;

    /** OPC Config Path */
    private String m_conf = null;
    /** OPC container */
    private String m_container = null;
    /** IDENTITY DOMAIN */
    private String m_iDomain = null;
    /** OPC HOST */
    private String m_opcHost = null;
    /** OPC Base URL */
    private String m_sBaseURL = null;
    /** OPC Wallet path */
    private String m_walletDir = null;
    /** OSS lib path */
    private String m_libDir = null;
    /** SourceZDLRA Wallet Location */
    private String m_srcZdlraWalletLoc = null;
    /** default for TGT_RECOARG */
    private String m_tgtRecoArg = ARG_TGT_RECO_DG;
    /** default for TGT_DATAARG */
    private String m_tgtDataArg = ARG_TGT_DATA_DG;

    /**
     * DUPLICATION_METHOD, DUPLICATION_SOURCE and DUPLICATION_HOST are stored as read, with no
     * validation in this class.
     */
    private String m_dupMethod = null;
    private String m_dupHost = null;
    private String m_dupSource = null;

    /**
     * Each holds an RMAN channel count as text: the response file value when it parses as an int,
     * otherwise DEF_RMAN_CHANNELS.
     */
    private String m_srcRMANChannels = null;
    private String m_tgtRMANChannels = null;
    private String m_tgtStbyRMANChannels = null;

    /**
     * ZDM_BACKUP_RETENTION_WINDOW text. It must parse as an int after trimming or
     * processTemplateProp throws, and DEF_BACKUP_RETENTION_WINDOW is used when the key is blank or
     * absent.
     */
    private String m_backupRetentionWindow = null;

    /** RSP PARAM PREFIX */
    private static final String RSP_ZDM_PROP = "ZDM_";
    /** PERL PARAM PREFIX */
    private static final String PERL_ZDM_PROP = "zdm_";
    /** ZDM properties file name */
    public static final String ZDM_PROP_FILE_NAME = "zdmprops";
    /** HASH */
    private static final String HASH = "#";
    /** EQUAL */
    private static final String EQUAL = "=";

    /** DEFAULT RMAN CHANNELS */
    private static final String DEF_RMAN_CHANNELS = "10";

    private static final String DEF_BACKUP_RETENTION_WINDOW = "60";

    /** zdmauth properties */
    private static final String SRC_AUTH_ARGS4 = "srcarg4";
    /**
     * The srcargN, tgtargN and tgtstbyargN names are the argument keys handed to setArgument. Each
     * pairs with the AUTH_PROPn prefix of the same number, and the standby set has no entry
     * numbered 7.
     */
    private static final String SRC_AUTH_ARGS5 = "srcarg5";
    private static final String SRC_AUTH_ARGS6 = "srcarg6";
    private static final String SRC_AUTH_ARGS7 = "srcarg7";
    private static final String SRC_AUTH_ARGS8 = "srcarg8";
    private static final String SRC_AUTH_ARGS9 = "srcarg9";
    private static final String SRC_AUTH_ARGS10 = "srcarg10";
    private static final String SRC_AUTH_ARGS11 = "srcarg11";
    private static final String SRC_AUTH_ARGS12 = "srcarg12";
    private static final String SRC_AUTH_ARGS13 = "srcarg13";

    private static final String TGT_AUTH_ARGS4 = "tgtarg4";
    private static final String TGT_AUTH_ARGS5 = "tgtarg5";
    private static final String TGT_AUTH_ARGS6 = "tgtarg6";
    private static final String TGT_AUTH_ARGS7 = "tgtarg7";
    private static final String TGT_AUTH_ARGS8 = "tgtarg8";
    private static final String TGT_AUTH_ARGS9 = "tgtarg9";
    private static final String TGT_AUTH_ARGS10 = "tgtarg10";
    private static final String TGT_AUTH_ARGS11 = "tgtarg11";
    private static final String TGT_AUTH_ARGS12 = "tgtarg12";
    private static final String TGT_AUTH_ARGS13 = "tgtarg13";

    private static final String TGT_STBY_AUTH_ARGS4 = "tgtstbyarg4";
    private static final String TGT_STBY_AUTH_ARGS5 = "tgtstbyarg5";
    private static final String TGT_STBY_AUTH_ARGS6 = "tgtstbyarg6";
    private static final String TGT_STBY_AUTH_ARGS8 = "tgtstbyarg8";
    private static final String TGT_STBY_AUTH_ARGS9 = "tgtstbyarg9";
    private static final String TGT_STBY_AUTH_ARGS10 = "tgtstbyarg10";
    private static final String TGT_STBY_AUTH_ARGS11 = "tgtstbyarg11";
    private static final String TGT_STBY_AUTH_ARGS12 = "tgtstbyarg12";
    private static final String TGT_STBY_AUTH_ARGS13 = "tgtstbyarg13";

    /**
     * Prefixes joined to values before they are passed as plugin arguments, so a proxy port of
     * 3128 is sent as proxy_port:3128 and a bastion user opc as bastion_user:opc.
     */
    private static final String AUTH_PROP4 = "proxy_url:";
    private static final String AUTH_PROP5 = "proxy_port:";
    private static final String AUTH_PROP6 = "config_file:";
    private static final String AUTH_PROP7 = "nataddrfile:";
    private static final String AUTH_PROP8 = "host_ip:";
    private static final String AUTH_PROP9 = "bastion_ip:";
    private static final String AUTH_PROP10 = "bastion_port:";
    private static final String AUTH_PROP11 = "bastion_user:";
    private static final String AUTH_PROP12 = "bastion_identity_file:";
    private static final String AUTH_PROP13 = "ssh_retry_timeout:";

    /** target db args */
    private static final String ARG_TGT_DATA_ACFS = "-tdataacfs";
    private static final String ARG_TGT_REDO_ACFS = "-tredoacfs";
    private static final String ARG_TGT_RECO_ACFS = "-trecoacfs";
    private static final String ARG_TGT_DATA_DG   = "-tdatadg";
    private static final String ARG_TGT_REDO_DG   = "-tredodg";
    private static final String ARG_TGT_RECO_DG   = "-trecodg";

    /**
     * Compared with equalsIgnoreCase wherever the response file must hold exactly true or false.
     */
    private static final String TRUE = "true";
    private static final String FALSE = "false";
    protected static final String COMMA = ",";
    protected static final String COLON = ":";
    private static final String SPACE = " " ;

    /**
     * Constructor responsible for reading the response file created by
     * the command handler
     * @param rspFilePath - location of response file
     * @param zmdOpImpl
     */
    ZDMInfo(String rspFilePath, ZDMOperationImpl zmdOpImpl) throws OperationException {
        // m_zmdOpImpl must be set before the getArgValue calls below, which delegate to it. Source
        // name, SID and target home come from the operation's arguments, not from the response
        // file.
        m_rspFilePath = rspFilePath;
        m_zmdOpImpl = zmdOpImpl;
        Trace.out("process RSP file");
        m_srcDbName = this.getArgValue(GridHomeOption.SOURCE_DB.toString());
        m_srcDbSID = this.getArgValue(GridHomeOption.SOURCE_SID.toString());
        m_tgtDbHome = this.getArgValue(GridHomeOption.TARGET_HOME.toString());
        // Both bundles must exist before processRspFile, which reports its progress and errors
        // through them.
        m_msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
        m_msgBndl = MessageBundle.getMessageBundle("PrGo");
        m_zdmProperties = new HashMap<String, String>();

        /** process RSP file first */
        try {
            // Parsing must finish before processTemplateProp, which reads m_rspParams and writes
            // defaults back into it. An exception from either step ends construction, leaving
            // m_zdmProperties empty.
            processRspFile();
            processTemplateProp();
        } catch (OperationException e) {
            // failed to process response file
            Trace.out(15, "Failed to process RSP file");
            throw e;
        }

        // Collects the names of every method declared on ZDMInfo, including private and static
        // ones. The loop below uses them to test whether a validate method exists before looking
        // it up by signature.
        List<String> zdmInfoMethods = new ArrayList<String>();
        for ( Method m : ZDMInfo.class.getDeclaredMethods()) {
            zdmInfoMethods.add(m.getName());
        }

        // This loop runs after processTemplateProp, so defaults that step wrote into m_rspParams
        // are validated and copied as well. HashMap iteration order is unspecified, so validators
        // run in no fixed order.
        for (String key :  m_rspParams.keySet()) {
            String value = m_rspParams.get(key);
            Trace.out("Key: %s",key);
            Trace.out("value: %s",value);
            // Only keys starting with ZDM_ (case-sensitive) get a validator lookup, but every key,
            // prefixed or not, ends up in m_zdmProperties.
            if (key.startsWith(RSP_ZDM_PROP)) {
                StringBuilder valMethodNameBuilder = new StringBuilder("validate");
                // Derives the validator name from the key. ZDM_RMAN_SECTION_SIZE is lower-cased
                // and split into zdm, rman, section and size. The first token is upper-cased whole
                // and each other token gets a capital first letter, giving
                // validateZDMRmanSectionSize.
                String[] tokens = key.trim().toLowerCase().split("_");
                for (int i = 0; i < tokens.length; i++) {
                    if(i == 0)
                        tokens[0] = tokens[0].toUpperCase();

                    String formatedToken = tokens[i].substring(0,1).toUpperCase() + tokens[i].substring(1);
                    valMethodNameBuilder.append(formatedToken);
                }

                String valMethodName = valMethodNameBuilder.toString();
                Trace.out("Generated method name: %s", valMethodName);
                try{
                    // The validator must take exactly (String key, String value) and be declared
                    // on ZDMInfo itself. A method with the right name but another signature raises
                    // NoSuchMethodException, which is only traced.
                    Class cArg[] = new Class[2];
                    cArg[0] = String.class;
                    cArg[1] = String.class;
                    if (zdmInfoMethods.contains(valMethodName)) {
                        Method validateMethod = ZDMInfo.class.getDeclaredMethod(valMethodName, cArg);
                        validateMethod.invoke(this, key, value);
                    } else {
                        Trace.out("No validation method with name %s exists", valMethodName);
                    }
                } catch (NoSuchMethodException e) {
                    Trace.out(12,"No validation method with name %s exists", new Object[]{valMethodName});
                } catch (InvocationTargetException e) {
                    // Unwraps the exception thrown inside the validator and rethrows it wrapped in
                    // a new OperationException. A rejection from a validator therefore aborts
                    // construction, just as a check in processTemplateProp would.
                    try {
                        throw e.getCause();

                    } catch (OperationException oe) {
                        Trace.out(15, oe.getMessage());
                        throw new OperationException(oe);
                    } catch (Throwable ee) {
                        Trace.out(15, ee.getMessage());
                        throw new OperationException(ee);
                    }
                } catch (IllegalAccessException e) {
                    Trace.out(15, e.getMessage());
                    throw new OperationException(e);
                }

                Trace.out("Adding %s=%s to zdmProperties",new Object[]{key,value});
                m_zdmProperties.put(key, value);
            } else {
                Trace.out("Adding legacy property %s=%s to zdmProperties",new Object[]{key,value});
                m_zdmProperties.put(key, value);
            }
        }
    }

    /**
     * Flattens m_zdmProperties into space-separated key and value pairs; keys A and B with values
     * 1 and 2 give "A 1 B 2 " with a trailing space. The order follows HashMap iteration and is
     * not guaranteed.
     */
    public String zdmPropsToString() {
        StringBuilder sb = new StringBuilder();
        for (String key : m_zdmProperties.keySet()) {
            sb.append(key + " " + m_zdmProperties.get(key) + " ");
        }
        return sb.toString();
    }

    /**
     * Same content as zdmPropsToString, but as one "key value" string per property, for example
     * "ZDM_X 1".
     */
    public List<String> zdmPropsToList() {
        List<String> propertyList = new ArrayList<String>();
        for (String key : m_zdmProperties.keySet()) {
            String property = key;
            String value = m_zdmProperties.get(key);
            propertyList.add(property+" "+value);
        }
        return propertyList;
    }
    
    /**
     * Writes every m_zdmProperties entry as KEY=value, one per line, to a new temp file inside
     * propsDir named propsPrefix, a generated part and propsSufix, and returns its absolute path.
     * If File.createTempFile gets a prefix shorter than three characters it throws
     * IllegalArgumentException, which is not caught here. A failure to create the file raises
     * IOException, which is rethrown as OperationException.
     */
    String generateZDMConfigFile(String propsPrefix, String propsSufix, String propsDir) throws OperationException {
        BufferedWriter bufferedWriter = null;
        String fileName = Integer.toString(Trace.getUID());
        try {
            File zdmPropFile = File.createTempFile(propsPrefix, propsSufix, new File(propsDir));
            Trace.out("Generating %s file",zdmPropFile.getAbsolutePath());
            bufferedWriter = new BufferedWriter(new FileWriter(zdmPropFile));

            for (String key : m_zdmProperties.keySet()) {
                String value = m_zdmProperties.get(key);
                // Upper-casing happens before the prefix check, so zdm_x counts as already
                // prefixed and is written as ZDM_X, while tgt_db_home becomes ZDM_TGT_DB_HOME.
                key = key.toUpperCase();
                if (!key.startsWith(RSP_ZDM_PROP))
                    key = RSP_ZDM_PROP+key;

                bufferedWriter.write(key+"="+value+"\n");
            }
            bufferedWriter.close();
            return zdmPropFile.getAbsolutePath();
        } catch (IOException e) {
            // failed to write the properties file
            Trace.out(15, e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * wrapper for setArgument
     *
     * @param key
     * @param value
     */
    private void setArgument(String key, String value) {
        // The argument is stored on the owning ZDMOperationImpl, not on this object.
        // processTemplateProp uses this method to pass the connection properties for the zdmauth
        // plugin.
        m_zmdOpImpl.setArgument(key, value);
    }

    /**
     * Reads an operation argument by option name from the owning ZDMOperationImpl; callers in this
     * class treat a null result as not given.
     */
    private String getArgValue(String arg) {
        return m_zmdOpImpl.getArgValue(arg);
    }

    /**
     * Convenience method to parse and return the integer value.
     *
     * @param     rspKey String;
     * @param     def Default value.
     * @return    int; Integer value.
     */
    public int getIntegerValue(String rspKey, int def) throws OperationException {
        // Reads m_rspParams, so it sees any value that processTemplateProp has already rewritten.
        String rspValue = m_rspParams.get(rspKey);
        int val = -1;
        if (rspValue != null && !rspValue.isEmpty()) {
            Trace.out("User specified value " + rspValue);
            try {
                val = Integer.parseInt(rspValue);
            } catch (NumberFormatException e) {
                Trace.out(15, "failed to process integer" + e.getMessage());
                MessageBundle msgBundle = MessageBundle.getMessageBundle(PrGzMsgID.facility);
                throw new OperationException(msgBundle.getMessage(PrGzMsgID.RSP_PARAM_VALUE_INVALID, true,
                        new Object[]{rspKey, rspValue}));
            }
            // A parsed value of zero or below is treated like a missing one: 0 or -3 returns def
            // and 12 returns 12. Non-numeric text such as 5m throws in the parse above.
            if (val > 0) {
                Trace.out("integer val : " + val);
                return val;
            }
        }
        Trace.out(rspKey + " not specified ");
        return def;
    }

    /**
     * process response file
     *
     * @throws OperationException
     */
    private void processRspFile() throws OperationException {
        Trace.out("Start of response file processing ....");
        m_zmdOpImpl.writeMessage(m_msgBndl.getMessage("3010", false));

        // Replaces the map set by the field initializer, so anything put into m_rspParams earlier
        // is dropped.
        m_rspParams = new HashMap<String, String>();
        String line = null;
        BufferedReader reader = null;
        String rspFileStr = m_rspFilePath;
        // A null or blank path, a path that does not exist and a directory each raise their own
        // message before any reading starts.
        if (rspFileStr == null || rspFileStr.trim().length() == 0) {
            // Response file not specified
            throw new OperationException(m_msgBndl.getMessage("3002", true));
        }

        File rspFile = new File(rspFileStr);
        if (!rspFile.exists()) {
            // Response file does not exist
            Trace.out(15, "Response file : " + rspFileStr + " does not exist");
            throw new OperationException(m_msgBndl.getMessage("3003", true, new Object[]{rspFileStr}));
        }

        if (rspFile.isDirectory()) {
            // Response file is a directory
            Trace.out(15, "Response file : " + rspFileStr + " is a directory");
            throw new OperationException(m_msgBndl.getMessage("3004", true, new Object[]{rspFileStr}));

        }
        try {
            // Splits at the first '=' only, because [^=]* stops there and .* takes the rest: A=b=c
            // gives key A and value b=c. Neither part is trimmed, so 'A = b' stores key 'A ' and
            // value ' b'.
            String paramRegex = "([^=]*)=(.*)";
            Pattern pattern = Pattern.compile(paramRegex);
            reader = new BufferedReader(new FileReader (rspFile));
            while ((line = reader.readLine()) != null) {
                // skip comment line
                if (line.trim().startsWith(HASH) || line.trim().length() == 0) {
                    continue;
                }
                // This split only decides whether the line carries a value. String.split drops
                // trailing empty strings, so KEY= yields one element and the line is skipped
                // without error, as is a line with no '='.
                String[] res = line.split(EQUAL);
                if (res.length > 1) {
                    String rspKey = "";
                    String rspVal = null;
                    Matcher matcher = pattern.matcher(line);
                    if (matcher.matches()) {
                        rspKey = matcher.group(1);
                        rspVal = matcher.group(2);
                    }
                    // A value starting with '=' comes from a doubled separator such as KEY==x and
                    // is rejected. A line starting with '=', such as =x, passes and is stored
                    // under an empty key.
                    if (rspVal == null || rspVal.isEmpty() || rspVal.startsWith(EQUAL)) {
                        throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PARAM_VALUE_INVALID, true, rspKey, rspVal));
                    }
                    // When a key is repeated, the last value read wins.
                    m_rspParams.put(rspKey, rspVal);
                }
            }

        } catch (IOException ioe) {
            Trace.out(15, "RSP file processing exception encountered: "
                    + ioe.getMessage());
            throw new OperationException (ioe);
        } finally {
            try {
                if (null != reader) reader.close();
            } catch (IOException ie) {
                Trace.out(12, "Reader IO Exception "+ ie.getMessage());
            }
            Trace.out("End of response file processing ....");
        }
    }

    /**
     * prepare input for perl template file
     * from response file
     * @throws OperationException
     */
    private void processTemplateProp () throws OperationException {

        // A DR migration is recognized only by the presence of TGT_STBY_NODE, whatever its value.
        // The flag decides, near the end, whether the standby unique name must also differ from
        // the source name.
        boolean isDrMigration = (m_rspParams.get("TGT_STBY_NODE") != null);

        // The proxy fields are reset before reading, so they reflect only this response file.
        m_proxyHost = null;
        m_proxyPort = null;
        m_proxyID = null;
        m_srcOSSProxyHost = null;
        m_srcOSSProxyPort = null;
        m_tgtOSSProxyHost = null;
        m_tgtOSSProxyPort = null;
        m_tgtStbyOSSProxyHost = null;
        m_tgtStbyOSSProxyPort = null;

        String skipFallback = m_rspParams.get("SKIP_FALLBACK");
        if(skipFallback != null && skipFallback.trim().length() > 0)
        {
            m_skipFallback = Boolean.valueOf(skipFallback.trim());
        }

        Trace.out("Skip Fallback: "+m_skipFallback);

        String shutdownSrc = m_rspParams.get("SHUTDOWN_SRC");
        if(shutdownSrc != null && shutdownSrc.trim().length() > 0)
        {
            m_shutdownSrc = Boolean.valueOf(shutdownSrc.trim());
        }

        Trace.out("Shutdown src: "+m_shutdownSrc);

        String value = m_rspParams.get("TGT_RETAIN_DB_UNIQUE_NAME");
        if (value != null && value.trim().length() > 0) {
            m_isRetainTgtDbUniqueName = Boolean.valueOf(value.trim());
        }

        Trace.out("m_isRetainTgtDbUniqueName " + m_isRetainTgtDbUniqueName);
        // TGT_SKIP_DATAPATCH
        String skipDatapatchTgt =
                m_rspParams.get("TGT_SKIP_DATAPATCH");
        if (skipDatapatchTgt != null && skipDatapatchTgt.trim().length() > 0) {
            m_skipDatapatchTgt = Boolean.valueOf(skipDatapatchTgt.trim());
        }
        Trace.out("SkipDatapatchTgt: " + m_skipDatapatchTgt);

        // TGT_STBY_SKIP_DATAPATCH
        String skipDatapatchTgtStby =
                m_rspParams.get("TGT_STBY_SKIP_DATAPATCH");
        if (skipDatapatchTgtStby != null && skipDatapatchTgtStby.trim().length() > 0) {
            m_skipDatapatchTgtStby = Boolean.valueOf(skipDatapatchTgtStby.trim());
        }
        Trace.out("SkipDatapatchTgtStby: " + m_skipDatapatchTgtStby);

        // Unlike the other flags, this one is strict. Blank or missing means false, true or false
        // in any case is accepted, and anything else, such as yes, throws.
        String upgradeTimezoneFile =
                m_rspParams.get("ZDM_TGT_UPGRADE_TIMEZONE");
        upgradeTimezoneFile = upgradeTimezoneFile == null ? null : upgradeTimezoneFile.trim();
        if (upgradeTimezoneFile == null || upgradeTimezoneFile.length() == 0
            || upgradeTimezoneFile.equalsIgnoreCase("true")
            || upgradeTimezoneFile.equalsIgnoreCase("false")) {
            // Boolean.valueOf(null) is false, so an absent key ends up here as false.
            m_upgradeTimezoneFile = Boolean.valueOf(upgradeTimezoneFile);
        } else {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                PrGzMsgID.RSP_PARAM_VALUE_INVALID, true, new Object[]{
                "ZDM_TGT_UPGRADE_TIMEZONE", upgradeTimezoneFile}));

        }

        Trace.out("upgrade timezone file : " + m_upgradeTimezoneFile);

        m_upgTargetHome = m_rspParams
            .get("ZDM_UPGRADE_TARGET_HOME");

        if (m_upgTargetHome != null) {
            m_upgTargetHome = m_upgTargetHome.trim();
            Trace.out("Upgrade target Home : " + m_upgTargetHome);
        }

        // process MIGRATION_METHOD value
        String method =
            m_rspParams.get("MIGRATION_METHOD");
        // Resolves MIGRATION_METHOD. A current MigrationMethod name is used directly. Failing
        // that, a legacy MigrationType name is translated into a method plus the transfer medium
        // it implied, and any other text is rejected with the list of allowed methods.
        if (method != null) {
            Trace.out("migration method = " + method);
            if (method.trim().isEmpty()) {
                Trace.out("MIGRATION_METHOD empty, default to OFFLINE_PHYSICAL");
                m_migrationMethod = ZDMOperationImpl.MigrationMethod.OFFLINE_PHYSICAL;
            }
            // For a blank value this keeps the OFFLINE_PHYSICAL set just above; otherwise the enum
            // lookup decides and returns INVALID for unknown text.
            m_migrationMethod = method.trim().isEmpty() ? m_migrationMethod : ZDMOperationImpl.MigrationMethod.getEnumMember(method);
            if (m_migrationMethod == ZDMOperationImpl.MigrationMethod.INVALID) {
                Trace.out("Check if compatible with prev values..");

                // convert migration method to type
                MigrationType oldMigrationTypeValue = MigrationType.getEnumMember(method);
                // The value is neither a current nor a legacy name; the error lists every
                // MigrationMethod except INVALID.
                if (oldMigrationTypeValue == MigrationType.INVALID) {
                    Trace.out("Not valid for old values..");
                    ArrayList<String> migrationMethodValues = new ArrayList<String>();
                    for (ZDMOperationImpl.MigrationMethod elem : ZDMOperationImpl.MigrationMethod.values()) {
                        if (elem != ZDMOperationImpl.MigrationMethod.INVALID) {
                            migrationMethodValues.add(elem.toString());
                        }
                    }
                    throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_ALLOWED, true,
                            method, "MIGRATION_METHOD",migrationMethodValues));
                } else {
                    Trace.out("Found old compatible value: " + oldMigrationTypeValue.toString());
                    // Legacy logical types leave m_migrationMethod at INVALID, so
                    // getMigrationTypeForMedium also yields INVALID when the medium is resolved
                    // below.
                    if (oldMigrationTypeValue == MigrationType.OFFLINE_LOGICAL
                        || oldMigrationTypeValue == MigrationType.ONLINE_LOGICAL)
                    {
                        //m_migrationMethod is already INVALID here. Nothing to change
                    } else {

                        Trace.out("Convert old value to new enum");
                        ZDMOperationImpl.DataTransferMedium reqTransferMedium = ZDMOperationImpl.DataTransferMedium.INVALID;

                        // Each legacy type maps to a method and the medium it used. For example,
                        // DG_ZDLRA becomes ONLINE_PHYSICAL over ZDLRA and BACKUP_RESTORE_NFS
                        // becomes OFFLINE_PHYSICAL over NFS.
                        switch (oldMigrationTypeValue){
                            case DG_OSS:
                                reqTransferMedium = ZDMOperationImpl.DataTransferMedium.OSS;
                                m_migrationMethod = ZDMOperationImpl.MigrationMethod.ONLINE_PHYSICAL;
                                break;

                            case DG_ZDLRA:
                                reqTransferMedium = ZDMOperationImpl.DataTransferMedium.ZDLRA;
                                m_migrationMethod = ZDMOperationImpl.MigrationMethod.ONLINE_PHYSICAL;
                                break;

                            case DG_STORAGEPATH:
                                reqTransferMedium = ZDMOperationImpl.DataTransferMedium.NFS;
                                m_migrationMethod = ZDMOperationImpl.MigrationMethod.ONLINE_PHYSICAL;
                                break;

                            case DG_EXTBACKUP:
                                reqTransferMedium = ZDMOperationImpl.DataTransferMedium.EXTBACKUP;
                                m_migrationMethod = ZDMOperationImpl.MigrationMethod.ONLINE_PHYSICAL;
                                break;

                            case BACKUP_RESTORE_OSS:
                                reqTransferMedium = ZDMOperationImpl.DataTransferMedium.OSS;
                                m_migrationMethod = ZDMOperationImpl.MigrationMethod.OFFLINE_PHYSICAL;
                                break;

                            case BACKUP_RESTORE_NFS:
                                reqTransferMedium = ZDMOperationImpl.DataTransferMedium.NFS;
                                m_migrationMethod = ZDMOperationImpl.MigrationMethod.OFFLINE_PHYSICAL;
                                break;

                            default:
                                ArrayList<String> migrationMethodValues = new ArrayList<String>();
                                for (ZDMOperationImpl.MigrationMethod elem : ZDMOperationImpl.MigrationMethod.values()) {
                                    if (elem != ZDMOperationImpl.MigrationMethod.INVALID) {
                                        migrationMethodValues.add(elem.toString());
                                    }
                                }
                                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_ALLOWED, true,
                                        oldMigrationTypeValue, "MIGRATION_METHOD", migrationMethodValues));

                        }

                        // This value is provisional; the general medium handling below recomputes
                        // m_migrationType from the method and the medium.
                        m_migrationType = oldMigrationTypeValue;

                        // DATA_TRANSFER_MEDIUM
                        String medium= m_rspParams
                                .get("DATA_TRANSFER_MEDIUM");
                        // With a legacy method, an explicit DATA_TRANSFER_MEDIUM must be exactly
                        // the medium the legacy name implied, so DG_OSS together with NFS is
                        // rejected.
                        if(medium != null) {
                            Trace.out("data transfer medium provided = " + medium);
                            //Verify provided value if allowed values
                            ZDMOperationImpl.DataTransferMedium mediumValue = ZDMOperationImpl.DataTransferMedium.getEnumMember(medium);

                            //throw error if it conflicts with migrationMethod
                            if (mediumValue == ZDMOperationImpl.DataTransferMedium.INVALID
                                || m_migrationType != getMigrationTypeForMedium(mediumValue)    //should not happen
                                || mediumValue != reqTransferMedium)
                            {
                                Trace.out("dataTransferMedium provided but incompatible with migrationMethod");
                                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_ALLOWED, true,
                                        mediumValue,
                                        "DATA_TRANSFER_MEDIUM",
                                        reqTransferMedium));
                            }
                        }
                        else {  //data transfer medium not provided
                            //if set
                            if (ZDMOperationImpl.DataTransferMedium.INVALID != reqTransferMedium) {
                                Trace.out("Transfer medium resolved: " + reqTransferMedium.toString());
                                // Writing the implied medium back lets the general medium handling
                                // below find it as if the user had given it.
                                m_rspParams.put("DATA_TRANSFER_MEDIUM", reqTransferMedium.toString());
                            }
                        }
                        Trace.out("Converted old migration_method to : migrationMethod= %s, dataTransferMedium= %s",
                                new Object[]{m_migrationMethod.toString(), reqTransferMedium.toString()});
                    }   //end of else for oldMigrationValue Logical
                }   //end of else for old compatible values
            }
        } else {
            //migration method null
            Trace.out("MIGRATION_METHOD property not found, default is OFFLINE_PHYSICAL");
            m_migrationMethod = ZDMOperationImpl.MigrationMethod.OFFLINE_PHYSICAL;
        }

        // DATA_TRANSFER_MEDIUM
        String medium= m_rspParams
                .get("DATA_TRANSFER_MEDIUM");
        // By this point m_migrationMethod is set, which getMigrationTypeForMedium needs. Both
        // branches recompute m_migrationType from the method and the medium.
        if (medium != null) {
            Trace.out("data transfer medium = " + medium);

            //Verify provided value if allowed values
            ZDMOperationImpl.DataTransferMedium mediumValue = ZDMOperationImpl.DataTransferMedium.getEnumMember(medium);
            if(mediumValue == ZDMOperationImpl.DataTransferMedium.INVALID) {
                ArrayList<String> dataTransMediumValues = new ArrayList<String>();
                for (ZDMOperationImpl.DataTransferMedium elem : ZDMOperationImpl.DataTransferMedium.values()) {
                    if (elem != ZDMOperationImpl.DataTransferMedium.INVALID) {
                        dataTransMediumValues.add(elem.toString());
                    }
                }
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_ALLOWED, true,
                        medium, "DATA_TRANSFER_MEDIUM",dataTransMediumValues));
            }

            // For example, ONLINE_PHYSICAL over NFS gives DG_STORAGEPATH, and OFFLINE_PHYSICAL
            // over ZDLRA gives INVALID.
            m_migrationType = getMigrationTypeForMedium(mediumValue);
        } else {  //medium is null
            // In this branch medium is null, so the condition always holds and OSS is stored as
            // the default medium whatever the method is; OFFLINE_PHYSICAL then yields
            // BACKUP_RESTORE_OSS.
            if (m_migrationMethod == ZDMOperationImpl.MigrationMethod.OFFLINE_PHYSICAL
                    || m_migrationMethod == ZDMOperationImpl.MigrationMethod.ONLINE_PHYSICAL
                    || medium == null) {
                m_rspParams.put("DATA_TRANSFER_MEDIUM", ZDMOperationImpl.DataTransferMedium.OSS.toString());
            }

            medium= m_rspParams.get("DATA_TRANSFER_MEDIUM");
            Trace.out("default data transfer medium = " + medium);

            m_migrationType = getMigrationTypeForMedium(ZDMOperationImpl.DataTransferMedium.getEnumMember(medium));
        }

        // Set ZDLRA
        if (m_migrationType == MigrationType.DG_ZDLRA) {
            Trace.out("Setting ZDLRA");
            m_isZDLRA = true;
        }

        // PLATFORM_TYPE
        String platformType =
                m_rspParams.get("PLATFORM_TYPE");
        // A given PLATFORM_TYPE must name a PlatformType member other than INVALID; when the key
        // is absent, the VMDB default from the field is written into m_rspParams.
        if(platformType != null){
            Trace.out("platformType = " + platformType);
            m_platformType = ZDMOperationImpl.PlatformType.getEnumMember(platformType);
            if (m_platformType == ZDMOperationImpl.PlatformType.INVALID) {
                //handle invalid value error
                Trace.out(15,platformType + " invalid");

                ArrayList<String> platformTypeValues = new ArrayList<String>();
                for (ZDMOperationImpl.PlatformType elem : ZDMOperationImpl.PlatformType.values()) {
                    if (elem != ZDMOperationImpl.PlatformType.INVALID) {
                        platformTypeValues.add(elem.toString());
                    }
                }
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_ALLOWED, true,
                        platformType, "PLATFORM_TYPE", platformTypeValues));
            }
        }
        else{
            //PLATFORM_TYPE property is null
            m_rspParams.put("PLATFORM_TYPE",m_platformType.toString());
        }

        // ZDLRA transfer is refused on VMDB. VMDB is also the default platform, so a ZDLRA
        // migration must name its platform explicitly.
        if (m_migrationType == MigrationType.DG_ZDLRA && m_platformType == ZDMOperationImpl.PlatformType.VMDB) {
            Trace.out(15,"migration method invalid");
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_ZDLRA_UNSUPPORTED, true, m_platformType.toString()));
        }


        // Enable manifest file for ExaCC and ExaCS
        if (m_platformType == ZDMOperationImpl.PlatformType.EXACC
                || m_platformType == ZDMOperationImpl.PlatformType.EXACS) {
            Trace.out("Enabling MANIFEST For ExaCC");
            m_doManifest = true;
        }
        m_srcTimeZone = m_rspParams.get("SRC_TIMEZONE");

        Trace.out("Processing parameters for zdmauth plugin");
        String srcProxyUrl = m_rspParams.get("SRC_HTTP_PROXY_URL");
        String srcProxyPort = m_rspParams.get("SRC_HTTP_PROXY_PORT");

        String tgtProxyUrl = m_rspParams.get("TGT_HTTP_PROXY_URL");
        String tgtProxyPort = m_rspParams.get("TGT_HTTP_PROXY_PORT");

        String tgtStbyProxyUrl = m_rspParams.get("TGT_STBY_HTTP_PROXY_URL");
        String tgtStbyProxyPort = m_rspParams.get("TGT_STBY_HTTP_PROXY_PORT");

        // The HTTP proxy URL and port must come as a pair for the source and for the target;
        // either one alone throws.
        if ((srcProxyUrl == null || srcProxyUrl.trim().length() == 0) &&
                (srcProxyPort != null && srcProxyPort.trim().length() > 0)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PROXY_EMPTY, true,
                    "SRC_HTTP_PROXY_URL", "SRC_HTTP_PROXY_PORT",m_rspFilePath));
        }

        if ((srcProxyPort == null || srcProxyPort.trim().length() == 0) &&
                (srcProxyUrl != null && srcProxyUrl.trim().length() > 0)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PROXY_EMPTY, true,
                    "SRC_HTTP_PROXY_URL", "SRC_HTTP_PROXY_PORT",m_rspFilePath));
        }

        if ((tgtProxyUrl == null || tgtProxyUrl.trim().length() == 0) &&
                (tgtProxyPort != null && tgtProxyPort.trim().length() > 0)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PROXY_EMPTY, true,
                    "TGT_HTTP_PROXY_URL", "TGT_HTTP_PROXY_PORT",m_rspFilePath));
        }

        if ((tgtProxyPort == null || tgtProxyPort.trim().length() == 0) &&
                (tgtProxyUrl != null && tgtProxyUrl.trim().length() > 0)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PROXY_EMPTY, true,
                    "TGT_HTTP_PROXY_URL", "TGT_HTTP_PROXY_PORT",m_rspFilePath));
        }

        // srcarg, tgtarg and tgtstbyarg pass the connection properties
        // to the zdmauth plugin

        // srcarg4 - http proxy_url
        // srcarg5 - http proxy_port
        if (srcProxyUrl != null && srcProxyUrl.trim().length() > 0) {
            // Sent only when the URL is non-blank; the pairing check above then guarantees that
            // the port is non-blank too.
            setArgument(SRC_AUTH_ARGS4, AUTH_PROP4+srcProxyUrl);
            setArgument(SRC_AUTH_ARGS5, AUTH_PROP5+srcProxyPort);
        }

        // tgtarg4 - http proxy_url
        // tgtarg5 - http proxy_port
        if (tgtProxyUrl != null && tgtProxyUrl.trim().length() > 0) {
            setArgument(TGT_AUTH_ARGS4, AUTH_PROP4+tgtProxyUrl);
            setArgument(TGT_AUTH_ARGS5, AUTH_PROP5+tgtProxyPort);
        }

        // tgtstbyarg4 - http proxy_url
        // tgtstbyarg5 - http proxy_port
        if (tgtStbyProxyUrl != null && tgtStbyProxyUrl.trim().length() > 0) {
            setArgument(TGT_STBY_AUTH_ARGS4, AUTH_PROP4+tgtStbyProxyUrl);
            setArgument(TGT_STBY_AUTH_ARGS5, AUTH_PROP5+tgtStbyProxyPort);
        }

        // The config location and NAT address file are forwarded only when non-blank. The standby
        // gets a config location argument but no NAT file argument.
        String srcConfigLoc = m_rspParams.get("SRC_CONFIG_LOCATION");
        if (srcConfigLoc != null && srcConfigLoc.trim().length() > 0) {
            setArgument(SRC_AUTH_ARGS6, AUTH_PROP6+srcConfigLoc);
        }

        String tgtConfigLoc = m_rspParams.get("TGT_CONFIG_LOCATION");
        if (tgtConfigLoc != null && tgtConfigLoc.trim().length() > 0) {
            setArgument(TGT_AUTH_ARGS6, AUTH_PROP6+tgtConfigLoc);
        }

        String srcNatAddrFile = m_rspParams.get("SRC_NAT_ADDR_FILE");
        if (srcNatAddrFile != null && srcNatAddrFile.trim().length() > 0) {
            setArgument(SRC_AUTH_ARGS7, AUTH_PROP7+srcNatAddrFile);
        }

        String tgtNatAddrFile = m_rspParams.get("TGT_NAT_ADDR_FILE");
        if (tgtNatAddrFile != null && tgtNatAddrFile.trim().length() > 0) {
            setArgument(TGT_AUTH_ARGS7, AUTH_PROP7+tgtNatAddrFile);
        }

        String tgtStbyConfigLoc = m_rspParams.get("TGT_STBY_CONFIG_LOCATION");
        if (tgtStbyConfigLoc != null && tgtStbyConfigLoc.trim().length() > 0) {
            setArgument(TGT_STBY_AUTH_ARGS6, AUTH_PROP6+tgtStbyConfigLoc);
        }

        // srcarg8 - host_ip
        // srcarg9 - bastion_ip
        // srcarg10 - bastion_port
        // tgtarg8 - host_ip
        // tgtarg9 - bastion_ip
        // tgtarg10 - bastion_port
        String srcBastionIP   = m_rspParams.get("SRC_BASTION_HOST_IP");
        // Host and bastion addresses are checked as soon as they are read, so an unresolvable name
        // fails here before the pairing checks. Ports only have to parse as an int, so values such
        // as 0 pass.
        validateIPAddressesOrHosts("SRC_BASTION_HOST_IP",srcBastionIP);
        String srcBastionPort = m_rspParams.get("SRC_BASTION_PORT");
        validateInteger("SRC_BASTION_PORT",srcBastionPort);
        String srcBastionUser = m_rspParams.get("SRC_BASTION_USER");
        String srcBastionIdentity = m_rspParams.get("SRC_BASTION_IDENTITY_FILE");
        String srcHostIP = m_rspParams.get("SRC_HOST_IP");
        validateIPAddressesOrHosts("SRC_HOST_IP",srcHostIP);

        String tgtBastionIP = m_rspParams.get("TGT_BASTION_HOST_IP");
        validateIPAddressesOrHosts("TGT_BASTION_HOST_IP",tgtBastionIP);
        String tgtBastionPort = m_rspParams.get("TGT_BASTION_PORT");
        validateInteger("TGT_BASTION_PORT",tgtBastionPort);
        String tgtBastionUser = m_rspParams.get("TGT_BASTION_USER");
        String tgtBastionIdentity = m_rspParams.get("TGT_BASTION_IDENTITY_FILE");
        String tgtHostIP = m_rspParams.get("TGT_HOST_IP");
        validateIPAddressesOrHosts("TGT_HOST_IP",tgtHostIP);

        String dataPatchWithOneInstanceRunning = m_rspParams.get("DATAPATCH_WITH_ONE_INSTANCE_RUNNING");

        String backupTag  = m_rspParams.get("ZDM_BACKUP_TAG");
        m_useExistingBackup  = m_rspParams.get("ZDM_USE_EXISTING_BACKUP");

        String tgtStbyBastionIP = m_rspParams.get("TGT_STBY_BASTION_HOST_IP");
        validateIPAddressesOrHosts("TGT_STBY_BASTION_HOST_IP",tgtStbyBastionIP);
        String tgtStbyBastionPort = m_rspParams.get("TGT_STBY_BASTION_PORT");
        validateInteger("TGT_STBY_BASTION_PORT",tgtStbyBastionPort);

        String tgtStbyBastionUser = m_rspParams.get("TGT_STBY_BASTION_USER");
        String tgtStbyBastionIdentity = m_rspParams.get("TGT_STBY_BASTION_IDENTITY_FILE");
        String tgtStbyHostIP = m_rspParams.get("TGT_STBY_HOST_IP");
        validateIPAddressesOrHosts("TGT_STBY_HOST_IP",tgtStbyHostIP);

        // apply lag monitoring level
        String lagIntervalSchedule = m_rspParams.get("ZDM_APPLY_LAG_MONITORING_INTERVAL");
        // An empty or missing value means no apply lag monitoring (NONE).
        if (lagIntervalSchedule == null || lagIntervalSchedule.isEmpty() ) {
            m_applyLagMonitorInterval = ZDMOperationImpl.ApplyLagMonitorInterval.NONE;
        } else {
            ZDMOperationImpl.ApplyLagMonitorInterval applyLagMonitorInterval =
                    ZDMOperationImpl.ApplyLagMonitorInterval.getEnumMember(lagIntervalSchedule);
            if (applyLagMonitorInterval == ZDMOperationImpl.ApplyLagMonitorInterval.INVALID) {
                ArrayList<String> applyLagScheduleAllowedValues = new ArrayList<String>();
                for (ZDMOperationImpl.ApplyLagMonitorInterval elem : ZDMOperationImpl.ApplyLagMonitorInterval.values()) {
                    if (elem != ZDMOperationImpl.ApplyLagMonitorInterval.INVALID) {
                        applyLagScheduleAllowedValues.add(elem.toString());
                    }
                }
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_ALLOWED, true,
                        lagIntervalSchedule, "ZDM_APPLY_LAG_MONITORING_INTERVAL",applyLagScheduleAllowedValues));
            }
            m_applyLagMonitorInterval = applyLagMonitorInterval;
        }
        Trace.out("Apply Lag Monitoring Interval = " + m_applyLagMonitorInterval);

        Trace.out("source Bastion IP = " + srcBastionIP);
        Trace.out("source Bastion Port = " + srcBastionPort);
        Trace.out("source Bastion User = " + srcBastionUser);
        Trace.out("source Bastion Identity File = " + srcBastionIdentity);
        Trace.out("source Host IP = " + srcHostIP);

        Trace.out("target Bastion IP = " + tgtBastionIP);
        Trace.out("target Bastion Port = " + tgtBastionPort);
        Trace.out("target Bastion User = " + tgtBastionUser);
        Trace.out("target Bastion Identity File = " + tgtBastionIdentity);
        Trace.out("target Host IP = " + tgtHostIP);

        Trace.out("datapatch with one instance running = " + dataPatchWithOneInstanceRunning);
        Trace.out("backup Tag = " + backupTag);
        Trace.out("use existing backup = " + m_useExistingBackup);

        // The bastion IP and the host IP must be given together, for the source and for the
        // target; the message names both keys whichever one is missing.
        if ((srcBastionIP == null || srcBastionIP.trim().length() == 0) &&
                (srcHostIP != null && srcHostIP.trim().length() > 0)) {
            throw new OperationException(
                    m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PROXY_EMPTY, true, "SRC_BASTION_HOST_IP",
                            "SRC_HOST_IP",m_rspFilePath));
        }

        if ((srcHostIP == null || srcHostIP.trim().length() == 0) &&
                (srcBastionIP != null && srcBastionIP.trim().length() > 0)) {
            throw new OperationException(
                    m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PROXY_EMPTY, true, "SRC_BASTION_HOST_IP",
                            "SRC_HOST_IP",m_rspFilePath));
        }

        if ((tgtBastionIP == null || tgtBastionIP.trim().length() == 0) &&
                (tgtHostIP != null && tgtHostIP.trim().length() > 0)) {
            throw new OperationException(
                    m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PROXY_EMPTY, true, "TGT_BASTION_HOST_IP",
                            "TGT_HOST_IP",m_rspFilePath));
        }

        if ((tgtHostIP == null || tgtHostIP.trim().length() == 0) &&
                (tgtBastionIP != null && tgtBastionIP.trim().length() > 0)) {
            throw new OperationException(
                    m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PROXY_EMPTY, true, "TGT_BASTION_HOST_IP",
                            "TGT_HOST_IP",m_rspFilePath));
        }

        // srcarg - host_ip, bastion_ip, bastion_port, bastion_user, bastion_identity_file

        if (srcBastionIP != null && srcBastionIP.trim().length() > 0 ) {
            Trace.out("Setting the auth properties for the source bastion connection");
            setArgument(SRC_AUTH_ARGS8, AUTH_PROP8+srcHostIP);
            setArgument(SRC_AUTH_ARGS9, AUTH_PROP9+srcBastionIP);

            if (srcBastionPort != null && srcBastionPort.trim().length() > 0) {
                setArgument(SRC_AUTH_ARGS10, AUTH_PROP10+srcBastionPort);
            }

            if (srcBastionUser != null && srcBastionUser.trim().length() > 0) {
                setArgument(SRC_AUTH_ARGS11, AUTH_PROP11+srcBastionUser);
            }

            if (srcBastionIdentity != null && srcBastionIdentity.trim().length() > 0) {
                // The identity file must exist as a regular file on this machine before its path
                // is forwarded.
                validateIdentityFilePath(srcBastionIdentity, "SRC_BASTION_IDENTITY_FILE");
                setArgument(SRC_AUTH_ARGS12, AUTH_PROP12+srcBastionIdentity);
            }
        }

        // tgtarg
        if (tgtBastionIP != null && tgtBastionIP.trim().length() > 0) {
            Trace.out("Setting the auth properties for the target bastion connection");
            setArgument(TGT_AUTH_ARGS8, AUTH_PROP8+tgtHostIP);
            setArgument(TGT_AUTH_ARGS9, AUTH_PROP9+tgtBastionIP);

            if (tgtBastionPort != null && tgtBastionPort.trim().length() > 0) {
                setArgument(TGT_AUTH_ARGS10, AUTH_PROP10+tgtBastionPort);
            }

            if (tgtBastionUser != null && tgtBastionUser.trim().length() > 0) {
                setArgument(TGT_AUTH_ARGS11, AUTH_PROP11+tgtBastionUser);
            }

            if (tgtBastionIdentity != null && tgtBastionIdentity.trim().length() > 0) {
                validateIdentityFilePath(tgtBastionIdentity, "TGT_BASTION_IDENTITY_FILE");
                setArgument(TGT_AUTH_ARGS12, AUTH_PROP12+tgtBastionIdentity);
            }
        }

        // tgtstbyarg
        if (tgtStbyBastionIP != null && tgtStbyBastionIP.trim().length() > 0) {
            Trace.out("Setting the auth properties for the target standby bastion connection");
            setArgument(TGT_STBY_AUTH_ARGS8, AUTH_PROP8+tgtStbyHostIP);
            setArgument(TGT_STBY_AUTH_ARGS9, AUTH_PROP9+tgtStbyBastionIP);

            if (tgtStbyBastionPort != null && tgtStbyBastionPort.trim().length() > 0) {
                setArgument(TGT_STBY_AUTH_ARGS10, AUTH_PROP10+tgtStbyBastionPort);
            }

            if (tgtStbyBastionUser != null && tgtStbyBastionUser.trim().length() > 0) {
                setArgument(TGT_STBY_AUTH_ARGS11, AUTH_PROP11+tgtStbyBastionUser);
            }

            if (tgtStbyBastionIdentity != null && tgtStbyBastionIdentity.trim().length() > 0) {
                validateIdentityFilePath(tgtStbyBastionIdentity, "TGT_STBY_BASTION_IDENTITY_FILE");
                setArgument(TGT_STBY_AUTH_ARGS12, AUTH_PROP12+tgtStbyBastionIdentity);
            }
        }

        // DATAPATCH_WITH_ONE_INSTANCE_RUNNING must be true or false
        if (dataPatchWithOneInstanceRunning != null && dataPatchWithOneInstanceRunning.trim().length() != 0) {
            if (!dataPatchWithOneInstanceRunning.equalsIgnoreCase(TRUE) &&
                    !dataPatchWithOneInstanceRunning.equalsIgnoreCase(FALSE)) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PARAM_VALUE_INVALID, true,
                        new Object[]{"DATAPATCH_WITH_ONE_INSTANCE_RUNNING", dataPatchWithOneInstanceRunning}));
            }
        }

        // tunnel ports
        m_tgtTunnelPort = m_rspParams.get("TGT_SSH_TUNNEL_PORT");
        m_tgtStbyTunnelPort = m_rspParams.get("TGT_STBY_SSH_TUNNEL_PORT");

        // retry timeouts are given in minutes and passed on in milliseconds
        int tgtSSHRetryTimeout = getIntegerValue("TGT_SSH_RETRY_TIMEOUT",0);
        // Zero, negative or missing leaves the argument unset; 3 minutes is sent as
        // ssh_retry_timeout:180000.
        if (tgtSSHRetryTimeout > 0 ) {
            Trace.out("Setting tgtSSHRetryTimeout mins : "+ tgtSSHRetryTimeout);
            setArgument(TGT_AUTH_ARGS13, AUTH_PROP13+tgtSSHRetryTimeout * 60 * 1000);
        }

        int tgtStbySSHRetryTimeout =
                getIntegerValue("TGT_STBY_SSH_RETRY_TIMEOUT",0);
        if (tgtStbySSHRetryTimeout > 0 ) {
            Trace.out("Setting tgtStbySSHRetryTimeout mins : "+ tgtStbySSHRetryTimeout);
            setArgument(TGT_STBY_AUTH_ARGS13, AUTH_PROP13+tgtStbySSHRetryTimeout * 60 * 1000);
        }

        int srcSSHRetryTimeout = getIntegerValue("SRC_SSH_RETRY_TIMEOUT",0);
        if (srcSSHRetryTimeout > 0 ) {
            Trace.out("Setting srcSSHRetryTimeout mins : "+ srcSSHRetryTimeout);
            setArgument(SRC_AUTH_ARGS13, AUTH_PROP13+srcSSHRetryTimeout * 60 * 1000);
        }

        // ZDM_USE_EXISTING_BACKUP must be true or false, and requires a backup tag when true
        if (m_useExistingBackup != null && !m_useExistingBackup.isEmpty() &&
            !m_useExistingBackup.equalsIgnoreCase(TRUE) && !m_useExistingBackup.equalsIgnoreCase(FALSE))
        {
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PARAM_VALUE_INVALID, true,
                    new Object[]{"ZDM_USE_EXISTING_BACKUP", m_useExistingBackup}));
        }
        
        if (m_useExistingBackup != null && !m_useExistingBackup.isEmpty() &&
                m_useExistingBackup.equalsIgnoreCase(TRUE) &&
                (backupTag == null || backupTag.isEmpty())) {
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_BACKUP_TAG_EMPTY, true));
        }

        m_tgtCRSHome = m_rspParams.get("TGT_CRS_HOME");
        Trace.out("Retrieved target crshome from response file" + m_tgtCRSHome);

        m_tgtDbUniqName = m_rspParams.get("TGT_DB_UNIQUE_NAME");

        // The command-line target home wins; TGT_DB_HOME is read only when TARGET_HOME was not
        // given.
        if(m_tgtDbHome == null) {
            Trace.out("Retrieving target db home from response file");
            m_tgtDbHome = m_rspParams.get("TGT_DB_HOME");
            String sqlClientHomeValue = m_rspParams.get("ZDM_TGT_SQLCLIENT_HOME");
        }

        if (m_tgtDbUniqName == null || m_tgtDbUniqName.isEmpty()) {
            Trace.out(15, "Target db unique name was not provided.");
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_TARGET_DBUNIQUENAME_EMPTY, true));
        }

        m_tgtStbyDbUniqName = m_rspParams.get("TGT_STBY_DB_UNIQUE_NAME");

        m_tgtDbOwner = m_rspParams.get("TGT_DB_USER");
        // TGT_DB_USER takes precedence. ZDM_TGT_SQL_USER is used only when TGT_DB_USER is absent,
        // not when it is present but empty.
        if (m_tgtDbOwner == null) {
            m_tgtDbOwner = m_rspParams.get("ZDM_TGT_SQL_USER");
        }
        m_tgtDbType = m_rspParams.get("TGT_DB_TYPE");

        m_tgtScanName = m_rspParams.get("TGT_DB_SCAN_NAME");
        Trace.out("Target SCAN name : " + m_tgtScanName);
        m_tgtScanPort = m_rspParams.get("TGT_DB_SCAN_PORT");
        m_srcDbListenerPort = m_rspParams.get("SRC_DB_LISTENER_PORT");
        m_backupPath = m_rspParams.get("BACKUP_PATH");

        // ZDLRA properties
        Trace.out("Start of ZDLRA properties processing");
        m_zCredAlias = m_rspParams.get("ZDLRA_CRED_ALIAS");
        m_srcZdlraWalletLoc = m_rspParams.get("SRC_ZDLRA_WALLET_LOC");
        m_tgtZdlraWalletLoc = m_rspParams.get("TGT_ZDLRA_WALLET_LOC");
        m_tgtStbyZdlraWalletLoc = m_rspParams.get("TGT_STBY_ZDLRA_WALLET_LOC");

        // The three names go into one message, because the ZDLRA check below fails if any one of
        // them is missing.
        String errParam = "ZDLRA_CRED_ALIAS" +
                            COMMA +
                            "SRC_ZDLRA_WALLET_LOC" +
                            COMMA +
                            "TGT_ZDLRA_WALLET_LOC";

        String skipSrcSvcRetention = m_rspParams.get("SKIP_SRC_SERVICE_RETENTION");
        if(skipSrcSvcRetention != null && skipSrcSvcRetention.trim().length() > 0)
        {
            m_skipSrcSvcRetention = Boolean.valueOf(skipSrcSvcRetention.trim());
        }

        Trace.out("Skip skipSrcSvcRetention : "+m_skipSrcSvcRetention);

        // A value that is present but empty passes this null check.
        if (m_isZDLRA) {
            if (m_zCredAlias == null || m_srcZdlraWalletLoc == null || m_tgtZdlraWalletLoc == null) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PARAM_EMPTY, true, errParam));
            }
        }

        // Cannot provide backup path for other migration types except for NFS and EXTBACKUP
        if(m_backupPath != null && m_migrationType != MigrationType.DG_STORAGEPATH &&
            m_migrationType != MigrationType.DG_EXTBACKUP && m_migrationType!= MigrationType.BACKUP_RESTORE_NFS ) {
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PARAM_BACKUP_PATH_NOT_SUP, true,
                    m_migrationMethod, medium));
        }

        // retaining the target db unique name is supported only on ExaCC and ExaCS
        if (m_isRetainTgtDbUniqueName
                && m_platformType != ZDMOperationImpl.PlatformType.EXACC
                && m_platformType != ZDMOperationImpl.PlatformType.EXACS) {
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PARAM_NOT_SUP, true,
                    "TGT_RETAIN_DB_UNIQUE_NAME"));
        }

        // Backup path should be set for Storage/NFS
        if(m_backupPath == null && (m_migrationType == MigrationType.DG_STORAGEPATH ||
                m_migrationType == MigrationType.DG_EXTBACKUP || m_migrationType== MigrationType.BACKUP_RESTORE_NFS)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PARAM_EMPTY, true, "BACKUP_PATH"));
        }

        // BKPUSER comes from the operation arguments, not from the response file.
        String backupUser = this.getArgValue(GridHomeOption.BKPUSER.toString());

        // ZDLRA without a backup path requires the backup user option
        if(m_migrationType == MigrationType.DG_ZDLRA && m_backupPath==null && backupUser==null) {
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.MISSING_MANDATORY_OPTION,true,GridHomeOption.BKPUSER.toString()));
        }

        //Cloud properties

        Trace.out("Start of cloud properties processing");

        m_proxyHost = m_rspParams.get("PROXY_HOST");
        m_proxyPort = m_rspParams.get("PROXY_PORT");

        // PROXY_HOST and PROXY_PORT must be given together.
        if ((m_proxyHost == null || m_proxyHost.trim().length() == 0) &&
                (m_proxyPort != null && m_proxyPort.trim().length() > 0)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                    PrGzMsgID.RSP_PROXY_EMPTY, true,
                    "PROXY_HOST", "PROXY_PORT", m_rspFilePath));
        }

        if ((m_proxyPort == null || m_proxyPort.trim().length() == 0) &&
                (m_proxyHost != null && m_proxyHost.trim().length() > 0)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                    PrGzMsgID.RSP_PROXY_EMPTY, true,
                    "PROXY_HOST", "PROXY_PORT", m_rspFilePath));
        }

        m_srcOSSProxyHost = m_rspParams.get("SRC_OSS_PROXY_HOST");
        m_srcOSSProxyPort = m_rspParams.get("SRC_OSS_PROXY_PORT");

        // The same pairing rule applies to the source and target OSS proxies; the standby OSS
        // proxy values are stored as read.
        if ((m_srcOSSProxyHost == null || m_srcOSSProxyHost.trim().length() == 0) &&
                (m_srcOSSProxyPort != null && m_srcOSSProxyPort.trim().length() > 0)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                    PrGzMsgID.RSP_PROXY_EMPTY, true, "SRC_OSS_PROXY_HOST",
                    "SRC_OSS_PROXY_PORT", m_rspFilePath));
        }

        if ((m_srcOSSProxyPort == null || m_srcOSSProxyPort.trim().length() == 0) &&
                (m_srcOSSProxyHost != null && m_srcOSSProxyHost.trim().length() > 0)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                    PrGzMsgID.RSP_PROXY_EMPTY, true, "SRC_OSS_PROXY_PORT",
                    "SRC_OSS_PROXY_HOST", m_rspFilePath));
        }

        m_tgtOSSProxyHost = m_rspParams.get("TGT_OSS_PROXY_HOST");
        m_tgtOSSProxyPort = m_rspParams.get("TGT_OSS_PROXY_PORT");

        if ((m_tgtOSSProxyHost == null || m_tgtOSSProxyHost.trim().length() == 0) &&
                (m_tgtOSSProxyPort != null && m_tgtOSSProxyPort.trim().length() > 0)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                    PrGzMsgID.RSP_PROXY_EMPTY, true, "TGT_OSS_PROXY_HOST",
                    "TGT_OSS_PROXY_PORT", m_rspFilePath));
        }
        if ((m_tgtOSSProxyPort == null || m_tgtOSSProxyPort.trim().length() == 0) &&
                (m_tgtOSSProxyHost != null && m_tgtOSSProxyHost.trim().length() > 0)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                    PrGzMsgID.RSP_PROXY_EMPTY, true, "TGT_OSS_PROXY_PORT",
                    "TGT_OSS_PROXY_HOST", m_rspFilePath));
        }
        m_tgtStbyOSSProxyHost = m_rspParams.get("TGT_STBY_OSS_PROXY_HOST");
        m_tgtStbyOSSProxyPort = m_rspParams.get("TGT_STBY_OSS_PROXY_PORT");

        m_opcHost = m_rspParams.get("HOST");
        m_sBaseURL = m_rspParams.get("STORAGE_BASE_URL");
        m_iDomain = m_rspParams.get("STORAGE_IDENTITY_DOMAIN");
        m_container = m_rspParams.get("OPC_CONTAINER");

        // Object storage migrations need at least one of HOST, STORAGE_BASE_URL or
        // STORAGE_IDENTITY_DOMAIN, plus an OPC_CONTAINER. The first message names only HOST.
        if(m_migrationType == MigrationType.DG_OSS || m_migrationType == MigrationType.BACKUP_RESTORE_OSS) {
            if ((m_opcHost == null || m_opcHost.trim().isEmpty()) &&
                    (m_sBaseURL == null || m_sBaseURL.trim().isEmpty()) &&
                    (m_iDomain == null || m_iDomain.trim().isEmpty())) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PARAM_EMPTY, true, "HOST"));
            }

            if (m_container == null || m_container.trim().isEmpty()) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PARAM_EMPTY, true, "OPC_CONTAINER"));
            }
        }
        m_conf = m_rspParams.get("OPC_CONF");
        m_walletDir = m_rspParams.get("WALLET_DIR");
        m_libDir = m_rspParams.get("LIB_DIR");

        Trace.out("Start of backup properties processing");

        //Backup properties
        m_dupMethod = m_rspParams.get("DUPLICATION_METHOD");
        m_dupSource = m_rspParams.get("DUPLICATION_SOURCE");
        m_dupHost = m_rspParams.get("DUPLICATION_HOST");

        m_srcRMANChannels = m_rspParams.get("SRC_RMAN_CHANNELS");
        m_tgtRMANChannels = m_rspParams.get("TGT_RMAN_CHANNELS");
        m_tgtStbyRMANChannels = m_rspParams.get("TGT_STBY_RMAN_CHANNELS");

        // A channel count that does not parse falls back to DEF_RMAN_CHANNELS with only a trace,
        // whereas a bad retention window further down throws.
        if (m_srcRMANChannels != null && !m_srcRMANChannels.trim().isEmpty()) {
            try {
                Integer.parseInt(m_srcRMANChannels);
            } catch (NumberFormatException e) {
                //If value specified is not in expected format continue with default value
                Trace.out(12, "Ignored number format exception while parsing%s number of RMAN channels, will use defaults: %s, %s", new Object[]{m_srcRMANChannels, e.getMessage(), e.getClass()});
                m_srcRMANChannels = DEF_RMAN_CHANNELS;
            }
        } else {
            m_srcRMANChannels = DEF_RMAN_CHANNELS;
        }

        if (m_tgtRMANChannels != null && !m_tgtRMANChannels.trim().isEmpty()) {
            try {
                Integer.parseInt(m_tgtRMANChannels);
            } catch (NumberFormatException e) {
                //If value specified is not in expected format continue with default value
                Trace.out(12, "Ignored number format exception while parsing%s number of RMAN channels, will use defaults: %s, %s", new Object[]{m_tgtRMANChannels, e.getMessage(), e.getClass()});
                m_tgtRMANChannels = DEF_RMAN_CHANNELS;
            }
        } else {
            m_tgtRMANChannels = DEF_RMAN_CHANNELS;
        }

        if (m_tgtStbyRMANChannels != null && !m_tgtStbyRMANChannels.trim().isEmpty()) {
            try {
                Integer.parseInt(m_tgtStbyRMANChannels);
            } catch (NumberFormatException e) {
                //If value specified is not in expected format continue with default value
                Trace.out(12, "Ignored number format exception while parsing%s number of RMAN channels, will use defaults: %s, %s", new Object[]{m_tgtStbyRMANChannels, e.getMessage(), e.getClass()});
                m_tgtStbyRMANChannels = DEF_RMAN_CHANNELS;
            }
        } else {
            m_tgtStbyRMANChannels = DEF_RMAN_CHANNELS;
        }

        //set default values for channels if not specified
        m_rspParams.put("SRC_RMAN_CHANNELS", m_srcRMANChannels);
        m_rspParams.put("TGT_RMAN_CHANNELS", m_tgtRMANChannels);
        m_rspParams.put("TGT_STBY_RMAN_CHANNELS", m_tgtStbyRMANChannels);

        // NONCDBTOPDB_CONVERSION
        String conversion = m_rspParams.get("NONCDBTOPDB_CONVERSION");
        if (null != conversion) {
            // Only the word true, in any case, enables conversion; yes or 1 leave it off.
            m_noncdbtopdb_conversion_enabled = conversion.toLowerCase().equals(TRUE);
        }
        Trace.out("m_noncdbtopdb_conversion_enabled = " + m_noncdbtopdb_conversion_enabled);

        // NONCDBTOPDB_SWITCHOVER
        String noncdbtopdb_switchover =
                m_rspParams.get("NONCDBTOPDB_SWITCHOVER");
        if (noncdbtopdb_switchover != null) {
            m_noncdbtopdb_switchover = !noncdbtopdb_switchover.equalsIgnoreCase(FALSE);
        }
        Trace.out("m_noncdbtopdb_switchover = " + m_noncdbtopdb_switchover);

        if (m_noncdbtopdb_conversion_enabled) {
            // NONCDBTOPDB_AUXNAME
            m_noncdbtopdb_auxname =
                    m_rspParams.get("ZDM_NONCDBTOPDB_PDB_NAME");
            // With no PDB name given, the aux name is derived; for example, source database ORCL
            // gives zdm_aux_ORCL, and the SID is used when the source name is null.
            if (m_noncdbtopdb_auxname == null || m_noncdbtopdb_auxname.isEmpty()) {
                Trace.out("Generating aux name");
                if (m_srcDbName != null) {
                    m_noncdbtopdb_auxname = "zdm_aux_" + m_srcDbName;
                } else {
                    m_noncdbtopdb_auxname = "zdm_aux_" + m_srcDbSID;
                }
            }
            Trace.out("m_noncdbtopdb_auxname = " + m_noncdbtopdb_auxname);
        }

        // Non-CDB to Higher_CDB upgrade properties
        m_preUpgTargetHome = m_rspParams.get("ZDM_PRE_UPGRADE_TARGET_HOME");
        // A pre-upgrade home cannot be combined with ZDM_UPGRADE_TARGET_HOME and requires
        // NONCDBTOPDB_CONVERSION; the combination error shows both raw values.
        if (m_preUpgTargetHome != null) {
            if (m_upgTargetHome != null) {
                throw new OperationException(m_msgBndlPrGz.getMessage(
                        PrGzMsgID.RSP_VALUE_INVALID_COMBINATION, true,
                        "ZDM_UPGRADE_TARGET_HOME",
                        m_rspParams.get("ZDM_UPGRADE_TARGET_HOME"),
                        "ZDM_PRE_UPGRADE_TARGET_HOME",
                        m_rspParams.get("ZDM_PRE_UPGRADE_TARGET_HOME")));
            }
            m_preUpgTargetHome = m_preUpgTargetHome.trim();
            Trace.out("src version home in target : " + m_preUpgTargetHome);

            if (m_noncdbtopdb_conversion_enabled == false) {
                throw new OperationException(m_msgBndlPrGz.getMessage(
                        PrGzMsgID.ZDM_UPGRADE_NONCDBTOPDB_REQUIRED, true,
                        "NONCDBTOPDB_CONVERSION",
                        "ZDM_PRE_UPGRADE_TARGET_HOME"));
            }
        }

        // datapatch cannot be skipped when an upgrade is requested
        if (!((m_upgTargetHome == null && m_preUpgTargetHome == null)
                || !m_skipDatapatchTgt)) {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                    PrGzMsgID.ZDM_UPGRADE_DATAPATCH_REQUIRED, true,
                    "TGT_SKIP_DATAPATCH",
                    "ZDM_PRE_UPGRADE_TARGET_HOME"));
        }
        // A plain upgrade and non-CDB to PDB conversion exclude each other.
        if (m_upgTargetHome != null && m_noncdbtopdb_conversion_enabled == true) {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                    PrGzMsgID.ZDM_UPGRADE_PDB_CONVERSION_INVALID, true,
                    "ZDM_UPGRADE_TARGET_HOME",
                    "NONCDBTOPDB_CONVERSION"));
        }

        //populate target tns alias
        String sqlClientHome = m_rspParams.get("ZDM_TGT_SQLCLIENT_HOME");
        String tgtSysAlias = m_rspParams.get("ZDM_TGTSYS_TNSALIAS");
        Trace.out("tgtSysAlias : " + tgtSysAlias);

        // diskgroup for target
        validateTargetDiskgroup();

        // diskgroup for target standby
        validateTargetStbyDiskgroup();

        //Source and target db unique names must differ, except for backup/restore migrations
        if (m_migrationType != MigrationType.BACKUP_RESTORE_OSS && m_migrationType != MigrationType.BACKUP_RESTORE_NFS) {
            Trace.out("Source db unique name = " + m_srcDbName);
            Trace.out("Target db unique name = " + m_tgtDbUniqName);
            Trace.out("Target standby db unique name = " + m_tgtStbyDbUniqName);

            // The comparison ignores case, so "ORCL" and "orcl" collide. m_tgtDbUniqName is
            // non-null because an empty one was rejected earlier. The standby name is compared
            // only when TGT_STBY_NODE marks a DR migration and the standby name is given.
            if (m_tgtDbUniqName.equalsIgnoreCase(m_srcDbName) || (isDrMigration && m_tgtStbyDbUniqName != null && m_tgtStbyDbUniqName.equalsIgnoreCase(m_srcDbName))) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DBUNIQUENAME_EQUALS_ERROR, true));
            }
        }

        //post migration DBID and DB name defaults
        String changeDBID = m_rspParams.get("ZDM_CHANGE_DBID_POST");
        // Both post-migration switches default to the text false when missing or blank. They are
        // written back so that later readers find a value.
        if(changeDBID == null || changeDBID.trim().isEmpty()) {
            changeDBID = String.valueOf(false);
            m_rspParams.put("ZDM_CHANGE_DBID_POST",changeDBID);
        }

        String changeDBName= m_rspParams.get("ZDM_RESTORE_DBNAME_POST");
        if(changeDBName == null || changeDBName.trim().isEmpty()) {
            changeDBName = String.valueOf(false);
            m_rspParams.put("ZDM_RESTORE_DBNAME_POST", changeDBName);
        }

        // Backup properties

        m_backupRetentionWindow = m_rspParams.get("ZDM_BACKUP_RETENTION_WINDOW");

        // Any int passes, including 0 or a negative number. Only the parse is trimmed, so the
        // stored value keeps its original spacing.
        if (m_backupRetentionWindow != null && !m_backupRetentionWindow.trim().isEmpty()) {
           try {
                Integer.parseInt(m_backupRetentionWindow.trim());
            } catch (NumberFormatException e) {
                //If value specified is not in expected format throw exception
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_PARAM_VALUE_INVALID, true,
                        "ZDM_BACKUP_RETENTION_WINDOW", m_backupRetentionWindow));
            }
        } else {
           m_backupRetentionWindow = DEF_BACKUP_RETENTION_WINDOW;

        }
        m_rspParams.put("ZDM_BACKUP_RETENTION_WINDOW", m_backupRetentionWindow);

        // Positive values are written back in canonical form, so 007 becomes 7. Zero or negative
        // values stay in m_rspParams unchanged, and non-numeric ones throw inside getIntegerValue.
        int opcRetryTimeout = getIntegerValue("ZDM_OPC_RETRY_WAIT_TIME", 0);
        if (opcRetryTimeout > 0) {
            Trace.out("Setting opcRetryTimeout seconds : " + opcRetryTimeout);
            m_rspParams.put("ZDM_OPC_RETRY_WAIT_TIME", Integer.toString(opcRetryTimeout));
         }

        int opcRetryCount = getIntegerValue("ZDM_OPC_RETRY_COUNT", 0);
        if (opcRetryCount > 0) {
            Trace.out("Setting opcRetryCount : " + opcRetryCount);
            m_rspParams.put("ZDM_OPC_RETRY_COUNT", Integer.toString(opcRetryCount));
        }

        //Default for compression algorithm
        String algo = m_rspParams.get("ZDM_RMAN_COMPRESSION_ALGORITHM");
        // An empty or missing value falls through to the MEDIUM default; a given value must match
        // an RMANCompressionAlgorithm member other than INVALID.
        if (algo != null && !algo.isEmpty()) {
            Trace.out("algo = " + algo);
            if (ZDMOperationImpl.RMANCompressionAlgorithm.getEnumMember(algo) ==
                    ZDMOperationImpl.RMANCompressionAlgorithm.INVALID) {
                ArrayList<String> compressAlgoValues = new ArrayList<String>();
                for (ZDMOperationImpl.RMANCompressionAlgorithm elem : ZDMOperationImpl.RMANCompressionAlgorithm.values()) {
                    if (elem != ZDMOperationImpl.RMANCompressionAlgorithm.INVALID) {
                        compressAlgoValues.add(elem.toString());
                    }
                }
                throw new OperationException(m_msgBndlPrGz.getMessage(
                        PrGzMsgID.RSP_VALUE_NOT_ALLOWED, true,
                        algo, "ZDM_RMAN_COMPRESSION_ALGORITHM", compressAlgoValues));
            }
        } else {
            algo = ZDMOperationImpl.RMANCompressionAlgorithm.MEDIUM.toString();
        }
        m_rspParams.put("ZDM_RMAN_COMPRESSION_ALGORITHM", algo);

        //Default for Section Size
        String sectionSize = m_rspParams.get("ZDM_RMAN_SECTION_SIZE");
        if (sectionSize != null && !sectionSize.isEmpty()) {
            Trace.out("sectionSize = " + sectionSize);
            // Digits with an optional K, M, G or T suffix in either case: 512, 32g and 1T pass,
            // while 1.5G and 64GB fail. A missing or empty value defaults to 64G.
            Pattern sectionSizePattern = Pattern.compile("^[0-9]+[KMGT]?$", Pattern.CASE_INSENSITIVE);
            Matcher sectionSizeMatcher = sectionSizePattern.matcher(sectionSize);

            if (!sectionSizeMatcher.matches()) {
                throw new OperationException(m_msgBndlPrGz.getMessage(
                        PrGzMsgID.RSP_VALUE_NOT_SUP, true,
                        "ZDM_RMAN_SECTION_SIZE" + "=" + sectionSize));
            }
        } else {
            sectionSize="64G";
        }
        m_rspParams.put("ZDM_RMAN_SECTION_SIZE", sectionSize);

        //Default for BACKUP_COMPRESS
        String useCompression = m_rspParams.get("ZDM_RMAN_USE_COMPRESSION");
        // Defaults to on; when the key is given, only true in any case keeps it on. It is stored
        // as 1 or 0, so false becomes 0.
        Boolean useBackupCompressionBool = Boolean.TRUE;
        if (useCompression != null && !useCompression.isEmpty()) {
            Trace.out("useCompression = " + useCompression);
            useBackupCompressionBool = Boolean.valueOf(useCompression.trim());
        }
        m_rspParams.put("ZDM_RMAN_USE_COMPRESSION", useBackupCompressionBool ? "1":"0");

        //Default for ENCRYPT_BACKUP
        String useEncryption = m_rspParams.get("ZDM_RMAN_ENCRYPT_BACKUP");
        Boolean useEncryptionBool = Boolean.TRUE;
        if (useEncryption != null && !useEncryption.isEmpty()) {
            Trace.out("useEncryption = " + useEncryption);
            useEncryptionBool = Boolean.valueOf(useEncryption.trim());
            //Throw error if encryption is requested to be false and OSS is specified
            if (!useEncryptionBool && ZDMOperationImpl.DataTransferMedium.OSS.name().equalsIgnoreCase(m_rspParams.get("DATA_TRANSFER_MEDIUM"))) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_INVALID_COMBINATION, true,
                        "DATA_TRANSFER_MEDIUM",
                        m_rspParams.get("DATA_TRANSFER_MEDIUM"),
                        "ZDM_RMAN_ENCRYPT_BACKUP",
                        m_rspParams.get("ZDM_RMAN_ENCRYPT_BACKUP")));
            }
        }
        m_rspParams.put("ZDM_RMAN_ENCRYPT_BACKUP", useEncryptionBool ? "1":"0");

        String rmanMethod = m_rspParams.get("ZDM_RMAN_DIRECT_METHOD");
        // A given ZDM_RMAN_DIRECT_METHOD must match an RMANDirectMethod member other than INVALID,
        // and it is stored as the user wrote it.
        if (rmanMethod != null && !rmanMethod.isEmpty()) {
            Trace.out("rmanMethod = " + rmanMethod);
            if (ZDMOperationImpl.RMANDirectMethod.getEnumMember(rmanMethod) ==
                    ZDMOperationImpl.RMANDirectMethod.INVALID) {
                ArrayList<String> directMethodValues = new ArrayList<String>();
                for (ZDMOperationImpl.RMANDirectMethod elem : ZDMOperationImpl.RMANDirectMethod.values()) {
                    if (elem != ZDMOperationImpl.RMANDirectMethod.INVALID) {
                        directMethodValues.add(elem.toString());
                    }
                }
                throw new OperationException(m_msgBndlPrGz.getMessage(
                        PrGzMsgID.RSP_VALUE_NOT_ALLOWED, true,
                        rmanMethod, "ZDM_RMAN_DIRECT_METHOD",directMethodValues));
            }
        }

        // Default ZDM_RMAN_DIRECT_METHOD is restore_from_service for the DIRECT transfer medium
        if (m_migrationType == MigrationType.ONLINE_PHYSICAL &&
                ZDMOperationImpl.DataTransferMedium.DIRECT.name().equalsIgnoreCase(m_rspParams.get("DATA_TRANSFER_MEDIUM")) &&
                rmanMethod == null) {
            rmanMethod = ZDMOperationImpl.RMANDirectMethod.RESTORE_FROM_SERVICE.toString();
        }

        // The key is written only when given or defaulted; otherwise it stays absent.
        if (rmanMethod != null) {
            m_rspParams.put("ZDM_RMAN_DIRECT_METHOD", rmanMethod);
        }

        // An offline migration cannot use the DIRECT medium.
        if (m_migrationMethod == ZDMOperationImpl.MigrationMethod.OFFLINE_PHYSICAL
                && ZDMOperationImpl.DataTransferMedium.DIRECT.name().equalsIgnoreCase( m_rspParams.get(
                "DATA_TRANSFER_MEDIUM")))
        {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                    PrGzMsgID.RSP_VALUE_INVALID_COMBINATION, true,
                    "DATA_TRANSFER_MEDIUM",
                    m_rspParams.get("DATA_TRANSFER_MEDIUM"),
                    "MIGRATION_METHOD",
                    m_rspParams.get("MIGRATION_METHOD")
                    ));
        }

        // Any value other than true, in any case, counts as false here, so yes is rejected on
        // cloud platforms just like false.
        String tdeMandatory = m_rspParams.get("ZDM_TDE_MANDATORY");

        //ZDM_TDE_MANDATORY can be false only for non-cloud platforms
        if (tdeMandatory != null && !Boolean.valueOf(tdeMandatory.trim())
                && m_platformType !=  ZDMOperationImpl.PlatformType.NON_CLOUD ) {
            throw new OperationException(m_msgBndlPrGz.getMessage(
                    PrGzMsgID.RSP_VALUE_INVALID_COMBINATION, true,
                    "ZDM_TDE_MANDATORY",
                    tdeMandatory,
                    "PLATFORM_TYPE",
                    m_platformType
            ));
        }

        String useDGBroker = m_rspParams.get("ZDM_USE_DG_BROKER");
        if(useDGBroker != null && useDGBroker.trim().length() > 0) {
            m_dg_broker_enabled = Boolean.valueOf(useDGBroker.trim());
        }

        Trace.out("Use DG Broker: "+m_dg_broker_enabled);

        m_rspParams.put("ZDM_USE_DG_BROKER", m_dg_broker_enabled ? "1":"0");

        String useExistingStandby = m_rspParams.get("ZDM_USE_EXISTING_STANDBY");
        if(useExistingStandby != null && useExistingStandby.trim().length() > 0) {
            m_useExistingStandby = Boolean.valueOf(useExistingStandby.trim());
        }

        // Only ONLINE_PHYSICAL can use an existing standby
        if (m_useExistingStandby) {
            if (m_migrationMethod != ZDMOperationImpl.MigrationMethod.ONLINE_PHYSICAL) {
                throw new OperationException(m_msgBndlPrGz.getMessage(
                        PrGzMsgID.RSP_VALUE_INVALID_COMBINATION, true,
                        "ZDM_USE_EXISTING_STANDBY",
                        m_rspParams.get("ZDM_USE_EXISTING_STANDBY"),
                        "MIGRATION_METHOD",
                        m_rspParams.get("MIGRATION_METHOD")));
            }
            // An existing standby also requires the DIRECT medium and, in the next check, the
            // RESTORE_FROM_SERVICE RMAN method. That method is the default filled in above for
            // ONLINE_PHYSICAL over DIRECT.
            if (!ZDMOperationImpl.DataTransferMedium.DIRECT.name().equalsIgnoreCase(m_rspParams.get("DATA_TRANSFER_MEDIUM"))) {
                throw new OperationException(m_msgBndlPrGz.getMessage(
                        PrGzMsgID.RSP_VALUE_INVALID_COMBINATION, true,
                        "ZDM_USE_EXISTING_STANDBY",
                        m_rspParams.get("ZDM_USE_EXISTING_STANDBY"),
                        "DATA_TRANSFER_MEDIUM",
                        m_rspParams.get("DATA_TRANSFER_MEDIUM")
                ));
            }

            if (!rmanMethod.equalsIgnoreCase(ZDMOperationImpl.RMANDirectMethod.RESTORE_FROM_SERVICE.toString())) {
                throw new OperationException(m_msgBndlPrGz.getMessage(
                        PrGzMsgID.RSP_VALUE_INVALID_COMBINATION, true,
                        "ZDM_USE_EXISTING_STANDBY",
                        m_rspParams.get("ZDM_USE_EXISTING_STANDBY"),
                        "ZDM_RMAN_DIRECT_METHOD",
                        rmanMethod));
            }
        }
        Trace.out("Use Existing Standby: "+ m_useExistingStandby);

        m_rspParams.put("ZDM_USE_EXISTING_STANDBY", m_useExistingStandby ? "1":"0");

    }

    /**
     * Maps the resolved m_migrationMethod plus a medium to a MigrationType, so m_migrationMethod
     * must be set before any call. ONLINE_PHYSICAL maps OSS, NFS, EXTBACKUP, ZDLRA and DIRECT,
     * with DIRECT giving ONLINE_PHYSICAL. OFFLINE_PHYSICAL maps only OSS and NFS, and every other
     * combination, including an INVALID method, yields INVALID.
     */
    private MigrationType getMigrationTypeForMedium(ZDMOperationImpl.DataTransferMedium mediumValue){
        switch (m_migrationMethod){
            case ONLINE_PHYSICAL:
                switch (mediumValue){
                    case OSS:
                        return MigrationType.DG_OSS;

                    case NFS:
                        return MigrationType.DG_STORAGEPATH;

                    case EXTBACKUP:
                        return MigrationType.DG_EXTBACKUP;

                    case ZDLRA:
                        return MigrationType.DG_ZDLRA;

                    case DIRECT:
                        return MigrationType.ONLINE_PHYSICAL;

                    default:
                        return MigrationType.INVALID;
                }

            case OFFLINE_PHYSICAL:
                switch (mediumValue) {
                    case OSS:
                        return MigrationType.BACKUP_RESTORE_OSS;

                    case NFS:
                        return MigrationType.BACKUP_RESTORE_NFS;
                }
                //return INVALID if not found any match
            default:
                // OFFLINE_PHYSICAL media other than OSS and NFS fall through to this case.
                return MigrationType.INVALID;
        }
    }

    /**
     * Accepts only a literal IPv4 or IPv6 address; null or empty counts as not given and passes.
     * Host names fail here, which is why validateIPAddressesOrHosts resolves them first.
     */
    public static void validateIPAddress(String param,String val)
            throws OperationException {

        if (val == null || val.isEmpty()) {
            return;
        }
        Trace.out("Validating param : %s , value : %s", new Object[]{param,val});
        if (!IPAddressUtil.isIPv4AddressString(val) && !IPAddressUtil.isIPv6AddressString(val)) {
            MessageBundle msgBundle = MessageBundle.getMessageBundle(PrGzMsgID.facility);
            throw new OperationException (msgBundle.getMessage(PrGzMsgID.RSP_PARAM_VALUE_INVALID, true, new Object[]{param, val}));
        }
    }

    public static void validateIPAddressesOrHosts(String param, String val)
            throws OperationException {
        if (val == null || val.isEmpty()) return;
        String  ipAddress;
        String[] hostOrIPs = val.split(COMMA);
        for (String hostOrIP : hostOrIPs) {
            if (hostOrIP.trim().equals("")) continue;
            ipAddress = hostOrIP;
            /* Entries containing letters are treated as host names and resolved */
            String ipTest = ".*[a-zA-Z]+.*";
            // Any entry containing a letter is treated as a host name. IPv6 literals with hex
            // letters also match, and InetAddress.getByName returns such a literal's address
            // without a lookup.
            if (hostOrIP.matches(ipTest)) {
                try {
                    InetAddress host = InetAddress.getByName(hostOrIP);
                    ipAddress = host.getHostAddress();
                } catch (UnknownHostException ex) {
                    MessageBundle msgBundle = MessageBundle.getMessageBundle(PrGzMsgID.facility);
                    // The error names the whole original list, with the resolver's message
                    // appended on a new line.
                    throw new OperationException(msgBundle.getMessage(PrGzMsgID.RSP_PARAM_VALUE_INVALID, true,
                            new Object[]{param, val}) + "\n" + ex.getMessage());
                }
            }
            validateIPAddress(param, ipAddress);
        }
    }

    /**
     * Null or empty passes; otherwise the value must parse as a Java int, so 22 and -1 pass while
     * 22.0 or 3000000000 fail.
     */
    public static void validateInteger(String param,String val)
            throws OperationException {

        if (val == null || val.isEmpty()) {
            return;
        }
        Trace.out("Validating param : %s , value : %s", new Object[]{param,val});
        try {
            Integer.parseInt(val);
        } catch (NumberFormatException e) {
            MessageBundle msgBundle = MessageBundle.getMessageBundle(PrGzMsgID.facility);
            throw new OperationException (msgBundle.getMessage(PrGzMsgID.RSP_PARAM_VALUE_INVALID, true, new Object[]{param, val}));
        }
    }

    /**
     * Requires path to name an existing non-directory on the local machine. node starts as a
     * single space and becomes the local canonical host name for the not-found message. If looking
     * up the local host fails, the IOException branch reports the message with the space instead.
     */
    public static void validateIdentityFilePath(String path, String param) throws OperationException {
        String node = SPACE;
        try {
            File file = new File(path);
            if (!(file.exists() && !file.isDirectory())) {
                node = InetAddress.getLocalHost().getCanonicalHostName();
                MessageBundle msgBundle = MessageBundle.getMessageBundle(PrGzMsgID.facility);
                throw new OperationException(
                        msgBundle.getMessage(PrGzMsgID.RSP_IDENTITY_NOT_FOUND, true, new Object[]{path, param, node}));
            }
        } catch (IOException err) {
            MessageBundle msgBundle = MessageBundle.getMessageBundle(PrGzMsgID.facility);
            throw new OperationException(
                    msgBundle.getMessage(PrGzMsgID.RSP_IDENTITY_NOT_FOUND, true, new Object[]{path, param, node}), err);
        }
    }

    /**
     * To process and validate target disk group
     * @throws OperationException
     */
    private void validateTargetDiskgroup() throws OperationException {
        Trace.out("Validating Disk groups...");
        // Disk group values take precedence; any of the three still null after the + check falls
        // back to the matching ACFS path.
        m_tgtDataVal = m_rspParams.get("TGT_DATADG");
        m_tgtRedoVal = m_rspParams.get("TGT_REDODG");
        m_tgtRecoVal = m_rspParams.get("TGT_RECODG");

        // disk group names must start with +
        List<String> eList = new ArrayList<String>();
        // Each given disk group name must start with +, and all offenders are reported together,
        // for example TGT_DATADG,TGT_RECODG.
        if (m_tgtDataVal != null && !m_tgtDataVal.startsWith("+")) {
            eList.add("TGT_DATADG");
        }
        if (m_tgtRedoVal != null && !m_tgtRedoVal.startsWith("+")) {
            eList.add("TGT_REDODG");
        }
        if (m_tgtRecoVal != null && !m_tgtRecoVal.startsWith("+")) {
            eList.add("TGT_RECODG");
        }
        if (eList != null && eList.size() > 0) {
            String eParam = String.join(COMMA, eList);
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, eParam));
        }
        // The fallback happens after the + check, so ACFS paths never need to start with +.
        if (m_tgtDataVal == null) {
            m_tgtDataVal = m_rspParams.get("TGT_DATAACFS");
        }
        if (m_tgtRedoVal == null) {
            m_tgtRedoVal = m_rspParams.get("TGT_REDOACFS");
        }
        if (m_tgtRecoVal == null) {
            m_tgtRecoVal = m_rspParams.get("TGT_RECOACFS");
        }

        // The full name must be +, a letter, then 1 to 30 word, # or $ characters, optionally
        // followed by a parenthesized part. +DATA and +DATA_1 match, while +D is too short and
        // +1DATA starts with a digit.
        if (m_rspParams.get("TGT_DATADG") != null && !m_rspParams.get("TGT_DATADG").isEmpty()) {
            //TGT_DATADG must start with + and follow the rules of a valid diskgroup.
            final String DGNAME_PATTERN = "\\+[a-zA-Z][\\w_#$]{1,30}\\(?[^)]*\\)?$";
            String dataDg = m_rspParams.get("TGT_DATADG");
            if (!Pattern.matches(DGNAME_PATTERN, dataDg)) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_DATADG"));
            }
            String redoDg = m_rspParams.get("TGT_REDODG");
            String recoDg = m_rspParams.get("TGT_RECODG");

            // If TGT_DATADG is set, then require TGT_REDODG and TGT_RECODG
            if (redoDg == null || redoDg.isEmpty() || recoDg == null || recoDg.isEmpty()) {
                // Names the first missing companion: RECODG when REDODG is present, otherwise
                // REDODG, even when both are missing.
                String opt = (redoDg != null && !redoDg.isEmpty())
                        ? "TGT_RECODG" : "TGT_REDODG";
                MessageBundle msgBundle = MessageBundle.getMessageBundle(PrCgMsgID.facility);
                throw new OperationException(msgBundle.getMessage(PrCgMsgID.MISSING_REQUIRED_OPTIONS, true,
                        new Object[]{"TGT_DATADG", opt}));
            }
            if (!Pattern.matches(DGNAME_PATTERN, redoDg)) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_REDODG"));
            }
            if (!Pattern.matches(DGNAME_PATTERN, recoDg)) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_RECODG"));
            }
        }

        // ACFS locations must be absolute paths by File.isAbsolute, so /u02/data passes and
        // data/u02 fails. Once TGT_DATAACFS is set, the redo and recovery ACFS paths are both
        // required.
        if (m_rspParams.get("TGT_DATAACFS") != null && !m_rspParams.get("TGT_DATAACFS").isEmpty()) {
            //TGT_DATAACFS must be an absolute path
            File acfsPath = new File(m_rspParams.get("TGT_DATAACFS"));
            if (!acfsPath.isAbsolute()) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_DATAACFS"));
            }
            String redoAcfs = m_rspParams.get("TGT_REDOACFS");
            String recoAcfs = m_rspParams.get("TGT_RECOACFS");
            if (redoAcfs == null || redoAcfs.isEmpty() || recoAcfs == null || recoAcfs.isEmpty()) {
                String opt = (redoAcfs != null && !redoAcfs.isEmpty())
                        ? "TGT_RECOACFS" : "TGT_REDOACFS";
                MessageBundle msgBundle = MessageBundle.getMessageBundle(PrCgMsgID.facility);
                throw new OperationException(msgBundle.getMessage(PrCgMsgID.MISSING_REQUIRED_OPTIONS, true,
                        new Object[]{"TGT_DATAACFS", opt}));
            }
            //TGT_REDOACFS must be an absolute path
            acfsPath = new File(redoAcfs);
            if (!acfsPath.isAbsolute()) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_REDOACFS"));
            }
            //TGT_RECOACFS must be an absolute path
            acfsPath = new File(recoAcfs);
            if (!acfsPath.isAbsolute()) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_RECOACFS"));
            }
        }
    }

    /**
     * To process and validate target standby disk group
     * @throws OperationException
     */
    private void validateTargetStbyDiskgroup() throws OperationException {
        // Applies the rules of validateTargetDiskgroup to the TGT_STBY_ keys and fills the standby
        // data, redo and recovery values. When none of these keys is present, all three stay null.
        Trace.out("Validating Disk groups...");
        m_tgtStbyDataVal = m_rspParams.get("TGT_STBY_DATADG");
        m_tgtStbyRedoVal = m_rspParams.get("TGT_STBY_REDODG");
        m_tgtStbyRecoVal = m_rspParams.get("TGT_STBY_RECODG");

        // disk group names must start with +
        List<String> eList = new ArrayList<String>();
        if (m_tgtStbyDataVal != null && !m_tgtStbyDataVal.startsWith("+")) {
            eList.add("TGT_STBY_DATADG");
        }
        if (m_tgtStbyRedoVal != null && !m_tgtStbyRedoVal.startsWith("+")) {
            eList.add("TGT_STBY_REDODG");
        }
        if (m_tgtStbyRecoVal != null && !m_tgtStbyRecoVal.startsWith("+")) {
            eList.add("TGT_STBY_RECODG");
        }
        if (eList != null && eList.size() > 0) {
            String eParam = String.join(COMMA, eList);
            throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, eParam));
        }
        if (m_tgtStbyDataVal == null) {
            m_tgtStbyDataVal = m_rspParams.get("TGT_STBY_DATAACFS");
        }
        if (m_tgtStbyRedoVal == null) {
            m_tgtStbyRedoVal = m_rspParams.get("TGT_STBY_REDOACFS");
        }
        if (m_tgtStbyRecoVal == null) {
            m_tgtStbyRecoVal = m_rspParams.get("TGT_STBY_RECOACFS");
        }

        // Standby disk group names must match the same pattern as the target ones.
        if (m_rspParams.get("TGT_STBY_DATADG") != null && !m_rspParams.get("TGT_STBY_DATADG").isEmpty()) {
            //TGT_STBY_DATADG must start with + and follow the rules of a valid diskgroup.
            final String DGNAME_PATTERN = "\\+[a-zA-Z][\\w_#$]{1,30}\\(?[^)]*\\)?$";
            String dataDg = m_rspParams.get("TGT_STBY_DATADG");
            if (!Pattern.matches(DGNAME_PATTERN, dataDg)) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_STBY_DATADG"));
            }
            String redoDg = m_rspParams.get("TGT_STBY_REDODG");
            String recoDg = m_rspParams.get("TGT_STBY_RECODG");

            // If TGT_STBY_DATADG is set, then require TGT_STBY_REDODG and TGT_STBY_RECODG
            if (redoDg == null || redoDg.isEmpty() || recoDg == null || recoDg.isEmpty()) {
                String opt = (redoDg != null && !redoDg.isEmpty())
                        ? "TGT_STBY_RECODG" : "TGT_STBY_REDODG";
                MessageBundle msgBundle = MessageBundle.getMessageBundle(PrCgMsgID.facility);
                throw new OperationException(msgBundle.getMessage(PrCgMsgID.MISSING_REQUIRED_OPTIONS, true,
                        new Object[]{"TGT_STBY_DATADG", opt}));
            }
            if (!Pattern.matches(DGNAME_PATTERN, redoDg)) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_STBY_REDODG"));
            }
            if (!Pattern.matches(DGNAME_PATTERN, recoDg)) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_STBY_RECODG"));
            }
        }

        if (m_rspParams.get("TGT_STBY_DATAACFS") != null && !m_rspParams.get("TGT_STBY_DATAACFS").isEmpty()) {
            //TGT_STBY_DATAACFS must be an absolute path
            File acfsPath = new File(m_rspParams.get("TGT_STBY_DATAACFS"));
            if (!acfsPath.isAbsolute()) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_STBY_DATAACFS"));
            }
            String redoAcfs = m_rspParams.get("TGT_STBY_REDOACFS");
            String recoAcfs = m_rspParams.get("TGT_STBY_RECOACFS");
            if (redoAcfs == null || redoAcfs.isEmpty() || recoAcfs == null || recoAcfs.isEmpty()) {
                String opt = (redoAcfs != null && !redoAcfs.isEmpty())
                        ? "TGT_STBY_RECOACFS" : "TGT_STBY_REDOACFS";
                MessageBundle msgBundle = MessageBundle.getMessageBundle(PrCgMsgID.facility);
                throw new OperationException(msgBundle.getMessage(PrCgMsgID.MISSING_REQUIRED_OPTIONS, true,
                        new Object[]{"TGT_STBY_DATAACFS", opt}));
            }
            //TGT_STBY_REDOACFS must be an absolute path
            acfsPath = new File(redoAcfs);
            if (!acfsPath.isAbsolute()) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_STBY_REDOACFS"));
            }
            //TGT_STBY_RECOACFS must be an absolute path
            acfsPath = new File(recoAcfs);
            if (!acfsPath.isAbsolute()) {
                throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.RSP_VALUE_NOT_SUP, true, "TGT_STBY_RECOACFS"));
            }
        }
    }

    /**
     * Reads m_zdmProperties, the map that generateZDMConfigFile writes, not m_rspParams; changes
     * made through these three methods affect only that map.
     */
    public String getPropertyValue(String name) {
        return m_zdmProperties.get(name);
    }

    public void setPropertyValue(String name, String value) {
        m_zdmProperties.put(name, value);
    }

    public void removeProperty(String name) {
        m_zdmProperties.remove(name);
    }

    public boolean isSkipSrcSvcRetention(){
        return m_skipSrcSvcRetention;
    }

    /**
     * Function to retrieve the value of a param specified in the RSP file...
     * @param param
     *
     */
    public String getValue(String param) {
        // Reads m_rspParams, so it returns the normalized values and defaults written by
        // processTemplateProp, such as 1 or 0 for ZDM_RMAN_USE_COMPRESSION; a key that was never
        // present returns null.
        String paramVal = m_rspParams.get(param);
        Trace.out("Param  : "+param+"value : "+paramVal);
        return paramVal;
    }

    /**
     * Appends file:zdmDefaultName to FILES_TO_COPY_SRC, FILES_TO_COPY_TGT or both in m_rspParams,
     * separated by commas. For example, an existing a:b plus /keys/k.pem with the default name
     * oci_api_key.pem becomes a:b,/keys/k.pem:oci_api_key.pem.
     */
    private void setFilesToCopy(String file,boolean isSource,boolean isTarget,String zdmDefaultName) {
        if (isSource) {
            if (m_rspParams.get("FILES_TO_COPY_SRC") != null) {
                m_rspParams.put("FILES_TO_COPY_SRC",m_rspParams.get("FILES_TO_COPY_SRC")+","+file+":"+zdmDefaultName);
            } else {
                m_rspParams.put("FILES_TO_COPY_SRC",file+":"+zdmDefaultName);
            }
        }
        if (isTarget) {
            if (m_rspParams.get("FILES_TO_COPY_TGT") != null) {
                m_rspParams.put("FILES_TO_COPY_TGT",m_rspParams.get("FILES_TO_COPY_TGT")+","+file+":"+zdmDefaultName);
            } else {
                m_rspParams.put("FILES_TO_COPY_TGT",file+":"+zdmDefaultName);
            }
        }
    }

    public String getDatafiles() {
        return m_datafiles;
    }

    public boolean isDoManifest() {
        return m_doManifest;
    }

    public boolean isSrcTgtDbNameSame() {
        return m_isSrcTgtDbNameSame;
    }

    public boolean isSkipFallback() {
        return m_skipFallback;
    }

    public boolean isRetainTgtDbUniqueName() {
        return m_isRetainTgtDbUniqueName;
    }

    public boolean isShutdownSrc() {
        return m_shutdownSrc;
    }

    public String getSrcDbName() {
        return m_srcDbName;
    }

    public String getTgtCRSHome() {
        return m_tgtCRSHome;
    }

    public String getTgtDbUniqName() {
        return m_tgtDbUniqName;
    }

    public String getTgtDbHome() {
        return m_tgtDbHome;
    }

    public String getTgtDbOwner() {
        return m_tgtDbOwner;
    }

    public String getTgtScanName() {
        return m_tgtScanName;
    }

    public String getTgtScanPort() {
        return m_tgtScanPort;
    }

    public String getSrcDbListenerPort() {return m_srcDbListenerPort;}

    public String getBackupPath() {
        return m_backupPath;
    }

    public String getTgtTunnelPort() {
        return m_tgtTunnelPort;
    }

    public boolean isSkipDatapatchTgt() {
        return m_skipDatapatchTgt;
    }

    public boolean isSkipDatapatchTgtStby() {
        return m_skipDatapatchTgtStby;
    }

    public boolean isNonCdbToPdbConversionEnabled() {
        return m_noncdbtopdb_conversion_enabled;
    }

    public boolean isNonCdbToPdbSwitchoverEnabled() {
        return m_noncdbtopdb_switchover;
    }

    public String getNonCdbToPdbAuxName() {
        return m_noncdbtopdb_auxname;
    }

    /**
     * Returns the argument name paired with getTgtDataVal; it starts at -tdatadg, as the redo and
     * recovery names below start at their -t...dg forms.
     */
    public String getTgtDataArg() {
        return m_tgtDataArg;
    }

    public String getTgtRedoArg() {
        return m_tgtRedoArg;
    }

    public String getTgtRecoArg() {
        return m_tgtRecoArg;
    }

    /**
     * Returns the disk group value or, when that key is absent, the ACFS path chosen by
     * validateTargetDiskgroup; null if neither was given.
     */
    public String getTgtDataVal() {
        return m_tgtDataVal;
    }

    public String getTgtRedoVal() {
        return m_tgtRedoVal;
    }

    public String getTgtRecoVal() {
        return m_tgtRecoVal;
    }

    public String getSrcZdlraWalletLoc() {
        return m_srcZdlraWalletLoc;
    }

    public String getTgtZdlraWalletLoc() {
        return m_tgtZdlraWalletLoc;
    }

    public String getTgtStbyZdlraWalletLoc(){ return m_tgtStbyZdlraWalletLoc; }

    public String getZCredAlias() {
        return m_zCredAlias;
    }

    /**
     * True when the derived migration type is DG_ZDLRA, which is ONLINE_PHYSICAL over the ZDLRA
     * medium.
     */
    public boolean isZDLRA() {
        return m_isZDLRA;
    }

    public String getContainer() {
        return m_container;
    }

    public String getLibDir() {
        return m_libDir;
    }

    public String getProxyHost() {
        return m_proxyHost;
    }

    public String getProxyPort() {
        return m_proxyPort;
    }

    public String getSrcOSSProxyHost() {
        return m_srcOSSProxyHost;
    }

    public String getSrcOSSProxyPort() {
        return m_srcOSSProxyPort;
    }

    public String getTgtOSSProxyHost() {
        return m_tgtOSSProxyHost;
    }

    public String getTgtOSSProxyPort() {
        return m_tgtOSSProxyPort;
    }

    public String getTgtStbyOSSProxyHost() {
        return m_tgtStbyOSSProxyHost;
    }

    public String getTgtStbyOSSProxyPort() {
        return m_tgtStbyOSSProxyPort;
    }

    public String getOpcHost() {
        return m_opcHost;
    }

    /**
     * Returns the derived MigrationType held in m_migrationType, not the MigrationMethod; for
     * example, ONLINE_PHYSICAL over NFS returns DG_STORAGEPATH.
     */
    public MigrationType getMigrationMethod() {
        return m_migrationType;
    }

    public String getSrcRMANChannels() {
        return m_srcRMANChannels;
    }

    public String getTgtRMANChannels() {
        return m_tgtRMANChannels;
    }

    public String getTgtStbyRMANChannels() {
        return m_tgtStbyRMANChannels;
    }

    public String getUseExistingBackup() {
        return m_useExistingBackup;
    }

    public boolean isDataGuardBrokerEnabled() {
        return m_dg_broker_enabled;
    }

    public boolean getUseExistingStandby() {
        return m_useExistingStandby;
    }

    /**
     * Not null after construction, since both branches in processTemplateProp assign it.
     */
    public ZDMOperationImpl.ApplyLagMonitorInterval getApplyLagMonitorInterval () {
        return m_applyLagMonitorInterval;
    }

    public boolean isUpgradeTimezoneFile() {
        return m_upgradeTimezoneFile;
    }

    /**
     * Not INVALID after construction, because an invalid PLATFORM_TYPE throws and a missing one
     * keeps VMDB.
     */
    public ZDMOperationImpl.PlatformType getPlatformType() {
        return m_platformType;
    }

    public String getUpgTargetHome() {
        return m_upgTargetHome;
    }

    /**
     * True only for a ZDM_UPGRADE_TARGET_HOME that is non-empty after trimming.
     */
    public boolean isDbUpgradeRequested() {
        return (m_upgTargetHome != null && !m_upgTargetHome.isEmpty());
    }

    public String getTgtStbyDbUniqName() {
        return m_tgtStbyDbUniqName;
    }

    public String getTgtStbyTunnelPort() {
        return m_tgtStbyTunnelPort;
    }

    public String getTgtStbyDataVal() {
        return m_tgtStbyDataVal;
    }

    public String getTgtStbyRedoVal() {
        return m_tgtStbyRedoVal;
    }

    public String getTgtStbyRecoVal() {
        return m_tgtStbyRecoVal;
    }

    public String getPreUpgTargetHome() {
        return m_preUpgTargetHome;
    }

    /**
     * True for a ZDM_PRE_UPGRADE_TARGET_HOME that is non-empty after trimming; processTemplateProp
     * has then already required non-CDB to PDB conversion.
     */
    public boolean isNonCDBToHigherCDBUpgrade() {
        return (m_preUpgTargetHome != null && !m_preUpgTargetHome.isEmpty());
    }
}
