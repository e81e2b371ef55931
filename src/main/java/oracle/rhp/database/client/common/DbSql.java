package oracle.rhp.database.client.common;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.rhp.database.resources.PrGdMsgID;

/**
 * SQL helpers shared by the queries, procedures and statements: bind lists, IN lists of markers,
 * quoting of the names that DDL cannot bind, and null-safe column readers.
 */
public final class DbSql
{
  /** An identifier that Oracle would upper-case when unquoted. */
  private static final Pattern s_simpleName = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");

  /** A database link name: a global name with optional domain parts and connection qualifier. */
  private static final Pattern s_dbLinkName =
    Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z0-9_$#-]+)*(@[A-Za-z0-9_$#]+)?");

  /** A q-quoted literal, q'[...]' with any of the bracket pairs or a repeated character. */
  private static final Pattern s_qLiteral = Pattern.compile("(?s)^[qQ]'(.)(.*)(.)'$");

  private static final int MAX_NAME_LENGTH = 128;

  private DbSql()
  {
  }

  /**
   * Binds values to the markers of stmt, the first value to marker 1.
   */
  public static void bindAll(PreparedStatement stmt, List<Object> values) throws SQLException
  {
    for (int i = 0; i < values.size(); i++)
    {
      bind(stmt, i + 1, values.get(i));
    }
  }

  /**
   * Binds one value; null binds as a NULL of VARCHAR type, which the database converts.
   */
  public static void bind(PreparedStatement stmt, int index, Object value) throws SQLException
  {
    if (value == null)
    {
      stmt.setNull(index, Types.VARCHAR);
    }
    else if (value instanceof String)
    {
      stmt.setString(index, (String) value);
    }
    else if (value instanceof Integer)
    {
      stmt.setInt(index, ((Integer) value).intValue());
    }
    else if (value instanceof Long)
    {
      stmt.setLong(index, ((Long) value).longValue());
    }
    else if (value instanceof BigDecimal)
    {
      stmt.setBigDecimal(index, (BigDecimal) value);
    }
    else if (value instanceof Boolean)
    {
      stmt.setInt(index, ((Boolean) value).booleanValue() ? 1 : 0);
    }
    else
    {
      stmt.setObject(index, value);
    }
  }

  /**
   * "column IN (?, ?)" with one marker per value, whose values are appended to binds. The
   * collection must not be empty.
   */
  public static String inList(String column, Collection<?> values, List<Object> binds)
  {
    return column + " IN (" + markers(values, binds) + ")";
  }

  /**
   * "column NOT IN (?, ?)" with one marker per value, whose values are appended to binds.
   */
  public static String notInList(String column, Collection<?> values, List<Object> binds)
  {
    return column + " NOT IN (" + markers(values, binds) + ")";
  }

  private static String markers(Collection<?> values, List<Object> binds)
  {
    StringBuilder sb = new StringBuilder();
    for (Object value : values)
    {
      sb.append(sb.length() == 0 ? "?" : ", ?");
      binds.add(value);
    }
    return sb.toString();
  }

  /**
   * True when the collection holds at least one value.
   */
  public static boolean hasValues(Collection<?> values)
  {
    return values != null && !values.isEmpty();
  }

  /**
   * A LIKE pattern matching values that start with prefix and end with suffix (either may be
   * null), with %, _ and \ of both escaped for ESCAPE '\'.
   */
  public static String likePattern(String prefix, String suffix)
  {
    return escapeLike(prefix) + "%" + escapeLike(suffix);
  }

  private static String escapeLike(String text)
  {
    if (text == null)
    {
      return "";
    }
    return text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
  }

  /**
   * The name as it is stored in the dictionary: a simple name is upper-cased as the database does
   * with unquoted names, a double-quoted name keeps its case without the quotes, and any other
   * name is kept as given.
   *
   * @throws InvalidArgsException when the name is empty, too long or holds a double quote
   */
  public static String normalizeName(String name) throws InvalidArgsException
  {
    if (name == null)
    {
      throw invalidArgs(PrGdMsgID.INVALID_IDENTIFIER, "null");
    }
    String norm = name.trim();
    if (norm.length() >= 2 && norm.startsWith("\"") && norm.endsWith("\""))
    {
      norm = norm.substring(1, norm.length() - 1);
    }
    else if (s_simpleName.matcher(norm).matches())
    {
      norm = norm.toUpperCase(Locale.ROOT);
    }
    if (norm.isEmpty() || norm.length() > MAX_NAME_LENGTH || norm.indexOf('"') >= 0
        || norm.indexOf('\0') >= 0)
    {
      throw invalidArgs(PrGdMsgID.INVALID_IDENTIFIER, name);
    }
    return norm;
  }

  /**
   * The name double-quoted for use in SQL text, after normalizeName.
   */
  public static String quoteIdentifier(String name) throws InvalidArgsException
  {
    return "\"" + normalizeName(name) + "\"";
  }

