/*
 * Decides whether a caller may run an operation by checking the privileges that the operation's
 * supplied options demand. Those privileges are checked against access-control entries held on
 * repository holders or on a caller-supplied object list. A static table maps each operation
 * constant name to a per-option table, and each option lists one or more pairs of holder type and
 * required privilege list. The six-argument entry point resolves the OS user for the user and
 * cluster, falling back to the site's canonical name, adds the built-in OTHER role and hands the
 * roles to the evaluator. The evaluator expands role inclusions, then checks every pair for every
 * option present in the arguments and stops at the first unsatisfied pair. In API mode every check
 * returns true before any lookup.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.RHPPrefException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Holder;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderFactory;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.ops.mgmt.trace.Trace;

/**
 * Instances hold only the repository handle; all permission tables are static and built once when
 * the class loads.
 */
public class OperationAccess {

  /**
   * Repository passed to every factory lookup for OS users, sites, roles and holders; set once by
   * the constructor.
   */
  private Repository m_repository = null;

  /**
   * Operations known to the permission check. Each constant carries the display string that
   * getEnumMember matches and toString returns. The permission table is keyed by the constant name
   * instead.
   */
  public enum OperationType {
    ADD_CLIENT("add client"),
    ADD_ROLE("add role"),
    ADD_ROOT_USERACTION("add root useraction"),
    ADD_IMAGE("add image"),
    ADD_IMAGETYPE_ROOT_USERACTION("add imagetype root useraction"),
    ADD_SERIES("add series"),
    ADD_WC("add workingcopy"),
    ADD_DB("add database"),
    ADD_PDB("add pdb"),
    BKP_SRV("backup server"),
    MOVE_DB("move database"),
    MOVE_GI("move gihome"),
    MOVE_PDB("move pdb"),
    MOVE_DB_SRC("move database from source"),
    MOVE_DB_DEST("move database to dest"),
    CONFIG_CLIENT("config client"),
    CONFIG_PEER_SERVER("config peer server"),
    REGISTER_PEER_SERVER("register peer server"),
    RESTORE_SRV("restore server"),
    UNREGISTER_PEER_SERVER("unregister peer server"),
    CONFIG_ROLE("config role"),
    CONFIG_SERVER("config server"),
    CONFIG_IMAGE("config image"),
    CONFIG_SERIES("config series"),
    CONFIG_WC("config workingcopy"),
    IMPORT_CLIENT("import client"),
    IMPORT_IMAGE("import image"),
    REGISTER_IMAGE("register image"),
    DELETE_CLIENT("delete client"),
    DELETE_IMAGE("delete image"),
    UNREGISTER_IMAGE("unregister image"),
    REPLICATE_IMAGE("replicate image"),
    INSTANTIATE_IMAGE("instantiate image"),
    DELETE_ROLE("delete role"),
    DELETE_SERIES("delete series"),
    DELETE_WC("delete workingcopy"),
    DELETE_DB("delete database"),
    DELETE_PDB("delete pdb"),
    DELETE_USER("delete user"),
    PROMOTE_IMAGE("promote image"),
    MODIFY_IMAGE("modify image"),
    DEPLOY_IMAGE("deploy image"),
    INSERTIMG_SERIES("insertimage series"),
    DELETEIMG_SERIES("deleteimage series"),
    ALLOW_IMAGE("allow image"),
    DISALLOW_IMAGE("disallow image"),
    MODIFY_CLIENT("modify client"),
    GRANT_ROLE("grant role"),
    REVOKE_ROLE("revoke role"),
    EXPORT_CLIENT("export client"),
    SUBSCRIBE_SERIES("subscribe series"),
    UNSUBSCRIBE_SERIES("unsubscribe series"),
    ADD_USERACTION("add useraction"),
    QUERY_USERACTION("query useraction"),
    DELETE_USERACTION("delete useraction"),
    ADD_IMAGETYPE("add imagetype"),
    MODIFY_IMAGETYPE("modify imagetype"),
    QUERY_IMAGETYPE("query imagetype"),
    DELETE_IMAGETYPE("delete imagetype"),
    ALLOW_IMAGETYPE("allow imagetype"),
    DISALLOW_IMAGETYPE("disallow imagetype"),
    EXECUTE_USERACTION("execute useraction"),
    MODIFY_USERACTION("modify useraction"),
    QUERY_AUDIT("query audit"),
    MODIFY_AUDIT("modify audit"),
    DELETE_AUDIT("delete audit"),
    REGISTER_USER("register user"),
    MODIFY_USER("modify user"),
    UNREGISTER_USER("unregister user"),
    COLLECT_OSCONFIG("collect osconfig"),
    ENABLE_OSCONFIG("enable osconfig"),
    DISABLE_OSCONFIG("disable osconfig"),
    COMPARE_OSCONFIG("compare osconfig"),
    QUERY_OSCONFIG("query osconfig"),
    SCHEDULE_JOB("schedule job"),
    QUERY_JOB("query job"),
    DELETE_JOB("delete job"),
    MODIFY_JOB("modify job"),
    RECOVER_NODE("recover node"),
    ALLOW_CLIENT("allow client"),
    DISALLOW_CLIENT("disallow client"),
    /**
     * This display string is one camel-case word, so getEnumMember matches "targetcluster" in any
     * case but not "target cluster".
     */
    TARGET_CLUSTER("targetCluster"),
    EVALUATE_PATCH("evaluate patch");

    /**
     * Display string, e.g. "add workingcopy" for ADD_WC; used for parsing and tracing, never as a
     * table key.
     */
    private final String m_type;

    /**
     * Finds the constant by its display string rather than its Java name, ignoring case. "Add
     * Client" yields ADD_CLIENT, while "ADD_CLIENT" matches nothing because of the underscore and
     * throws.
     */
    public static OperationType getEnumMember(String type)
        throws EnumConstNotFoundException {
      // Linear scan over all constants. A null argument matches nothing, because equalsIgnoreCase
      // returns false for null, so it ends in the exception.
      for (OperationType ot : OperationType.values())
        if (ot.m_type.equalsIgnoreCase(type))
          return ot;
      // No match: the rejected text is reported as an invalid parameter value.
      throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE,
                                           new Object[] { type });
    }

    OperationType(String type) {
      m_type = type;
    }

