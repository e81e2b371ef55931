/*
 * Manages OS user records in the repository through five commands: register, modify, unregister,
 * query and delete. Each public command runs preOp, a private dispatcher and postOp, in that
 * order. The dispatcher either forwards the command to the server through invokeRHPS, or runs the
 * matching ...InternalRHPS method against m_repository. Those methods read the command options
 * with getArgValue and the internal parameters with getParamValue, and check privileges with
 * OperationAccess unless a user acts on itself. They then change OSUser records through
 * OSUserFactory. Deleting a user also moves the ownership and creator fields of images, image
 * series and working copies to the internal user and removes the user's credentials, and REST
 * users get a password hash stored in a credential set or a wallet.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.jwccred.helpers.OraPKIUtil;
import oracle.cluster.jwccred.helpers.OraPKIUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.CryptoPasswordUtil;
import oracle.gridhome.impl.common.CryptoPasswordUtilException;
import oracle.gridhome.operation.UserOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageSeries;
import oracle.gridhome.repository.ImageSeriesException;
import oracle.gridhome.repository.ImageSeriesFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Declares no fields of its own. Every method works from inherited state (m_repository,
 * m_containerType, m_msgBndl, m_rhpDeployOptions, m_isNOGIModeEnabled) and from the options and
 * parameters of the command being run, so one instance serves one command.
 */
public class UserOperationImpl extends BaseOperationImpl implements UserOperation {

    /**
     * Initializes the necessary members of this class
     * 
     * @param ghOpCommImpl
     * @param msgBndl
     * @param params
     * @param args
     * @throws OperationException
     */
    UserOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
            throws OperationException {
        super(ghOpCommImpl, msgBndl, params, args);
    }

