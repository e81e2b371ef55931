package oracle.gridhome.repository;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.credentials.CredDomain;
import oracle.cluster.credentials.Credentials;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.credentials.UserPassCredentials;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.InstanceException;
import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeFactory.RHPMode;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.RHPPref.RepositoryType;
import oracle.cluster.gridhome.RHPPrefException;
import oracle.cluster.jwccred.helpers.OraPKIUtil;
import oracle.cluster.jwccred.helpers.OraPKIUtilException;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.resources.PrCzMsgID;
import oracle.cluster.scan.ScanException;
import oracle.cluster.scan.ScanFactory;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * Static helpers that build the JPA connection settings (driver, password, URL, user) for the
 * repository schema. Every lookup failure is rethrown as PersistenceException.
 */
public class GHSPersistence
{
    /**
    * PERSISTENCE_UNIT_NAME static property for persistence
    */
    public static String getPersistenceName()
    {
        return "ghspersistence";
    }

    /**
     * Persistence unit name used by REST users
     */
    public static String getRestPersistenceName()
    {
        return "restpersistence";
    }

    /**
     * Get the Schema Password
     * @return String the schema password
     */
    public static String getDBSchemaPassword () throws PersistenceException {
        // Uses the same schema name that getPersistenceProperties sets as the JDBC user, so the
        // password and the user always refer to one schema.
        return getFPPSchemaPwd(GridHomeFactory.getRHPSSchemaName());    
    }
    
