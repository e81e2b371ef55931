/*
 * Supplies the text of the PrGdMsgID messages to Java's resource bundle lookup as one fixed table.
 * Each row pairs a key with a three-element String[]: the message, with numbered placeholders such
 * as {0} for the values a caller passes, then a line starting "*Cause:" and one starting
 * "*Action:". The keys are PrGdMsgID.X.ID, which the enum sets to the constant's name, so an entry
 * is stored under "GLOBAL_NAME", not under its id "1000". Status messages start with a capital
 * letter, while error messages start in lower case and give a cause and a remedy.
 */
package oracle.rhp.database.resources;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the database client messages. Each key maps to a String[] holding the
 * message, its cause and its action, so entries are read with getObject or getStringArray.
 */
public class PrGdMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to load the table and builds its key lookup from it. Every key
   * must be a non-null String, which the ID fields of PrGdMsgID are. A new message needs a
   * constant in PrGdMsgID and a row here under that constant's name; otherwise this table holds no
   * text for it. Because every value is a String[], getString on any key fails with a
   * ClassCastException.
   */
  public Object [][] getContents()
  {
    // The same static array is returned on every call. Placeholder numbers follow the caller's
    // argument order, not reading order. INVALID_ARGUMENT prints {1} before {0}, so the argument
    // name is passed first and the value second. DATAPUMP_JOB_FAILED writes {2} straight after the
    // state with no space, so any separator must come with that third value. The DUMMY row is
    // keyed by name(), which equals its ID, and it stays the last row, matching the last enum
    // constant.
    return contents;
  }

  // the ids in the [x][0] position, the message, cause and action texts in [x][1]
  private static final Object [][] contents =
  {
    {PrGdMsgID.GLOBAL_NAME.ID,
     new String[] {"Global name of the database: {0}", "*Cause: Status message", "*Action: Not an error"}},
    {PrGdMsgID.START_DATAPUMP_EXPORT.ID,
     new String[] {"Starting Data Pump export in database {0} ...", "*Cause: Status message", "*Action: Not an error"}},
    {PrGdMsgID.START_DATAPUMP_ESTIMATE.ID,
     new String[] {"Starting Data Pump size estimate in database {0} ...", "*Cause: Status message", "*Action: Not an error"}},
    {PrGdMsgID.START_DATAPUMP_IMPORT.ID,
     new String[] {"Starting Data Pump import in database {0} ...", "*Cause: Status message", "*Action: Not an error"}},
    {PrGdMsgID.RUN_DATAPUMP_JOB.ID,
     new String[] {"Running Data Pump job {0} in database {1} ...", "*Cause: Status message", "*Action: Not an error"}},
    {PrGdMsgID.DONE_DATAPUMP_JOB.ID,
     new String[] {"Data Pump job {0} in database {1} completed.", "*Cause: Status message", "*Action: Not an error"}},
    {PrGdMsgID.NO_SEQS_ALTER.ID,
     new String[] {"No sequence needs to be advanced in database {0}.", "*Cause: Status message", "*Action: Not an error"}},
    {PrGdMsgID.ALTERING_SEQS.ID,
     new String[] {"Advancing the sequences in database {0} ...", "*Cause: Status message", "*Action: Not an error"}},
    {PrGdMsgID.ADVANCE_SEQS_FAILED.ID,
     new String[] {"failed to advance one or more sequences in database {0}",
                   "*Cause: An attempt to restart the sequences of the migrated schemas at the values reached in the source database failed.",
                   "*Action: Examine the accompanying error messages, correct the sequences and retry the operation."}},
    {PrGdMsgID.CREATE_USER_FAIL.ID,
     new String[] {"failed to create user {0} in the target database",
                   "*Cause: The DDL read from the source database for the indicated user failed in the target database.",
                   "*Action: Examine the accompanying error messages, create the user and retry the operation."}},
    {PrGdMsgID.DB_CONNECT_FAILED.ID,
     new String[] {"failed to connect to database \"{0}\" as user \"{1}\": {2}",
                   "*Cause: A JDBC connection to the indicated database could not be opened.",
                   "*Action: Check the connection details and credentials, and that the database is reachable."}},
    {PrGdMsgID.DB_OPERATION_FAILED.ID,
     new String[] {"database operation {0} failed: {1}",
                   "*Cause: The indicated query, procedure or statement failed in the database.",
                   "*Action: Examine the accompanying database error, correct it and retry the operation."}},
    {PrGdMsgID.INVALID_CONNECT_DETAILS.ID,
     new String[] {"invalid database connection detail {0}: \"{1}\"",
                   "*Cause: A connection detail was missing or held characters that a connect descriptor does not allow.",
                   "*Action: Specify a valid value and retry the operation."}},
    {PrGdMsgID.INVALID_CONNECT_DESCRIPTOR.ID,
     new String[] {"unable to read the host, port and service name from connect string \"{0}\"",
                   "*Cause: The connect string was neither a connect descriptor nor an EZConnect string naming a host, a port and a service.",
                   "*Action: Specify a complete connect string and retry the operation."}},
    {PrGdMsgID.MISSING_ARGUMENT.ID,
     new String[] {"required argument {0} of database operation {1} was not specified",
                   "*Cause: An internal error occurred.",
                   "*Action: Contact Oracle Support Services."}},
    {PrGdMsgID.INVALID_IDENTIFIER.ID,
     new String[] {"invalid database object name \"{0}\"",
                   "*Cause: The name was empty, too long or held characters that a database identifier does not allow.",
                   "*Action: Specify a valid name and retry the operation."}},
    {PrGdMsgID.INVALID_ARGUMENT.ID,
     new String[] {"invalid value \"{1}\" for argument {0}",
                   "*Cause: The indicated value is not allowed for the argument.",
                   "*Action: Specify a valid value and retry the operation."}},
    {PrGdMsgID.ENUM_CONST_NOT_FOUND.ID,
     new String[] {"\"{1}\" is not a valid value of {0}",
                   "*Cause: The value did not match any of the allowed values.",
                   "*Action: Specify one of the allowed values and retry the operation."}},
    {PrGdMsgID.DATAPUMP_JOB_FAILED.ID,
     new String[] {"Data Pump job {0} ended in state {1}{2}",
                   "*Cause: The Data Pump job did not complete.",
                   "*Action: Examine the Data Pump log and the accompanying errors, correct them and retry the operation."}},
    {PrGdMsgID.SQL_FILE_READ_FAILED.ID,
     new String[] {"unable to read SQL script \"{0}\": {1}",
                   "*Cause: The indicated SQL script could not be read.",
                   "*Action: Check that the file exists and is readable, and retry the operation."}},
    {PrGdMsgID.SQL_FILE_STATEMENT_FAILED.ID,
     new String[] {"statement {1} of SQL script \"{0}\" failed: {2}",
                   "*Cause: A statement of the SQL script failed in the database.",
                   "*Action: Examine the database error, correct the script or the database and retry the operation."}},
    {PrGdMsgID.FILE_NOT_IN_DIRECTORY.ID,
     new String[] {"file \"{0}\" does not exist in directory object {1}",
                   "*Cause: The indicated file was not found in the directory of the indicated directory object.",
                   "*Action: Make sure that the file exists and that the database can read it, and retry the operation."}},
    {PrGdMsgID.TABLESPACE_BLOCK_SIZE_MISMATCH.ID,
     new String[] {"tablespace {0} uses block size {1}, which differs from the block size {2} of the target database",
                   "*Cause: The tablespace cannot be recreated with its block size in the target database.",
                   "*Action: Create the tablespace in the target database, or remap it to an existing tablespace."}},
    {PrGdMsgID.DUMMY.name(), new String[] { "Dummy message", "Cause", "Action" } }
  };
}