    /**
     * Returns the display string, so traces show "add client" rather than ADD_CLIENT.
     */
    @Override
    public String toString() {
      return m_type;
    }

  }

  /**
   * Privilege sets required by the option tables; each check requires the whole set.
   * s_creationPriv holds CREATE, while s_createPriv holds CREATE_CHILD.
   */
  private static final Privilege[] s_creationPriv   =
  {Privilege.CREATE                               };
  /**
   * CREATE_CHILD alone; used when creating entries under holders such as SITE, IMAGE, ROLE or
   * SCHEDULER.
   */
  private static final Privilege[] s_createPriv   =
  {Privilege.CREATE_CHILD                         };
  private static final Privilege[] s_readPriv     =
  {Privilege.READ                                 };
  private static final Privilege[] s_readExecPriv =
  {Privilege.READ, Privilege.EXECUTE              };
  private static final Privilege[] s_writePriv    =
  {Privilege.WRITE                                };
  private static final Privilege[] s_writeExecPriv=
  {Privilege.WRITE, Privilege.EXECUTE             };
  private static final Privilege[] s_readMetaPriv =
  {Privilege.READ_META                            };
  /**
   * Both metadata privileges; used by clone client, grant and revoke role, and modify job.
   */
  private static final Privilege[] s_readWriteMetaPriv =
  {Privilege.READ_META, Privilege.WRITE_META      };
                                                    /* add|delete maproles */
  private static final Privilege[] s_maprolesPriv =
  {Privilege.READ_META, Privilege.WRITE_META, Privilege.CREATE_CHILD};
  /**
   * Same as the map-roles set above, but with DELETE_CHILD in place of CREATE_CHILD. Revoke role
   * uses it for MAPROLES, while grant role uses the CREATE_CHILD form.
   */
  private static final Privilege[] s_delMaprolesPriv =
  {Privilege.READ_META, Privilege.WRITE_META, Privilege.DELETE_CHILD};
  private static final Privilege[] s_delChildPriv = {Privilege.DELETE_CHILD};
  private static final Privilege[] s_deletePriv   =
  {Privilege.DELETE                               };
  /**
   * Read, delete and both ACL privileges; promote image and modify image require all four on the
   * IMAGE holder.
   */
  private static final Privilege[] s_readDelrwACLPriv = {Privilege.READ,
    Privilege.DELETE, Privilege.READ_ACL, Privilege.WRITE_ACL};
  private static final Privilege[] s_readWriteACLPriv =
  {Privilege.READ_ACL, Privilege.WRITE_ACL        };
  /**
   * Register user needs create-child, read and write on the USER holder.
   */
  private static final Privilege[] s_registerPriv = {Privilege.CREATE_CHILD,
    Privilege.READ, Privilege.WRITE};
  /**
   * Enable, disable and collect osconfig share this four-privilege set on the USER holder.
   */
  private static final Privilege[] s_osConfigPriv = {Privilege.CREATE_CHILD,
    Privilege.DELETE, Privilege.READ, Privilege.WRITE};
  private static final Privilege[] s_recoverNodePriv = {
    Privilege.READ, Privilege.EXECUTE};
  private static final Privilege[] s_modifyRegistrationPriv = {
    Privilege.READ, Privilege.WRITE};
  private static final Privilege[] s_scheduleJobPriv = {
    Privilege.CREATE_CHILD};
  /**
   * All three read privileges; backup server requires them on SITE when the PATH option is given.
   */
  private static final Privilege[] s_readAllPriv = {
    Privilege.READ, Privilege.READ_META, Privilege.READ_ACL};
  /**
   * Thirteen privileges, all required on SITE by restore server. Under the holder rule they may be
   * granted by several role entries combined rather than by one entry.
   */
  private static final Privilege[] s_restoreSrvPriv = {
    Privilege.READ,
    Privilege.WRITE,
    Privilege.DELETE,
    Privilege.CREATE,
    Privilege.EXECUTE,
    Privilege.READ_META,
    Privilege.WRITE_META,
    Privilege.READ_ACL,
    Privilege.WRITE_ACL,
    Privilege.CREATE_CHILD,
    Privilege.DELETE_CHILD,
    Privilege.DELETE_ALL,
    Privilege.CHANGE_CREATOR
  };

  /**
   * Per-option table for add client. Each value is a flat array of alternating HolderType and
   * List<Privilege>, read two slots at a time, so its length must be even. Example: CLONECLIENT
   * has four slots and so two checks, read-write metadata on SITE and then the map-roles set on
   * ROLE; both must pass.
   */
  private static final HashMap<String, Object[]> s_addClientMap  =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_createPriv)
      });
      put(GridHomeOption.TOCLIENTDATA.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readMetaPriv)
      });
      put(GridHomeOption.MAPROLES.toString(),
          new Object[] {
        HolderType.ROLE, Arrays.asList(s_maprolesPriv)
      });
      put(GridHomeOption.CLONECLIENT.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readWriteMetaPriv), HolderType.ROLE,
        Arrays.asList(s_maprolesPriv)
      });
    }};
  /**
   * Export client: CLIENT needs read-execute on SITE and CLIENTDATA needs read metadata on SITE.
   * Both are checked when both options are given.
   */
  private static final HashMap<String, Object[]> s_exportClientMap  =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readExecPriv)
      });
      put(GridHomeOption.CLIENTDATA.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readMetaPriv)
      });
    }};
  /**
   * Add role needs CREATE_CHILD on the ROLE holder whenever ROLE is supplied.
   */
  private static final HashMap<String, Object[]> s_addRoleMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.ROLE.toString(),
          new Object[] {
        HolderType.ROLE, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Add image: creating under IMAGE when IMAGE is supplied. Read on a source working copy,
   * write-execute on a series and read on an image type are each checked only if that option
   * appears in the arguments.
   */
  private static final HashMap<String, Object[]> s_addImgMap  =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_createPriv)
      });
      put(GridHomeOption.WORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.SERIES.toString(),
          new Object[] {
        HolderType.IMAGESERIES, Arrays.asList(s_writeExecPriv)
      });
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Add series: CREATE_CHILD on IMAGESERIES, and READ on IMAGE if an image option is passed.
   */
  private static final HashMap<String, Object[]> s_addSeriesMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.SERIES.toString(),
          new Object[] {
        HolderType.IMAGESERIES, Arrays.asList(s_createPriv)
      });
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Subscribe and unsubscribe series have identical requirements: write-execute on IMAGESERIES and
   * read-execute on USER.
   */
  private static final HashMap<String, Object[]> s_subscribeSeriesMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.SERIES.toString(),
          new Object[] {
        HolderType.IMAGESERIES, Arrays.asList(s_writeExecPriv)
      });
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_readExecPriv)
      });
    }};
  private static final HashMap<String, Object[]> s_unsubscribeSeriesMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.SERIES.toString(),
          new Object[] {
        HolderType.IMAGESERIES, Arrays.asList(s_writeExecPriv)
      });
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_readExecPriv)
      });
    }};
  /**
   * Add working copy. The CLIENT option is checked against the USER holder with the ACL pair, the
   * same as the USER option. s_deployImgMap repeats these four entries.
   */
  private static final HashMap<String, Object[]> s_addWCMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.WORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_createPriv)
      });
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_readWriteACLPriv)
      });
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_readWriteACLPriv)
      });
    }};
  /**
   * Add user action needs CREATE_CHILD on USERACTION.
   */
  private static final HashMap<String, Object[]> s_addUserActionMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USERACTION.toString(),
          new Object[] {
        HolderType.USERACTION, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Root user actions need s_creationPriv, the CREATE privilege, on the ROOT_USERACTION holder
   * rather than CREATE_CHILD.
   */
  private static final HashMap<String, Object[]> s_addRootUserActionMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USERACTION.toString(),
          new Object[] {
        HolderType.ROOT_USERACTION, Arrays.asList(s_creationPriv)
      });
    }};
  /**
   * Modify user action needs WRITE on USERACTION.
   */
  private static final HashMap<String, Object[]> s_modifyUserActionMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USERACTION.toString(),
          new Object[] {
        HolderType.USERACTION, Arrays.asList(s_writePriv)
      });
    }};
  /**
   * Add image type needs CREATE_CHILD on IMAGETYPE.
   */
  private static final HashMap<String, Object[]> s_addImageTypeMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * The IMAGETYPE option here is checked against the ROOT_USERACTION holder for WRITE, not against
   * the IMAGETYPE holder.
   */
  private static final HashMap<String, Object[]> s_addImageTypeRootUserActionMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.ROOT_USERACTION, Arrays.asList(s_writePriv)
      });
    }};
  /**
   * Config client is in the world-view group of allowOperation. Leaving out CLIENT allows the
   * request outright, while naming a client requires read-execute on SITE.
   */
  private static final HashMap<String, Object[]> s_configClientMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readExecPriv)
      });
    }};
  /**
   * Config peer server works the same way for the SERVER option.
   */
  private static final HashMap<String, Object[]> s_configPeerServerMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.SERVER.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readExecPriv)
      });
    }};
  /**
   * Registering a peer server needs CREATE_CHILD on SITE; unregistering, below, needs
   * DELETE_CHILD.
   */
  private static final HashMap<String, Object[]> s_registerPeerServerMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.SERVER.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Restore server: the BACKUP option triggers the full thirteen-privilege check on SITE.
   */
  private static final HashMap<String, Object[]> s_restoreSrvMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.BACKUP.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_restoreSrvPriv)
      });
    }};
  private static final HashMap<String, Object[]> s_unRegisterPeerServerMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.SERVER.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_delChildPriv)
      });
    }};
  /**
   * Config role is a world view when ROLE is absent; otherwise it needs read-execute on ROLE.
   */
  private static final HashMap<String, Object[]> s_configRoleMap  =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.ROLE.toString(),
          new Object[] {
        HolderType.ROLE, Arrays.asList(s_readExecPriv)
      });
    }};
  /**
   * Config image: giving any one of IMAGE, IMAGETYPE or CLIENT ends the world view, and each
   * present option then needs READ on its holder.
   */
  private static final HashMap<String, Object[]> s_configImgMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Config series: the IMAGE option produces two checks in order, READ on IMAGE and then
   * read-execute on IMAGESERIES. The second is skipped if the first fails.
   */
  private static final HashMap<String, Object[]> s_configSeriesMap=
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.SERIES.toString(),
          new Object[] {
        HolderType.IMAGESERIES, Arrays.asList(s_readExecPriv)
      });
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_readPriv), HolderType.IMAGESERIES,
        Arrays.asList(s_readExecPriv)
      });
    }};
  /**
   * Config working copy: read-execute on WORKINGCOPY for WORKINGCOPY, and READ on IMAGE for IMAGE.
   */
  private static final HashMap<String, Object[]> s_configWCMap    =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.WORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_readExecPriv)
      });
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Registered under QUERY_USERACTION, which is in the world-view group, so READ on USERACTION is
   * needed only when USERACTION is given.
   */
  private static final HashMap<String, Object[]> s_configUserActionMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USERACTION.toString(),
          new Object[] {
        HolderType.USERACTION, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Registered under QUERY_IMAGETYPE and handled as a world view in the same way.
   */
  private static final HashMap<String, Object[]> s_configImageTypeMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Query audit: each of the twelve filter options repeats the same READ check on AUDIT.
   * QUERY_AUDIT is not in the world-view group, so a query naming none of them passes the option
   * loop unchecked.
   */
  private static final HashMap<String, Object[]> s_queryAuditMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.OPERATION.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.ENTITY.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.FROM.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.TO.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.BEFORE.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.SINCE.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.FIRST.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.LAST.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.RECORD.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.AUDIT_DEFAULT.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Execute user action: the IMAGETYPE option needs read-execute on IMAGETYPE; no check here uses
   * the USERACTION holder.
   */
  private static final HashMap<String, Object[]> s_executeUserActionMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readExecPriv)
      });
    }};
  /**
   * Import image: CREATE_CHILD on IMAGE, plus READ on IMAGETYPE when an image type is given.
   */
  private static final HashMap<String, Object[]> s_importImgMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_createPriv)
      });
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Evaluate patch requires the same CREATE_CHILD on IMAGE as import image.
   */
  private static final HashMap<String, Object[]> s_evaluatePatchMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Register image has the same requirements as import image.
   */
  private static final HashMap<String, Object[]> s_registerImgMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_createPriv)
      });
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Delete client needs DELETE_CHILD on SITE.
   */
  private static final HashMap<String, Object[]> s_delClientMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_delChildPriv)
      });
    }};
  /**
   * Delete image: the IMAGE option yields two checks, DELETE_CHILD on IMAGE and then DELETE on
   * IMAGESERIES. A SCHEDULE option adds CREATE_CHILD on SCHEDULER.
   */
  private static final HashMap<String, Object[]> s_delImgMap      =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_delChildPriv),
        HolderType.IMAGESERIES, Arrays.asList(s_deletePriv)
      });
      put(GridHomeOption.SCHEDULE.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Unregister image: the same two IMAGE checks as delete image, with no SCHEDULE entry.
   */
  private static final HashMap<String, Object[]> s_unregisterImgMap=
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_delChildPriv),
        HolderType.IMAGESERIES, Arrays.asList(s_deletePriv)
      });
    }};
  /**
   * Delete role needs DELETE_CHILD on ROLE.
   */
  private static final HashMap<String, Object[]> s_delRoleMap     =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.ROLE.toString(),
          new Object[] {
        HolderType.ROLE, Arrays.asList(s_delChildPriv)
      });
    }};
  /**
   * Delete audit: TO and AUDIT_DEFAULT each need DELETE_CHILD on AUDIT.
   */
  private static final HashMap<String, Object[]> s_delAuditMap     =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.TO.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_delChildPriv)
      });
      put(GridHomeOption.AUDIT_DEFAULT.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_delChildPriv)
      });
    }};
  /**
   * Delete series needs DELETE_CHILD on IMAGESERIES.
   */
  private static final HashMap<String, Object[]> s_delSeriesMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.SERIES.toString(),
          new Object[] {
        HolderType.IMAGESERIES, Arrays.asList(s_delChildPriv)
      });
    }};
  /**
   * Delete working copy: DELETE_CHILD on WORKINGCOPY, plus CREATE_CHILD on SCHEDULER when a
   * schedule is given.
   */
  private static final HashMap<String, Object[]> s_delWCMap       =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.WORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_delChildPriv)
      });
      put(GridHomeOption.SCHEDULE.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Delete user needs DELETE_CHILD on USER.
   */
  private static final HashMap<String, Object[]> s_delUserMap     =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_delChildPriv)
      });
    }};
  /**
   * Delete user action needs DELETE_CHILD on USERACTION.
   */
  private static final HashMap<String, Object[]> s_delUserActionMap     =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USERACTION.toString(),
          new Object[] {
        HolderType.USERACTION, Arrays.asList(s_delChildPriv)
      });
    }};
  /**
   * Delete image type: DELETE_CHILD on IMAGETYPE, plus the scheduler check when scheduled.
   */
  private static final HashMap<String, Object[]> s_delImageTypeMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_delChildPriv)
      });
      put(GridHomeOption.SCHEDULE.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Promote image needs read, delete and both ACL privileges on IMAGE.
   */
  private static final HashMap<String, Object[]> s_promoteImgMap  =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_readDelrwACLPriv)
      });
    }};
  /**
   * Replicate image: CREATE_CHILD on IMAGE, and READ on each of IMAGETYPE, IMAGESERIES and SITE.
   * CLIENT and SERVER both map to the SITE check.
   */
  private static final HashMap<String, Object[]> s_replicateImgMap=
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_createPriv)
      });
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.SERIES.toString(),
          new Object[] {
        HolderType.IMAGESERIES, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.SERVER.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Instantiate image uses the same five entries as replicate image.
   */
  private static final HashMap<String, Object[]> s_instantiateImgMap=
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_createPriv)
      });
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.SERIES.toString(),
          new Object[] {
        HolderType.IMAGESERIES, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.SERVER.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Insert image into a series: the IMAGE option yields write-execute on IMAGESERIES and then READ
   * on IMAGE.
   */
  private static final HashMap<String, Object[]> s_insertImgSeriesMap=
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGESERIES, Arrays.asList(s_writeExecPriv),
        HolderType.IMAGE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Removing an image from a series needs DELETE on IMAGESERIES; the IMAGE holder is not checked.
   */
  private static final HashMap<String, Object[]> s_delImgSeriesMap=
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGESERIES, Arrays.asList(s_deletePriv)
      });
    }};
  /**
   * Allow image needs READ_ACL and WRITE_ACL on IMAGE, and disallow image below requires the same.
   */
  private static final HashMap<String, Object[]> s_allowImgMap    =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_readWriteACLPriv)
      });
    }};
  private static final HashMap<String, Object[]> s_disallowImgMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_readWriteACLPriv)
      });
    }};
  /**
   * Modify client: ENABLED needs WRITE on SITE, and MAPROLES needs the create-child map-roles set
   * on ROLE.
   */
  private static final HashMap<String, Object[]> s_modifyClientMap=
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.ENABLED.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_writePriv)
      });
      put(GridHomeOption.MAPROLES.toString(),
          new Object[] {
        HolderType.ROLE, Arrays.asList(s_maprolesPriv)
      });
    }};
  /**
   * Grant role: ROLE needs read-write metadata on ROLE, and MAPROLES needs the CREATE_CHILD
   * map-roles set.
   */
  private static final HashMap<String, Object[]> s_grantRoleMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.ROLE.toString(),
          new Object[] {
        HolderType.ROLE, Arrays.asList(s_readWriteMetaPriv)
      });
      put(GridHomeOption.MAPROLES.toString(),
          new Object[] {
        HolderType.ROLE, Arrays.asList(s_maprolesPriv)
      });
    }};
  /**
   * Revoke role differs from grant role only in its MAPROLES set, which uses DELETE_CHILD.
   */
  private static final HashMap<String, Object[]> s_revokeRoleMap  =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.ROLE.toString(),
          new Object[] {
        HolderType.ROLE, Arrays.asList(s_readWriteMetaPriv)
      });
      put(GridHomeOption.MAPROLES.toString(),
          new Object[] {
        HolderType.ROLE, Arrays.asList(s_delMaprolesPriv)
      });
    }};
  /**
   * Register user needs the three-privilege registration set on USER.
   */
  private static final HashMap<String, Object[]> s_registerUserMap=
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_registerPriv)
      });
    }};
  /**
   * Shared by query and compare osconfig: the ROLE option needs read-execute on ROLE.
   */
  private static final HashMap<String, Object[]> s_osConfigQueryMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.ROLE.toString(),
          new Object[] {
        HolderType.ROLE, Arrays.asList(s_readExecPriv)
      });
    }};
  /**
   * Shared by enable, disable and collect osconfig: the USER option needs the four-privilege set
   * on USER.
   */
  private static final HashMap<String, Object[]> s_osConfigRestrictMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_osConfigPriv)
      });
    }};
  /**
   * Recover node: the USER option needs read-execute on USER.
   */
  private static final HashMap<String, Object[]> s_recoverNodeUserMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_recoverNodePriv)
      });
    }};
  /**
   * Deploy image copies the add working copy requirements entry for entry.
   */
  private static final HashMap<String, Object[]> s_deployImgMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.WORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_createPriv)
      });
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_readPriv)
      });
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_readWriteACLPriv)
      });
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_readWriteACLPriv)
      });
    }};
  /**
   * Unregister user needs READ and WRITE on USER, as does modify user below.
   */
  private static final HashMap<String, Object[]> s_unregisterUserMap  =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_modifyRegistrationPriv)
      });
    }};
  private static final HashMap<String, Object[]> s_modifyUserMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.USER.toString(),
          new Object[] {
        HolderType.USER, Arrays.asList(s_modifyRegistrationPriv)
      });
    }};
  /**
   * Add database: write-execute on WORKINGCOPY, plus CREATE_CHILD on SCHEDULER when scheduled.
   */
  private static final HashMap<String, Object[]> s_addDbMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.WORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_writeExecPriv)
      });
      put(GridHomeOption.SCHEDULE.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Add PDB has the working-copy check only, with no SCHEDULE entry.
   */
  private static final HashMap<String, Object[]> s_addPdbMap      =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.WORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_writeExecPriv)
      });
    }};
  /**
   * Backup server checks SITE only when PATH is supplied.
   */
  private static final HashMap<String, Object[]> s_bkpSrvMap      =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.PATH.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readAllPriv)
      });
    }};
  /**
   * Source side of a database move: DELETE on the old working copy, plus the scheduler check.
   */
  private static final HashMap<String, Object[]> s_moveDbSrcMap   =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.OLDWORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_deletePriv)
      });
      put(GridHomeOption.SCHEDULE.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Destination side: write-execute on the new working copy, plus the scheduler check.
   */
  private static final HashMap<String, Object[]> s_moveDbDestMap  =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.NEWWORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_writeExecPriv)
      });
      put(GridHomeOption.SCHEDULE.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Delete database needs DELETE on WORKINGCOPY, plus the scheduler check when scheduled.
   */
  private static final HashMap<String, Object[]> s_delDbMap       =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.WORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_deletePriv)
      });
      put(GridHomeOption.SCHEDULE.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_createPriv)
      });
    }};
  /**
   * Delete PDB has the same working-copy DELETE check, without the scheduler entry.
   */
  private static final HashMap<String, Object[]> s_delPdbMap      =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.WORKINGCOPY.toString(),
          new Object[] {
        HolderType.WORKINGCOPY, Arrays.asList(s_deletePriv)
      });
    }};
  /**
   * Modify image type needs WRITE on IMAGETYPE.
   */
  private static final HashMap<String, Object[]> s_modifyImageTypeMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_writePriv)
      });
    }};
  /**
   * Modify image: read, delete and ACL privileges on IMAGE, plus READ on IMAGETYPE when given.
   */
  private static final HashMap<String, Object[]> s_modifyImgMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGE.toString(),
          new Object[] {
        HolderType.IMAGE, Arrays.asList(s_readDelrwACLPriv)
      });
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Modify audit: MAXRECORD needs WRITE on AUDIT.
   */
  private static final HashMap<String, Object[]> s_modifyAuditMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.MAXRECORD.toString(),
          new Object[] {
        HolderType.AUDIT, Arrays.asList(s_writePriv)
      });
    }};
  /**
   * Allow image type needs both ACL privileges on IMAGETYPE, and disallow image type below
   * requires the same.
   */
  private static final HashMap<String, Object[]> s_allowImageTypeMap=
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readWriteACLPriv)
      });
    }};
  private static final HashMap<String, Object[]> s_disallowImageTypeMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.IMAGETYPE.toString(),
          new Object[] {
        HolderType.IMAGETYPE, Arrays.asList(s_readWriteACLPriv)
      });
    }};
  /**
   * Schedule job: the SCHEDULE option needs CREATE_CHILD on SCHEDULER.
   */
  private static final HashMap<String, Object[]> s_scheduleJobMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.SCHEDULE.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_scheduleJobPriv)
      });
    }};
  /**
   * Query job is checked only when JOBID is given; a query without it passes the option loop.
   */
  private static final HashMap<String, Object[]> s_queryJobMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.JOBID.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_readPriv)
      });
    }};
  /**
   * Delete job is keyed on JOBIDS (plural) and needs DELETE on SCHEDULER.
   */
  private static final HashMap<String, Object[]> s_deleteJobMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.JOBIDS.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_deletePriv)
      });
    }};
  /**
   * Modify job needs read-write metadata on SCHEDULER for JOBID.
   */
  private static final HashMap<String, Object[]> s_modifyJobMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.JOBID.toString(),
          new Object[] {
        HolderType.SCHEDULER, Arrays.asList(s_readWriteMetaPriv)
      });
    }};
  /**
   * Move database: the WORKINGCOPY option yields three checks on one holder type, READ, then
   * write-execute, then DELETE. With an object ACE list of type WORKINGCOPY all three run against
   * that list; otherwise each fetches the WORKINGCOPY holder.
   */
  private static final HashMap<String, Object[]> s_moveDBMap =
    new HashMap<String, Object[]>() {
      {
        put(GridHomeOption.WORKINGCOPY.toString(),
            new Object[] {HolderType.WORKINGCOPY, Arrays.asList(s_readPriv),
                          HolderType.WORKINGCOPY, Arrays.asList(s_writeExecPriv),
                          HolderType.WORKINGCOPY, Arrays.asList(s_deletePriv)});
        put(GridHomeOption.OLDWORKINGCOPY.toString(),
            new Object[] {HolderType.WORKINGCOPY, Arrays.asList(s_deletePriv)});
        put(GridHomeOption.NEWWORKINGCOPY.toString(),
            new Object[] {HolderType.WORKINGCOPY, Arrays.asList(s_writeExecPriv)});
        put(GridHomeOption.SCHEDULE.toString(),
            new Object[] {HolderType.SCHEDULER, Arrays.asList(s_createPriv)});
      }
    };
  /**
   * Move PDB repeats the move database entries exactly.
   */
  private static final HashMap<String, Object[]> s_movePDBMap =
    new HashMap<String, Object[]>() {
      {
        put(GridHomeOption.WORKINGCOPY.toString(),
            new Object[] {HolderType.WORKINGCOPY, Arrays.asList(s_readPriv),
                          HolderType.WORKINGCOPY, Arrays.asList(s_writeExecPriv),
                          HolderType.WORKINGCOPY, Arrays.asList(s_deletePriv)});
        put(GridHomeOption.OLDWORKINGCOPY.toString(),
            new Object[] {HolderType.WORKINGCOPY, Arrays.asList(s_deletePriv)});
        put(GridHomeOption.NEWWORKINGCOPY.toString(),
            new Object[] {HolderType.WORKINGCOPY, Arrays.asList(s_writeExecPriv)});
        put(GridHomeOption.SCHEDULE.toString(),
            new Object[] {HolderType.SCHEDULER, Arrays.asList(s_createPriv)});
      }
    };
  /**
   * Move GI: READ and then write-execute on WORKINGCOPY, without a DELETE step.
   */
  private static final HashMap<String, Object[]> s_moveGIMap =
    new HashMap<String, Object[]>() {
      {
        put(GridHomeOption.WORKINGCOPY.toString(),
            new Object[] {HolderType.WORKINGCOPY, Arrays.asList(s_readPriv),
                          HolderType.WORKINGCOPY, Arrays.asList(s_writeExecPriv)});
        put(GridHomeOption.SCHEDULE.toString(),
            new Object[] {HolderType.SCHEDULER, Arrays.asList(s_createPriv)});
      }
    };
  /**
   * Allow client needs both ACL privileges on SITE, and disallow client below requires the same.
   */
  private static final HashMap<String, Object[]> s_allowClientMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readWriteACLPriv)
      });
    }};
  private static final HashMap<String, Object[]> s_disallowClientMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {
        HolderType.SITE, Arrays.asList(s_readWriteACLPriv)
      });
    }};
  /**
   * Target cluster: CLIENT needs write-execute on SITE.
   */
  private static final HashMap<String, Object[]> s_targetClusterMap =
    new HashMap<String, Object[]>() {{
      put(GridHomeOption.CLIENT.toString(),
          new Object[] {HolderType.SITE, Arrays.asList(s_writeExecPriv)});
    }};

  /**
   * Top-level table keyed by OperationType.name(), such as "ADD_CLIENT", not by display string.
   * Several operations share one inner map, for example the three osconfig operations using
   * s_osConfigRestrictMap. CONFIG_SERVER and IMPORT_CLIENT have no entry; CONFIG_SERVER is in the
   * world-view group, so it is allowed.
   */
  private static final HashMap<String, HashMap<String, Object[]>> s_opAccessMap =
    new HashMap<String, HashMap<String, Object[]>>() {{
      put(OperationType.ADD_CLIENT.name(),         s_addClientMap);
      put(OperationType.ADD_ROLE.name(),           s_addRoleMap);
      put(OperationType.ADD_ROOT_USERACTION.name(),s_addRootUserActionMap);
      put(OperationType.ADD_IMAGE.name(),          s_addImgMap);
      put(OperationType.ADD_IMAGETYPE_ROOT_USERACTION.name(),
          s_addImageTypeRootUserActionMap);
      put(OperationType.ADD_SERIES.name(),         s_addSeriesMap);
      put(OperationType.SUBSCRIBE_SERIES.name(),   s_subscribeSeriesMap);
      put(OperationType.UNSUBSCRIBE_SERIES.name(), s_unsubscribeSeriesMap);
      put(OperationType.ADD_WC.name(),             s_addWCMap);
      put(OperationType.ADD_DB.name(),             s_addDbMap);
      put(OperationType.ADD_PDB.name(),            s_addPdbMap);
      put(OperationType.BKP_SRV.name(),            s_bkpSrvMap);
      put(OperationType.MOVE_DB.name(),            s_moveDBMap);
      put(OperationType.MOVE_PDB.name(),           s_movePDBMap);
      put(OperationType.MOVE_GI.name(),            s_moveGIMap);
      put(OperationType.MOVE_DB_SRC.name(),        s_moveDbSrcMap);
      put(OperationType.MOVE_DB_DEST.name(),       s_moveDbDestMap);
      put(OperationType.CONFIG_CLIENT.name(),    s_configClientMap);
      put(OperationType.CONFIG_PEER_SERVER.name(), s_configPeerServerMap);
      put(OperationType.REGISTER_PEER_SERVER.name(), s_registerPeerServerMap);
      put(OperationType.RESTORE_SRV.name(),        s_restoreSrvMap);
      put(OperationType.UNREGISTER_PEER_SERVER.name(),
          s_unRegisterPeerServerMap);
      put(OperationType.CONFIG_ROLE.name(),      s_configRoleMap);
      put(OperationType.CONFIG_IMAGE.name(),     s_configImgMap);
      put(OperationType.CONFIG_SERIES.name(),    s_configSeriesMap);
      put(OperationType.CONFIG_WC.name(),        s_configWCMap);
      put(OperationType.IMPORT_IMAGE.name(),       s_importImgMap);
      put(OperationType.REGISTER_IMAGE.name(),     s_registerImgMap);
      put(OperationType.DELETE_CLIENT.name(),      s_delClientMap);
      put(OperationType.DELETE_IMAGE.name(),       s_delImgMap);
      put(OperationType.UNREGISTER_IMAGE.name(),   s_unregisterImgMap);
      put(OperationType.REPLICATE_IMAGE.name(),    s_replicateImgMap);
      put(OperationType.INSTANTIATE_IMAGE.name(),  s_instantiateImgMap);
      put(OperationType.DELETE_ROLE.name(),        s_delRoleMap);
      put(OperationType.DELETE_SERIES.name(),      s_delSeriesMap);
      put(OperationType.DELETE_WC.name(),          s_delWCMap);
      put(OperationType.DELETE_DB.name(),          s_delDbMap);
      put(OperationType.DELETE_PDB.name(),         s_delPdbMap);
      put(OperationType.DELETE_USER.name(),        s_delUserMap);
      put(OperationType.PROMOTE_IMAGE.name(),      s_promoteImgMap);
      put(OperationType.MODIFY_IMAGE.name(),       s_modifyImgMap);
      put(OperationType.INSERTIMG_SERIES.name(), s_insertImgSeriesMap);
      put(OperationType.DELETEIMG_SERIES.name(), s_delImgSeriesMap);
      put(OperationType.ALLOW_IMAGE.name(),        s_allowImgMap);
      put(OperationType.DISALLOW_IMAGE.name(),     s_disallowImgMap);
      put(OperationType.MODIFY_CLIENT.name(),    s_modifyClientMap);
      put(OperationType.GRANT_ROLE.name(),         s_grantRoleMap);
      put(OperationType.REVOKE_ROLE.name(),        s_revokeRoleMap);
      put(OperationType.EXPORT_CLIENT.name(),    s_exportClientMap);
      put(OperationType.ADD_USERACTION.name(),    s_addUserActionMap);
      put(OperationType.DELETE_USERACTION.name(),  s_delUserActionMap);
      put(OperationType.ADD_IMAGETYPE.name(),      s_addImageTypeMap);
      put(OperationType.MODIFY_IMAGETYPE.name(),   s_modifyImageTypeMap);
      put(OperationType.ALLOW_IMAGETYPE.name(),   s_allowImageTypeMap);
      put(OperationType.DISALLOW_IMAGETYPE.name(),   s_disallowImageTypeMap);
      put(OperationType.DELETE_IMAGETYPE.name(),   s_delImageTypeMap);
      put(OperationType.QUERY_USERACTION.name(),   s_configUserActionMap);
      put(OperationType.QUERY_IMAGETYPE.name(),   s_configImageTypeMap);
      put(OperationType.QUERY_AUDIT.name(),        s_queryAuditMap);
      put(OperationType.DELETE_AUDIT.name(),       s_delAuditMap);
      put(OperationType.MODIFY_AUDIT.name(),       s_modifyAuditMap);
      put(OperationType.EXECUTE_USERACTION.name(), s_executeUserActionMap);
      put(OperationType.MODIFY_USERACTION.name(),  s_modifyUserActionMap);
      put(OperationType.REGISTER_USER.name(),      s_registerUserMap);
      put(OperationType.MODIFY_USER.name(),        s_modifyUserMap);
      put(OperationType.UNREGISTER_USER.name(),    s_unregisterUserMap);
      put(OperationType.ENABLE_OSCONFIG.name(),      s_osConfigRestrictMap);
      put(OperationType.DISABLE_OSCONFIG.name(),      s_osConfigRestrictMap);
      put(OperationType.QUERY_OSCONFIG.name(),        s_osConfigQueryMap);
      put(OperationType.COMPARE_OSCONFIG.name(),        s_osConfigQueryMap);
      put(OperationType.COLLECT_OSCONFIG.name(),        s_osConfigRestrictMap);
      put(OperationType.RECOVER_NODE.name(),        s_recoverNodeUserMap);
      put(OperationType.SCHEDULE_JOB.name(),        s_scheduleJobMap);
      put(OperationType.QUERY_JOB.name(),        s_queryJobMap);
      put(OperationType.DELETE_JOB.name(),        s_deleteJobMap);
      put(OperationType.MODIFY_JOB.name(),        s_modifyJobMap);
      put(OperationType.DEPLOY_IMAGE.name(),       s_deployImgMap);
      put(OperationType.ALLOW_CLIENT.name(), s_allowClientMap);
      put(OperationType.DISALLOW_CLIENT.name(), s_disallowClientMap);
      put(OperationType.TARGET_CLUSTER.name(),   s_targetClusterMap);
      put(OperationType.TARGET_CLUSTER.name(),   s_targetClusterMap);
      put(OperationType.EVALUATE_PATCH.name(), s_evaluatePatchMap);
    }};

  /**
   * Stores the repository for all later lookups; no lookup happens here.
   */
  public OperationAccess(Repository repos) {
    m_repository = repos;
  }

  /**
   * Depth-first closure of role inclusion: adds the role, then each role it includes, recursively.
   * The contains check skips roles already present, which keeps out duplicates and stops at
   * cycles; A including B and B including A gives [A, B]. Results build up in allRoles, so callers
   * pass the same list for every root role.
   */
  private static void expandRoles(List<Role> allRoles, Role role) throws RoleException {
    if (!allRoles.contains(role)) {
      allRoles.add(role);
      for (Role r : role.getRoles()) {
        expandRoles(allRoles, r);
      }
    }
  }

  /* check whether acelist has the priviledges included in privileges
     list by checking role include by roles in acelist.
     Only used for Holder access checking
  */
  private static boolean hasPrivilege(List<ACE> acelist, List<Role> roles,
                                      List<Privilege> privileges) throws ACEException {
    // Union of privileges granted to the caller's roles by the holder's role-type ACEs.
    List<Privilege> hasRoles = new ArrayList();

    // Privileges combine across roles: roles A and B, whose ACEs grant READ and EXECUTE
    // separately, together satisfy a READ plus EXECUTE requirement.
    for (Role role : roles) {
      for (ACE ace : acelist) {
        // Role names match case-sensitively and user-type ACEs are ignored. The break means only
        // the first ACE naming each role counts.
        if (ace.getACEType() == ACEType.ROLE && ace.getName().equals(role.getRoleName())) {
          Trace.out("ACE name" + ace.toString() + " is the same as role name:" + role.getRoleName());
          // The first matching ACE's list is added whole; later ones are merged without
          // duplicates.
          if (hasRoles.isEmpty() )
            hasRoles.addAll(ace.getPrivileges());
          else {
            List<Privilege> acePrivs = ace.getPrivileges();
            for (Privilege p : acePrivs)
              if (!hasRoles.contains(p))
                hasRoles.add(p);
          }
          break;
        }
      }
    }

    Trace.out("Roles privileges = " +  hasRoles.toString());
    Trace.out("Expected privileges = " +  privileges.toString());
    // An empty requirement list always passes; no matching ACE fails any non-empty requirement.
    return hasRoles.containsAll(privileges);
  }

  /**
   * Checks a caller-supplied object ACE list, where a single ACE must carry every expected
   * privilege by itself. A user ACE for the client ID grants access at once. Otherwise a role ACE
   * naming any expanded role qualifies the caller, after which a role ACE naming one of the
   * partial roles is also needed.
   */
  private static boolean hasPrivilege(String clientID,
                                      List<ACE> acelist, List<Role> allRoles,
                                      List<Role> partRoles, List<Privilege> expectedPrivs)
                                      throws ACEException {
    // Names of all expanded roles, matched against role ACEs in the first pass.
    List<String> roleStrs     = new ArrayList(allRoles.size());
    for (Role r : allRoles)
      roleStrs.add(r.getRoleName());

    // Names of the partial roles, matched in the second pass: built-in roles fully expanded,
    // custom roles only as held.
    List<String> partRoleStrs = new ArrayList(partRoles.size());
    for (Role pr : partRoles)
      partRoleStrs.add(pr.getRoleName());

    Trace.out("all Roles = " +  allRoles.toString());
    Trace.out("part roles = " +  partRoles.toString());
    Trace.out("roleStrs = " +  roleStrs.toString());
    Trace.out("acelist = " +  acelist.toString());
    Trace.out("Expected Privs = " +  expectedPrivs.toString());

    // Set when a sufficiently privileged role ACE names one of the caller's expanded roles.
    boolean roleAllow = false;

    // traverse all roles and allow access if any of
    // those role has the same name as ace
    for (ACE ace : acelist) {
      // ACEs missing any expected privilege are skipped for both user and role matching; an ACE
      // granting READ alone cannot satisfy READ plus EXECUTE.
      String aceName = ace.getName();
      List<Privilege> acePrivs = ace.getPrivileges();
      //User allow for user type ace with name equals to client ID
      //Role allow for role type ace with name in the user's role list
      if (!acePrivs.containsAll(expectedPrivs))
        continue;
      Trace.out("ace privileges contains the expected privs");
      // User ACEs compare their name with the client ID, ignoring case.
      if (ace.getACEType() == ACEType.USER) {
        if (aceName.equalsIgnoreCase(clientID))
          return true;
      }
      else { // role
        // Every non-user ACE type is treated as a role here. The loop stops at the first match, so
        // user ACEs after it are not examined.
        if (roleStrs.contains(aceName)) {
          roleAllow = true;
          break;
        }
      }
    }
    // The second pass looks only at role ACE names, without repeating the privilege test; any role
    // ACE naming a partial role grants access. Example: the caller holds custom role C, which
    // includes D, and a qualifying ACE names D. The partial roles are just C, so a role ACE naming
    // C is also needed.
    if (roleAllow) {
      // at least one role ace of the user is allowed to access
      // need to check whether parts only roles are also allowed
      // for each part only roles, need to check whether it's allowed
      for (ACE ace : acelist) {
        if (ace.getACEType() == ACEType.ROLE) {
          if (partRoleStrs.contains(ace.getName()))
            return true;
        }
      }
    }
    // Reached when no user ACE matched, no role ACE qualified, or no role ACE names a partial
    // role.
    return false;
  }

  /**
   * Form with no object ACE list: every option check then fetches its holder from the repository.
   */
  boolean allowOperation(OperationType opType,
                         String userName,
                         String clusterName,
                         Map<String, String> argsMap)
        throws OperationException {
    return allowOperation(opType, userName, clusterName, argsMap, null, null);
  }

  /**
   * Resolves the caller's roles and delegates. The client ID is built from user and cluster. If no
   * OS user exists for it, the cluster is looked up as a site, and when the site's own name
   * differs, the user is fetched again under that canonical name.
   */
  boolean allowOperation(OperationType opType,
                         String userName,
                         String clusterName,
                         Map<String, String> argsMap,
                         HolderType holderType, List<ACE> objACEList)
                         throws OperationException {
    // API mode allows everything without resolving the user.
    if (isAPIMode()) {
      Trace.out("API mode, API always called as root, so allow access");
      return true;
    }
    try {
      String clientID = ServerCommon.getClientID(userName, clusterName);
      Trace.out("fetching osuser based on clientID:%s", clientID);
      OSUserFactory osfact = OSUserFactory.getInstance(m_repository);
      OSUser osuser = null;
      try {
        osuser = osfact.fetchUser(clientID);
      } catch (EntityNotExistsException e) {
        // Not found under the given cluster name: look up the site and try its canonical name.
        // Failures of the site lookup are wrapped below.
        SiteFactory siteFactory = SiteFactory.getInstance(m_repository);
        Site site = siteFactory.fetchSite(clusterName);
        String canonicalCluster = site.getSiteName();
        // If the canonical name is null or identical, a retry would repeat the same lookup, so the
        // original not-found error is rethrown.
        if (canonicalCluster == null || canonicalCluster.equals(clusterName)) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          throw e;
        }
        clientID = ServerCommon.getClientID(userName, canonicalCluster);
        Trace.out("fetching osuser based on clientID:%s", clientID);
        // A second miss propagates as EntityNotExistsException and is wrapped in
        // OperationException below.
        osuser = osfact.fetchUser(clientID);
      }

      // This role list is extended in place by the OTHER step below before being passed on.
      List<Role> roles = osuser.getRoles();
      // always add other role to check other ACE
      Role otherRole =
          RoleFactory.getInstance(m_repository)
                     .fetchRole(BuiltInRoles.OTHER.toString());
      // Adds OTHER only when absent, so role ACEs naming OTHER apply to every caller and OTHER is
      // never listed twice.
      if (!roles.contains(otherRole)) {
        roles.add(otherRole);
      }

      return allowOperation(opType, userName, clusterName,
                            argsMap, holderType, objACEList, roles);
    } catch (EntityNotExistsException | OSUserException | RepositoryException
             | RoleException | SiteException e) {
      // Every lookup failure, including the rethrown not-found case, becomes one
      // OperationException with the cause attached.
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Core evaluation with an explicit role list. In the world-view group it allows requests that
   * name none of the table's options. Otherwise it expands roles and checks each holder-privilege
   * pair of every table option present in argsMap. It returns false at the first failure, and true
   * if all pass or none apply.
   */
  boolean allowOperation(OperationType opType,
                         String userName,
                         String clusterName,
                         Map<String, String> argsMap,
                         HolderType holderType,
                         List<ACE> objACEList,
                         List<Role> roles)
                         throws OperationException {
    // Repeated here because this overload can be called directly.
    if (isAPIMode()) {
      Trace.out("API mode, API always called as root, so allow access");
      return true;
    }

    try {
      // Lookup by constant name, not display string; the result is null for operations absent from
      // the table.
      HashMap<String, Object[]> accessMap = s_opAccessMap.get(opType.name());
      // World-view group: listings without a specific target skip permission checks.
      if (opType == OperationType.CONFIG_CLIENT
          || opType == OperationType.CONFIG_PEER_SERVER
          || opType == OperationType.CONFIG_ROLE
          || opType == OperationType.CONFIG_IMAGE
          || opType == OperationType.CONFIG_SERIES
          || opType == OperationType.CONFIG_SERVER
          || opType == OperationType.CONFIG_WC
          || opType == OperationType.QUERY_USERACTION
          || opType == OperationType.QUERY_IMAGETYPE) {
        if (accessMap == null)
          return true;
        // Example: config image whose arguments hold only options missing from the table stays a
        // world view. Passing IMAGE, IMAGETYPE or CLIENT with a non-null value forces the checks
        // below.
        boolean isWorldView = true;
        for (String opt : accessMap.keySet()) {
          if (argsMap.get(opt) != null) {
            isWorldView = false;
            break;
          }
        }
        if (isWorldView)
          return true;
      }
      String clientID = ServerCommon.getClientID(userName, clusterName);
      Trace.out("Checking whether " + clientID + " is allowed to run " + opType.toString());
      // allRoles gets the full closure of every held role, while partRoles expands built-in roles
      // but keeps custom roles unexpanded. Example: held built-in X including Y, and custom C
      // including D, give allRoles [X, Y, C, D] and partRoles [X, Y, C].
      List<Role> allRoles = new ArrayList();
      List<Role> partRoles = new ArrayList();
      try {
        for (Role r : roles) {
          expandRoles(allRoles, r);
          try {
            // A successful lookup means the name is a built-in role; an
            // EnumConstantNotPresentException sends the role to the catch as a custom role.
            BuiltInRoles.getEnumMember(r.getRoleName()); //not throw exception means it is a predefined role
            expandRoles(partRoles, r);
          } catch (EnumConstantNotPresentException e) {
            // Custom roles go in as held, without the roles they include.
            partRoles.add(r);
          }
        }
        Trace.out("Displaying all the roles: " +  allRoles);
        Trace.out("Displaying partial roles: " +  partRoles);
      } catch (RoleException e) {
        Trace.out("RoleException: %s", e.getMessage());
        throw new OperationException(e);
      }

      // Stays true when no table option appears in argsMap, so such requests are allowed.
      boolean isAllow = true;
      // HashMap key order is unspecified; barring exceptions, it changes only which check fails
      // first, not the result.
      for (String opt : accessMap.keySet()) {
        Trace.out("opt = " + opt);
        // Only options with a non-null value trigger checks; an option mapped to null is treated
        // as absent.
        if (argsMap.get(opt) != null) {
          Object[] accessObjs = accessMap.get(opt);
          // Pairs of holder type and privilege list; an array of four slots gives two checks.
          int numHolder = accessObjs.length/2;
          Trace.out("number of holder = " + numHolder);
          for (int i = 0; i < numHolder; i++) {
            HolderType htype = (HolderType) accessObjs[i*2];
            Trace.out("htype = " + htype);
            List<Privilege> privs = (List) accessObjs[i*2+1];
            // When the caller supplied an ACE list for this holder type, the object rule applies,
            // including user ACEs and the partial-role pass. Other holder types fall back to the
            // repository holder.
            if (holderType != null && holderType == htype) {
              isAllow = hasPrivilege(clientID, objACEList, allRoles,
                                     partRoles, privs);
              Trace.out("holdType = " + holderType + ", isAllow = " + isAllow);
            } else {
              HolderFactory hFact = HolderFactory.getInstance(m_repository);
              // Each pair fetches its holder anew; the holder rule combines privileges across role
              // ACEs and ignores user ACEs.
              Holder holder = hFact.fetchHolder(htype);
              List<ACE> acelist = holder.getACEList();
              isAllow = hasPrivilege(acelist, allRoles, privs);
              Trace.out("isAllow = " + isAllow);
            }

            // The first failing pair ends the evaluation, and later options are not checked.
            if (!isAllow)
              return isAllow;
          }
        }
      }
      return isAllow;
    } catch (ACEException | EntityNotExistsException | HolderException
        | RepositoryException e) {
      // Repository and ACE failures are wrapped, so callers see only OperationException.
      throw new OperationException(e);
    }
  }

  /**
   * True when the stored RHP mode's string form equals ContainerType.API's; a null mode means not
   * API mode. Errors loading the preferences become OperationException.
   */
  private boolean isAPIMode() throws OperationException {
    try {
      RHPPref rhpPref = RHPPref.getInstance();
      Trace.out("APIMODE: " + String.valueOf(rhpPref.getRHPMode()));
      return (rhpPref.getRHPMode() != null) &&
             rhpPref.getRHPMode().toString()
                    .equals(GHOperationCommonImpl.ContainerType.API.toString());
    } catch (RHPPrefException e) {
      Trace.out("RHPPrefException: %s", e.getMessage());
      throw new OperationException(e);
    }
  }
}
