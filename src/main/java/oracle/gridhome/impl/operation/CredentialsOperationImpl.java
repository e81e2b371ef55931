/*
 * Manages credentials kept in two places: credential domains reached through CredentialsFactory
 * (paths such as "GRIDHOME/cred/remote/<name>", "GRIDHOME/<client>" and "JWC/<cluster GUID>/rhp"),
 * and Credential entries in m_repository. Each public command (add, delete, query, export, import)
 * runs its internal method between preOp and postOp; an OperationException is turned into
 * exception output and then rethrown. Export and import move the JWC rhp user/password pair, the
 * comma-joined client list and each client's secret through a wallet file with OraPKIUtil.
 * bkpCreds and restoreCreds copy whole domains to and from a wallet under aliases of the form
 * domain, GHConstants.FSEP, user name. createUserCred, updateUserCred and deleteUserCred keep a
 * client's per-user credential in step with the matching call made on that client through
 * invokeRHPC.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import oracle.cluster.credentials.CredDomain;
import oracle.cluster.credentials.Credentials;
import oracle.cluster.credentials.CredentialsACLPerm;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.credentials.UserPassCredentials;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.jwccred.helpers.OraPKIUtil;
import oracle.cluster.jwccred.helpers.OraPKIUtilException;
import oracle.cluster.resources.PrCzMsgID;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.CryptoPasswordUtil;
import oracle.gridhome.impl.common.CryptoPasswordUtilException;
import oracle.gridhome.operation.CredentialsOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.Credential;
import oracle.gridhome.repository.CredentialException;
import oracle.gridhome.repository.CredentialFactory;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * Relies on the inherited m_containerType, m_repository, m_msgBndl and m_ghOpCommonImpl, and on
 * getArgValue, getParamValue and setParameter to read and pass command options and internal
 * parameters.
 */
