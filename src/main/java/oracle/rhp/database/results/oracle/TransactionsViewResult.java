/*
 * Gives rows of TransactionsViewRow their own QueryResult type, and the constructor passes the
 * list unchanged to the superclass.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.TransactionsViewRow;

/**
 * The rows of the TransactionsViewQuery.
 */
public class TransactionsViewResult extends QueryResult<TransactionsViewRow>
{
  public TransactionsViewResult(List<TransactionsViewRow> rows)
  {
    super(rows);
  }
}
