/*
 * Holds the name of one user as an immutable value with a getter.
 */
package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A user of DBA_USERS.
 */
@Getter
@AllArgsConstructor
public class DbaUsersViewRow
{
  private final String userName;
}
