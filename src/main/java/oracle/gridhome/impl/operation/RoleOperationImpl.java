package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.operation.RoleOperation;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Role commands: add, query (config), delete, grant and revoke. A role has a name and the roles
 * it includes, built-in or user-defined; grant and revoke attach a role to a user
 * ("user@cluster"). Built-in roles exist from the repository's creation and cannot be added,
 * changed or deleted here. On a client without a repository every command is forwarded to the
 * server, which runs the matching *InternalRHPS method against m_repository.
 */
public class RoleOperationImpl extends BaseOperationImpl implements RoleOperation
{
  /**
   * -maproles takes "role=user+user,role=user": entries split on ',', the role from its users on
   * the first '=', and the users on '+', which is quoted because split takes a regex.
   */
  private static final String MAPROLES_ENTRY_SEP = ",";
  private static final String MAPROLES_ROLE_SEP  = "=";
  private static final String MAPROLES_USER_SEP  = "\\+";

  /**
   * The roles that -hasroles names, separated by commas.
   */
  private static final String ROLE_LIST_SEP = ",";

  // PrGo messages
  private static final String MSG_ROLE_NAME            = "1009";
  private static final String MSG_BUILTIN_ROLE         = "1010";
  private static final String MSG_ROLE_IN_USE          = "1011";
  private static final String MSG_ROLE_ALREADY_GRANTED = "1007";
  private static final String MSG_ROLE_NOT_GRANTED     = "1008";
  private static final String MSG_NOT_PERMITTED        = "1211";
  private static final String MSG_OPTION_REQUIRED      = "1487";

  /**
   * The part of a command that runs where the repository is.
   */
  private interface RoleAction
  {
    String run() throws OperationException;
  }

  RoleOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
                    String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * add role -role name [-hasroles role,role...]
   */
  @Override
  public String add() throws OperationException
  {
    return runRoleOp("add", ServerProxy.ServerMethod.ADD_ROLE, this::addInternalRHPS);
  }

  /**
   * config role [-role name]
   */
  @Override
  public String query() throws OperationException
  {
    return runRoleOp("config", ServerProxy.ServerMethod.CONFIG_ROLE, this::queryInternalRHPS);
  }

  /**
   * delete role -role name [-force]
   */
  @Override
  public String delete() throws OperationException
  {
    return runRoleOp("delete", ServerProxy.ServerMethod.DELETE_ROLE, this::deleteInternalRHPS);
  }

  /**
   * grant role {-role name -user user | -maproles role=user+user,...} [-client cluster]
   */
  @Override
  public String grant() throws OperationException
  {
    return runRoleOp("grant", ServerProxy.ServerMethod.GRANT_ROLE, this::grantInternalRHPS);
  }

  /**
   * revoke role {-role name -user user | -maproles role=user+user,...} [-client cluster]
   */
  @Override
  public String revoke() throws OperationException
  {
    return runRoleOp("revoke", ServerProxy.ServerMethod.REVOKE_ROLE, this::revokeInternalRHPS);
  }

  /**
   * Every public command runs preOp first and passes its result through postOp, failure
   * included. An OperationException becomes the exception output seen by postOp and is then
   * rethrown, so the caller gets the exception rather than the text.
   */
  private String runRoleOp(String verb, ServerProxy.ServerMethod method, RoleAction action)
    throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      Trace.out("Running '%s role' operation", verb);

      // Without a local repository the command is forwarded to the server as it is.
      if (!isRepositoryAvailable())
        retval = invokeRHPS(method);
      else
        retval = action.run();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * Stores a new role that includes the roles named by -hasroles, each of which must exist. A
   * built-in name, in any letter case, is refused, and so is a name already taken.
   */
  String addInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ROI_addInternalRHPS-01");

    String roleName = getRequiredArgValue(GridHomeOption.ROLE);
    String hasRoles = getArgValue(GridHomeOption.HASROLES.toString());