  /**
   * A name read from the dictionary, double-quoted as it is, case included.
   */
  public static String quoteDictionaryName(String name) throws InvalidArgsException
  {
    if (name == null || name.isEmpty() || name.length() > MAX_NAME_LENGTH || name.indexOf('"') >= 0
        || name.indexOf('\0') >= 0)
    {
      throw invalidArgs(PrGdMsgID.INVALID_IDENTIFIER, String.valueOf(name));
    }
    return "\"" + name + "\"";
  }

  /**
   * A database link name checked against the global name syntax, without quotes, for use in SQL
   * text. Surrounding double quotes are removed first.
   */
  public static String dbLinkName(String name) throws InvalidArgsException
  {
    String link = (name == null) ? "" : name.trim();
    if (link.length() >= 2 && link.startsWith("\"") && link.endsWith("\""))
    {
      link = link.substring(1, link.length() - 1);
    }
    if (link.length() > MAX_NAME_LENGTH || !s_dbLinkName.matcher(link).matches())
    {
      throw invalidArgs(PrGdMsgID.INVALID_IDENTIFIER, name);
    }
    return link;
  }

  /**
   * The text as a SQL string literal, with its single quotes doubled.
   */
  public static String quoteLiteral(String text) throws InvalidArgsException
  {
    if (text == null || text.indexOf('\0') >= 0)
    {
      throw invalidArgs(PrGdMsgID.INVALID_ARGUMENT, "literal", String.valueOf(text));
    }
    return "'" + text.replace("'", "''") + "'";
  }

  /**
   * The value of a text written as a SQL string literal: the inside of q'[...]' (any delimiter)
   * or of '...' with doubled quotes undone. Any other text is returned as it is.
   */
  public static String unquoteLiteral(String text)
  {
    if (text == null)
    {
      return null;
    }
    String lit = text.trim();
    Matcher q = s_qLiteral.matcher(lit);
    if (q.matches() && closes(q.group(1).charAt(0), q.group(3).charAt(0)))
    {
      return q.group(2);
    }
    if (lit.length() >= 2 && lit.startsWith("'") && lit.endsWith("'")
        && !lit.substring(1, lit.length() - 1).replace("''", "").contains("'"))
    {
      return lit.substring(1, lit.length() - 1).replace("''", "'");
    }
    return text;
  }

  private static boolean closes(char open, char close)
  {
    switch (open)
    {
      case '[': return close == ']';
      case '(': return close == ')';
      case '{': return close == '}';
      case '<': return close == '>';
      default:  return close == open;
    }
  }

  /**
   * Fails with MISSING_ARGUMENT when value is null, or an empty string or collection.
   */
  public static void require(Object value, String argName, String operation) throws InvalidArgsException
  {
    boolean missing = value == null
      || (value instanceof String && ((String) value).trim().isEmpty())
      || (value instanceof Collection && ((Collection<?>) value).isEmpty());
    if (missing)
    {
      throw invalidArgs(PrGdMsgID.MISSING_ARGUMENT, argName, operation);
    }
  }

  /**
   * The constant of type whose toString() or name equals value, ignoring case; null when value is
   * null or matches none. Used to map dictionary values to the model enums.
   */
  public static <E extends Enum<E>> E enumOf(Class<E> type, String value)
  {
    if (value == null)
    {
      return null;
    }
    String text = value.trim();
    for (E constant : type.getEnumConstants())
    {
      if (constant.toString().equalsIgnoreCase(text) || constant.name().equalsIgnoreCase(text))
      {
        return constant;
      }
    }
    return null;
  }

  /**
   * As enumOf, but an unknown value fails with EnumConstNotFoundException.
   */
  public static <E extends Enum<E>> E enumMember(Class<E> type, String value) throws EnumConstNotFoundException
  {
    E constant = enumOf(type, value);
    if (constant == null)
    {
      throw new EnumConstNotFoundException(
        MessageBundle.getMessage(PrGdMsgID.ENUM_CONST_NOT_FOUND, true, type.getSimpleName(), value));
    }
    return constant;
  }

  /**
   * An InvalidArgsException carrying the text of the message.
   */
  public static InvalidArgsException invalidArgs(MessageKey key, Object... args)
  {
    return new InvalidArgsException(MessageBundle.getMessage(key, true, args));
  }

  /**
   * True when the result set has a column of this name.
   */
  public static boolean hasColumn(ResultSet rs, String column) throws SQLException
  {
    ResultSetMetaData md = rs.getMetaData();
    for (int i = 1; i <= md.getColumnCount(); i++)
    {
      if (column.equalsIgnoreCase(md.getColumnLabel(i)))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The column's text, or null when the column is absent or NULL.
   */
  public static String getOptionalString(ResultSet rs, String column) throws SQLException
  {
    return hasColumn(rs, column) ? rs.getString(column) : null;
  }

  /**
   * The column as an Integer, null for NULL.
   */
  public static Integer getInteger(ResultSet rs, String column) throws SQLException
  {
    BigDecimal value = rs.getBigDecimal(column);
    return value == null ? null : Integer.valueOf(value.intValue());
  }

  /**
   * The column as a Long, null for NULL.
   */
  public static Long getLong(ResultSet rs, String column) throws SQLException
  {
    BigDecimal value = rs.getBigDecimal(column);
    return value == null ? null : Long.valueOf(value.longValue());
  }
}
