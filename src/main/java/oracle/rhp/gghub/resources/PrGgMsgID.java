package oracle.rhp.gghub.resources;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * Message keys of the PrGg facility: the replication hub client and the replication phases. Each constant carries its id, which
 * getID() and toString() return; getName() and the ID field return the constant's name, which
 * keys the entries of PrGgMsg. A new constant takes an id that no other constant uses and goes
 * above DUMMY.
 */
public enum PrGgMsgID implements MessageKey
{
  /** Not a message: holds the facility code that getFacility() returns. */
  facility("PrGg"),

  /** "Validating the replication hub at {0} ..." */
  VALIDATE_GG_HUB("1000"),

  /** "The service manager of the replication hub is healthy." */
  SVC_MANAGER_HEALTHY("1001"),

  /** "Deployment {0} status: {1}" */
  GG_DPLYMNT_STATUS("1002"),

  /** "Trail files of deployment {0} are kept in {1}." */
  GG_DPLYMNT_DATA_DIR("1003"),

  /** "Service {0} of deployment {1} is healthy." */
  GG_SERVICE_STATUS("1004"),

  /** "Deployment {0} supports database {1}." */
  GG_DPLYMNT_DBMS_VRSN("1005"),

  /** "Added the target database credential to deployment {0}." */
  GG_ADD_TGT_CRED_ALIAS("1006"),

  /** "Validated the target database credential in deployment {0}." */
  GG_VAL_TGT_CRED_ALIAS("1007"),

  /** "Added the source database credential to deployment {0}." */
  GG_ADD_SRC_CRED_ALIAS("1008"),

  /** "Validated the source database credential in deployment {0}." */
  GG_VAL_SRC_CRED_ALIAS("1009"),

  /** "Validating the managed replication deployment {0} ..." */
  VALIDATE_OCI_GG_SERVICE("1010"),

  /** "Validated the target database credential in the managed replication deployment {0}." */
  OCI_GGS_VAL_TGT_CRED_ALIAS("1011"),

  /** "Validated the source database credential in the managed replication deployment {0}." */
  OCI_GGS_VAL_SRC_CRED_ALIAS("1012"),

  /** "Validating the target database {0} for replication ..." */
  VALIDATE_TGT_DB("1013"),

  /** "Target pluggable database: {0}" */
  TGT_PDB_NAME("1014"),

  /** "Target database major version: {0}" */
  DB_MAJOR_VRSN("1015"),

  /** "The replication parameter of the target database is enabled." */
  GG_REPL_PARAM_TRUE("1016"),

  /** "The replication administrator {0} has the required privileges." */
  GG_USER_PRIV_VALID("1017"),

  /** "The replication administrator {0} has the required system privileges." */
  GG_USER_SYS_PRIV_VALID("1018"),

  /** "Enabled supplemental logging for schema {0}." */
  ADD_SCHEMA_TRANDATA("1019"),

  /** "Schema {0} has {1} tables prepared for instantiation." */
  INFO_SCHEMA_TRANDATA("1020"),

  /** "Enabled supplemental logging for procedural replication." */
  ADD_PROCEDURE_TRANDATA("1021"),

  /** "Disabled supplemental logging for schema {0}." */
  RM_SCHEMA_TRANDATA("1022"),

  /** "Disabled supplemental logging for procedural replication." */
  RM_PROCEDURE_TRANDATA("1023"),

  /** "Created the heartbeat table using connection {0}." */
  GG_CREATE_HEART_BEAT_TABLE("1024"),

  /** "Retrieved the heartbeat table details using connection {0}." */
  GG_GET_HEART_BEAT_TABLE("1025"),

  /** "Heartbeat frequency using connection {0}: {1} seconds" */
  GG_HEART_BEAT_FREQ("1026"),

  /** "Updated the heartbeat frequency using connection {0}." */
  GG_UPDATE_HEARTBEAT_FREQ("1027"),

  /** "Removed the heartbeat table using connection {0}." */
  GG_RM_HEART_BEAT_TABLE("1028"),

  /** "Created the checkpoint table using connection {0}." */
  GG_CREATE_CHECKPOINT_TABLE("1029"),

  /** "Verified the checkpoint table using connection {0}." */
  GG_INFO_CHECKPOINT_TABLE("1030"),

  /** "Removed the checkpoint table using connection {0}." */
  GG_RM_CHECKPOINT_TABLE("1031"),

  /** "Created Extract {0}." */
  CREATE_EXTRACT("1032"),

  /** "Extract {0} status: {1}" */
  EXTRACT_STATUS("1033"),

  /** "Extract {0} lag: {1} seconds" */
  EXTRACT_LAG("1034"),

  /** "Extract {0} lag: {1} seconds, {2} seconds since the lag was reported" */
  EXTRACT_LAG2("1035"),

  /** "Extract {0} position: {1}" */
  EXTRACT_POSITION("1036"),

