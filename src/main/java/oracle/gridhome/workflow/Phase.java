/*
 * Lists the migration workflow phases and the group each belongs to, with lookup by name. Each
 * phase holds a name, a migrate group, an evaluation group (the same as the migrate group unless a
 * second group is given), an interruptable flag and an optional explicit scope. getScope prefers
 * the explicit scope and otherwise derives SOURCE or TARGET from the name suffix. Declaration
 * order here is also the order that values() and getEnumMember walk.
 */
package oracle.gridhome.workflow;

public enum Phase
{
   ZDM_VALIDATE_TGT("ZDM_VALIDATE_TGT", Groups.VALIDATE),
   ZDM_VALIDATE_SRC("ZDM_VALIDATE_SRC", Groups.VALIDATE),
   ZDM_VALIDATE_GG_HUB("ZDM_VALIDATE_GG_HUB", Groups.VALIDATE),
   ZDM_VALIDATE_GG_SERVICE("ZDM_VALIDATE_GG_SERVICE", Groups.VALIDATE),
   ZDM_VALIDATE_DATAPUMP_SETTINGS_SRC("ZDM_VALIDATE_DATAPUMP_SETTINGS_SRC", Groups.VALIDATE),
   ZDM_VALIDATE_DATAPUMP_SETTINGS_TGT("ZDM_VALIDATE_DATAPUMP_SETTINGS_TGT", Groups.VALIDATE),
   ZDM_SETUP_SRC("ZDM_SETUP_SRC", Groups.VALIDATE),
   ZDM_SETUP_TGT("ZDM_SETUP_TGT", Groups.VALIDATE),
   ZDM_SETUP_XTTS_SRC("ZDM_SETUP_XTTS_SRC", Groups.VALIDATE),
   ZDM_SETUP_XTTS_TGT("ZDM_SETUP_XTTS_TGT", Groups.VALIDATE),
   ZDM_VALIDATE_XTTS_SRC("ZDM_VALIDATE_XTTS_SRC", Groups.VALIDATE),
   ZDM_VALIDATE_XTTS_TGT("ZDM_VALIDATE_XTTS_TGT", Groups.VALIDATE),
   ZDM_FIXUP_TGT("ZDM_FIXUP_TGT", Groups.PREPARE),
   ZDM_PRE_MIGRATION_ADVISOR("ZDM_PRE_MIGRATION_ADVISOR", Groups.VALIDATE),
   /**
    * This uses the two-group constructor, so it belongs to PREPARE for migration but to VALIDATE
    * for evaluation; ZDM_PREPARE_DATAPUMP_SRC does the same.
    */
   ZDM_DATAPUMP_ESTIMATE_SRC("ZDM_DATAPUMP_ESTIMATE_SRC", Groups.PREPARE, Groups.VALIDATE),
   ZDM_PREPARE_GG_HUB("ZDM_PREPARE_GG_HUB", Groups.PREPARE),
   ZDM_PREPARE_GG_SERVICE("ZDM_PREPARE_GG_SERVICE", Groups.PREPARE),
   ZDM_ADD_HEARTBEAT_SRC("ZDM_ADD_HEARTBEAT_SRC", Groups.PREPARE),
   ZDM_ADD_SCHEMA_TRANDATA_SRC("ZDM_ADD_SCHEMA_TRANDATA_SRC", Groups.PREPARE),
   /**
    * The true selects the interruptable constructor; phases without it report false from
    * isInterruptable.
    */
   ZDM_CREATE_GG_EXTRACT_SRC("ZDM_CREATE_GG_EXTRACT_SRC", Groups.PREPARE, true),
   ZDM_PREPARE_DATAPUMP_SRC("ZDM_PREPARE_DATAPUMP_SRC", Groups.PREPARE, Groups.VALIDATE),
   ZDM_PREPARE_DATAPUMP_TGT("ZDM_PREPARE_DATAPUMP_TGT", Groups.PREPARE),
   ZDM_DATAPUMP_EXPORT_METADATA_SRC("ZDM_DATAPUMP_EXPORT_METADATA_SRC", Groups.INITIAL_LOAD_EXPORT, true),
   ZDM_TRANSFER_DUMPS_METADATA_SRC("ZDM_TRANSFER_DUMPS_METADATA_SRC", Groups.DATA_UPLOAD, true),
   ZDM_XTTS_BACKUP_FULL_SRC("ZDM_XTTS_BACKUP_FULL_SRC", Groups.INITIAL_LOAD_EXPORT, true),
   ZDM_XTTS_BACKUP_INCR_SRC("ZDM_XTTS_BACKUP_INCR_SRC", Groups.INITIAL_LOAD_EXPORT, true),
   ZDM_XTTS_BACKUP_INCR_RO_SRC("ZDM_XTTS_BACKUP_INCR_RO_SRC", Groups.INITIAL_LOAD_EXPORT, true),
   ZDM_XTTS_RESTORE_FULL_TGT("ZDM_XTTS_RESTORE_FULL_TGT", Groups.INITIAL_LOAD_IMPORT, true),
   ZDM_XTTS_RESTORE_INCR_TGT("ZDM_XTTS_RESTORE_INCR_TGT", Groups.INITIAL_LOAD_IMPORT, true),
   ZDM_XTTS_COPYFILES("ZDM_XTTS_COPYFILES", Groups.DATA_UPLOAD, true),
   ZDM_XTTS_COPYFILES_RO("ZDM_XTTS_COPYFILES_RO", Groups.DATA_UPLOAD, true),
   ZDM_DATAPUMP_IMPORT_USER_TGT("ZDM_DATAPUMP_IMPORT_USER_TGT", Groups.INITIAL_LOAD_IMPORT, true),
   ZDM_DATAPUMP_IMPORT_METADATA_TGT("ZDM_DATAPUMP_IMPORT_METADATA_TGT", Groups.INITIAL_LOAD_IMPORT, true),
   ZDM_DATAPUMP_EXPORT_DATA_SRC("ZDM_DATAPUMP_EXPORT_DATA_SRC", Groups.INITIAL_LOAD_EXPORT, true),
   ZDM_TRANSFER_DUMPS_DATA_SRC("ZDM_TRANSFER_DUMPS_DATA_SRC", Groups.DATA_UPLOAD, true),
   ZDM_DATAPUMP_IMPORT_DATA_TGT("ZDM_DATAPUMP_IMPORT_DATA_TGT", Groups.INITIAL_LOAD_IMPORT, true),
   ZDM_DATAPUMP_IMPORT_METADATA_OPTIMISE_TGT("ZDM_DATAPUMP_IMPORT_METADATA_OPTIMISE_TGT", Groups.INITIAL_LOAD_IMPORT, true),
   ZDM_DATAPUMP_EXPORT_SRC("ZDM_DATAPUMP_EXPORT_SRC", Groups.INITIAL_LOAD_EXPORT, true),
   ZDM_TRANSFER_DUMPS_SRC("ZDM_TRANSFER_DUMPS_SRC", Groups.DATA_UPLOAD, true),
   ZDM_UPLOAD_DUMPS_SRC("ZDM_UPLOAD_DUMPS_SRC", Groups.DATA_UPLOAD),
   ZDM_PARALLEL_IMPORT_TGT("ZDM_PARALLEL_IMPORT_TGT", Groups.INITIAL_LOAD_IMPORT, true),
   /**
    * The name has no _SRC or _TGT suffix, so the scope is given explicitly and getScope returns
    * SOURCE rather than null.
    */
   ZDM_PARALLEL_EXPORT_IMPORT("ZDM_PARALLEL_EXPORT_IMPORT", Groups.INITIAL_LOAD_IMPORT, true, Phase.SRC_PHASE),
   ZDM_DATAPUMP_IMPORT_TGT("ZDM_DATAPUMP_IMPORT_TGT", Groups.INITIAL_LOAD_IMPORT, true),
   ZDM_POST_DATAPUMP_SRC("ZDM_POST_DATAPUMP_SRC", Groups.POST_INITIAL_LOAD),
   ZDM_POST_DATAPUMP_TGT("ZDM_POST_DATAPUMP_TGT", Groups.POST_INITIAL_LOAD),
   ZDM_REFRESH_MVIEW_TGT("ZDM_REFRESH_MVIEW_TGT", Groups.POST_INITIAL_LOAD),
   ZDM_ADD_HEARTBEAT_TGT("ZDM_ADD_HEARTBEAT_TGT", Groups.PREPARE_REPLICATION_TARGET),
   ZDM_ADD_CHECKPOINT_TGT("ZDM_ADD_CHECKPOINT_TGT", Groups.PREPARE_REPLICATION_TARGET),
   ZDM_CREATE_GG_REPLICAT_TGT("ZDM_CREATE_GG_REPLICAT_TGT", Groups.PREPARE_REPLICATION_TARGET, true),
   ZDM_START_GG_REPLICAT_TGT("ZDM_START_GG_REPLICAT_TGT", Groups.PREPARE_REPLICATION_TARGET, true),
   ZDM_MONITOR_GG_LAG("ZDM_MONITOR_GG_LAG", Groups.MONITOR_REPLICATION_LAG, true),
   ZDM_PREPARE_SWITCHOVER_APP("ZDM_PREPARE_SWITCHOVER_APP", Groups.SWITCHOVER, true, Phase.SRC_PHASE),
   ZDM_ADVANCE_SEQUENCES("ZDM_ADVANCE_SEQUENCES", Groups.SWITCHOVER, true),
   ZDM_RELOAD_PARALLEL_EXPORT_IMPORT("ZDM_RELOAD_PARALLEL_EXPORT_IMPORT", Groups.SWITCHOVER, true, Phase.SRC_PHASE),
   ZDM_RELOAD_DATAPUMP_EXPORT_SRC("ZDM_RELOAD_DATAPUMP_EXPORT_SRC", Groups.SWITCHOVER, true),
   ZDM_RELOAD_UPLOAD_DUMPS_SRC("ZDM_RELOAD_UPLOAD_DUMPS_SRC", Groups.SWITCHOVER),
   ZDM_RELOAD_TRANSFER_DUMPS_SRC("ZDM_RELOAD_TRANSFER_DUMPS_SRC", Groups.SWITCHOVER, true),
   ZDM_RELOAD_DATAPUMP_IMPORT_TGT("ZDM_RELOAD_DATAPUMP_IMPORT_TGT", Groups.SWITCHOVER, true),
   ZDM_RELOAD_POST_DATAPUMP_SRC("ZDM_RELOAD_POST_DATAPUMP_SRC", Groups.POST_INITIAL_LOAD),
   ZDM_SWITCHOVER_APP("ZDM_SWITCHOVER_APP", Groups.SWITCHOVER, true),
   ZDM_POST_SWITCHOVER_TGT("ZDM_POST_SWITCHOVER_TGT", Groups.CLEANUP),
   ZDM_RM_GG_EXTRACT_SRC("ZDM_RM_GG_EXTRACT_SRC", Groups.CLEANUP),
   ZDM_RM_GG_REPLICAT_TGT("ZDM_RM_GG_REPLICAT_TGT", Groups.CLEANUP),
   ZDM_DELETE_SCHEMA_TRANDATA_SRC("ZDM_DELETE_SCHEMA_TRANDATA_SRC", Groups.CLEANUP),
   ZDM_RM_HEARTBEAT_SRC("ZDM_RM_HEARTBEAT_SRC", Groups.CLEANUP),
   ZDM_RM_CHECKPOINT_TGT("ZDM_RM_CHECKPOINT_TGT", Groups.CLEANUP),
   ZDM_RM_HEARTBEAT_TGT("ZDM_RM_HEARTBEAT_TGT", Groups.CLEANUP),
   ZDM_CLEAN_GG_HUB("ZDM_CLEAN_GG_HUB", Groups.CLEANUP),
   ZDM_POST_ACTIONS("ZDM_POST_ACTIONS", Groups.CLEANUP),
   ZDM_CLEANUP_SRC("ZDM_CLEANUP_SRC", Groups.CLEANUP),
   ZDM_CLEANUP_TGT("ZDM_CLEANUP_TGT", Groups.CLEANUP),
   ZDM_CLEANUP_XTTS_SRC("ZDM_CLEANUP_XTTS_SRC", Groups.CLEANUP),
   ZDM_CLEANUP_XTTS_TGT("ZDM_CLEANUP_XTTS_TGT", Groups.CLEANUP),