public class CredentialsOperationImpl extends BaseOperationImpl
    implements CredentialsOperation {

    /**
     * Separator placed before each per-client error message that doExport and doImport collect
     * into one combined exception text.
     */
    private final String LINESEP = System.getProperty("line.separator");
    private static final PrintStream m_out = System.out;
    /**
     * Second message bundle, used for the PrGpMsgID export and import messages. m_msgBndl serves
     * the numbered messages.
     */
    private MessageBundle msgBndlPrGp =
        MessageBundle.getMessageBundle(PrGpMsgID.facility);

    CredentialsOperationImpl(GHOperationCommonImpl ghOpCommImpl,
            MessageBundle msgBndl, String params,
            String args)
    throws OperationException
    {
        super(ghOpCommImpl, msgBndl, params, args);
        // Points the PrGp bundle at its resource package, so that every later
        // msgBndlPrGp.getMessage call can resolve its ids.
        msgBndlPrGp.setPackage("oracle.gridhome.resources");
    }

    /**
     * Runs preOp first. On failure, the exception output goes to postOp in the finally block, but
     * the exception still reaches the caller. On success, the caller gets whatever postOp returns
     * for the success output.
     */
    @Override
    public String addCredentials() throws OperationException {

    String retval = null;

        try {
        preOp();
            retval = internalAddCredentials();
        }catch (OperationException e) {
        Trace.out("OperationException: " + e.getMessage());
        retval = GridHomeActionResult.genExceptionOutput(
            e.getMessage());
        throw e;
        }
        finally {
            retval = postOp(retval);
        }

        return retval;

    }

    /**
     * Creates the remote credential domain and its single user/password pair, then records a
     * matching Credential in the repository. Both records use the same CRS user to build their
     * keys.
     */
    private String internalAddCredentials() throws OperationException
    {

        // The operation is refused when running in the GHC container; the trace calls that
        // container RHPC.
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            Trace.out("Running not supported 'add credentials' operation on RHPC");
            throw new OperationException(m_msgBndl.getMessage("1006", true));
        }

        Trace.out("running 'add credential' operation");

        String credName = getArgValue(GridHomeOption.CRED.toString());
        String root = getArgValue(GridHomeOption.ROOT.toString());
        String password =  getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());
        String sudoUser = getArgValue(GridHomeOption.SUDOUSER.toString());
        String sudoPath = getArgValue(GridHomeOption.SUDOPATH.toString());
        String user = null;

        // The stored user name is either the ROOT option's own string, whenever that option is
        // present at all, or the SUDOUSER value. For example, with no ROOT option and SUDOUSER set
        // to "adm", the user name is "adm".
        if(root!=null) {
            user = GridHomeOption.ROOT.toString();
        }
        else {
            user = sudoUser;
        }

        try {
            // Adding Credentials in OCR
            CredentialsFactory credFactory = CredentialsFactory.getInstance();
            Map<String, String> attrKeyValue = new HashMap<String, String>();

            // The sudoPath and isRoot attributes depend only on whether SUDOPATH was given, not on
            // ROOT. No path yields sudoPath "" and isRoot "TRUE".
            if(sudoPath!=null) {
                attrKeyValue.put("sudoPath", sudoPath);
                attrKeyValue.put("isRoot", "FALSE");
            }
            else {
                attrKeyValue.put("sudoPath", "");
                attrKeyValue.put("isRoot", "TRUE");
            }
            // The domain path is built from the credential name; for example, credName "c1" gives
            // "GRIDHOME/cred/remote/c1". internalDeleteCredentials rebuilds the same path.
            CredDomain baseDomain =
                credFactory.createDomain("GRIDHOME/cred/remote/" + credName,
                attrKeyValue, true);
            CredentialsSet set = baseDomain
                .createCredentialSet(CredentialsType.USERPASS);
            // The set receives exactly one member here; internalDeleteCredentials later removes it
            // as member 0.
            set.createUserPassCredentials(user,password);
            Util utl = new Util();
            String usr = utl.getCRSUser();
            // The CRS user owns the domain, and that user's primary group gets READ only. The
            // repository entry below records the same group and permission value.
            baseDomain.setOwner(usr);
            baseDomain.setPGroup(utl.getPrimaryGroup(usr));
            baseDomain.setPGroupPerms(new CredentialsACLPerm[]
                    {CredentialsACLPerm.READ});
            Trace.out("CredentialsAddedInOCR: " + credName);

            // Adding Credentials Entry in Repository
            CredentialFactory credFact = CredentialFactory
                    .getInstance(m_repository);
            // The repository key is the credential name followed directly by the CRS user name;
            // for example, "c1" and "grid" give "c1grid". Delete and query rebuild this key with
            // the same getCRSUser lookup.
            Credential credential = credFact.buildCredential(credName + usr);
            credential.setCredentialName(credName);
            credential.setGroupName(utl.getPrimaryGroup(usr));
            credential.setGroupPermission(CredentialsACLPerm.READ.getValue());
            credFact.storeCredential(credential);
            Trace.out("CredentialsAddedInRepository: " + credName + usr );

        } catch (UtilException | EntityAlreadyExistsException
                | RepositoryException | CredentialException
                | AlreadyExistsException | CredentialsException e) {
            // Any failure from the store, the repository or the user lookup is rethrown as
            // OperationException.
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
        return GridHomeActionResult.genSuccessOutput();
    }

    /**
     * Same preOp / postOp wrapper as addCredentials, around internalDeleteCredentials.
     */
    @Override
    public String deleteCredentials() throws OperationException
    {

        String retval = null;

        try {
            preOp();
            retval = internalDeleteCredentials();
        }catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(
                e.getMessage());
            throw e;
        }
        finally {
            retval = postOp(retval);
        }
        return retval;
    }


    /**
     * Removes the store domain that internalAddCredentials created, then deletes the repository
     * entry under the same name-plus-CRS-user key.
     */
    private String internalDeleteCredentials() throws OperationException
    {

        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            Trace.out(
                "Running not supported 'delete credentials' operation on RHPC");
            throw new OperationException(m_msgBndl.getMessage("1006", true));
        }

        Trace.out("running 'delete credentials' operation");

        String credName = getArgValue(GridHomeOption.CRED.toString());

        try {

            // Delete Credential from OCR
            CredentialsFactory credFactory = CredentialsFactory.getInstance();
            // The domain is looked up by the same path the add step used. A missing domain raises
            // NotExistsException, which is rethrown before the repository is touched.
            CredDomain baseDomain = credFactory.getDomainByPath("GRIDHOME/cred/remote/" + credName, true);
            CredentialsSet set = baseDomain.getCredentialsSet(CredentialsType.USERPASS);
            // Removal runs from the inside out: member 0, then the USERPASS set, then the domain
            // itself.
            set.removeCredentials(0);
            baseDomain.removeCredSet(CredentialsType.USERPASS);
            baseDomain.remove();
            Trace.out("CredentialsDeletedInOCR: " + credName);

            // Removing Credential Entry from Repository
            CredentialFactory credFactRep = CredentialFactory.getInstance(m_repository);
            Util utl = new Util();
            String usr = utl.getCRSUser();
            // The key is rebuilt exactly as in internalAddCredentials; for example, "c1" plus
            // "grid" deletes "c1grid".
            credFactRep.deleteCredential(credName + usr);
            Trace.out("CredentialsDeletedInRepository: " + credName + usr);
        } catch (EntityNotExistsException | UtilException | RepositoryException
                | CredentialsException | NotExistsException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
        return GridHomeActionResult.genSuccessOutput();
    }

    /**
     * Same preOp / postOp wrapper as addCredentials, around internalQueryCredentials.
     */
    @Override
    public String queryCredentials() throws OperationException
    {
        String retval = null;

        try {
            preOp();
            retval = internalQueryCredentials();
        }catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(
                e.getMessage());
            throw e;
        }
        finally {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * With a non-empty CRED option, prints one credential's name, group and permission. Otherwise
     * it prints a count followed by every stored credential name, or a not-found message when none
     * exist.
     */
    private String internalQueryCredentials() throws OperationException
    {
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            Trace.out(
                "Running not supported 'query credentials' operation on RHPC");
            throw new OperationException(this.m_msgBndl.getMessage("1006",
                true));
        }

        Trace.out("running 'query credentials' operation");

        String credName = getArgValue(GridHomeOption.CRED.toString());
        try {
            CredentialFactory credFact = CredentialFactory.getInstance(m_repository);

            // A null or empty CRED value both fall through to the list-all branch.
            if (credName != null && !credName.isEmpty()) {
                Util utl = new Util();
                String usr = utl.getCRSUser();
                // The fetch uses the same name-plus-CRS-user key; an unknown name throws
                // EntityNotExistsException, handled below.
                Credential credential = credFact.fetchCredential(credName + usr);
                Trace.out("CredentialFound: " + credential.getCredentialName());
                      writeMessage(
                          m_msgBndl.getMessage("2488", false,
                                               credential.getCredentialName()));
                      writeMessage(
                          m_msgBndl.getMessage("2489", false,
                                               credential.getGroupName()));
                      writeMessage(
                          m_msgBndl.getMessage("2490", false,
                                               credential.getGroupPermission()));
                return GridHomeActionResult.genSuccessOutput();
            }

            // Every repository credential is listed, whatever CRS user appears in its key.
            List<Credential> credList = credFact.fetchAllCredentials();

            if (!credList.isEmpty()) {
                writeMessage(m_msgBndl.getMessage("2487", false, credList.size()));
                for (Credential cred : credList) {
                    Trace.out("CredentialFound: " + cred.getCredentialName());
                    writeMessage(m_msgBndl.getMessage("2488", false, cred.getCredentialName()));
                }
            } else {
                Trace.out("CredentialsNotFound.");
                writeMessage(m_msgBndl.getMessage("2486", false));
            }
        } catch (EntityNotExistsException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(MessageBundle.getMessage(PrGrMsgID.NO_SUCH_CREDENTIAL, true,credName));
        } catch (UtilException | RepositoryException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
        return GridHomeActionResult.genSuccessOutput();
    }

    /**
     * Same preOp / postOp wrapper as addCredentials, around internalExportCredentials.
     */
    @Override
    public String exportCredentials() throws OperationException
    {

        String retval = null;

    try {
        preOp();
            retval = internalExportCredentials();
    }catch (OperationException e) {
        Trace.out("OperationException: " + e.getMessage());
        retval = GridHomeActionResult.genExceptionOutput(
        e.getMessage());
        throw e;
    }
        finally {
        retval = postOp(retval);
    }
    return retval;
    }

    /**
     * Refused in the GHC container. Otherwise it hands the WALLET option, which may be null, to
     * doExport.
     */
    private String internalExportCredentials() throws OperationException
    {

        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            Trace.out(
                "Running not supported 'export credentials' operation on RHPC");
            throw new OperationException(m_msgBndl.getMessage("1006", true));
        }

        Trace.out("running 'export credentials' operation");

        String walletName = getArgValue(GridHomeOption.WALLET.toString());
        doExport(walletName);
        return GridHomeActionResult.genSuccessOutput();
    }

    /**
     * Writes into one wallet: the JWC rhp pair under an "EXPORT" key prefix, the comma-joined
     * client list under alias "clients", and each client's password under the client name. The
     * first two steps stop the export on failure, while per-client failures are collected and
     * reported together at the end.
     */
    private void doExport(String walletFile) throws OperationException
    {

        Trace.out("Exporting credentials for all clients:");
        writeMessage(
            msgBndlPrGp.getMessage(PrGpMsgID.EXPORT_CREDENTIALS, false));
        // A wallet path that already exists is rejected, so an export never writes into an
        // existing file. A null path skips this check.
        if (walletFile!=null) {
            validateNoFile(walletFile);
        }
        String clientsStr = doQueryAllClients();
        StringBuilder errors = new StringBuilder();
        // With limit -1, "c1,c2" gives two elements, and an empty string gives one empty element
        // rather than none.
        String[] clients = clientsStr.split(",", -1);
        Trace.out("Clients: " +  clients.length);
        if (clients.length == 0) {
            Trace.out("No clients were foumd in repository. ");
            return;
        }
        // Save RHP JWC
        saveJWCInWallet(walletFile, "EXPORT");
        // Save client string separated by commas
        saveClientsInWallet(clientsStr, walletFile);
        // Save all clients
        for (String client : clients) {
            try {
                Trace.out("Storing client: " + client);
                saveCredentialsInWallet(client, walletFile);
            } catch (OperationException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                    e.getMessage());
                errors.append(LINESEP).append(e.getMessage());
            }
        }
        if (errors.length() != 0) {
            throw new OperationException(errors.toString());
        }
    }

    /**
     * Creates a wallet at the WALLET path and copies into it every user/password pair from these
     * domains: the JWC rhp domain, each client site domain, each remote credential domain, each
     * REST user's domain and the extdb domain. restoreCreds reads the result back.
     */
    public void bkpCreds() throws OperationException
    {

        String walletPath = getArgValue(GridHomeOption.WALLET.toString());
        Trace.out("Creating FPP credentials backup under %s", walletPath);

        try {
            // The wallet is created before any storeUsers call, since each of those calls writes
            // into it.
            OraPKIUtil.createSSOWallet(walletPath);
            // Store clusterware user
            storeUsers(walletPath,
                       "JWC" + GHConstants.FSEP
                       + (new ClusterUtil()).getClusterGUID()
                       + GHConstants.FSEP + "rhp");
            // Store RHPC user
            for (Site s :
                SiteFactory.getInstance(m_repository).fetchAllClients()) {
                // Client domains are named "GRIDHOME/" plus the site name, the same form
                // saveCredentialsInWallet and restoreCreds use.
                storeUsers(walletPath,
                           "GRIDHOME/" + s.getSiteName());
            }
            // Store extra creds for resource management
            for (Credential c :
                CredentialFactory.getInstance(m_repository).fetchAllCredentials()) {
                storeUsers(walletPath,
                           "GRIDHOME/cred/remote/" + c.getCredentialName());
            }
            // Store REST users
            for (OSUser u : OSUserFactory.getInstance(m_repository).fetchAllUsers()) {
                // Only REST users are stored, and the name is lowercased in the domain path; for
                // example, user "Admin" maps to the domain ending in "admin".
                if (u.isRestUser()) {
                    storeUsers(walletPath,
                               "GRIDHOME/cred/rest" + GHConstants.FSEP + u.getUserName().toLowerCase());
                }
            }
            // Store extra db creds
            storeUsers(walletPath,
                       "GRIDHOME/cred/extdb");
        } catch (ClusterUtilException | OraPKIUtilException | OSUserException
                | RepositoryException | SiteException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }


    /**
     * Writes every member of the domain's USERPASS set under alias domain + FSEP + user name, with
     * the password as the secret. restoreCreds splits that alias at its last FSEP to recover the
     * domain and the user.
     */
    private void storeUsers(String path, String domain)
        throws OperationException
    {

        Trace.out("Storing creds from domain %s to wallet in %s", domain, path);

        try {
            CredentialsSet credSet =
                (CredentialsFactory.getInstance()).getDomainByPath(domain)
                .getCredentialsSet(CredentialsType.USERPASS);

            for (Credentials cred : credSet.getAllCredentials()) {
                UserPassCredentials userPass = (UserPassCredentials) cred;
                OraPKIUtil.storeSecretInWallet(path,
                        domain + GHConstants.FSEP + userPass.getUsername(),
                        userPass.getPassword().toCharArray());
            }
        } catch (NotExistsException e) {
            Trace.out("NotExistsException: %s", e.getMessage());
            Trace.out("Nothing to store. Ignoring exception.");
        } catch (CredentialsException | OraPKIUtilException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }

    /**
     * Joins all client site names with commas and prints the result. For example, sites "c1" and
     * "c2" give "c1,c2", and no sites give "".
     */
    private String doQueryAllClients() throws OperationException
    {

        Trace.out("Querying for all clients");
        try {
            SiteFactory siteFact =
                SiteFactory.getInstance(m_repository);
            List<Site> siteList = siteFact.fetchAllClients();
            StringJoiner clients = new StringJoiner(",");

            Trace.out("Clients: " + siteList);
            for (Site site : siteList) {
                clients.add(site.getSiteName());
                Trace.out("Client:" + site.getSiteName());
            }
              writeMessage(clients.toString());
            return clients.toString();
        } catch (RepositoryException | SiteException e) {
            Trace.out("Error while doing QueryAllClients");
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }

    /**
     * Copies one client's password, taken from member 0 of "GRIDHOME/<client>", into the wallet
     * under an alias equal to the client name. A null or empty client is skipped silently.
     */
    private void saveCredentialsInWallet(String client, String walletFile)
            throws OperationException
    {

        OraPKIUtil oraPKIGetCred = new OraPKIUtil();

        if (client != null && !client.isEmpty()) {
            try {
                CredentialsFactory credFactory = CredentialsFactory.getInstance();
                CredDomain baseDomain = credFactory
                        .getDomainByPath("GRIDHOME/" + client);
                CredentialsSet credSet = baseDomain
                        .getCredentialsSet(CredentialsType.USERPASS);
                UserPassCredentials credUserPass = credSet
                        .getUserPassCredentials(0);
                String credUser = credUserPass.getUsername();
                String credPass = credUserPass.getPassword();
                OraPKIUtil.createSSOWallet(walletFile);
                char[] charSecret = credPass.toCharArray();
                // Only the password is written. writeCredentialsInOCR later recreates the pair
                // using the client name as the user name.
                OraPKIUtil.storeSecretInWallet(walletFile, client, charSecret);
            } catch (OraPKIUtilException | CredentialsException
                    | NotExistsException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                        e.getMessage());
                throw new OperationException(e.getMessage());
            }
        }
    }

    /**
     * Reads the secret stored under the client's name and creates "GRIDHOME/<client>" with one
     * pair: the client name as user and that secret as password. A null or empty client is
     * skipped.
     */
    private void writeCredentialsInOCR(String client, String walletFile)
        throws OperationException
    {

        OraPKIUtil oraPKIWriteCred = new OraPKIUtil();

        if (client != null && !client.isEmpty()) {
            try {
                Trace.out("\tReading  secret from  wallet for " + client);
                String password =
                    new String(OraPKIUtil.getSecret(walletFile, client));
                CredentialsFactory credFactory = CredentialsFactory.getInstance();
                // If the domain already exists, the AlreadyExistsException becomes an
                // OperationException, which doImport collects rather than stopping.
                CredDomain baseDomain = credFactory
                    .createDomain("GRIDHOME/" + client, true);
                CredentialsSet set = baseDomain
                    .createCredentialSet(CredentialsType.USERPASS);
                set.createUserPassCredentials(client, password);
                Trace.out("OCR write done");

            } catch (OraPKIUtilException | CredentialsException
                    | AlreadyExistsException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                        e.getMessage());
                throw new OperationException(e.getMessage());
            }
        }
    }

    /**
     * Replaces the JWC rhp domain of the current cluster with the user/password pair read from the
     * wallet aliases key + "JWC_RHP_USER" and key + "JWC_RHP_PASS". Nothing happens when
     * walletFile is null or empty.
     */
    private void writeJWC_RHP_InOCR(String walletFile, String key)
        throws OperationException
    {

        OraPKIUtil oraPKIWriteCred = new OraPKIUtil();
        if (walletFile != null && !walletFile.isEmpty()) {
            try {
                String clusterGUID = (new ClusterUtil()).getClusterGUID();
                Trace.out("\tReading  secret from  wallet for " + key + "JWC_RHP_USER");
                // Both secrets are read before anything is removed, so a wallet missing either
                // alias fails without dropping the existing domain.
                String credUser =
                    new String(OraPKIUtil.getSecret(walletFile,
                                                key + "JWC_RHP_USER"));
                String credPass =
                    new String(OraPKIUtil.getSecret(walletFile,
                                                key + "JWC_RHP_PASS"));

                CredentialsFactory credFactory =
                    CredentialsFactory.getInstance();
                Trace.out("Delete OCR Domain");
                // The current domain is removed and then created again, so afterwards it holds
                // only the pair taken from the wallet. A missing domain raises NotExistsException,
                // which is rethrown as OperationException.
                CredDomain baseDomainRem =
                    credFactory.getDomainByPath("JWC/" + clusterGUID + "/rhp",
                                                true);
                baseDomainRem.remove();
                Trace.out("Create new Domain");
                CredDomain baseDomain =
                    credFactory.createDomain("JWC/" + clusterGUID + "/rhp",
                                             true);
                Trace.out("BaseDomain OCR type: JWC/" + clusterGUID +
                          "/rhp");
                CredentialsSet set =
                    baseDomain.createCredentialSet(CredentialsType.USERPASS);
                set.createUserPassCredentials(credUser, credPass);

            } catch (OraPKIUtilException | CredentialsException | ClusterUtilException
                    | NotExistsException | AlreadyExistsException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                          e.getMessage());
                throw new OperationException(e.getMessage());
            }
        }
    }

    /**
     * Reads member 0 of the current cluster's JWC rhp domain and stores its user and password in
     * the wallet under key + "JWC_RHP_USER" and key + "JWC_RHP_PASS".
     */
    private void saveJWCInWallet(String walletFile, String key)
        throws OperationException
    {

        String clusterGUID = null;
        String credUser = null;
        String credPass = null;

        try {
            // The lookup runs even when no wallet is given, so a missing JWC domain fails the
            // caller either way.
            clusterGUID = (new ClusterUtil()).getClusterGUID();
            CredentialsFactory credFactory = CredentialsFactory.getInstance();
            CredDomain baseDomain =
                credFactory.getDomainByPath("JWC/" + clusterGUID + "/rhp");
            Trace.out("JWC: JWC/" + clusterGUID + "/rhp");
            CredentialsSet credSet =
                baseDomain.getCredentialsSet(CredentialsType.USERPASS);
            UserPassCredentials credUserPass =
                credSet.getUserPassCredentials(0);
            credUser = credUserPass.getUsername();
            credPass = credUserPass.getPassword();
        } catch (ClusterUtilException | CredentialsException
                | NotExistsException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }

        OraPKIUtil oraPKISaveJWC = new OraPKIUtil();
        Trace.out("\t\tWriting JWC in wallet file: " + walletFile);

        // Writing is skipped when the user name is empty or no wallet path is given; in that case
        // the method returns quietly.
        if (credUser != null && !credUser.isEmpty() && walletFile != null
                && !walletFile.isEmpty()) {
            try {
                OraPKIUtil.createSSOWallet(walletFile);
                char[] charCredUser = credUser.toCharArray();
                OraPKIUtil.storeSecretInWallet(walletFile, key + "JWC_RHP_USER",
                        charCredUser);
                Trace.out("\t\tWriting JWC rhp user into wallet.");
                char[] charCredPass = credPass.toCharArray();
                OraPKIUtil.storeSecretInWallet(walletFile, key + "JWC_RHP_PASS",
                        charCredPass);
                Trace.out("\t\tWriting JWC rhp pass into wallet.");
            } catch (OraPKIUtilException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e.getMessage());
            }
        }

    }

    /**
     * Stores the comma-joined client list under the fixed alias "clients", which
     * getClientsFromWallet reads back.
     */
    private void saveClientsInWallet(String clients, String walletFile)
        throws OperationException
    {

        // The check runs before the wallet test, so a null or empty list is rejected even when no
        // wallet path is given.
        validateClient(clients);

        if (walletFile != null && !walletFile.isEmpty()) {
            OraPKIUtil oraPKIClients = new OraPKIUtil();
            try {
                OraPKIUtil.createSSOWallet(walletFile);
                char[] charSecret = clients.toCharArray();
                OraPKIUtil.storeSecretInWallet(walletFile, "clients",
                        charSecret);
                Trace.out("\tWriting clients into wallet.");
            } catch (OraPKIUtilException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                        e.getMessage());
                throw new OperationException(e.getMessage());
            }
        }
    }

    /**
     * Returns the "clients" secret as a string, or "" when no wallet path is given. An existing
     * path that lacks the alias fails through OraPKIUtilException.
     */
    private String getClientsFromWallet(String walletFile)
        throws OperationException
    {

        Trace.out("Reading wallet file: " + walletFile);
        String clients = "";

        if (walletFile != null && !walletFile.isEmpty()) {
            validateFile(walletFile);
            OraPKIUtil oraPKIClients = new OraPKIUtil();
            try {
                char[] charSecret =
                    OraPKIUtil.getSecret(walletFile, "clients");
                clients = new String(charSecret);
                Trace.out("Wallet clients: " + clients);
            } catch (OraPKIUtilException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                        e.getMessage());
                throw new OperationException(e.getMessage());
            }
        }

        return clients;
    }

    /**
     * Returns the secret stored under the client's alias. The client name must be non-empty; a
     * missing wallet path gives "", and a path that does not exist fails validateFile.
     */
    private String getSecretFromWallet(String client, String walletFile)
        throws OperationException
    {

        validateClient(client);
        String secret = "";
        if (walletFile == null || walletFile.isEmpty()) {
            return secret;
        }
        validateFile(walletFile);
        try {
            OraPKIUtil oraPKISecret = new OraPKIUtil();
            char[] charSecret = OraPKIUtil.getSecret(walletFile, client);
            secret = new String(charSecret);
        } catch (OraPKIUtilException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
        return secret;
    }

    /**
     * Allowed only in the GHS container. It creates the user's credential for the client only when
     * getUserID finds no member with that name (case-insensitive); an existing one is left
     * untouched.
     */
    void createUserCred(String client,
                        String user) throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS,
                                      "COI_createUserCred-01");
        try {
            CredentialsSet credSet =
                getOrCreateUsrSet("GRIDHOME/" + client);

            try {
                getUserID(credSet, user);
                Trace.out("%s credential already exists for %s",
                          user, client);
            }
            catch (NotExistsException e) {
                doCreateUserCred(client, user, credSet);
            }

        }
        catch (CredentialsException e) {
            Trace.out("%s: %s",e.getClass().getSimpleName(),e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Generates a random password and sends it in plain form to the client first. Only after the
     * client accepts is the hash stored locally and cached under getClientID(user, client). When
     * the dev-environment failure is ignored, nothing is stored or cached.
     */
    private void doCreateUserCred(String client,
                                    String user,
                                    CredentialsSet credSet)
            throws OperationException
    {
        try {
            String pwd = new String(CredentialsFactory.generateRandomPassword());
            boolean failedInDevEnv = createUserCredRHPC(client, user, pwd);
            if (!failedInDevEnv) {
                pwd = CryptoPasswordUtil.generatePasswordHash(pwd);
                credSet.createUserPassCredentials(user, pwd);
                m_ghOpCommonImpl.addRHPCUserPwdToCache(getClientID(user, client),
                                                                 pwd);
            }
        }
        catch (CredentialsException | CryptoPasswordUtilException e) {
            Trace.out("%s: %s",e.getClass().getSimpleName(),e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Passes the user and password to the client through the USERNAME and PWD parameters for the
     * ADD_CRED call, then puts the previous USERNAME value back. It returns true only when the
     * call failed in a development environment with a message containing "PRGO-1284".
     */
    private boolean createUserCredRHPC(String client, String user, String pwd)
            throws OperationException
    {
        String userParam = getParamValue(InternalParameter.USERNAME.toString());
        setParameter(InternalParameter.USERNAME.toString(), user);
        setParameter(InternalParameter.PWD.toString(), pwd);
        GridHomeActionResult res = null;
        boolean ignoredErr = false;
        try {
            res = new GridHomeActionResult((String) invokeRHPC(
                client, ClientProxy.ClientMethod.ADD_CRED));
        }
        catch (GridHomeActionException e) {
            Trace.out("GridHomeActionException: %s", e.getMessage());
            throw new OperationException(e);
        }
        catch (OperationException e) {
            Trace.out("OperationException: %s", e.getMessage());
            // Any other OperationException, or the same one outside a development environment, is
            // rethrown; in those cases USERNAME is not put back.
            if (Utils.isDevelopmentEnv() &&
                e.getMessage().contains("PRGO-1284")) {
                Trace.out("Ignoring remote op failure");
                ignoredErr = true;
            }
            else {
                throw new OperationException(e);
            }
        }
        setParameter(InternalParameter.USERNAME.toString(),
                    userParam);
        // res is null after an ignored failure, so only a result that was received and is
        // unsuccessful raises an error, carrying all of its outputs.
        if (res != null && !res.isSuccess()) {
            String out = res.getAllOutputs();
            Trace.out("Failed to create cred in RHPC: %s", out);
            throw new OperationException(out);
        }
        return ignoredErr;
    }

    /**
     * Gives the user a fresh password. Any existing member with that name is removed first, a
     * missing one is ignored, and doCreateUserCred then creates and sends a new password.
     */
    void updateUserCred(String client,
                        String user) throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS,
                                      "COI_updateUserCred-01");
        try {
            CredentialsSet credSet =
                getOrCreateUsrSet("GRIDHOME/" + client);
            try {
                credSet.removeCredentials(getUserID(credSet, user));
            }
            catch (NotExistsException e) {}
            doCreateUserCred(client, user, credSet);

        }
        catch (CredentialsException e) {
            Trace.out("CredentialsException: %s",e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Removes the user's credential on the client, unless skipped or forced past, and then
     * locally, along with its cached password. If the user has no credential, getUserID's
     * NotExistsException ends the method with only a trace.
     */
    void deleteUserCred(String client,
                        String user) throws OperationException
    {

        validateContainer(GHOperationCommonImpl.ContainerType.GHS,
                                      "COI_deleteUserCred-01");
        try {
            CredentialsSet credSet =
                getOrCreateUsrSet("GRIDHOME/" + client);
            int id = getUserID(credSet, user);
            boolean skip = false;
            // Skip the RHPC call when deleting a configured GI working copy
            // or one that no longer exists
            if ("delete".equals(getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString())) &&
                "workingcopy".equals(getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString()))) {
                try {
                WorkingCopy wc =
                    WorkingCopyFactory.
                    getInstance(m_repository).
                    fetchWorkingCopy(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
                    if (!wc.isSWOnly() && ImageFactory.getInstance(m_repository).
                            fetchImage(wc.getImageName()).getImageType().
                            getBaseType() == BaseImageType.ORACLEGISOFTWARE) {
                        skip = true;
                    }
                }
                catch (EntityNotExistsException e) {
                    Trace.out("EntityNotExistsException: %s",e.getMessage());
                    skip = true;
                }
            }


            // With the FORCE option, an unsuccessful or failed DEL_CRED call is traced and
            // ignored, and local removal still goes ahead. Without FORCE, the failure is rethrown
            // and the local credential stays.
            boolean force = (getArgValue(GridHomeOption.FORCE.toString()) != null);
            try {
                if (!skip) {
                    String userParam = getParamValue(InternalParameter.USERNAME.toString());
                    setParameter(InternalParameter.USERNAME.toString(),
                                 user);
                    GridHomeActionResult res = null;
                    String invokeRHPCResult = (String) invokeRHPC(
                                                client,
                                                ClientProxy.ClientMethod.DEL_CRED);
                    // A null reply leaves res null, which counts as no failure.
                    if(invokeRHPCResult != null){
                        res = new GridHomeActionResult(invokeRHPCResult);
                    }
                    setParameter(InternalParameter.USERNAME.toString(),
                                userParam);
                    if (res != null && !res.isSuccess()) {
                        if (!force) {
                            throw new OperationException(res.getAllOutputs());
                        }
                    }
                }
          }
          catch (GridHomeActionException | OperationException e) {
              Trace.out("%s: %s",e.getClass().getSimpleName(),e.getMessage());
              if (!force) {
                  throw new OperationException(e);
              }
              else {
                  Trace.out("Ignoring %s:%s while attempting to deletecredentials at RHPC because -force was specified.",e.getClass().getSimpleName(),e.getMessage());
              }
          }
          // Local removal uses the id found before the client call. Without FORCE, it runs only
          // after the client call succeeded or was skipped.
          credSet.removeCredentials(id);
          m_ghOpCommonImpl.removeRHPCUserPwdFromCache(getClientID(user, client));

        }
        catch (NotExistsException e) {
            Trace.out("%s creds don't exist for %s. NotExistsException: %s",
                      user, client,e.getMessage());
        }
        catch (CredentialsException | ImageException | ImageTypeException | RepositoryException | WorkingCopyException e) {
            Trace.out("%s: %s",e.getClass().getSimpleName(),e.getMessage());
            throw new OperationException(e);
        }
    }


  /**
   * Returns the domain's USERPASS set, creating the domain, the set or both as needed. For an
   * existing domain it fetches the set, and if the set is absent it creates one. An
   * AlreadyExistsException on that last creation is rethrown as CredentialsException.
   */
  static CredentialsSet getOrCreateUsrSet(String domainName)
                           throws CredentialsException
  {
    CredentialsFactory credFact =
        CredentialsFactory.getInstance();
    try {
        return credFact.createDomain(domainName)
            .createCredentialSet(CredentialsType.USERPASS);
    }
    catch (AlreadyExistsException e) {
        // Domain already exists: fetch its user/password set,
        // or create the set if it is missing
        CredDomain domain = null;
        try {
            domain =  credFact.getDomainByPath(domainName);
            return  domain.getCredentialsSet(CredentialsType.USERPASS);
        }
        catch (NotExistsException nee) {
            try {
                return
                     domain.createCredentialSet(CredentialsType.USERPASS);
            }
            catch (AlreadyExistsException aee) {
               throw new CredentialsException(aee);
            }
        }
    }
  }

    /**
     * Returns the member id of the first member whose user name equals the given name, ignoring
     * case; for example, "Grid" matches "grid". Members whose user name cannot be read are
     * skipped, and no match raises NotExistsException.
     */
    public static int getUserID(CredentialsSet credSet,
                                String user)
        throws CredentialsException, NotExistsException
    {
    for (Credentials cred: credSet.getAllCredentials()) {
        UserPassCredentials userPass = (UserPassCredentials) cred;
        try {
            if (userPass.getUsername().equalsIgnoreCase(user)) {
                return userPass.getMemberID();
            }
        }
        catch (NotExistsException e) {}
    }
    throw new
        NotExistsException(PrCzMsgID.CREDSET_GET_ATTR_NOTFOUND);
    }

    /**
     * Import precondition: the wallet path must exist, otherwise IMPORT_INVALID_WALLET names the
     * path.
     */
    private void validateFile(String walletFile)
            throws OperationException
    {

        File f = new File(walletFile);
        if (!f.exists()) {
            throw new OperationException(
                      MessageBundle.getMessage(PrGpMsgID.IMPORT_INVALID_WALLET,
                                                false,
                                                walletFile));
        }
    }

    /**
     * Export precondition: the wallet path must not exist yet, otherwise EXPORT_WALLET_EXISTS
     * names the path.
     */
    private void validateNoFile(String walletFile) throws OperationException {

        File f = new File(walletFile);
        if (f.exists()) {
            throw new OperationException(
                      MessageBundle.getMessage(PrGpMsgID.EXPORT_WALLET_EXISTS,
                                               false,
                                               walletFile));
        }
    }


    /**
     * Rejects a null or empty client string with WALLET_INVALID_CLIENT; the message argument is
     * the text "null" or "" so the two cases can be told apart.
     */
    private void validateClient(String client)
            throws OperationException
    {

        if (client == null) {
            throw new OperationException(
                      MessageBundle.getMessage(PrGpMsgID.WALLET_INVALID_CLIENT,
                                               false,
                                               "null"));
        }
        if (client.isEmpty()) {
            throw new OperationException(
                      MessageBundle.getMessage(PrGpMsgID.WALLET_INVALID_CLIENT,
                                               false,
                                               ""));
        }
    }

    /**
     * Same preOp / postOp wrapper as addCredentials, around internalImportCredentials.
     */
    @Override
    public String importCredentials() throws OperationException {

    String retval = null;

        try {
        preOp();
            retval = internalImportCredentials();
        }catch (OperationException e) {
        Trace.out("OperationException: " + e.getMessage());
        retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
        throw e;
        }
        finally {
            retval = postOp(retval);
        }

        return retval;

    }

    /**
     * Refused in the GHC container. Otherwise it hands the WALLET option to doImport.
     */
    private String internalImportCredentials() throws OperationException
    {

        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            Trace.out(
                "Running not supported 'import credentials' operation on RHPC");
            throw new OperationException(m_msgBndl.getMessage("1006", true));
        }

        Trace.out("running 'import credentials' operation");

        String walletName = getArgValue(GridHomeOption.WALLET.toString());
        doImport(walletName);
        return GridHomeActionResult.genSuccessOutput();
    }

    /**
     * Restores from a wallet written by doExport. It first saves the current JWC rhp pair into the
     * same wallet under the "IMPORT" prefix, then replaces that pair in the store with the
     * "EXPORT" one, and finally recreates each client domain. Per-client failures are collected
     * and reported together.
     */
    public void doImport(String walletFile) throws OperationException
    {

        Trace.out("Restoring credentials for all clients:");
        writeMessage(
            msgBndlPrGp.getMessage(PrGpMsgID.IMPORT_CREDENTIALS, false));
        // A null path skips the existence check, and getClientsFromWallet then returns "".
        if (walletFile!=null) {
            validateFile(walletFile);
        }
        // read clients from wallet file
        Trace.out("\tReading  wallet file: " + walletFile);
        String clientsStr = getClientsFromWallet(walletFile);

        StringBuilder errors = new StringBuilder();

        // Split with limit -1, as in doExport: "" gives one empty element, and
        // writeCredentialsInOCR skips an empty client.
        String[] clients = clientsStr.split(",", -1);
        Trace.out("Clients: " + clients.length);

        if (clients.length == 0) {
            Trace.out("No clients were foumd in wallet. ");
            throw new OperationException(
                      m_msgBndl.getMessage(PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS, true));
        }

        String clusterGUID = null;
        try {
            clusterGUID = (new ClusterUtil()).getClusterGUID();
        }
        catch (ClusterUtilException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }

        // Export current JWC RHP
        Trace.out("Export current JWC RHP: JWC/" + clusterGUID + "/rhp");
        // The current pair is written before it is overwritten, so the wallet keeps a copy of the
        // pre-import JWC credentials under the "IMPORT" aliases.
        saveJWCInWallet(walletFile, "IMPORT");
        // Import JWC RHP
        writeMessage(msgBndlPrGp.getMessage(PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS, false));
        // Reads the aliases doExport wrote with the "EXPORT" prefix and makes them this cluster's
        // JWC rhp credentials.
        writeJWC_RHP_InOCR(walletFile, "EXPORT");
        // Import clients string separated
        writeMessage(msgBndlPrGp.getMessage(PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS, false, clientsStr));
        // Import all clients
        for (String client : clients) {
            try {
                Trace.out("OCR Storing client: " + client);
                writeCredentialsInOCR(client, walletFile);
            } catch (OperationException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                        e.getMessage());
                errors.append(LINESEP).append(e.getMessage());
            }
        }
        if (errors.length() != 0) {
            throw new OperationException(errors.toString());
        }
    }

    /**
     * Restores a bkpCreds wallet. The GRIDHOME/cred domains are always dropped and refilled. With
     * restoreClients true, the JWC and client domains are also dropped, and every alias in the
     * wallet is restored.
     */
    public void restoreCreds(boolean restoreClients) throws OperationException
    {

        String path = getArgValue(GridHomeOption.WALLET.toString());
        Trace.out("Restoring FPP credentials from wallet under %s", path);

        try {
            CredentialsFactory cFact = CredentialsFactory.getInstance();
            // Built the same way as in bkpCreds, so JWC aliases are restored into the current
            // cluster's domain.
            String jwcDom = "JWC" + GHConstants.FSEP
                + (new ClusterUtil()).getClusterGUID()
                + GHConstants.FSEP + "rhp";

            if (restoreClients) {
                // Drop these domains fully before restore.
                Trace.out("Dropping JWC & GRIDHOME/<cluster> domains");
                // Domains that are already gone are ignored, so a partial earlier state does not
                // stop the restore.
                try {
                    cFact.getDomainByPath(jwcDom).remove();
                }
                catch (NotExistsException e) {
                    Trace.out("Ignoring NotExistsException for JWC domain");
                }
                for (Site s :
                    SiteFactory.getInstance(m_repository).fetchAllClients()) {
                    try {
                        cFact.getDomainByPath("GRIDHOME/"
                                              + s.getSiteName()).remove();
                    }
                    catch (NotExistsException e) {
                        Trace.out("Ignoring NotExistsException for %s domain",
                                  s.getSiteName());
                    }
                }
            }
            Trace.out("Dropping GRIDHOME/cred domains");

            // These three roots are dropped whatever restoreClients is, so after the restore they
            // hold only what the wallet contains.
            for (String credDom : new String[] {"GRIDHOME/cred/remote/",
                    "GRIDHOME/cred/rest", "GRIDHOME/cred/extdb"}) {
                try {
                    // Drop resource management creds so that any other existing creds
                    // are removed
                    cFact.getDomainByPath(credDom).remove();
                }
                catch (NotExistsException e) {
                    Trace.out("Ignoring NotExistsException for cred domain");
                }
            }

            Trace.out("Getting all creds from backup");

            // Wallet aliases are read through the PKI classes loaded reflectively
            String pkgStr = "oracle.security.pki.";
            // The wallet classes are loaded by name at run time; any reflection failure is
            // reported through the catches below.
            Class clsOracleWallet =
                Class.forName(pkgStr + "OracleWallet");
            Object walletInst = clsOracleWallet.newInstance();
            // The wallet at the WALLET path is opened with a null password.
            clsOracleWallet.getMethod("open",
                                      String.class,
                                      char[].class)
                .invoke(walletInst,
                        path,
                        null);
            // getSecretStore on the open wallet yields the store whose internalAliasesU method
            // lists every alias in the wallet.
            @SuppressWarnings("unchecked")
            Enumeration<String> aliases =
                (Enumeration<String>) Class.forName(pkgStr +
                                                    "OracleSecretStore")
                .getMethod("internalAliasesU")
  	        .invoke(clsOracleWallet.getMethod("getSecretStore")
		    .invoke(walletInst));
            Trace.out("Restoring creds");
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                // Each alias is domain + FSEP + user, so splitting at the last FSEP recovers both;
                // this assumes user names contain no FSEP. An alias without FSEP makes lastSep -1,
                // and substring then throws.
                int lastSep = alias.lastIndexOf(GHConstants.FSEP);
                String domain = alias.substring(0, lastSep);
                // Without restoreClients, only aliases under the cred/rest, cred/remote and
                // cred/extdb domains are restored; JWC and client aliases are skipped.
                if (restoreClients ||
                    domain.startsWith("GRIDHOME/cred/rest") ||
                    domain.startsWith("GRIDHOME/cred/remote/") ||
                    domain.startsWith("GRIDHOME/cred/extdb")) {
                    CredentialsSet credSet =
                        getOrCreateUsrSet(domain.startsWith("JWC") ? jwcDom : domain);
                    // Appends a new member for each alias; the domains were dropped above, so
                    // earlier members do not remain alongside the restored ones.
                    credSet.createUserPassCredentials(alias.substring(lastSep + 1),
                                                      new String(OraPKIUtil.getSecret(path, alias)));
                }
            }
        } catch (ClassNotFoundException | ClusterUtilException
                | CredentialsException | IllegalAccessException
                | InstantiationException | NoSuchMethodException
                | OraPKIUtilException | RepositoryException
                | SiteException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            StringJoiner origEx =
                new StringJoiner(GHConstants.LSEP+"  ");
            origEx.add(t.getClass().getName()+": "+t.getMessage());
            for(StackTraceElement ste:t.getStackTrace()) {
                origEx.add(ste.toString());
            }
            Trace.out("Original Exception: %s", origEx.toString());
            throw new OperationException(t);
        }
    }
}