  /** "Started Extract {0}." */
  START_EXTRACT("1037"),

  /** "Waiting for Extract {0} to start ..." */
  WAIT_EXTRACT("1038"),

  /** "Stopping Extract {0} ..." */
  STOPPING_EXTRACT("1039"),

  /** "Stopped Extract {0}." */
  STOP_EXTRACT("1040"),

  /** "Killing Extract {0} ..." */
  KILLING_EXTRACT("1041"),

  /** "Deleted Extract {0}." */
  DELETED_EXTRACT("1042"),

  /** "Waiting for Extract to capture all pending changes ..." */
  EXTRACT_WAIT_IDLE("1043"),

  /** "Extract has captured all pending changes." */
  EXTRACT_IDLE("1044"),

  /** "The HIGH performance profile is not supported for a Standard Edition source database." */
  SE_EXTRACT_PERF_PROFILE("1045"),

  /** "Extract will use the MEDIUM performance profile." */
  SE_EXTRACT_PERF_PROFILE2("1046"),

  /** "Waiting for {0} transactions started before SCN {1} to complete ..." */
  LONG_RUNNING_TXN_WAIT("1047"),

  /** "Waiting for {0} active transactions to complete ..." */
  ACTIVE_TXN_WAIT("1048"),

  /** "Created Replicat {0}." */
  CREATE_REPLICAT("1049"),

  /** "Replicat {0} status: {1}" */
  REPLICAT_STATUS("1050"),

  /** "Replicat {0} lag: {1} seconds" */
  REPLICAT_LAG("1051"),

  /** "Started Replicat {0}." */
  START_REPLICAT("1052"),

  /** "Waiting for Replicat {0} to start ..." */
  WAIT_REPLICAT("1053"),

  /** "Stopping Replicat {0} ..." */
  STOPPING_REPLICAT("1054"),

  /** "Stopped Replicat {0}." */
  STOP_REPLICAT("1055"),

  /** "Killing Replicat {0} ..." */
  KILLING_REPLICAT("1056"),

  /** "Deleted Replicat {0}." */
  DELETED_REPLICAT("1057"),

  /** "{0} checkpoint: trail {1}, sequence {2}, offset {3}" */
  CKPT_TRAIL_FILE("1058"),

  /** "Replicat {0} has read all trail files written by Extract {1}." */
  TRAIL_CAUGHTUP("1059"),

  /** "End-to-end replication lag: {0} seconds, last heartbeat {1} seconds ago" */
  LAG_HEARTBEAT("1060"),

  /** "Replication throughput: {0} GB per hour" */
  REPL_THROUGHPUT("1061"),

  /** "Purged the trail files of Extract {0}." */
  PURGED_TRAILS("1062"),

  /** "Process {0} ended abnormally with status {1}." */
  PROCESS_ABENDED("2000"),

  /** "The job that updates the heartbeat table of database {0} is not active." */
  GG_UPDATE_HEARTBEAT_JOB_INACTIVE("2001"),

  /** "Replicat {0} has not applied any heartbeat record." */
  ZERO_HEARTBEAT_RECORDS("2002"),

  /** "The value "{1}" given for "{0}" is not valid." */
  INVALID_ARG("2003"),

  /** "The replication hub URL "{0}" is not valid." */
  GG_INVALID_URL("2004"),

  /** "Failed to set up the connection to the replication hub {0}: {1}" */
  GG_CLIENT_INIT_FAIL("2005"),

  /** "Request {0} {1} to the replication hub failed with HTTP status {2}: {3}" */
  GG_REQUEST_FAILED("2006"),

  /** "Request {0} {1} could not be sent to the replication hub {2}: {3}" */
  GG_SEND_FAILED("2007"),

  /** "The response to request {0} {1} could not be read: {2}" */
  GG_INVALID_RESPONSE("2008"),

  /** "The response to request {0} {1} has no content." */
  GG_EMPTY_RESPONSE("2009"),

  /** "Request {0} {1} to the replication hub was interrupted." */
  GG_REQUEST_INTERRUPTED("2010"),

  /** "Request {0} {1} to the replication hub reported errors: {2}" */
  GG_REQUEST_ERRORS("2012"),

  /** "The administration service of deployment {0} reported an error for request {1} {2}: {3}" */
  GG_ADMIN_SERVER_ERROR("2011"),

  /** "Dummy message": stays the last constant. */
  DUMMY("99999");

  private String m_value;

  /** The constant's name, as getName() returns it. */
  public String ID;

  private PrGgMsgID(String value)
  {
    m_value = value;
    ID = this.name();
  }

  /** The id, e.g. "1000". */
  public String toString()
  {
    return m_value;
  }

  /** "PrGg" for every constant. */
  public String getFacility()
  {
    return facility.toString();
  }

  public String getName()
  {
    return this.name();
  }

  public String getID()
  {
    return m_value;
  }
}
