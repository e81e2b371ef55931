package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.operation.dynamicops.RHPHelperException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * All state is filled in during construction and no method changes it afterwards. The getters
 * return the field references themselves, so a caller that modifies a returned list or map changes
 * what later getter calls on this object return.
 */
public class DBInfoOperationImpl extends BaseOperationImpl
{    
    private String m_name = null;
    private String m_homePath = null;
    private String m_domain = null;
    private DatabaseType m_type = null;
    private Version m_version = null;
    private String m_owner = null;
    private String m_pwFile = null;
    /**
     * Maps each running instance name to the node it runs on. The parsers rebuild this map on
     * every parse, so it only ever holds the latest result.
     */
    private Map<String, String> m_instances = new HashMap<>();
    /**
     * Maps each configured instance name to its node. It is built from colon-separated pairs, so
     * it can list instances that are not currently running.
     */
    private Map<String, String> m_configuredInstances = new HashMap<>();
    private List<String> m_services = new ArrayList<>();
    /**
     * Maps each service name to its enabled flag, stored as the raw text from the helper and not
     * as a parsed boolean.
     */
    private Map<String, String> m_services_isEnabled = new HashMap<>();
    /**
     * The list fields below start out empty and are replaced only when the matching key holds
     * non-blank text. A missing or blank key therefore leaves an empty list, never null.
     */
    private List<String> m_datafilePaths = new ArrayList<>();
    private List<String> m_datafileSnaps = new ArrayList<>();
    private List<String> m_datafileACFS = new ArrayList<>();
    private List<String> m_datafileDGs = new ArrayList<>();
    private List<String> m_redoPaths = new ArrayList<>();
    private List<String> m_redoACFS = new ArrayList<>();
    private List<String> m_redoDGs = new ArrayList<>();
    /**
     * The recovery fields are stored exactly as the helper gives them, so they stay null when the
     * key is absent.
     */
    private String m_recoveryPath = null;
    private String m_recoveryACFS = null;
    private String m_recoveryDG = null;
    private List<String> m_sqlpatches = new ArrayList<>();
    
