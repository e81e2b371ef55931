package oracle.rhp.database.resources;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * Message keys for the PrGd facility, the database client used by the logical migration
 * workflow. Each constant carries its id string; getID() and toString() return it, getName() and
 * the ID field return the constant's name, which keys the entries of PrGdMsg.
 */
public enum PrGdMsgID implements MessageKey {

  /**
   * The facility code rather than a message id. getFacility() returns its value for every
   * constant.
   */
  facility("PrGd"),

  /**
   * "GLOBAL_NAME"
   */
  GLOBAL_NAME("1000"),

  START_DATAPUMP_EXPORT("1001"),

  START_DATAPUMP_ESTIMATE("1002"),

  START_DATAPUMP_IMPORT("1003"),

  RUN_DATAPUMP_JOB("1004"),

  DONE_DATAPUMP_JOB("1005"),

  NO_SEQS_ALTER("1006"),

  ALTERING_SEQS("1007"),

  ADVANCE_SEQS_FAILED("1008"),

  CREATE_USER_FAIL("1009"),

  /**
   * The client could not open a JDBC connection.
   */
  DB_CONNECT_FAILED("1010"),

  /**
   * A query, procedure or statement failed in the database.
   */
  DB_OPERATION_FAILED("1011"),

  INVALID_CONNECT_DETAILS("1012"),

  INVALID_CONNECT_DESCRIPTOR("1013"),

  MISSING_ARGUMENT("1014"),

  INVALID_IDENTIFIER("1015"),

  INVALID_ARGUMENT("1016"),

  ENUM_CONST_NOT_FOUND("1017"),

  DATAPUMP_JOB_FAILED("1018"),

  SQL_FILE_READ_FAILED("1019"),

  SQL_FILE_STATEMENT_FAILED("1020"),

  FILE_NOT_IN_DIRECTORY("1021"),

  TABLESPACE_BLOCK_SIZE_MISMATCH("1022"),

  /**
   * "DUMMY". New keys go above it so that it stays the last constant.
   */
  DUMMY("99999");

  private String m_value;

  /**
   * Set to name() by the constructor, so it equals getName(), not the id from getID().
   */
  public String ID;

  private PrGdMsgID(String value) {
    m_value = value;
    ID = this.name();
  }

  /**
   * Returns the id, not the name.
   */
  public String toString() {
    return m_value;
  }

  /**
   * Every constant, facility included, returns "PrGd".
   */
  public String getFacility() {
    return facility.toString();
  }

  public String getName() {
    return this.name();
  }

  public String getID() {
    return m_value;
  }

}
