package oracle.rhp.database.statements.oracle;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.client.common.DbStatement;

/**
 * Restarts a sequence at a given value (ALTER SEQUENCE ... RESTART START WITH), for example past
 * the values that the source database used.
 */
@Getter
@Builder
public class AdvanceSequenceStatement extends DbStatement
{
  private final String sequenceOwner;
  private final String sequenceName;
  private final long startNumber;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(sequenceOwner, "sequenceOwner", getOperationName());
    DbSql.require(sequenceName, "sequenceName", getOperationName());
  }

  @Override
  protected String buildStatement() throws InvalidArgsException
  {
    return "ALTER SEQUENCE " + DbSql.quoteDictionaryName(sequenceOwner) + "." + DbSql.quoteDictionaryName(sequenceName)
      + " RESTART START WITH " + startNumber;
  }
}