    try
    {
      checkAccess(OperationAccess.OperationType.ADD_ROLE);

      if (isBuiltInRole(roleName))
      {
        Trace.out("%s is a built-in role", roleName);
        throw new OperationException(m_msgBndl.getMessage(MSG_BUILTIN_ROLE, true, roleName));
      }

      RoleFactory rfact = RoleFactory.getInstance(m_repository);
      Role role = rfact.buildRole(roleName);
      role.setRoles(fetchRoles(rfact, hasRoles));
      role.setCreator(getCallerID());

      Trace.out("Storing role '%s' including roles '%s'", roleName, hasRoles);
      // A role of that name already stored fails with ROLE_ALREADY_EXISTS.
      rfact.storeRole(role);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (EntityAlreadyExistsException | EntityNotExistsException | RepositoryException
           | RoleException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * With -role, shows that role and the roles it includes. Without it, lists the names of all
   * roles, sorted so that the listing does not depend on the repository's order.
   */
  String queryInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ROI_queryInternalRHPS-01");

    String roleName = getArgValue(GridHomeOption.ROLE.toString());

    try
    {
      // Listing every role is open to all; naming one needs read access to roles.
      checkAccess(OperationAccess.OperationType.CONFIG_ROLE);

      RoleFactory rfact = RoleFactory.getInstance(m_repository);
      StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());

      if (roleName != null)
      {
        Trace.out("Querying role %s", roleName);
        retVal.append(outputRole(rfact.fetchRole(roleName)));
      }
      else
      {
        Trace.out("Querying all roles");
        List<String> names = new ArrayList<>();
        for (Role role : rfact.fetchAllRoles())
          names.add(role.getRoleName());
        Collections.sort(names);

        for (String name : names)
          retVal.append(GridHomeActionResult.generateOutput("PrGo", MSG_ROLE_NAME, false,
                                                            new String[] { name }));
      }
      return retVal.toString();
    }
    catch (EntityNotExistsException | RepositoryException | RoleException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Deletes a user-defined role. While users hold it, or other roles include it, the delete is
   * refused unless -force is given; with -force it is first revoked from those users, and the
   * links from the including roles go with the role itself.
   */
  String deleteInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ROI_deleteInternalRHPS-01");

    String roleName = getRequiredArgValue(GridHomeOption.ROLE);
    boolean isForce = getArgValue(GridHomeOption.FORCE.toString()) != null;

    try
    {
      checkAccess(OperationAccess.OperationType.DELETE_ROLE);

      if (isBuiltInRole(roleName))
      {
        Trace.out("%s is a built-in role", roleName);
        throw new OperationException(m_msgBndl.getMessage(MSG_BUILTIN_ROLE, true, roleName));
      }

      RoleFactory rfact = RoleFactory.getInstance(m_repository);
      Role role = rfact.fetchRole(roleName);

      OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
      List<OSUser> holders = new ArrayList<>();
      for (OSUser user : ofact.fetchAllUsers())
      {
        if (user.getRoles().contains(role))
          holders.add(user);
      }
      List<Role> includers = role.getParentRoles();

      if (!holders.isEmpty() || !includers.isEmpty())
      {
        List<String> userNames = new ArrayList<>(holders.size());
        for (OSUser user : holders)
          userNames.add(user.getUserName());
        List<String> roleNames = new ArrayList<>(includers.size());
        for (Role includer : includers)
          roleNames.add(includer.getRoleName());
        Trace.out("Role %s is held by users %s and included in roles %s",
                  roleName, userNames, roleNames);

        if (!isForce)
        {
          throw new OperationException(m_msgBndl.getMessage(MSG_ROLE_IN_USE, true, roleName,
                                       String.join(",", userNames), String.join(",", roleNames)));
        }

        for (OSUser user : holders)
        {
          Trace.out("Revoking role %s from user %s", roleName, user.getUserName());
          List<Role> roles = user.getRoles();
          roles.remove(role);
          user.setRoles(roles);
          ofact.updateUser(user);
        }
      }

      rfact.deleteRole(roleName);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (EntityNotExistsException | OSUserException | RepositoryException | RoleException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Grants one role to one user, or with -maproles several roles to several users. The users
   * belong to -client, or to the caller's cluster, and a user not yet in the repository is
   * created with the role.
   */
  String grantInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ROI_grantInternalRHPS-01");
    return changeUserRole(true, OperationAccess.OperationType.GRANT_ROLE);
  }

  /**
   * Revokes one role from one user, or with -maproles several roles from several users. A role
   * the user holds only through a composite role cannot be revoked by itself.
   */
  String revokeInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ROI_revokeInternalRHPS-01");
    return changeUserRole(false, OperationAccess.OperationType.REVOKE_ROLE);
  }

  /**
   * The common body of grant and revoke.
   */
  private String changeUserRole(boolean isGrant, OperationAccess.OperationType opType)
    throws OperationException
  {
    String clientOpt = getArgValue(GridHomeOption.CLIENT.toString());
    String maproles = getArgValue(GridHomeOption.MAPROLES.toString());
    String client = (clientOpt == null)
                    ? getParamValue(InternalParameter.CLUSTERNAME.toString()) : clientOpt;

    try
    {
      checkAccess(opType);

      if (clientOpt != null)
      {
        // Only an existence check: an unknown client fails before any user is touched.
        SiteFactory.getInstance(m_repository).fetchSite(clientOpt);
      }

      if (maproles != null)
        return mapRoles(maproles, isGrant, client, getCallerID());

      String roleName = getRequiredArgValue(GridHomeOption.ROLE);
      String userID = getClientID(getRequiredArgValue(GridHomeOption.USER), client);
      Role role = RoleFactory.getInstance(m_repository).fetchRole(roleName);

      if (isGrant)
      {
        if (!grantRoleToUser(role, userID, getCallerID()))
        {
          throw new OperationException(m_msgBndl.getMessage(MSG_ROLE_ALREADY_GRANTED, true,
                                                            roleName, userID));
        }
      }
      else if (!revokeRoleFromUser(role, userID))
      {
        throw new OperationException(m_msgBndl.getMessage(MSG_ROLE_NOT_GRANTED, true,
                                                          roleName, userID));
      }
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (EntityNotExistsException | RepositoryException | RoleException | SiteException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Grants (isGrant) or revokes the roles of a -maproles value, "role=user+user,role=user", to
   * or from those users of client. Every entry is parsed and every role fetched before any user
   * changes, so a wrong role name leaves all users as they were. A user who already holds a
   * granted role, or does not hold a revoked one, is skipped.
   *
   * @param maproles the -maproles value
   * @param isGrant  true to grant, false to revoke
   * @param client   the cluster of the users
   * @param creator  client ID recorded as the creator of users made here
   * @return success output
   */
  String mapRoles(String maproles, boolean isGrant, String client, String creator)
    throws OperationException
  {
    Trace.out("%s roles '%s' for users of client %s",
              (isGrant ? "Granting" : "Revoking"), maproles, client);
    try
    {
      RoleFactory rfact = RoleFactory.getInstance(m_repository);
      Map<Role, List<String>> roleUsers = new LinkedHashMap<>();

      for (String entry : maproles.split(MAPROLES_ENTRY_SEP))
      {
        String[] pair = entry.split(MAPROLES_ROLE_SEP, 2);
        if (pair.length != 2 || pair[0].trim().isEmpty() || pair[1].trim().isEmpty())
        {
          throw new OperationException(MessageBundle.getMessage(
                PrCgMsgID.INVALID_VALUE_4_OPTION, true, maproles,
                GridHomeOption.MAPROLES.toString()));
        }

        Role role = rfact.fetchRole(pair[0].trim());
        List<String> users = roleUsers.computeIfAbsent(role, r -> new ArrayList<>());
        for (String user : pair[1].split(MAPROLES_USER_SEP))
        {
          if (!user.trim().isEmpty())
            users.add(user.trim());
        }
      }

      for (Map.Entry<Role, List<String>> entry : roleUsers.entrySet())
      {
        Role role = entry.getKey();
        for (String user : entry.getValue())
        {
          String userID = getClientID(user, client);
          boolean isChanged = isGrant ? grantRoleToUser(role, userID, creator)
                                      : revokeRoleFromUser(role, userID);
          if (!isChanged)
            Trace.out("Nothing to do for role %s and user %s", role.getRoleName(), userID);
        }
      }
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (EntityNotExistsException | RepositoryException | RoleException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Adds role to the user's own roles, creating the user with that role if it is not in the
   * repository yet.
   *
   * @return false if the user already held the role directly, true otherwise
   */
  private boolean grantRoleToUser(Role role, String userID, String creator)
    throws OperationException
  {
    try
    {
      OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
      OSUser user;
      try
      {
        user = ofact.fetchUser(userID);
      }
      catch (EntityNotExistsException enee)
      {
        Trace.out("User %s does not exist. Creating it with role %s", userID, role.getRoleName());
        user = ofact.buildUser(userID);
        user.setCreator(creator);
        List<Role> roles = new ArrayList<>(1);
        roles.add(role);
        user.setRoles(roles);
        try
        {
          // createUser also sets up the user's credentials where its client needs them.
          new UserOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                argumentsToString()).createUser(user);
          return true;
        }
        catch (EntityAlreadyExistsException eaee)
        {
          // Stored meanwhile by another operation: add the role to that one.
          Trace.out("User %s was stored meanwhile", userID);
          user = ofact.fetchUser(userID);
        }
      }

      List<Role> roles = user.getRoles();
      if (roles.contains(role))
      {
        Trace.out("User %s already holds role %s", userID, role.getRoleName());
        return false;
      }
      Trace.out("Granting role %s to user %s", role.getRoleName(), userID);
      roles.add(role);
      user.setRoles(roles);
      ofact.updateUser(user);
      return true;
    }
    catch (EntityNotExistsException | OSUserException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Removes role from the user's own roles. A role the user holds only because one of its
   * roles includes it is refused with USER_REVOKE_ROLE_ERROR, naming those composite roles.
   *
   * @return false if the user does not hold the role at all, true once it is removed
   */
  private boolean revokeRoleFromUser(Role role, String userID) throws OperationException
  {
    try
    {
      OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
      OSUser user = ofact.fetchUser(userID);
      List<Role> roles = user.getRoles();

      if (roles.remove(role))
      {
        Trace.out("Revoking role %s from user %s", role.getRoleName(), userID);
        user.setRoles(roles);
        ofact.updateUser(user);
        return true;
      }

      List<String> composites = new ArrayList<>();
      for (Role held : roles)
      {
        if (includesRole(held, role, new HashSet<String>()))
          composites.add(held.getRoleName());
      }
      if (!composites.isEmpty())
      {
        throw new OperationException(MessageBundle.getMessage(PrGhMsgID.USER_REVOKE_ROLE_ERROR,
              true, role.getRoleName(), userID, String.join(",", composites)));
      }

      Trace.out("User %s does not hold role %s", userID, role.getRoleName());
      return false;
    }
    catch (EntityNotExistsException | OSUserException | RepositoryException | RoleException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Whether composite includes target, directly or through the roles it includes. visited holds
   * the names already walked, which ends the walk where roles include each other.
   */
  private static boolean includesRole(Role composite, Role target, Set<String> visited)
    throws RoleException
  {
    if (!visited.add(composite.getRoleName()))
      return false;

    for (Role included : composite.getRoles())
    {
      if (included.getRoleName().equals(target.getRoleName())
          || includesRole(included, target, visited))
        return true;
    }
    return false;
  }

  /**
   * Fetches the roles named in a comma-separated list, each once. A null or empty list gives no
   * roles; an unknown name fails with NO_SUCH_ROLE.
   */
  private static List<Role> fetchRoles(RoleFactory rfact, String roleNames)
    throws EntityNotExistsException, RepositoryException, RoleException
  {
    List<Role> roles = new ArrayList<>();
    if (roleNames == null)
      return roles;

    Set<String> names = new LinkedHashSet<>();
    for (String name : roleNames.split(ROLE_LIST_SEP))
    {
      if (!name.trim().isEmpty())
        names.add(name.trim());
    }
    for (String name : names)
      roles.add(rfact.fetchRole(name));
    return roles;
  }

  /**
   * A role with its header line: a composite role, one that includes others, is followed by one
   * line for each role it includes.
   */
  private String outputRole(Role role) throws RoleException
  {
    List<Role> included = role.getRoles();
    StringBuilder sb = new StringBuilder();

    if (included.isEmpty())
    {
      sb.append(GridHomeActionResult.generateOutput("PrGo", MSG_ROLE_NAME, false,
                                                    new String[] { role.getRoleName() }));
      return sb.toString();
    }

    sb.append(GridHomeActionResult.generateOutput(PrGhMsgID.facility.toString(),
              PrGhMsgID.COMPOSITE_ROLE_NAME.name(), false, new String[] { role.getRoleName() }));
    for (Role r : included)
    {
      sb.append(GridHomeActionResult.generateOutput(PrGhMsgID.facility.toString(),
                PrGhMsgID.ASSOCIATED_ROLE.name(), false, new String[] { r.getRoleName() }));
    }
    return sb.toString();
  }

  /**
   * Built-in names match in any letter case, so "gh_sa" is taken for GH_SA.
   */
  private static boolean isBuiltInRole(String roleName)
  {
    try
    {
      BuiltInRoles.getEnumMember(roleName);
      return true;
    }
    catch (EnumConstantNotPresentException e)
    {
      return false;
    }
  }

  /**
   * Refuses the command unless the caller's roles allow opType with the options given.
   */
  private void checkAccess(OperationAccess.OperationType opType) throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

    if (!new OperationAccess(m_repository).allowOperation(opType, userName, clusterName,
                                                          getArgumentsMap()))
    {
      Trace.out("ERROR: Insufficient privileges to run %s", opType);
      throw new OperationException(m_msgBndl.getMessage(MSG_NOT_PERMITTED, true,
                                                        getClientID(userName, clusterName)));
    }
  }

  private String getCallerID()
  {
    return getClientID(getParamValue(InternalParameter.USERNAME.toString()),
                       getParamValue(InternalParameter.CLUSTERNAME.toString()));
  }

  private String getRequiredArgValue(GridHomeOption option) throws OperationException
  {
    String value = getArgValue(option.toString());
    if (value == null)
      throw new OperationException(m_msgBndl.getMessage(MSG_OPTION_REQUIRED, true,
                                                        option.toString()));
    return value;
  }
}
