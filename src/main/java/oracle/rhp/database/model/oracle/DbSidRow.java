package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The instance name (SID) of the session.
 */
@Getter
@AllArgsConstructor
public class DbSidRow
{
  private final String dbSid;
}
