package oracle.rhp.database.client.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a query returned, in the order the database returned them. The list is never null; a
 * query without rows gives an empty list.
 */
public abstract class QueryResult<T>
{
  private final List<T> m_rows;

  protected QueryResult(List<T> rows)
  {
    m_rows = (rows == null) ? new ArrayList<T>() : new ArrayList<T>(rows);
  }

  public List<T> getRows()
  {
    return m_rows;
  }
}