   /**
    * Returned by getEnumMember for unknown names; it has no scope and is not interruptable.
    */
   INVALID("INVALID", Groups.INVALID),
   ;

   private String m_phaseName;
   /**
    * Stays null unless a constructor with a scope argument set it; getScope then falls back to the
    * name suffix.
    */
   private String m_scope;
   private Groups m_groupName;
   /**
    * Only differs from m_groupName for phases built with the two-group constructor.
    */
   private Groups m_evalGroup;
   /**
    * Defaults to false for constructors that take no flag.
    */
   private boolean m_interruptable;

   /**
    * Referenced in the constant list above as an explicit scope, and returned by getScope for
    * names ending in _SRC.
    */
   public static final String SRC_PHASE = "SOURCE";
   public static final String TGT_PHASE = "TARGET";

   Phase(String name, Groups group)
   {
      m_phaseName = name;
      m_groupName = group;
      m_evalGroup = group;
   }

   /**
    * The only constructor that lets the evaluation group differ from the migrate group; scope and
    * interruptable stay at their defaults.
    */
   Phase(String name, Groups migrateGroup, Groups evalGroup)
   {
      m_phaseName = name;
      m_groupName = migrateGroup;
      m_evalGroup = evalGroup;
   }

   Phase(String name, Groups group, boolean bInterruptable)
   {
      m_phaseName = name;
      m_groupName = group;
      m_evalGroup = group;
      m_interruptable = bInterruptable;
   }

