/*
 * Carries the owner, name, updatable flag and master link of one materialized view, each read-only
 * through a getter.
 */
package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A materialized view of DBA_MVIEWS.
 */
@Getter
@AllArgsConstructor
public class DbaMviewsViewRow
{
  private final String owner;
  private final String mviewName;
  private final String updatable;
  private final String masterLink;
}
