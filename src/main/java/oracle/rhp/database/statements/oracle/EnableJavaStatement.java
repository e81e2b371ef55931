package oracle.rhp.database.statements.oracle;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbStatement;

/**
 * Enables the Java VM of an Autonomous Database (DBMS_CLOUD_ADMIN.ENABLE_FEATURE). The database
 * must be restarted before Java is available.
 */
@Getter
@Builder
public class EnableJavaStatement extends DbStatement
{
  @Override
  protected String buildStatement() throws InvalidArgsException
  {
    return "BEGIN DBMS_CLOUD_ADMIN.ENABLE_FEATURE(feature_name => 'JAVAVM'); END;";
  }
}