    /**
     * Local-cluster route. It resolves the database version, then the owner from the database's
     * CRS resource, and then runs the helper action getDBInfo as that owner.
     */
    DBInfoOperationImpl(
        String dbName,
        GHOperationCommonImpl ghOpCommImpl,
        MessageBundle msgBndl,
        String params,
        String args) throws OperationException
    {
        super(ghOpCommImpl, msgBndl, params, args);
            
        try
        {
            ClusterwareInfo clusterInfo = new ClusterwareInfo();
            String crsHome = clusterInfo.getCRSHome(new Version());
            Trace.out("CRS home : %s", crsHome);
            
            DatabaseFactory dbFactory = DatabaseFactory.getInstance();
            // The version has to be known before getDatabase, which takes it as an argument to
            // pick the database object.
            Version version = dbFactory.getDatabaseVersion(dbName);
            Trace.out("DB version : %s", version.toString());
            
            oracle.cluster.database.Database dbObj = dbFactory.getDatabase(dbName, version);
            // The cast assumes the resource behind the database is a CRSResourceImpl. Its
            // permissions give the OS user that the helper action then runs as.
            CRSResourceImpl crsRes = (CRSResourceImpl)dbObj.crsResource();
            String dbOwner = crsRes.getPermissions().getOwner();
            Trace.out("DB owner : %s", dbOwner);
            
            // The helper returns its result as one encoded string, which GridHomeActionResult
            // parses into a success flag and return values.
            String retval = executeDynamicops("getDBInfo", Arrays.asList(new String[] {dbName}), 
                                              null, dbOwner);
            Trace.out("RHPHelper.getDBInfo() returned : %s", retval);
            
            GridHomeActionResult result = new GridHomeActionResult(retval);
            
            // The unique name comes from the caller's argument and not from the helper output, so
            // getUniqueName returns exactly what was passed in.
            m_name = dbName;
            processRHPHelperResult(result);
        }
        catch(ConfigurationException | CRSException | GridHomeActionException 
            | InstallException | NotExistsException | OperationException 
            | RHPHelperException e)
        {
            Trace.out("failed to retrieve DB info due to %s : %s", e.getClass().getName(), e.getMessage());
            // Every listed checked exception is wrapped, so callers only ever have to handle
            // OperationException from this constructor.
            throw new OperationException(e);
        }                
        catch(SoftwareModuleException e)
        {
            Trace.out("failed to retrieve DB info due to %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * RHPC-client route. It sends a FETCH_DBINFO request to the named RHPC and parses the encoded
     * string that comes back.
     */
    DBInfoOperationImpl(
            String dbName,
            String rhpcName,
            GHOperationCommonImpl ghOpCommImpl,
            MessageBundle msgBndl,
            String params,
            String args) throws OperationException
    {
        super(ghOpCommImpl, msgBndl, params, args);
            
        try
        {
            Trace.out("retrieving info about database %s on RHPC %s ...", dbName, rhpcName);

            // dbName is not an argument of this call; in this constructor it is used only for
            // tracing and as m_name.
            String retval = invokeRHPC(rhpcName, ClientProxy.ClientMethod.FETCH_DBINFO);
            Trace.out("RHPHelper.getDBInfo() returned : %s", retval);
            
            m_name = dbName;
            // The String overload parses the reply into a GridHomeActionResult and then applies
            // the same field extraction as the other routes.
            processRHPHelperResult(retval);
        }
        catch(ConfigurationException | GridHomeActionException 
            | RHPHelperException e)
        {
            Trace.out("failed to retrieve info about DB on RHPC cluster due to %s : %s", 
                                    e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }                
    }

    DBInfoOperationImpl(
        String dbName,
        String rhpcName,
        String rhpParentDir,
        String oraHome,
        GHOperationCommonImpl ghOpCommImpl,
        MessageBundle msgBndl,
        String params,
        String args) throws OperationException
    {
        super(ghOpCommImpl, msgBndl, params, args);
            
        try
        {
            Trace.out("retrieving info about database %s on 12.2.0.1 RHPC %s ...", dbName, rhpcName);
            // The first round trip asks the RHPC only for the database owner.
            GridHomeActionResult result = dynamicOps(
                                            rhpcName,
                                            rhpParentDir,
                                            "getDBOwner",
                                            new ArrayList<>(Arrays.asList(new String[] {dbName})));

            // A failed first call stops everything here, before any attempt to run getDBInfo under
            // an unknown owner.
            if(!result.isSuccess())
            {
                Trace.out("failed to identify DB owner : %s", result.getAllOutputs());
                throw new RHPHelperException(result.getAllOutputs());
            }

            // m_owner is set now so that it can be passed to the second call.
            // processRHPHelperResult later overwrites it with the DB_USER value from the second
            // result.
            m_owner = (String)result.getReturnValues().get("DB_USER");
            Trace.out("DB owner : %s", m_owner);

            // The argument list is positional: parent directory, an empty entry, owner, the helper
            // action name and then the database name. The receiving side reads them in that order,
            // so the order must not change.
            result = dynamicOps(
                        rhpcName,
                        rhpParentDir,
                        "executeDynamicops",
                        new ArrayList<>(Arrays.asList(new String[] {rhpParentDir, "", m_owner, "getDBInfo", dbName})));

            m_name = dbName;

            processRHPHelperResult(result);
        }
        catch(ConfigurationException | GridHomeActionException
                | RHPHelperException e)
        {
            Trace.out("failed to retrieve info about DB on RHPC cluster due to %s : %s",
                    e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }
    
    /**
     * Convenience overload that parses an encoded result string and delegates to the
     * GridHomeActionResult overload.
     */
    private void processRHPHelperResult(String retval)
            throws ConfigurationException, GridHomeActionException, RHPHelperException
    {
        GridHomeActionResult result = new GridHomeActionResult(retval);
        processRHPHelperResult(result);
    }

    /**
     * Copies the return values of a GridHomeActionResult into the fields. An unsuccessful result
     * throws RHPHelperException carrying all of the helper's output, and no field is set in that
     * case.
     */
    private void processRHPHelperResult(GridHomeActionResult result)
            throws ConfigurationException, GridHomeActionException, RHPHelperException
    {
        Map<String,String> dbInfo = null;

        // Everything in this block is parsed only on success; the trailing else throws with
        // result.getAllOutputs().
        if(result.isSuccess())
        {
            dbInfo = result.getReturnValues();

            // OracleHome
            m_homePath = (String) dbInfo.get("DB_HOME");
            Trace.out("DB home path : %s", m_homePath);

            // Database Type
            try
            {
                // An unknown type string is turned into RHPHelperException, so the callers'
                // existing catch clauses handle it as well.
                m_type = DatabaseType.getEnumMember(dbInfo.get("DB_TYPE"));
            }
            catch(EnumConstNotFoundException dbtypeerr)
            {
                Trace.out("failed to identify DB type : %s", dbtypeerr.getMessage());
                throw new RHPHelperException(dbtypeerr.getMessage());
            }
            Trace.out("DB type : %s", m_type.toString());

            // DB Version
            m_version = Version.getVersion(dbInfo.get("DB_VERSION"));
            // Version.getVersion parses the DB_VERSION text into a Version object; the
            // m_version.toString() call in this trace needs that object to be non-null.
            Trace.out("DB version : %s", m_version.toString());

            // DB Owner
            m_owner = (String) dbInfo.get("DB_USER");
            Trace.out("DB owner : %s", m_owner);

            // DB Domain
            m_domain = (String) dbInfo.get("DB_DOMAIN");
            Trace.out("DB domain : %s", m_domain);

            // DB PWFile
            m_pwFile = (String) dbInfo.get("DB_PWFILE");
            Trace.out("DB password file : %s", m_pwFile);

            // DB Services and IsEnabled
            String servicesStr = (String) dbInfo.get("DB_SERVICES");
            Trace.out("DB services reported by rhphelper : %s", servicesStr);
            String servicesEnabledStr = (String) dbInfo.get("DB_SERVICES_ENABLED");
            Trace.out("DB services isEnabled reported by rhphelper : %s", servicesEnabledStr);
            // The enabled map is recreated before parsing, whereas m_services is replaced only
            // when services are reported.
            m_services_isEnabled = new HashMap<>();

            // DB_SERVICES and DB_SERVICES_ENABLED are parallel comma lists matched by position.
            // For example, "sa,sb" with "true,false" gives {sa=true, sb=false}. When services are
            // present, DB_SERVICES_ENABLED must be present too and must have at least as many
            // entries.
            if (servicesStr != null && !servicesStr.trim().isEmpty())
            {
                // split(",") does not trim the pieces, so "sa, sb" yields " sb" with its leading
                // space. A duplicate service name keeps the flag of its last occurrence in the
                // map.
                m_services = new ArrayList<>(Arrays.asList(servicesStr.split(",")));
                List<String> svcEnabled = new ArrayList<>(Arrays.asList(servicesEnabledStr.split(",")));
                for (int i = 0; i < m_services.size(); i++)
                {
                    String svcName = m_services.get(i);
                    String isEnabled = svcEnabled.get(i);
                    Trace.out("service %s isEnabled: %s", svcName, isEnabled);
                    m_services_isEnabled.put(svcName, isEnabled);
                }
            }
            Trace.out("services : %s", m_services);
            Trace.out("services isEnabled: %s", m_services_isEnabled.toString());

            // DB Instances
            String dbInstNamesStr = (String) dbInfo.get("DB_INSTANCES");
            Trace.out("instance names reported by rhphelper : %s", dbInstNamesStr);
            String dbNodesStr = (String) dbInfo.get("DB_NODES");
            Trace.out("nodes reported by rhphelper : %s", dbNodesStr);
            // The running-instance map is recreated on each parse, so it ends up empty when no
            // instances are reported.
            m_instances = new HashMap<>();

            // DB_INSTANCES and DB_NODES are parallel lists paired by index. For example, "i1,i2"
            // with "n1,n2" gives {i1=n1, i2=n2}. DB_NODES must be present and must have at least
            // as many entries as there are instances.
            if (dbInstNamesStr != null && !dbInstNamesStr.trim().isEmpty())
            {
                List<String> dbInstNames = new ArrayList<>(Arrays.asList(dbInstNamesStr.split(",")));
                List<String> dbNodes = new ArrayList<>(Arrays.asList(dbNodesStr.split(",")));
                for (int i = 0; i < dbInstNames.size(); i++)
                {
                    String instName = dbInstNames.get(i);
                    String instNode = dbNodes.get(i);
                    Trace.out("instance %s is running on node %s", instName, instNode);
                    m_instances.put(instName, instNode);
                }
            }

            // DB Configured Instances
            String instances = (String) dbInfo.get("DB_INSTANCES_NODES");
            Trace.out("instance/node names reported by rhphelper : %s", instances);
            // The configured-instance map is recreated on each parse, just like the
            // running-instance map.
            m_configuredInstances = new HashMap<>();

            // Each comma entry must have the form instance:node. For example, "i1:n1,i2:n2" gives
            // {i1=n1, i2=n2}. An entry without a colon has no second element to read, and anything
            // after a second colon is dropped.
            if (instances != null && !instances.trim().isEmpty())
            {
                List<String> instNodes = new ArrayList<>(Arrays.asList(instances.split(",")));

                for (String s : instNodes)
                {
                    String[] instNode = s.split(":");
                    m_configuredInstances.put(instNode[0], instNode[1]);
                }
            }

            // DB Datafiles
            String datafilePathStr = (String) dbInfo.get("DBDATA_PATH");
            // Each datafile list below is replaced only when its key is non-blank. The path, ACFS
            // mount, snapshot and diskgroup lists are parsed separately, so nothing makes their
            // lengths match.
            if (datafilePathStr != null && !datafilePathStr.trim().isEmpty())
            {
                m_datafilePaths = new ArrayList<>(Arrays.asList(datafilePathStr.split(",")));
            }
            Trace.out("datafile locations : %s", m_datafilePaths);
            String datafileACFSStr = (String) dbInfo.get("DBDATA_ACFSMOUNT");
            if (datafileACFSStr != null && !datafileACFSStr.trim().isEmpty())
            {
                m_datafileACFS = new ArrayList<>(Arrays.asList(datafileACFSStr.split(",")));
            }
            Trace.out("datafile ACFS mount points : %s", m_datafileACFS);
            String datafileSnapStr = (String) dbInfo.get("DBDATA_SNAP");
            if (datafileSnapStr != null && !datafileSnapStr.trim().isEmpty())
            {
                m_datafileSnaps = new ArrayList<>(Arrays.asList(datafileSnapStr.split(",")));
            }
            Trace.out("datafile snapshots : %s", m_datafileSnaps);
            String datafileDGStr = (String) dbInfo.get("DBDATA_DG");
            if (datafileDGStr != null && !datafileDGStr.trim().isEmpty())
            {
                m_datafileDGs = new ArrayList<>(Arrays.asList(datafileDGStr.split(",")));
            }
            Trace.out("datafile diskgroups : %s", m_datafileDGs);

            // DB Redo
            String redoPathStr = (String) dbInfo.get("DBREDO_PATH");
            // The redo lists follow the same rule as the datafile lists: they are replaced only
            // when their key is non-blank, and each one is split on commas independently.
            if (redoPathStr != null && !redoPathStr.trim().isEmpty())
            {
                m_redoPaths = new ArrayList<>(Arrays.asList(redoPathStr.split(",")));
            }
            Trace.out("redo locations : %s", m_redoPaths);
            String redoACFSStr = (String) dbInfo.get("DBREDO_ACFSMOUNT");
            if (redoACFSStr != null && !redoACFSStr.trim().isEmpty())
            {
                m_redoACFS = new ArrayList<>(Arrays.asList(redoACFSStr.split(",")));
            }
            Trace.out("redo ACFS mounts : %s", m_redoACFS);
            String redoDGStr = (String) dbInfo.get("DBREDO_DG");
            if (redoDGStr != null && !redoDGStr.trim().isEmpty())
            {
                m_redoDGs = new ArrayList<>(Arrays.asList(redoDGStr.split(",")));
            }
            Trace.out("redo diskgroups : %s", m_redoDGs);

            // DB Recovery
            m_recoveryPath = (String) dbInfo.get("DBRECOVERY_PATH");
            // The recovery values are single strings with no splitting, so a value containing
            // commas is kept whole.
            Trace.out("recovery location : %s", m_recoveryPath);
            m_recoveryACFS = (String) dbInfo.get("DBRECOVERY_ACFSMOUNT");
            Trace.out("recovery ACFS mount : %s", m_recoveryACFS);
            m_recoveryDG = (String) dbInfo.get("DBRECOVERY_DG");
            Trace.out("recovery diskgroup : %s", m_recoveryDG);

            // DB SQL Patches
            String sqlpatchStr = (String) dbInfo.get("SQLPATCH");
            // This parser reads patches from the key SQLPATCH, while processRHPHelperMap reads
            // DBSQLPATCH. Each one looks only at its own key.
            if (sqlpatchStr != null && !sqlpatchStr.trim().isEmpty())
            {
                m_sqlpatches = new ArrayList<>(Arrays.asList(sqlpatchStr.split(",")));
            }
            Trace.out("applied SQL patches : %s", m_sqlpatches);
        }
        else
            throw new RHPHelperException(result.getAllOutputs());
    }

    /**
     * Marker text searched for inside exception messages. When it is found, the remote
     * constructors report error 2067 with the database name and the requesting user instead of the
     * generic wrapped exception.
     */
    static final String WRONG_DB_USER = "RHPHELP_DBDETAILS_USER";

    /**
     * Remote-node route that uses a boot mount. It checks its arguments, finds the remote CRS home
     * and version, and then asks RHPHELPERUtil for the database details as a plain map.
     */
    DBInfoOperationImpl(
            String dbName,
            String targetNode,
            String rhpBootMnt,
            RemoteUserInfo uInfo,
            String asUser,
            GHOperationCommonImpl ghOpCommImpl,
            MessageBundle msgBndl,
            String params,
            String args) throws OperationException
    {
        super(ghOpCommImpl, msgBndl, params, args);

        // Each missing argument produces message 1069 with a tag naming the constructor and the
        // argument. The checks run before any remote call is made.
        if(targetNode == null || targetNode.trim().isEmpty())
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"DBInfo-constr3-targetNode"}));
        if(rhpBootMnt == null || rhpBootMnt.trim().isEmpty())
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"ClusterInfo-constr3-rhpBootMnt"}));
        if(uInfo == null)
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"DBInfo-constr3-uInfo"}));

        try
        {
            final RemoteFactory remoteFactory = RemoteFactory.getInstance();

            Trace.out("retrieving CRS home path ...");
            // The CRS home must be resolved first, because reading the clusterware version needs
            // it, and RHPHELPERUtil needs both the home and the version.
            final String crsHomePath = remoteFactory.getCRSHomeOfRemoteCluster(targetNode, uInfo, true);
            Trace.out("CRS home path : %s", crsHomePath);

            Trace.out("retrieving CRS version ...");
            final Version crsVersion = Version.getVersion(remoteFactory.getClusterwareVersion(crsHomePath, targetNode, uInfo));
            Trace.out("CRS version : %s", crsVersion.toString());

            m_name = dbName;
            final RHPHELPERUtil rhphelper = new RHPHELPERUtil(rhpBootMnt, crsHomePath, uInfo,
                                                                    asUser, crsVersion);
            // This map comes without a success flag, so a null or empty map is the only failure
            // signal checked here.
            Map<String,String> dbInfo = rhphelper.getDatabaseDetails(dbName, targetNode);

            if(dbInfo == null || dbInfo.isEmpty())
                throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"ClusterInfo-constr3-null"}));

            // EnumConstNotFoundException from an unknown DB_TYPE escapes the parser and is caught
            // below with the other listed types.
            processRHPHelperMap(dbInfo);
        }
        catch(InvalidArgsException | CmdToolUtilException | ConfigurationException | CompositeOperationException | EnumConstNotFoundException | ExecException e)
        {
            Trace.out("failed to retrieve info about DB on remote cluster due to %s : %s", e.getClass().getName(), e.getMessage());
            // The check is a substring match on the exception message, so any caught type whose
            // message contains the marker is mapped to error 2067.
            if (e.getMessage().contains(WRONG_DB_USER)){
                Trace.out("API must be invoked by DB owner");
                throw new OperationException(m_msgBndl.getMessage("2067", true, new Object[] {dbName, asUser}));
            }

            throw new OperationException(e);
        }
    }

    /**
     * Remote-node route without a boot mount. It follows the same steps as the boot-mount
     * constructor but builds RHPHELPERUtil through its other constructor, and it tags its 1069
     * messages with constr4.
     */
    DBInfoOperationImpl(
            String dbName,
            String targetNode,
            RemoteUserInfo uInfo,
            String asUser,
            GHOperationCommonImpl ghOpCommImpl,
            MessageBundle msgBndl,
            String params,
            String args) throws OperationException
    {
        super(ghOpCommImpl, msgBndl, params, args);

        // Both checks run before any remote call. Unlike the boot-mount route, there is no mount
        // argument to check.
        if(targetNode == null || targetNode.trim().isEmpty())
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"DBInfo-constr4-targetNode"}));
        if(uInfo == null)
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"DBInfo-constr4-uInfo"}));

        try
        {
            final RemoteFactory remoteFactory = RemoteFactory.getInstance();

            Trace.out("retrieving CRS home path ...");
            final String crsHomePath = remoteFactory.getCRSHomeOfRemoteCluster(targetNode, uInfo, true);
            Trace.out("CRS home path : %s", crsHomePath);

            Trace.out("retrieving CRS version ...");
            final Version crsVersion = Version.getVersion(remoteFactory.getClusterwareVersion(crsHomePath, targetNode, uInfo));
            Trace.out("CRS version : %s", crsVersion.toString());

            m_name = dbName;
            final RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHomePath, uInfo,
                                                                    asUser, true, false, crsVersion);
            // As in the boot-mount route, a null or empty result is the only failure check applied
            // here.
            Map<String,String> dbInfo = rhphelper.getDatabaseDetails(dbName, targetNode);

            if(dbInfo == null || dbInfo.isEmpty())
                throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"DBInfo-constr4-null"}));

            processRHPHelperMap(dbInfo);
        }
        catch(InvalidArgsException | CmdToolUtilException | ConfigurationException | CompositeOperationException | EnumConstNotFoundException | ExecException e)
        {
            Trace.out("failed to retrieve info about remote database due to %s : %s", e.getClass().getName(), e.getMessage());
            // The same marker check as in the boot-mount route turns a wrong-user failure into
            // message 2067 for dbName and asUser.
            if (e.getMessage().contains(WRONG_DB_USER)){
                Trace.out("API must be invoked by DB owner");
                throw new OperationException(m_msgBndl.getMessage("2067", true, new Object[] {dbName, asUser}));
            }

            throw new OperationException(e);
        }
    }

    /**
     * Map-based counterpart of processRHPHelperResult. It has no success flag to check and lets
     * EnumConstNotFoundException propagate instead of converting it. The field rules are the same:
     * maps are recreated on every parse, and lists are replaced only for non-blank keys.
     */
    private void processRHPHelperMap(Map<String,String> dbInfo) throws ConfigurationException,
                                                        EnumConstNotFoundException
    {
        // OracleHome
        m_homePath = dbInfo.get("DB_HOME");
        Trace.out("DB home : %s", m_homePath);

        // Database Type
        m_type = DatabaseType.getEnumMember(dbInfo.get("DB_TYPE"));
        // m_type comes from DatabaseType.getEnumMember and must be non-null for this trace to run.
        Trace.out("DB type : %s", m_type.toString());

        // Database Owner
        m_owner = (String) dbInfo.get("DB_USER");
        Trace.out("DB owner : %s", m_owner);

        // DB Version
        m_version = Version.getVersion(dbInfo.get("DB_VERSION"));
        // Version.getVersion turns the DB_VERSION text into the Version object that getVersion
        // later returns.
        Trace.out("DB version : %s", m_version.toString());

        // DB Domain
        m_domain = (String) dbInfo.get("DB_DOMAIN");
        Trace.out("DB domain : %s", m_domain);

        // DB PWFile
        m_pwFile = (String) dbInfo.get("DB_PWFILE");
        Trace.out("DB password file : %s", m_pwFile);

        // DB Instances
        String dbInstNamesStr = (String) dbInfo.get("DB_INSTANCES");
        Trace.out("instance names reported by rhphelper : %s", dbInstNamesStr);
        String dbNodesStr = (String) dbInfo.get("DB_NODES");
        Trace.out("nodes reported by rhphelper : %s", dbNodesStr);
        m_instances = new HashMap<>();

        // The instances and nodes are paired by position and have the same precondition as in
        // processRHPHelperResult: DB_NODES must have at least as many entries as DB_INSTANCES.
        if(dbInstNamesStr != null && !dbInstNamesStr.trim().isEmpty())
        {
            List<String> dbInstNames = new ArrayList<>(Arrays.asList(dbInstNamesStr.split(",")));
            List<String> dbNodes = new ArrayList<>(Arrays.asList(dbNodesStr.split(",")));
            for(int i = 0; i < dbInstNames.size(); i++)
            {
                String instName = dbInstNames.get(i);
                String instNode = dbNodes.get(i);
                Trace.out("instance %s is running on node %s", instName, instNode);
                m_instances.put(instName, instNode);
            }
        }

        // DB Configured Instances
        String instances = (String) dbInfo.get("DB_INSTANCES_NODES");
        Trace.out("instance/node names reported by rhphelper : %s", instances);
        m_configuredInstances = new HashMap<>();

        // Each entry is split on ":", and the first two parts become the key and the value. For
        // example, "i1:n1" gives i1 mapped to n1.
        if(instances != null && !instances.trim().isEmpty()) {
            List<String> instNodes = new ArrayList<>(Arrays.asList(instances.split(",")));
            for (String s : instNodes)
            {
                String[] instNode = s.split(":");
                m_configuredInstances.put(instNode[0], instNode[1]);
            }
        }

        // DB Services and IsEnabled
        String servicesStr = (String) dbInfo.get("DB_SERVICES");
        Trace.out("DB services reported by rhphelper : %s", servicesStr);
        String servicesEnabledStr = (String) dbInfo.get("DB_SERVICES_ENABLED");
        Trace.out("DB services isEnabled reported by rhphelper : %s", servicesEnabledStr);
        m_services_isEnabled = new HashMap<>();

        // Services and their enabled flags are paired by index, so DB_SERVICES_ENABLED must list
        // at least as many entries as DB_SERVICES.
        if(servicesStr != null && !servicesStr.trim().isEmpty())
        {
            m_services = new ArrayList<>(Arrays.asList(servicesStr.split(",")));
            List<String> svcEnabled = new ArrayList<>(Arrays.asList(servicesEnabledStr.split(",")));
            for(int i = 0; i < m_services.size(); i++)
            {
                String svcName = m_services.get(i);
                String isEnabled = svcEnabled.get(i);
                Trace.out("service %s isEnabled: %s", svcName, isEnabled);
                m_services_isEnabled.put(svcName, isEnabled);
            }
        }
        Trace.out("services : %s", m_services);
        Trace.out("services isEnabled: %s", m_services_isEnabled.toString());

        // DB Datafiles
        String datafilePathStr = (String) dbInfo.get("DBDATA_PATH");
        // These lists are replaced only when their key is non-blank. Otherwise they keep their
        // initial empty value.
        if(datafilePathStr != null && !datafilePathStr.trim().isEmpty())
        {
            m_datafilePaths = new ArrayList<>(Arrays.asList(datafilePathStr.split(",")));
        }
        Trace.out("datafile locations : %s", m_datafilePaths);
        String datafileACFSStr = (String) dbInfo.get("DBDATA_ACFSMOUNT");
        if(datafileACFSStr != null && !datafileACFSStr.trim().isEmpty())
        {
            m_datafileACFS = new ArrayList<>(Arrays.asList(datafileACFSStr.split(",")));
        }
        Trace.out("datafile ACFS mount points : %s", m_datafileACFS);
        String datafileSnapStr = (String) dbInfo.get("DBDATA_SNAP");
        if(datafileSnapStr != null && !datafileSnapStr.trim().isEmpty())
        {
            m_datafileSnaps = new ArrayList<>(Arrays.asList(datafileSnapStr.split(",")));
        }
        Trace.out("datafile snapshots : %s", m_datafileSnaps);
        String datafileDGStr = (String) dbInfo.get("DBDATA_DG");
        if(datafileDGStr != null && !datafileDGStr.trim().isEmpty())
        {
            m_datafileDGs = new ArrayList<>(Arrays.asList(datafileDGStr.split(",")));
        }
        Trace.out("datafile diskgroups : %s", m_datafileDGs);

        // DB Redo
        String redoPathStr = (String) dbInfo.get("DBREDO_PATH");
        if(redoPathStr != null && !redoPathStr.trim().isEmpty())
        {
            m_redoPaths = new ArrayList<>(Arrays.asList(redoPathStr.split(",")));
        }
        Trace.out("redo locations : %s", m_redoPaths);
        String redoACFSStr = (String) dbInfo.get("DBREDO_ACFSMOUNT");
        if(redoACFSStr != null && !redoACFSStr.trim().isEmpty())
        {
            m_redoACFS = new ArrayList<>(Arrays.asList(redoACFSStr.split(",")));
        }
        Trace.out("redo ACFS mounts : %s", m_redoACFS);
        String redoDGStr = (String) dbInfo.get("DBREDO_DG");
        if(redoDGStr != null && !redoDGStr.trim().isEmpty())
        {
            m_redoDGs = new ArrayList<>(Arrays.asList(redoDGStr.split(",")));
        }
        Trace.out("redo diskgroups : %s", m_redoDGs);

        // DB Recovery
        m_recoveryPath = (String) dbInfo.get("DBRECOVERY_PATH");
        Trace.out("recovery location : %s", m_recoveryPath);
        m_recoveryACFS = (String) dbInfo.get("DBRECOVERY_ACFSMOUNT");
        Trace.out("recovery ACFS mount : %s", m_recoveryACFS);
        m_recoveryDG = (String) dbInfo.get("DBRECOVERY_DG");
        Trace.out("recovery diskgroup : %s", m_recoveryDG);

        // DB SQL patch
        String sqlpatchStr = (String) dbInfo.get("DBSQLPATCH");
        // The patch list comes from the DBSQLPATCH key here. As with the other lists, blank text
        // leaves it empty.
        if(sqlpatchStr != null && !sqlpatchStr.trim().isEmpty())
        {
            m_sqlpatches = new ArrayList<>(Arrays.asList(sqlpatchStr.split(",")));
        }
        Trace.out("applied SQL patches : %s", m_sqlpatches);
    }

    /**
     * Returns the name given to the constructor. Like every getter here, it only reads a field and
     * never throws, despite its throws clause.
     */
    public String getUniqueName() throws OperationException
    {
        return m_name;
    }

    public String getOracleHome() throws OperationException
    {
        return m_homePath;
    }

    public DatabaseType getType() throws OperationException
    {
        return m_type;
    }

    public Version getVersion() throws OperationException
    {
        return m_version;
    }
    
    public String getOwner() throws OperationException
    {
        return m_owner;
    }
    
    public String getDomain() throws OperationException
    {
        return m_domain;
    }
    
    public String getPWFile() throws OperationException
    {
        return m_pwFile;
    }
    
    /**
     * Instance names mapped to the nodes they were reported running on. The map is empty when
     * DB_INSTANCES was blank or missing.
     */
    public Map<String, String> getOnlineInstances() throws OperationException
    {
        return m_instances;
    }

    /**
     * Configured instances mapped to their nodes, parsed from the instance:node pairs.
     */
    public Map<String, String> getConfiguredInstances() throws OperationException {
        return m_configuredInstances;
    }

    /**
     * Service names mapped to the enabled text exactly as reported, with no conversion to a
     * boolean.
     */
    public Map<String, String> getServicesEnabledStats() throws OperationException
    {
        return m_services_isEnabled;
    }
    
    /**
     * Services in the order the helper reported them. The list is empty when none were reported.
     */
    public List<String> getServices() throws OperationException
    {
        return m_services;
    }
    
    /**
     * Datafile locations split on commas, with no trimming of the pieces.
     */
    public List<String> getDatafileLocations() throws OperationException
    {
        return m_datafilePaths;
    }

    public List<String> getDatafileACFS() throws OperationException
    {
        return m_datafileACFS;
    }

    public List<String> getDatafileSnapshots() throws OperationException
    {
        return m_datafileSnaps;
    }

    public List<String> getDatafileDGs() throws OperationException
    {
        return m_datafileDGs;
    }
    
    public List<String> getRedoLocations() throws OperationException
    {
        return m_redoPaths;
    }

    public List<String> getRedoACFS() throws OperationException
    {
        return m_redoACFS;
    }

    public List<String> getRedoDGs() throws OperationException
    {
        return m_redoDGs;
    }

    /**
     * A single recovery location string, which is null when the helper did not report one.
     */
    public String getRecoveryLocation() throws OperationException
    {
        return m_recoveryPath;
    }

    public String getRecoveryACFS() throws OperationException
    {
        return m_recoveryACFS;
    }

    public String getRecoveryDG() throws OperationException
    {
        return m_recoveryDG;
    }
    
    /**
     * Applied SQL patch entries split on commas. The list is empty when the patch key was blank or
     * missing.
     */
    public List<String> getSQLPatches() throws OperationException
    {
        return m_sqlpatches;
    }
}