    /**
     * Contains the specifics for deleting a user
     */
    @Override
    public String delete() throws OperationException {
        // retval starts as null, so postOp gets null if preOp or the dispatcher fails with
        // anything other than an OperationException. On an OperationException, postOp gets the
        // formatted error output, but the exception is still rethrown and postOp's result is
        // dropped. Callers therefore see postOp's value only when the command succeeds.
        String retval = null;

        try {
            preOp();

            retval = internalDelete();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        } finally {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * The choice depends only on the container type. A GHC container sends DELETE_USER to the
     * server, and any other type runs the local deletion, which in turn accepts only a GHS
     * container.
     */
    private String internalDelete() throws OperationException {

        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            return invokeRHPS(ServerProxy.ServerMethod.DELETE_USER);
        } else {
            return deleteInternalRHPS();
        }
    }

    String deleteInternalRHPS() throws OperationException {

        // The container is checked before any option is read, so a call from the wrong container
        // fails before the repository is touched.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "UOI_deleteInternalRHPS-01");
        String user = getArgValue(GridHomeOption.USER.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String userExec = getParamValue(InternalParameter.USERNAME.toString());

        try {
            // With -client given, fetchSite serves only as an existence check: an unknown client
            // raises EntityNotExistsException, which is wrapped below, before any user lookup.
            // Without -client, the target is taken to belong to the caller's own cluster, so
            // clusterName is passed both as the target's client and as the executing client.
            if (client != null) { // non default client
                Trace.out("Option client it is set");
                // verify that the client exists
                SiteFactory sfact = SiteFactory.getInstance(m_repository);
                sfact.fetchSite(client);

                return valAndDelUser(user, client, userExec, clusterName);
            } else { // default client
                return valAndDelUser(user, clusterName, userExec, clusterName);
            }
        } catch (EntityNotExistsException e) {
            Trace.out("EntityNotExistsException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (OSUserException e) {
            Trace.out("OSUserException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (SiteException e) {
            Trace.out("SiteException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (ImageException e) {
            Trace.out("ImageException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (ImageSeriesException e) {
            Trace.out("ImageSeriesException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (WorkingCopyException e) {
            Trace.out("WorkingCopyException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (RepositoryException e) {
            Trace.out("RepositoryException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (ACEException e) {
            Trace.out("ACEException:  " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Contains the specifics for querying a user
     */
    @Override
    public String query() throws OperationException {
        // This is the same wrapper as delete. postOp runs on every exit, but when an
        // OperationException is rethrown, the value it produces is not returned.
        String retval = null;

        try {
            preOp();

            retval = internalQuery();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        } finally {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Unlike delete, this dispatcher decides by isRepositoryAvailable rather than by container
     * type. With no local repository, CONFIG_USER is sent to the server.
     */
    private String internalQuery() throws OperationException {
        if (!isRepositoryAvailable()) {
            return invokeRHPS(ServerProxy.ServerMethod.CONFIG_USER);
        } else {
            return queryInternalRHPS();
        }
    }

    String queryInternalRHPS() throws OperationException {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "UOI_queryInternalRHPS-01");
        String user = getArgValue(GridHomeOption.USER.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        String roleName = getArgValue(GridHomeOption.ROLE.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

        // The options are applied in a fixed precedence. -role alone decides the output, even if
        // -user or -client is also given. Otherwise -user shows one user, whose client is -client
        // or else the caller's cluster. Otherwise -client lists that client's users once fetchSite
        // has found the site. With none of these options, all users are listed.
        try {
            // query
            if (roleName != null) {
                RoleFactory rfact = RoleFactory.getInstance(m_repository);
                Role role = rfact.fetchRole(roleName);
                return fetchUsersHaveRole(role);
            } else {
                if (user != null) // build user string
                {
                    if (client != null) // non default client
                    {
                        return queryOutputClientUser(user, client);
                    } else // default client
                    {
                        return queryOutputClientUser(user, clusterName);
                    }
                } else {
                    if (client != null) {
                        SiteFactory sfact = SiteFactory.getInstance(m_repository);
                        Site site = sfact.fetchSite(client);
                        return listUsersOfClient(site);
                    } else {
                        return listUsers();
                    }
                }
            }
        } catch (EntityNotExistsException e) {
            Trace.out("EntityNotExistsException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (RoleException e) {
            Trace.out("RoleException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (SiteException e) {
            Trace.out("SiteException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (RepositoryException e) {
            Trace.out("RepositoryException:  " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Contains the specifics for registering a user
     */
    @Override
    public String register() throws OperationException {
        // This is the same preOp, dispatcher and postOp wrapper as the other commands; an
        // OperationException is traced, formatted for postOp and then rethrown.
        String retval = null;

        try {
            preOp();

            retval = internalRegister();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        } finally {
            retval = postOp(retval);
        }

        return retval;
    }

    private String internalRegister() throws OperationException {

        // The register result, whether it came from the server or from the local path, goes
        // through sendMail with messages 1393 and 1394. The exception is when NOGI mode or the ZDM
        // service is on: then the raw result is returned and no mail step runs.
        String retVal = null;
        GridHomeActionResult result = null;
        if (!isRepositoryAvailable()) {
            /*
             * Forwarding the rhpctl register user command as it is to the RHP server
             */
            retVal = invokeRHPS(ServerProxy.ServerMethod.REGISTER_USER);
        } else {
            retVal = registerInternalRHPS();
        }
        // Send email only when neither NOGI mode nor the ZDM service is enabled
        if (!m_isNOGIModeEnabled && !m_rhpDeployOptions.isZDMService()) {
            return sendMail(parametersToString(), argumentsToString(), m_msgBndl.getMessage("1393", false),
                    m_msgBndl.getMessage("1394", false), retVal);
        } else
            return retVal;

    }

    /**
     * Registering here means attaching an email address to a user. The user record is created if
     * it is missing, and the call fails with 1391 if the user already has an address.
     */
    String registerInternalRHPS() throws OperationException {

        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "UOI_registerInternalRHPS-01");
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String clientOpt = getArgValue(GridHomeOption.CLIENT.toString());
        String userOpt = getArgValue(GridHomeOption.USER.toString());
        String emailOpt = getArgValue(GridHomeOption.EMAIL_ADDRESS.toString());
        String rhpUser = getArgValue(GridHomeOption.RHP_USER.toString());
        String rhpUserClient = getArgValue(GridHomeOption.RHP_USERCLIENT.toString());
        String restPasswd = getArgValue(GridHomeOption.PASSWORD.toString());
        boolean isRestUser = getArgValue(GridHomeOption.REST_USER.toString()) != null;

        // The target client defaults to the caller's cluster. For example, with no -client and
        // clusterName "c1", both user and creator are built against "c1". A user who names itself
        // with -user therefore gets user equal to creator, and the privilege check is skipped.
        String client = (clientOpt == null) ? clusterName : clientOpt;
        String user = getClientID(userOpt, client);
        Trace.out("User name is..." + user);
        String creator = getClientID(userName, clusterName);
        Trace.out("Creator name is..." + creator);

        // Only an explicit -client is looked up here. The default client is the caller's own
        // cluster and is not validated.
        if (clientOpt != null) {
            Trace.out("Validating that " + clientOpt + " exists ...");
            // validate that the clienetOpt exists
            try {

                SiteFactory sFact;
                sFact = SiteFactory.getInstance(m_repository);
                sFact.fetchSite(clientOpt);
            } catch (SiteException e) {
                Trace.out("SiteException: " + e.getMessage());
                throw new OperationException(e);
            } catch (RepositoryException e) {
                Trace.out("RepositoryException: " + e.getMessage());
                throw new OperationException(e);
            } catch (EntityNotExistsException e) {
                Trace.out("EntityNotExistsException: " + e.getMessage());
                throw new OperationException(e);
            }
            Trace.out("Existence of " + clientOpt + " validated.");
        }

        // verify the user running the command hs privileged op priv
        // skip the check if the user registers themselves
        if (!user.equals(creator)) {
            // Privileges are checked for the executing user and cluster, not for the target. The
            // comparison just above uses the id built from the command-line client, before any
            // REST rewrite further down.
            if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.REGISTER_USER,
                    userName, clusterName, getArgumentsMap())) {
                Trace.out("ERROR: Insufficient privileges to run register user command");
                throw new OperationException(m_msgBndl.getMessage("1550", true, userName));
            }
        }

        try {
            OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
            // A REST user id is always built against the cluster name from m_rhpDeployOptions,
            // whatever -client said. Every later step, including fetchUser, createUser and
            // setRestCred, uses this rewritten id.
            if (isRestUser) {
                String rhpserverClusterName = m_rhpDeployOptions.getClusterName();
                user = getClientID(userOpt, rhpserverClusterName);
                Trace.out("Building Rest user with rhpserver clustername : " + rhpserverClusterName + " user = "
                        + user);
            }
            OSUser owner;
            // fetchUser either returns the stored record or throws EntityNotExistsException. The
            // catch block is the creation path, so owner is assigned on both paths before the
            // email step.
            try {
                owner = ofact.fetchUser(user);
                Trace.out("user already exists");
                // A REST id may be registered only once, so an existing record for it fails with
                // 2188. An existing ordinary user simply goes on to the email step.
                if (isRestUser) { // rest user already exists
                    throw new OperationException(m_msgBndl.getMessage("2188", true, user));
                }
            } catch (EntityNotExistsException e) {
                // Before a REST user linked to -rhpuser is created, three rules are enforced: the
                // linked user must exist (2187), must not itself be a REST user (1961), and must
                // not already be linked from any REST user (2189). The linked id defaults its
                // client to the caller's cluster, as the target does. If -rhpuser is absent, none
                // of these checks run.
                if (isRestUser && rhpUser != null) { // Check restuser
                    String lrhpUserClient = (rhpUserClient == null) ? clusterName : rhpUserClient;
                    String lrhpUser = getClientID(rhpUser, lrhpUserClient);
                    try {
                        OSUser us = ofact.fetchUser(lrhpUser);
                        if (us.isRestUser()) { // Check whether rhpuser is itself
                                               // a rest user
                            throw new OperationException(m_msgBndl.getMessage("1961", true, rhpUser));
                        }
                    } catch (EntityNotExistsException ex) {// rhp user do not
                                                           // exits
                        throw new OperationException(m_msgBndl.getMessage("2187", true, lrhpUser));
                    }
                    // Check whether our rhp user has already an associated rest
                    // user
                    for (OSUser nUser : ofact.fetchAllUsers()) {
                        if (nUser.isRestUser() && nUser.getRHPUserName().equals(lrhpUser)) {
                            Trace.out("rhpuser has already an associated restuser.");
                            throw new OperationException(m_msgBndl.getMessage("2189", true, nUser.getUserName(),
                                    nUser.getRHPUserName()));
                        }
                    }
                }
                // The new record is stored through createUser, which may also create cluster
                // credentials. If the id is already stored there, EntityAlreadyExistsException is
                // tolerated and the method carries on with the object built here.
                owner = ofact.buildUser(user);
                owner.setCreator(creator);
                try {
                    createUser(owner);
                } catch (EntityAlreadyExistsException aee) {
                    Trace.out("user already stored in the repos; not an error");
                }
            }

            Trace.out("User email address is..." + owner.getEmailAddress());
            // An address can be set here only when none is stored; modifyInternalRHPS is the path
            // that changes an existing address. The 1391 message quotes the plain -user value and
            // the address already held.
            if (owner.getEmailAddress() != null) {
                throw new OperationException(m_msgBndl.getMessage("1391", true, userOpt, owner.getEmailAddress()));
            } else {

                // set the new email address
                owner.setEmailAddress(emailOpt);

                // The REST fields and credentials are written only when both -restuser and
                // -rhpuser were given. setRestCred runs before updateUser, so if it fails, neither
                // the address nor the REST fields reach the repository, even though a newly
                // created record has already been stored by createUser.
                if (isRestUser && rhpUser != null) { // rest user
                    rhpUserClient = (rhpUserClient == null) ? clusterName : rhpUserClient;
                    rhpUser = getClientID(rhpUser, rhpUserClient);
                    owner.setRHPUserName(rhpUser);
                    owner.setRestUser(isRestUser);
                    setRestCred(user, restPasswd);
                }
                // user exists
                // update the user
                ofact.updateUser(owner);
                String emails = owner.getEmailAddress();
                Trace.out("Email set is..." + emails);
                // The success value echoes the -email option as email=<value>. It is the option
                // value, not the address read back from the record.
                return GridHomeActionResult.genSuccessRetValue(new String[] { "email=" + emailOpt });
            }
        } catch (OSUserException | RepositoryException | CredentialsException | ClusterUtilException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Stores a new OSUser, first creating credentials through CredentialsOperationImpl when the
     * client qualifies. The container check is skipped when the type is NONE; any other type must
     * be GHS.
     */
    void createUser(OSUser user) throws EntityAlreadyExistsException, OperationException {
        Trace.out("Creating user");

        if (m_containerType != GHOperationCommonImpl.ContainerType.NONE) {
            validateContainer(GHOperationCommonImpl.ContainerType.GHS, "UOI_createUser-01");
        }
        try {

            // splitClientID supplies the plain name at index 0 and the client at index 1. Both
            // feed the credential decision below, and the name is also compared with the site's
            // CRS user.
            String id[] = splitClientID(user.getUserName());
            String userName = id[0];
            String client = id[1];
            /* do not create creds for rest users, the server's own cluster, remote node,
               standalone or ORACLERESTART clients, or when adding a working copy
               of oracle gi software that is not software only
            */
            if (!user.isRestUser() && !"noCluster".equals(getParamValue(InternalParameter.CLUSTERNAME.toString()))
                    && !client.equalsIgnoreCase(RHPDeployOptions.getInstance().getClusterName())
                    && (!"add".equals(getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString()))
                            || !"workingcopy".equals(getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString()))
                            || getArgValue(GridHomeOption.SOFTWARE_ONLY.toString()) != null
                            || ImageFactory.getInstance(m_repository)
                                    .fetchImage(getArgValue(GridHomeOption.IMAGE.toString())).getImageType()
                                    .getBaseType() != BaseImageType.ORACLEGISOFTWARE)
                    && !client.startsWith("REMOTENODE_") && !client.startsWith("STANDALONE")
                    && !client.startsWith("ORACLERESTART")) {
                // This line is reached only when every clause above held. The user is not a REST
                // user, CLUSTERNAME is not "noCluster", the client differs (ignoring case) from
                // the deploy options cluster name, the client has none of the three prefixes, and
                // the command is not an add workingcopy of an ORACLEGISOFTWARE image without the
                // software-only option. Because of short-circuit evaluation, fetchImage runs only
                // for verb add with noun workingcopy and no software-only option.
                Trace.out("Site requires creds");
                Site site = SiteFactory.getInstance(m_repository).fetchSite(client);
                // Even for a qualifying client, a credential is created only when the user is not
                // the site's CRS user, the site reports a version, that version is not pre-21, and
                // isFPPCSEnv is false. A null version therefore skips credential creation rather
                // than failing.
                Version ver = site.getClusterVersion();
                // Do not use credentials framework if cur user is clt owner
                // or if the site version is unknown or pre 21 or it is FPPCS env
                if (!userName.equals(site.getCRSUser()) && (ver != null) && !Version.isPre21(ver) && !isFPPCSEnv()) {
                    Trace.out("Creating creds");
                    new CredentialsOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString())
                            .createUserCred(client, userName);
                }
            }

            // Store user in the repo
            OSUserFactory.getInstance(m_repository).storeUser(user);

        } catch (ClusterUtilException | EntityNotExistsException | ImageException | ImageTypeException | OSUserException
                | RepositoryException | SiteException | SoftwareModuleException e) {
            // Every listed failure is reported as USER_CREATION_FAILED, carrying the user and the
            // cause's message. EntityAlreadyExistsException is not in the list, so callers such as
            // registerInternalRHPS receive it directly.
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(
                    MessageBundle.getMessage(PrGhMsgID.USER_CREATION_FAILED, true, user, e.getMessage()));
        }
    }

    void deleteUser(OSUser user) throws EntityNotExistsException, OperationException {
        Trace.out("Deleting user");

        // Deleting needs a GHS container. Unlike createUser, there is no NONE exemption, no prefix
        // filter and no version check before the credential is removed.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "UOI_deleteUser-01");

        try {
            String uName = user.getUserName();
            String id[] = splitClientID(uName);
            String client = id[1];
            // Only delete a credential for non-rest users of other clusters
            if (!user.isRestUser()
                    && !client.equalsIgnoreCase(RHPDeployOptions.getInstance().getClusterName())) {
                Trace.out("Deleting creds");
                new CredentialsOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString())
                        .deleteUserCred(client, id[0]);
            }

            // delete the user from the repo
            OSUserFactory.getInstance(m_repository).deleteUser(uName);
        } catch (ClusterUtilException | OSUserException | RepositoryException | SoftwareModuleException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Setup credentials for the user in GRIDHOME/cred/rest/ location, or in
     * the wallet when the credentials framework is not used. Will create if
     * not present or update if requested.
     *
     * @param user
     *            The user name
     * @param passwd
     *            The password for the user
     *
     * @throws CredentialsException
     */
    private void setRestCred(String user, String passwd) throws CredentialsException {
        Trace.out("Creating Rest credentials");
        String passwdHash = null;
        try {
            // create password hash using crypto
            passwdHash = CryptoPasswordUtil.generatePasswordHash(passwd);
        } catch (CryptoPasswordUtilException ce) {
            throw new CredentialsException(ce);
        }
        // The credential framework is used unless NOGI mode or the ZDM service is on, the same
        // condition that gates the mail in internalRegister. Otherwise the hash is stored as a
        // secret in the cwallet.sso wallet, keyed by the user id.
        boolean useCredFactory = !m_isNOGIModeEnabled && !m_rhpDeployOptions.isZDMService();
        if (useCredFactory) {
            CredentialsSet credSet = CredentialsOperationImpl
                    .getOrCreateUsrSet("GRIDHOME/cred/rest/" + user.toLowerCase());
            try { // remove already existing creds first
                // Existing credentials for the user are removed first, so that after a password
                // change the set holds only the new one. NotExistsException just means no
                // credential was stored yet, and is ignored.
                credSet.removeCredentials(CredentialsOperationImpl.getUserID(credSet, user));
            } catch (NotExistsException e) {/*do not care*/}
            // create user credential
            credSet.createUserPassCredentials(user, passwdHash);

        } else {
            try {
                String CWALLET_FILE_NAME = "cwallet.sso";
                File cwalletFile = new File(GridHomeFactory.getInstance().getWalletLocation(), CWALLET_FILE_NAME);
                String walletPath = cwalletFile.getAbsolutePath();
                Trace.out("wallet path: %s", walletPath);
                char[] charSecret = passwdHash.toCharArray();
                // The secret is stored as the hash's characters under the user id. Wallet and
                // location errors are traced and rethrown as CredentialsException, the same type
                // the other branch raises.
                OraPKIUtil.storeSecretInWallet(walletPath, user, charSecret);
            } catch (OraPKIUtilException | SoftwareModuleException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new CredentialsException(e);
            }
        }
        Trace.out("Done creating Rest credentials");
    }

    /**
     * Contains the specifics for modifying a user
     */
    @Override
    public String modify() throws OperationException {
        // This is the same wrapper as the other commands; postOp runs in finally on both success
        // and failure.
        String retval = null;

        try {
            preOp();

            retval = internalModify();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        } finally {
            retval = postOp(retval);
        }

        return retval;
    }

    private String internalModify() throws OperationException {

        String retVal = null;
        GridHomeActionResult result = null;
        if (!isRepositoryAvailable()) {
            /*
             * Forwarding the rhpctl modify user command as it is to the RHP server
             */
            retVal = invokeRHPS(ServerProxy.ServerMethod.MODIFY_USER);
        } else {
            retVal = modifyInternalRHPS();
        }
        // Modify always goes through sendMail, with messages 1395 and 1394. Unlike register, there
        // is no NOGI or ZDM exception here.
        return sendMail(parametersToString(), argumentsToString(), m_msgBndl.getMessage("1395", false),
                m_msgBndl.getMessage("1394", false), retVal);
    }

    String modifyInternalRHPS() throws OperationException {

        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "UOI_modifyInternalRHPS-01");
        String clientOpt = getArgValue(GridHomeOption.CLIENT.toString());
        String userOpt = getArgValue(GridHomeOption.USER.toString());
        String emailOpt = getArgValue(GridHomeOption.EMAIL_ADDRESS.toString());

        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String userName = getParamValue(InternalParameter.USERNAME.toString());

        // As in register, the target client defaults to the caller's cluster, and the privilege
        // check below is skipped when the target id equals the caller's own id.
        String client = (clientOpt == null) ? clusterName : clientOpt;

        String rhpUser = getArgValue(GridHomeOption.RHP_USER.toString());
        String restPasswd = getArgValue(GridHomeOption.PASSWORD.toString());
        String rhpUserClient = getArgValue(GridHomeOption.RHP_USERCLIENT.toString());

        String user = getClientID(userOpt, client);
        Trace.out("User name is..." + user);

        String loggedInUser = getClientID(userName, clusterName);
        // verify
        if (!user.equals(loggedInUser)) {
            if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.MODIFY_USER,
                    userName, clusterName, getArgumentsMap())) {
                Trace.out("ERROR: Insufficient privileges to run modify user command");
                throw new OperationException(m_msgBndl.getMessage("1551", true, userName));
            }
        }

        try {
            // Giving -rhpuser or -password switches to REST mode. The target id is then rebuilt
            // with the cluster name that ClusterUtil reports, so -client no longer affects which
            // record is fetched.
            if ((rhpUser != null) || (restPasswd != null)) { // rest user
                ClusterUtil clusterUtil = new ClusterUtil();
                String rhpserverClusterName = clusterUtil.getClusterName();
                user = getClientID(userOpt, rhpserverClusterName);
                Trace.out("Building Rest user with rhpserver clustername : " + rhpserverClusterName + " user = "
                        + user);
            }
            OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
            // The target must already exist; a missing id raises EntityNotExistsException, which
            // is wrapped below. The address changes only when -email is given, and otherwise keeps
            // its stored value.
            OSUser owner = ofact.fetchUser(user);
            Trace.out("user exists");

            if (emailOpt != null) {
                owner.setEmailAddress(emailOpt);
            }
            if ((rhpUser != null) || (restPasswd != null)) { // rest user
                // REST changes are refused with 1960 for an ordinary user. A new linked user must
                // exist, must not be a REST user (1961), and must hold every role of the REST user
                // (1966); the roles are checked with containsAll on the two role lists.
                if (!owner.isRestUser()) {
                    // Modification not allowed for rhp user
                    throw new OperationException(m_msgBndl.getMessage("1960", true, user));
                }
                if (rhpUser != null) { // rhp user modification is required
                    rhpUserClient = (rhpUserClient == null) ? clusterName : rhpUserClient;
                    rhpUser = getClientID(rhpUser, rhpUserClient);
                    OSUser us = ofact.fetchUser(rhpUser);
                    if (us.isRestUser()) { // Check whether rhpuser is itself a
                                           // rest user
                        throw new OperationException(m_msgBndl.getMessage("1961", true, rhpUser));
                    } else if (!us.getRoles().containsAll(owner.getRoles())) { // check
                                                                               // whether
                                                                               // rhp
                                                                               // user
                                                                               // has
                                                                               // all
                                                                               // roles
                                                                               // of
                                                                               // the
                                                                               // rest
                                                                               // user
                        throw new OperationException(m_msgBndl.getMessage("1966", true, user, rhpUser));
                    }
                    owner.setRHPUserName(rhpUser);
                }
                // A new password is written through setRestCred before updateUser. If it fails,
                // the address and RHP user name changed above are not saved.
                if (restPasswd != null) { // password modification required
                    setRestCred(user, restPasswd);
                }
            }
            ofact.updateUser(owner);
            // As in register, the success value echoes the -email option, not the stored address.
            return GridHomeActionResult.genSuccessRetValue(new String[] { "email=" + emailOpt });

        } catch (EntityNotExistsException e) {
            Trace.out("EntityNotExistsException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (OSUserException e) {
            Trace.out("OSUserException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (RepositoryException e) {
            Trace.out("RepositoryException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (CredentialsException e) {
            Trace.out("CredentialsException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (ClusterUtilException e) {
            Trace.out("ClusterUtilException:  " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Contains the specifics for unregistering a user
     */
    @Override
    public String unregister() throws OperationException {
        String retval = null;

        try {
            preOp();

            // This is the same wrapper as the other commands; the formatted error output only
            // reaches postOp, and the exception propagates.
            retval = internalUnregister();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        } finally {
            retval = postOp(retval);
        }

        return retval;
    }

    private String internalUnregister() throws OperationException {

        String retVal = null;
        GridHomeActionResult result = null;
        if (!isRepositoryAvailable()) {
            /*
             * Forwarding the rhpctl unregister user as it is to the RHP server
             */
            retVal = invokeRHPS(ServerProxy.ServerMethod.UNREGISTER_USER);
        } else {
            retVal = unregisterInternalRHPS();
        }
        // Unregister always goes through sendMail with messages 1396 and 1397, whether the work
        // was forwarded to the server or done locally.
        return sendMail(parametersToString(), argumentsToString(), m_msgBndl.getMessage("1396", false),
                m_msgBndl.getMessage("1397", false), retVal);
    }

    /**
     * Unregistering removes the user's email address and image series subscriptions. The user
     * record itself remains, unlike delete.
     */
    String unregisterInternalRHPS() throws OperationException {

        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "UOI_unregisterInternalRHPS-01");
        String clientOpt = getArgValue(GridHomeOption.CLIENT.toString());
        String userOpt = getArgValue(GridHomeOption.USER.toString());
        String email = null;

        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String userName = getParamValue(InternalParameter.USERNAME.toString());

        String client = (clientOpt == null) ? clusterName : clientOpt;

        String user = getClientID(userOpt, client);
        Trace.out("User name is..." + user);

        String loggedInUser = getClientID(userName, clusterName);

        // verify
        if (!user.equals(loggedInUser)) {

            if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.UNREGISTER_USER,
                    userName, clusterName, getArgumentsMap())) {
                Trace.out("ERROR: Insufficient privileges to run unregister user command");
                throw new OperationException(m_msgBndl.getMessage("1552", true, userName));
            }
        }

        OSUser owner = null;
        try {
            OSUserFactory ofact = OSUserFactory.getInstance(m_repository);

            owner = ofact.fetchUser(user);
            Trace.out("user exists");

            email = owner.getEmailAddress();

            Trace.out("OWNer get email is...." + email);
            // A stored address is required, so a user without one gets 1387, quoting the plain
            // -user value. Running unregister twice therefore fails the second time.
            if (email == null) {
                // user does not have one set
                throw new OperationException(m_msgBndl.getMessage("1387", true, userOpt));
            } else {
                //If user is subscribed to any image series, unsubscribe
                ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);
                // Every series is scanned, and the user is removed from each subscription list
                // where its name matches exactly. Each removal is saved at once with
                // updateImageSeries, so a failure partway through leaves the earlier series
                // already unsubscribed.
                List<ImageSeries> seriesList = isfact.fetchAllImageSeries();
                for (ImageSeries series : seriesList) {
                    List<OSUser> userList = series.getSubscribedUsers();
                    for (OSUser subscribedUser : userList) {
                        if (subscribedUser.getUserName().equals(owner.getUserName())) {
                            series.removeUserFromSeries(subscribedUser);
                            isfact.updateImageSeries(series);
                        }
                    }
                }
                //Set user email address to null
                owner.setEmailAddress(null);

                // Only the address is cleared before the record is saved. The success value
                // reports the address that was removed, read before the change.
                ofact.updateUser(owner);

                return GridHomeActionResult.genSuccessRetValue(new String[] { "email=" + email });
            }
        } catch (EntityNotExistsException | OSUserException | RepositoryException | ImageSeriesException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    // Aux functions

    private String valAndDelUser(String user, String client, String userExec, String clientExec)
            throws ImageException, ImageSeriesException, WorkingCopyException, OSUserException, RepositoryException,
            EntityNotExistsException, OperationException, ACEException {
        String userName;
        OperationAccess opAccess = null;

        // Permission is checked for the executing user and client before the target is fetched. A
        // caller without DELETE_USER access therefore gets 1211 whether or not the target exists.
        userName = getClientID(user, client);

        opAccess = new OperationAccess(m_repository);

        if (!opAccess.allowOperation(OperationAccess.OperationType.DELETE_USER, userExec, clientExec,
                getArgumentsMap())) {
            throw new OperationException(
                    m_msgBndl.getMessage("1211", true, getClientID(userExec, clientExec)));
        }

        OSUserFactory osfact = OSUserFactory.getInstance(m_repository);

        // fetchUser throws EntityNotExistsException for an unknown target, and deleteInternalRHPS
        // wraps that exception.
        OSUser userToDelete = osfact.fetchUser(userName);

        // Check whether a non rest user has an associated rest user
        if (!userToDelete.isRestUser()) {
            // An ordinary user cannot be deleted while any REST user links to it through its RHP
            // user name (2140). Names are compared ignoring case, the target itself is skipped,
            // and a REST target skips this scan altogether.
            for (OSUser user2delete : osfact.fetchAllUsers()) {
                if (!user2delete.getUserName().equalsIgnoreCase(userToDelete.getUserName())
                        && user2delete.isRestUser()) {
                    if (user2delete.getRHPUserName().equalsIgnoreCase(userToDelete.getUserName())) {
                        throw new OperationException(m_msgBndl.getMessage("2140", true, userName,
                                user2delete.getUserName()));
                    }
                }
            }
        }

        // can't delete internal-user
        if (userToDelete.isBuiltIn()) {
            // A built-in user is refused with 1237 even when every other check passes.
            throw new OperationException(m_msgBndl.getMessage("1237", true, userName));
        }

        // Working copies owned by the user block deletion, and message 1212 lists them
        // comma-separated, for example "wc1,wc2".
        String ownedWCs = getOwnedWorkingCopies(userName);
        if (!ownedWCs.isEmpty()) {
            throw new OperationException(m_msgBndl.getMessage("1212", true, userName, ownedWCs));
        }

        // Data changes only after every check has passed. Owned images and series move to the
        // internal user, then creator fields and image ACEs are cleared, and only then are the
        // record and its credential removed. As a result, the items these queries return no longer
        // name the deleted user.
        changeToInternalOwner(userName);
        changeToInternalCreator(userName);
        deleteUser(userToDelete);
        //credential deletion is handled in deleteUser method
        Trace.out("User: " + userName + " deleted");
        // Success carries no payload; the trace line above is the only record of which user was
        // deleted.
        return GridHomeActionResult.genSuccessOutput(new String[] {});
    }

    /**
     * Function that returns the working copies owned by user with name
     * <code>userName</code>
     * 
     * @param userName
     *            Name of the working copy owner
     * @return string of working copies owned by user, or empty string
     * @throws WorkingCopyException
     * @throws RepositoryException
     * @throws OSUserException
     */
    private String getOwnedWorkingCopies(String userName)
            throws WorkingCopyException, RepositoryException, OSUserException {
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);

        List<WorkingCopy> ownedWorkingCopies = wcfact.fetchWorkingCopiesByOwner(userName);

        StringBuffer result = new StringBuffer();
        if (!ownedWorkingCopies.isEmpty()) {
            for (WorkingCopy wp : ownedWorkingCopies) {
                result.append(wp.getWorkingCopyName());
                result.append(",");
            }

            // The trailing comma is removed once. For copies wc1 and wc2, the buffer "wc1,wc2,"
            // becomes "wc1,wc2". With no copies the buffer stays empty, and the empty string tells
            // valAndDelUser that nothing blocks deletion.
            result.deleteCharAt(result.length() - 1);
        }

        return result.toString();
    }

    /**
     * Function that changes the owners of Images and ImagesSeries with owner
     * equal to userName to internal-user
     * 
     * @param userName
     * @throws ImageException
     * @throws ImageSeriesException
     * @throws RepositoryException
     * @throws OSUserException
     * @throws EntityNotExistsException
     */
    private void changeToInternalOwner(String userName) throws ImageException, ImageSeriesException,
            RepositoryException, OSUserException, EntityNotExistsException, ACEException {
        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);

        // Both lists, and the internal user, are fetched before any update. If the internal user
        // is absent, EntityNotExistsException stops the method before anything changes. Each image
        // and series is then saved separately, so a failure partway leaves the earlier items
        // already moved.
        List<Image> ownedImages = ifact.fetchImagesByOwner(userName);
        List<ImageSeries> ownedImageSeries = isfact.fetchImageSeriesByOwner(userName);
        OSUser internalUser = getInternalUser();
        String internalUserName = internalUser.getUserName();

        for (Image i : ownedImages) {
            Trace.out("Changing Image %s to %s", i.getImageName(), internalUserName);
            i.setOwner(internalUser);
            ifact.updateImage(i);
        }

        for (ImageSeries is : ownedImageSeries) {
            Trace.out("Changing ImageSerie %s to %s", is.getSeriesName(), internalUserName);
            is.setOwner(internalUser);
            isfact.updateImageSeries(is);
        }
    }

    /**
     * Function that changes the creator of all Images, ImagesSeries and
     * WorkingCopies with creator equal to userName to internal-user.
     * 
     * Also removes the userName ACE from all the images
     * 
     * @param userName
     * @throws ImageException
     * @throws ImageSeriesException
     * @throws WorkingCopyException
     * @throws RepositoryException
     * @throws OSUserException
     * @throws EntityNotExistsException
     */
    private void changeToInternalCreator(String userName) throws ImageException, ImageSeriesException,
            WorkingCopyException, ACEException, RepositoryException, OSUserException, EntityNotExistsException {
        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);
        WorkingCopyFactory wpfact = WorkingCopyFactory.getInstance(m_repository);

        // allImages drives the ACE cleanup on every image. The three user-filtered lists drive the
        // creator changes below. Everything is fetched before the first update.
        List<Image> allImages = ifact.fetchAllImages();
        List<Image> createdImages = ifact.fetchAllImages(userName);
        List<ImageSeries> createdImageSeries = isfact.fetchImageSeriesForUser(userName);
        List<WorkingCopy> createdWorkingCopies = wpfact.fetchAllWorkingCopies(userName);
        String internalUserName = getInternalUser().getUserName();

        // remove the user ACE of userName from all Images
        for (Image i : allImages) {
            List<ACE> aceList = i.getACEList();

            // The size is read once, but the loop breaks right after remove, so the shrunken list
            // is never indexed past its end. At most one USER entry with this name is removed from
            // each image, and entries of other ACE types are kept even if they have the same name.
            int size = aceList.size();
            for (int j = 0; j < size; j++) {
                ACE ace = aceList.get(j);
                if (ace.getACEType().equals(ACEType.USER)) {
                    if (ace.getName().equals(userName)) {
                        aceList.remove(j);
                        break;
                    }
                }
            }

            // Every image is written back, including those whose ACE list did not change.
            i.setACEList(aceList);
            ifact.updateImage(i);
        }

        // Creator fields take the internal user's name as a string, whereas changeToInternalOwner
        // sets the owner to the OSUser object itself.
        for (Image i : createdImages) {
            i.setCreator(internalUserName);
            ifact.updateImage(i);
        }
        Trace.out("Changed to %s the Images creator", internalUserName);

        for (ImageSeries is : createdImageSeries) {
            is.setCreator(internalUserName);
            isfact.updateImageSeries(is);
        }
        Trace.out("Changed to %s the ImagesSeries creator", internalUserName);

        for (WorkingCopy wp : createdWorkingCopies) {
            wp.setCreator(internalUserName);
            wpfact.updateWorkingCopy(wp);
        }
        Trace.out("Changed to %s the WorkingCopies creator", internalUserName);
    }

    /**
     * Returns the internal user
     * 
     * @return internal user
     * @throws OSUserException
     * @throws RepositoryException
     * @throws EntityNotExistsException
     */
    private OSUser getInternalUser() throws OSUserException, RepositoryException, EntityNotExistsException {

        // The internal user's id is built from "internal-user" and "GHS". Callers receive
        // EntityNotExistsException when it is not stored; listUsers tolerates this, while the
        // deletion helpers do not.
        String internalUserName = getClientID("internal-user", "GHS");
        OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
        return ofact.fetchUser(internalUserName);
    }

    /**
     * Queries the users by role
     * 
     * @param role
     * @return output listing the users that have the role
     * @throws OperationException
     */
    private String fetchUsersHaveRole(Role role) throws OperationException {
        boolean isUserFound = false;
        try {
            OSUserFactory osf = OSUserFactory.getInstance(m_repository);
            List<OSUser> userList = osf.fetchAllUsers();
            StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[] {}));
            List<Role> roleList = null;
            // Roles are matched by name, not by object, and only the roles getRoles returns for
            // each user are compared. Each match appends one output line after the success header.
            for (OSUser user : userList) {
                roleList = user.getRoles();
                for (Role r : roleList) {
                    if (r.getRoleName().equals(role.getRoleName())) {
                        isUserFound = true;
                        retVal.append(outputUser(user));
                    }
                }
            }
            // user was not found for a given role
            if (!isUserFound) {
                // When no user matches, the header-only output is replaced by a single success
                // message, 1123, carrying the role name, so an empty result is still a success.
                return GridHomeActionResult.genSuccessOutput(
                        new String[] { m_msgBndl.getMessage("1123", false, role.getRoleName()) });
            }
            return retVal.toString();
        } catch (OSUserException e) {
            Trace.out("OSUserException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (RepositoryException e) {
            Trace.out("RepositoryException:  " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Queries and provides output for a specific client user
     * 
     * @param userName
     * @param clusterName
     * @return output describing the user
     * @throws OperationException
     */
    private String queryOutputClientUser(String userName, String clusterName) throws OperationException {
        String userStr = null;
        ImageSeriesFactory isfact = null;
        userStr = getClientID(userName, clusterName);
        try {
            OSUserFactory ofact = null;
            OSUser user = null;
            ofact = OSUserFactory.getInstance(m_repository);
            user = ofact.fetchUser(userStr);
            Trace.out("User already exists in the repository");
            // For a REST user, the roles shown are those of its linked user, fetched by the stored
            // RHP user name. If that linked user is missing, EntityNotExistsException ends the
            // query with an error.
            List<Role> roleList = user.isRestUser()?ofact.fetchUser(user.getRHPUserName()).getRoles():user.getRoles();
            StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[] {}));
            // No roles for the user
            if (roleList.isEmpty()) {
                retVal.append(GridHomeActionResult.generateOutput("PrGo", "1124", false,
                        new String[] { userName, clusterName }));
            } else {
                // roles exists for user.
                for (Role role : roleList) {
                    retVal.append(outputUserRole(role));
                }
            }
            //Append restuser info
            retVal.append(GridHomeActionResult.generateOutput("PrGo", "1964", false,
                    new String[] { Boolean.toString(user.isRestUser()) }));
            if (user.isRestUser()) {
                //If restuser try to find associated rhpuser
                retVal.append(GridHomeActionResult.generateOutput("PrGo", "1965", false,
                        new String[] { user.getRHPUserName() }));
            }
            String verStr = getParamValue(InternalParameter.VERSION.toString());
            //Append Email address and image series subscriptions for release 12.2 or above
            if(verStr != null && !Version.isPre122(Version.getVersion(verStr))) {
                retVal.append(GridHomeActionResult.generateOutput("PrGo", "1553", false,
                        new String[] { user.getEmailAddress() == null ? "" : user.getEmailAddress() }));
                isfact = ImageSeriesFactory.getInstance(m_repository);
                List<ImageSeries> seriesList = isfact.fetchAllImageSeries();
                for (ImageSeries series : seriesList) {
                    List<OSUser> userList = series.getSubscribedUsers();
                    for (OSUser subscribedUser : userList) {
                        if (subscribedUser.getUserName().equals(user.getUserName())) {
                            retVal.append(GridHomeActionResult.generateOutput("PrGo", "1765", false,
                                    new String[] { series.getSeriesName() }));
                            // The break stops scanning a series after its first match, so each
                            // subscribed series is listed once. The outer loop then goes on to the
                            // next series.
                            break;
                        }
                    }
                }
            }
            return retVal.toString();

        } catch (EntityNotExistsException | ImageSeriesException | OSUserException | RepositoryException
                | ConfigurationException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    private String listUsersOfClient(Site site) throws OperationException {
        boolean isUsersExist = false;
        try {
            String client = site.getSiteName();
            OSUserFactory osfact = OSUserFactory.getInstance(m_repository);
            List<OSUser> allUsers = osfact.fetchAllUsers();
            // An empty repository and a client with no users give the same 1120 message with the
            // site name, so callers cannot tell the two cases apart from the output.
            if (allUsers.size() == 0) {
                // error no users in the repository
                return GridHomeActionResult
                        .genSuccessOutput(new String[] { m_msgBndl.getMessage("1120", false, site.getSiteName()) });
            }

            StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[] {}));
            for (OSUser user : allUsers) {
                String userName = user.getUserName();
                // The client is the text between the first and any second "@": "u1@c1".split("@")
                // gives ["u1","c1"], and "c1" is compared with the site name ignoring case. A name
                // with no "@" is never listed.
                String[] uArray = userName.split("@");
                if (uArray.length > 1) {
                    if (uArray[1].equalsIgnoreCase(client)) {
                        isUsersExist = true;
                        retVal.append(outputUser(user));
                    }
                }

            }
            if (!isUsersExist) {

                return GridHomeActionResult
                        .genSuccessOutput(new String[] { m_msgBndl.getMessage("1120", false, site.getSiteName()) });
            }
            return retVal.toString();

        } catch (SiteException e) {
            Trace.out("SiteException encountered");
            throw new OperationException(e);
        } catch (OSUserException e) {
            Trace.out("OSUserException encountered");
            throw new OperationException(e);
        } catch (RepositoryException e) {
            Trace.out("RepositoryException encountered");
            throw new OperationException(e);
        }
    }

    private String listUsers() throws OperationException {

        try {
            OSUserFactory osfact = OSUserFactory.getInstance(m_repository);
            List<OSUser> allUsers = osfact.fetchAllUsers();
            OSUser internalUser = null;
            // The name stays empty when the internal user cannot be fetched. The missing user is
            // then not an error, and the filter below compares every name against this empty
            // value.
            String internalUserName = "";
            // Retrieve the internal user. In case it is not found, skip it,
            // leave the variable null
            try {
                internalUser = getInternalUser();
                internalUserName = internalUser.getUserName();
            } catch (EntityNotExistsException e) {
                // do nothing
            }
            // A repository that is empty, or that holds only the internal user, counts as having
            // no users and yields message 1120 with no argument.
            if (allUsers.size() == 0
                    || (allUsers.size() == 1 && (allUsers.get(0).getUserName().equals(internalUserName)))) {
                // error no users in the repository
                return GridHomeActionResult.genSuccessOutput(new String[] { m_msgBndl.getMessage("1120", false) });
            }
            StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[] {}));
            for (OSUser user : allUsers) {
                // Every other user is printed with message 1121, the same line outputUser builds.
                // The internal user is never shown.
                if (!user.getUserName().equals(internalUserName)) {
                    retVal.append(GridHomeActionResult.generateOutput("PrGo", "1121", false,
                            new String[] { user.getUserName() }));
                }
            }
            return retVal.toString();
        } catch (OSUserException e) {
            Trace.out("OSUserException:  " + e.getMessage());
            throw new OperationException(e);
        } catch (RepositoryException e) {
            Trace.out("RepositoryException:  " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Function that outputs a user role string.
     *
     *
     * @param role
     *            user role
     * @return user role string
     * @throws OperationException
     */
    private StringBuilder outputUserRole(Role role) throws OperationException {
        try {
            StringBuilder retVal = null;
            List<Role> associatedRoles = role.getRoles();

            // A role with associated roles is headed with COMPOSITE_ROLE_NAME; a plain role uses
            // message 1009. The same size test then decides whether associated lines follow.
            if (associatedRoles.size() > 0) {
                retVal = new StringBuilder(GridHomeActionResult.generateOutput(PrGhMsgID.facility.toString(),
                        PrGhMsgID.COMPOSITE_ROLE_NAME.name(), false, new String[] { role.getRoleName() }));
            } else {
                retVal = new StringBuilder(GridHomeActionResult.generateOutput("PrGo", "1009", false,
                        new String[] { role.getRoleName() }));
            }

            if (associatedRoles.size() > 0) {
                StringBuilder sb = null;
                // The associated role lines are joined with the two characters backslash and n
                // (the literal "\\n"), placed only between entries, and appended straight after
                // the header line. For example, associated roles A and B give the header, the A
                // line, the backslash-n text, then the B line.
                for (Role basicRole : associatedRoles) {
                    if (sb == null) {
                        sb = new StringBuilder("");
                    } else {
                        sb.append("\\n");
                    }
                    sb.append(GridHomeActionResult.generateOutput(PrGhMsgID.facility.toString(),
                            PrGhMsgID.ASSOCIATED_ROLE.name(), false, new String[] { basicRole.getRoleName() }));
                }
                retVal.append((sb == null) ? "" : sb.toString());
            }
            return retVal;
        } catch (RoleException e) {
            Trace.out("RoleException:  " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Function that outputs a user object.
     *
     *
     * @param user
     *            to output
     * @return user object string
     * @throws OSUserException
     */
    private StringBuilder outputUser(OSUser user) throws OSUserException {
        // Builds the single 1121 line with the user's full stored name. fetchUsersHaveRole and
        // listUsersOfClient use it, and listUsers emits the same line directly.
        StringBuilder retVal = new StringBuilder(GridHomeActionResult.generateOutput("PrGo",
                "1121", false, new String[] { user.getUserName() }));
        return retVal;
    }

}