     /**
     * Get the Schema Password based on the repository type
     * @param schemaName
     * @return String the schema password
     */
    public static String getFPPSchemaPwd (String schemaName) throws PersistenceException {
        // The password source is picked in this order. The wallet is used for an external or MySQL
        // repository, or in local mode, when NoGI or local mode is on. An external repository
        // otherwise uses the extdb credential domain. Everything else uses the fpprepos domain.
        Trace.out("Getting DBSchemaPassword...");
        GridHomeServer ghs = null;
        GridHomeFactory ghFact = null;
        boolean isNOGIModeEnabled = false;
        boolean localMode = false;
        try
        {
            try {
                ghFact = GridHomeFactory.getInstance();
                isNOGIModeEnabled = ghFact.isNOGIModeEnabled();
                // localMode holds only when all three agree: the factory mode is LOCAL, no local
                // server runs with a container, and the preference file also says LOCAL.
                localMode = ghFact.getRHPMode() == GridHomeFactory.RHPMode.LOCAL &&
                            !ghFact.isRHPSLocalPresentWithContainer() &&
                            RHPPref.getInstance().getRHPMode() == GridHomeFactory.RHPMode.LOCAL;
                Trace.out("isNOGIModeEnabled : " + isNOGIModeEnabled);
                Trace.out("Local Mode : " + localMode);
                // If an earlier call throws NotExistsException, the flags keep their defaults of
                // false. A failed getInstance also leaves ghFact null.
                ghs = ghFact.getGridHomeServer();
            } catch (NotExistsException e2) {
                // A missing server is tolerated only in a development environment or in local
                // mode. ghs then stays null, and the repository kind depends on localMode alone.
                Trace.out("NotExistsException: %s", e2.getMessage());
                //This is for local mode, when both creds and gh/sh repo might not be available since we are trying to set up GHS. 
                if (!Utils.isDevelopmentEnv() && !localMode)
                    throw new PersistenceException(e2);
            }

            String domain = "GRIDHOME/cred/fpprepos"; // default to internal gh/fpprepos
            
            // With ghs null and localMode false this is false, so the internal fpprepos domain is
            // used.
            boolean isExtDB = (ghs != null && (ghs.getReposType() == RHPPref.RepositoryType.EXTERNAL || ghs.getReposType() == RHPPref.RepositoryType.MYSQL)) || localMode;
            if (isExtDB)
            {
                //Use wallet only when NoGI mode is enabled or in local mode, else use extdb
                if (isNOGIModeEnabled || localMode)
                {
                    // ghFact is non-null here, because both flags can only become true after
                    // getInstance has succeeded. The secret is looked up by schema name.
                    return String.valueOf(OraPKIUtil.getSecret(ghFact.getWalletLocation(), schemaName));
                }
                else
                {
                    domain = "GRIDHOME/cred/extdb"; // external gh extdb
                }
            }
            CredentialsFactory cFact = CredentialsFactory.getInstance();
            CredDomain cDom;
            try {
                // A missing domain is reported with the domain path, so the message shows which of
                // the two domains was expected.
                cDom = cFact.getDomainByPath(domain);
            } catch (NotExistsException e) {
                Trace.out(15, "NotExistsException: %s", new Object[]{e.getMessage()});
                throw new PersistenceException(MessageBundle.getMessage(PrCzMsgID.CRED_DOMAIN_NOT_EXISTS_UNDER_ROOT, true, new Object[]{domain, e.getMessage()}));
            }
            CredentialsSet set = cDom.getCredentialsSet(CredentialsType.USERPASS);
            // If no entry matches, getUserID throws NotExistsException. The outer catch wraps it.
            return set.getUserPassCredentials(getUserID(set, schemaName)).getPassword();
        } catch (CredentialsException | GridHomeServerException | NotExistsException | OraPKIUtilException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.toString()});
            // The cause is kept here, unlike in the other methods of this class, which pass on
            // only the message.
            throw new PersistenceException(e);
        } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: %s", e.getMessage());
            throw new PersistenceException(e);
        }
    }

    /**
     * Get the user id of the specified schema.
     * @param credSet
     * @param user
     * @return User ID as an integer
     */
    public static int getUserID(CredentialsSet credSet, String user) throws CredentialsException, NotExistsException {
        // Linear scan. Every entry is cast to UserPassCredentials.
        Iterator it = credSet.getAllCredentials().iterator();

        while (it.hasNext()) {
            UserPassCredentials userPass = (UserPassCredentials) ((Credentials) it.next());
            try {
                // Names are compared without regard to case, and the first match wins when names
                // repeat. An entry whose username lookup throws NotExistsException is skipped, not
                // reported.
                if (userPass.getUsername().equalsIgnoreCase(user))
                    return userPass.getMemberID();
            } catch (NotExistsException e) {                
            }
        }

        // Reached when the set is empty or no username matches.
        throw new NotExistsException(PrCzMsgID.CREDSET_GET_ATTR_NOTFOUND, new Object[0]);
    }
    /**
     * Get persistence properties for JPA
     *
     * @return Properties
     * @throws PersistenceException
     */
    public static Properties getPersistenceProperties () throws PersistenceException {
        // With no type and no URL, both are resolved from the server resource or the preference
        // file.
        return getPersistenceProperties(null);
    }

    /**
     * Get persistence properties for JPA
     * @param url JDBC URL
     * @return Properties
     * @throws PersistenceException
     */
    public static Properties getPersistenceProperties (String url) throws PersistenceException {
        return getPersistenceProperties(null, url);
    }

        
    /**
     * Get persistence properties for JPA
     * @param repoType Repository type
     * @param url JDBC URL
     * @return Properties
     * @throws PersistenceException
     */
    public static Properties getPersistenceProperties (RepositoryType repoType, String url) throws PersistenceException {
        // The repository type comes from the argument, else from the server resource, else from
        // rhp.pref, else it defaults to FPPDB. repoType is therefore non-null at the switch.
        try {
            Properties props = new Properties();
            RHPPref pref = RHPPref.getInstance();

            //Get repos type from FPPS if not specified
            if (repoType == null) {
                try {
                    Trace.out("Getting repository type from FPPS resource.");
                    // Get repos type from FPPS resource
                    repoType = GridHomeFactory.getInstance().getGridHomeServer().getReposType();
                } catch (NotExistsException e) {
                    //Get repos type from rhp.pref if not existing
                    Trace.out("No FPPS. Getting repos type from rhp.pref.");
                    repoType = pref.getRepoMode();
                    if (repoType == null) {
                        //Defaulting to FPPDB
                        repoType = RepositoryType.FPPDB;
                        Trace.out("Undefined REPOS. Defaulting to %s.", repoType.toString());
                    }
                }
            }
            
            switch (repoType) {
                case MYSQL:
                    props.setProperty("jakarta.persistence.jdbc.driver", "com.mysql.cj.jdbc.Driver");
                    // In API mode a MySQL setup gets no password property.
                    if (pref.getRHPMode() != RHPMode.API) {
                        props.setProperty("jakarta.persistence.jdbc.password", getDBSchemaPassword());
                    }
                    break;                
                case DERBY:
                    // Derby never gets a password property.
                    props.setProperty("jakarta.persistence.jdbc.driver", "org.apache.derby.iapi.jdbc.AutoloadedDriver");
                    break;
                    //Assume it is always Oracle
                default:
                    // Every type other than MySQL and Derby, including EXTERNAL, gets the Oracle
                    // driver and a password.
                    props.setProperty("jakarta.persistence.jdbc.driver", "oracle.jdbc.OracleDriver");
                    props.setProperty("jakarta.persistence.jdbc.password", getDBSchemaPassword());
                    break;
            }

            props.setProperty("jakarta.persistence.provider","org.eclipse.persistence.jpa.PersistenceProvider");
           
            // The schema name serves both as the JDBC user and as the value put in place of
            // <DB_NAME>.
            String schemaName = GridHomeFactory.getRHPSSchemaName();

            //Get JDBC URL from FPPS if not specified via parameter
            if (url == null) {
                // The derived URL already has the schema name appended for MySQL.
                url = getFPPSchemaURL(schemaName, repoType);
            }
            //replace the <DB_NAME> placeholder with the schema name, e.g. in
            //jdbc:derby:storage/repository/<DB_NAME>;create=true
            url = url.replaceFirst("<DB_NAME>",schemaName);

            if (repoType == RepositoryType.DERBY) {
                url = getDerbyURL(url);
            }

            // The URL is logged through pwdFilter, not as raw text.
            Trace.out("jdbc url = " + GHCommonUtils.pwdFilter(url, "&"));
            //This sets the actual URL string - i.e. jdbc:oracle:thin:@(DESCRIPTION= etc
            props.setProperty("jakarta.persistence.jdbc.url",url);

            //the user is the schema name
            props.setProperty("jakarta.persistence.jdbc.user",schemaName);

            return props;
        }
        catch (RHPPrefException | GridHomeServerException e) {
            // Only the message is carried over; the cause is not chained.
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), ((GridHomeException) e).getMessage()});
            throw new PersistenceException(((GridHomeException) e).getMessage());
        } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: %s", e.getMessage());
            throw new PersistenceException(e.getMessage());
        }
    }

    /**
     * Makes the database path of an embedded Derby URL absolute. A relative path is taken under
     * the base folder (fpp.base), so jdbc:derby:storage/repository/GHSUSER23;create=true with the
     * base /opt/fpp becomes jdbc:derby:/opt/fpp/storage/repository/GHSUSER23;create=true, whatever
     * the working folder. An absolute path, a network URL (jdbc:derby://host...) and a database of
     * another subprotocol (memory:, classpath:, jar:) are kept as given; directory: is resolved
     * like a plain path.
     * @param url Derby JDBC URL
     * @return the URL with an absolute database path
     * @throws GridHomeException if the base folder cannot be found
     */
    public static String getDerbyURL(String url) throws GridHomeException
    {
        final String DERBY_PREFIX = "jdbc:derby:";
        final String DIRECTORY_PREFIX = "directory:";
        if (url == null || !url.startsWith(DERBY_PREFIX)
            || url.startsWith(DERBY_PREFIX + "//")) {
            return url;
        }
        String rest = url.substring(DERBY_PREFIX.length());
        String subProtocol = "";
        if (rest.startsWith(DIRECTORY_PREFIX)) {
            subProtocol = DIRECTORY_PREFIX;
            rest = rest.substring(DIRECTORY_PREFIX.length());
        } else if (rest.matches("^[A-Za-z]{2,}:.*") && !new File(rest.split(";", 2)[0]).isAbsolute()) {
            // another subprotocol, e.g. memory:; a Windows drive letter is a plain path
            return url;
        }
        int attrs = rest.indexOf(';');
        String path = attrs < 0 ? rest : rest.substring(0, attrs);
        String attributes = attrs < 0 ? "" : rest.substring(attrs);
        if (path.isEmpty() || new File(path).isAbsolute()) {
            return url;
        }
        File base = new File(GridHomeFactory.getInstance().getRHPBaseLoc());
        String dbPath = new File(base.getAbsoluteFile(), path).getPath();
        Trace.out("Derby database %s is under the base folder: %s", path, dbPath);
        return DERBY_PREFIX + subProtocol + dbPath + attributes;
    }

    /**
     * Return the FPPS schema JDBC URL
     * @return JDBC URL as string
     * @throws PersistenceException
     */
    public static String getFPPSchemaURL() throws PersistenceException
    {
        // With a null type the server or preference-file lookup applies, and nothing is appended
        // to the URL.
        return getFPPSchemaURL(null, null);
    }

    /**
     * Return the FPPS schema JDBC URL
     * @param schemaName the schema name
     * @param repositoryType specifies the respository type
     * @return JDBC URL as string
     * @throws PersistenceException
     */
    public static String getFPPSchemaURL(String schemaName, RepositoryType repositoryType) throws PersistenceException
    {
        try
        {
            RHPPref pref = RHPPref.getInstance();
            String url = "";
            // The server resource's connect descriptor is used unless the repository is Derby, the
            // mode is API, or the mode is local with no container-hosted local server. Those three
            // cases read the preference file instead.
            if (repositoryType != RepositoryType.DERBY && pref.getRHPMode() != RHPMode.API
                    && (pref.getRHPMode() != RHPMode.LOCAL
                        || GridHomeFactory.getInstance().isRHPSLocalPresentWithContainer()))
            {
                try {
                    url = GridHomeFactory.getInstance().getGridHomeServer().getConnDesc();
                    Trace.out("Got URL from resource attribute");
                } catch (NotExistsException e) {
                    Trace.out("NotExistsException: %s", e.getMessage());
                    //This is for local mode, when both creds and FPPS might not be available 
                    //since we are trying to set up GHS. 
                    if (!Utils.isDevelopmentEnv())
                        throw new PersistenceException(e);
                }
            }
            else
            {                
                Trace.out("Getting URL from preference file");
                //derby, API or local mode, use preference file
                url = pref.getConnDesc();
            }

            // FPPDB always discards the descriptor read above and uses the SCAN-based URL. Any
            // type whose lookup returned an empty string does the same.
            if (repositoryType == RepositoryType.FPPDB || url.isEmpty()) {  // get scan url
                Trace.out("Getting URL for FPP's DB");
                //get connect string
                ScanFactory sf = ScanFactory.getInstance();
                // Host is the name of the SCAN on the network from getNetworkForScan, and port is
                // the default SCAN's port. With name "scan1" and port 1521 the result is
                // jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=scan1)(PORT=1521)))(CONNECT_DATA=(SERVICE_NAME=fpprepospdb))).
                url = "jdbc:oracle:thin:@"
                        + String.format("(DESCRIPTION="                           // begin connect descriptor
                                + "(ADDRESS_LIST="                                  // begin address list
                                + "(ADDRESS=(PROTOCOL=TCP)(HOST=%s)(PORT=%s))" // SCAN protocol/host/port
                                + ")"                                               // end address list
                                + "(CONNECT_DATA=(SERVICE_NAME=%s))"                // service name
                                + ")"                                               // end connect descriptor
                                ,
                                sf.getScan(sf.getNetworkForScan().getNumber()).getScanName(),  // the scan name
                                sf.getScan().getPort(),                                  // the scan port
                                "fpprepospdb");           // the service name
            }
                      
            if (repositoryType == RepositoryType.MYSQL)   {
               url = url+ schemaName;
            }            
            
            return url;
        } catch (DatabaseException | GridHomeServerException | InstanceException | NetworkException | NotExistsException | RHPPrefException | ListenerException | ScanException e) {
            // Only the message is passed on; the original exception is not kept as the cause.
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), ((ManageableEntityException) e).getMessage()});
            throw new PersistenceException(((ManageableEntityException) e).getMessage());
        } catch (GridHomeException e) {
            Trace.out("GridHomeException: %s", e.getMessage());
            throw new PersistenceException(e.getMessage());
        } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: %s", e.getMessage());
            throw new PersistenceException(e.getMessage());
        }
    }
    
}