   Phase(String name, Groups group, String scope)
   {
      m_phaseName = name;
      m_groupName = group;
      m_evalGroup = group;
      m_scope = scope;
   }

   Phase(String name, Groups group, boolean bInterruptable, String scope)
   {
      m_phaseName = name;
      m_groupName = group;
      m_evalGroup = group;
      m_interruptable = bInterruptable;
      m_scope = scope;
   }

   @Override
   public String toString()
   {
      return m_phaseName;
   }

   public Groups getGroupName()
   {
      return m_groupName;
   }

   public Groups getEvalGroupName()
   {
      return m_evalGroup;
   }

   public boolean isInterruptable()
   {
      return m_interruptable;
   }

   /**
    * An explicit non-empty scope wins. Otherwise the suffix decides: ZDM_SETUP_SRC gives SOURCE,
    * ZDM_CLEANUP_XTTS_TGT gives TARGET, and ZDM_MONITOR_GG_LAG or ZDM_XTTS_COPYFILES give null, so
    * callers must handle a null scope.
    */
   public String getScope()
   {
      if ((m_scope != null) && !(m_scope.isEmpty()))
      	   return m_scope;
      else if (m_phaseName.endsWith("_SRC"))
         return SRC_PHASE;
      else if (m_phaseName.endsWith("_TGT"))
         return TGT_PHASE;
      else 
         return null;
   }

   /**
    * Every phase name equals its constant identifier, so this acts as a case-insensitive valueOf
    * that returns INVALID instead of throwing on unknown or null input; "zdm_setup_src" gives
    * ZDM_SETUP_SRC.
    */
   public static Phase getEnumMember(String phase)
   {
      for (Phase val : values())
      {
         if (val.toString().equalsIgnoreCase(phase))
            return val;
      }

      return Phase.INVALID;
   }
}
