/*
 * Holds the id, start SCN and status of a transaction; startScn is a boxed Long, so it can hold
 * null.
 */
package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An open transaction of V$TRANSACTION.
 */
@Getter
@AllArgsConstructor
public class TransactionsViewRow
{
  private final String xid;
  private final Long startScn;
  private final String status;
}
