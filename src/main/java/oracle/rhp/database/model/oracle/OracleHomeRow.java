package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The Oracle home of the database.
 */
@Getter
@AllArgsConstructor
public class OracleHomeRow
{
  private final String oracleHome;
}
