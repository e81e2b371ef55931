package oracle.rhp.database.client.oracle;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.resources.PrGdMsgID;

/**
 * A SQL script in SQL*Plus form, run statement by statement over JDBC. SQL statements end with
 * a semicolon at the end of a line or a line holding only "/"; PL/SQL blocks and stored code end
 * with a "/" line. SQL*Plus commands are not sent to the database: WHENEVER SQLERROR CONTINUE or
 * EXIT switches between going on and stopping at the first error, EXEC runs its call as a block,
 * and the other commands (SET, SPOOL, PROMPT, DEFINE, ...) are traced and skipped.
 *
 * Substitution variables &NAME and &&NAME (optionally ended by a period) take the values of the
 * variables map. Two entries are settings rather than variables: IGNORE_ERR_LIST, a comma list of
 * ORA- codes whose errors are only logged, and OUTPUT_FILE, a file that receives the log of the
 * run with the rows of each query.
 */
class SqlPlusScript
{
  static final String IGNORE_ERR_LIST = "IGNORE_ERR_LIST";
  static final String OUTPUT_FILE = "OUTPUT_FILE";

  private static final Pattern s_variable = Pattern.compile("&&?([A-Za-z_][A-Za-z0-9_$#]*)\\.?");
  private static final Pattern s_plsqlStart = Pattern.compile(
    "(?is)^(DECLARE|BEGIN|CREATE\\s+(OR\\s+REPLACE\\s+)?(AND\\s+(COMPILE|RESOLVE)\\s+)?((NON)?EDITIONABLE\\s+)?"
    + "(FUNCTION|PROCEDURE|PACKAGE|TRIGGER|TYPE|LIBRARY|JAVA)).*");
  private static final Pattern s_sqlPlusCommand = Pattern.compile(
    "(?i)^(SET(?!\\s+(ROLE|TRANSACTION|CONSTRAINTS?)\\b)|SPO|SPOOL|PRO|PROMPT|DEF|DEFINE|UNDEF|UNDEFINE|COL|COLUMN|SHO|SHOW|ACC|ACCEPT|PAU|PAUSE"
    + "|TTI|TTITLE|BTI|BTITLE|BRE|BREAK|COMP|COMPUTE|CL|CLEAR|REM|REMARK|HOST|CONN|CONNECT|DISC|DISCONNECT"
    + "|EXIT|QUIT|WHENEVER|EXEC|EXECUTE|VAR|VARIABLE|PRINT|START)(\\s.*|;?)$");

  private final String m_fileName;
  private final Map<String, String> m_variables;
  private final List<String> m_ignoredCodes = new ArrayList<String>();
  private final StringWriter m_log = new StringWriter();
  private final PrintWriter m_out = new PrintWriter(m_log);
  private boolean m_stopOnError = true;

  SqlPlusScript(String fileName, Map<String, String> variables)
  {
    m_fileName = fileName;
    m_variables = variables;
    String ignore = variables.get(IGNORE_ERR_LIST);
    if (ignore != null)
    {
      for (String code : ignore.split(","))
      {
        if (!code.trim().isEmpty())
        {
          m_ignoredCodes.add(code.trim().toUpperCase(Locale.ROOT));
        }
      }
    }
  }

  /**
   * Runs the script on conn. The log goes to OUTPUT_FILE, if set, whether or not the run fails.
   *
   * @throws DbClientException when the file cannot be read or a statement fails while errors stop
   *         the run
   */
  void run(Connection conn) throws DbClientException
  {
    Trace.out("running SQL script %s", m_fileName);
    List<String> lines;
    try
    {
      lines = Files.readAllLines(Paths.get(m_fileName), StandardCharsets.UTF_8);
    }
    catch (IOException | RuntimeException e)
    {
      throw new DbClientException(PrGdMsgID.SQL_FILE_READ_FAILED, e, m_fileName, e.getMessage());
    }
    try
    {
      runLines(conn, lines);
    }
    finally
    {
      writeLog();
    }
  }

  private void runLines(Connection conn, List<String> lines) throws DbClientException
  {
    StringBuilder stmt = new StringBuilder();
    boolean inBlock = false;
    int count = 0;
    for (String rawLine : lines)
    {
      String line = substitute(rawLine);
      String trimmed = line.trim();
      if (stmt.length() == 0)
      {
        if (trimmed.isEmpty() || trimmed.startsWith("--"))
        {
          continue;
        }
        if (trimmed.startsWith("@") || s_sqlPlusCommand.matcher(trimmed).matches())
        {
          String call = command(trimmed);
          if (call != null)
          {
            execute(conn, call, ++count);
          }
          continue;
        }
        inBlock = s_plsqlStart.matcher(trimmed).matches();
      }
      if (trimmed.equals("/"))
      {
        if (stmt.length() > 0)
        {
          execute(conn, stmt.toString(), ++count);
        }
        stmt.setLength(0);
        inBlock = false;
        continue;
      }
      stmt.append(line).append('\n');
      if (!inBlock && trimmed.endsWith(";"))
      {
        String sql = stmt.toString().trim();
        execute(conn, sql.substring(0, sql.length() - 1), ++count);
        stmt.setLength(0);
      }
    }
    if (stmt.toString().trim().length() > 0)
    {
      execute(conn, stmt.toString(), ++count);
    }
    Trace.out("SQL script %s ran %d statements", m_fileName, count);
  }

  /**
   * Handles a SQL*Plus command; returns the block to run for EXEC, null otherwise.
   */
  private String command(String line)
  {
    String text = line.endsWith(";") ? line.substring(0, line.length() - 1).trim() : line;
    String upper = text.toUpperCase(Locale.ROOT);
    if (upper.startsWith("WHENEVER SQLERROR"))
    {
      m_stopOnError = !upper.contains("CONTINUE");
    }
    else if (upper.startsWith("EXEC ") || upper.startsWith("EXECUTE "))
    {
      return "BEGIN " + text.substring(text.indexOf(' ') + 1).trim() + "; END;";
    }
    else if (upper.startsWith("PRO ") || upper.startsWith("PROMPT "))
    {
      m_out.println(text.substring(text.indexOf(' ') + 1));
    }
    else
    {
      Trace.out("skipping SQL*Plus command : %s", text);
    }
    return null;
  }

  private void execute(Connection conn, String sql, int number) throws DbClientException
  {
    String first = sql.trim().split("\n", 2)[0];
    Trace.out("SQL script %s statement %d : %s", m_fileName, number, first);
    m_out.println("SQL> " + first);
    try (Statement stmt = conn.createStatement())
    {
      if (stmt.execute(sql))
      {
        try (ResultSet rs = stmt.getResultSet())
        {
          logRows(rs);
        }
      }
      else
      {
        m_out.println("done");
      }
    }
    catch (SQLException e)
    {
      String msg = String.valueOf(e.getMessage()).trim();
      m_out.println(msg);
      if (isIgnored(msg + " " + e.getSQLState() + " " + String.format("ORA-%05d", e.getErrorCode())))
      {
        Trace.out("ignoring error of statement %d : %s", number, msg);
        return;
      }
      if (m_stopOnError)
      {
        throw new DbClientException(PrGdMsgID.SQL_FILE_STATEMENT_FAILED, e, m_fileName, number, msg);
      }
      Trace.out("continuing after error of statement %d : %s", number, msg);
    }
  }

  private void logRows(ResultSet rs) throws SQLException
  {
    ResultSetMetaData md = rs.getMetaData();
    int rows = 0;
    while (rs.next())
    {
      StringBuilder sb = new StringBuilder();
      for (int i = 1; i <= md.getColumnCount(); i++)
      {
        sb.append(i > 1 ? "\t" : "").append(rs.getString(i));
      }
      m_out.println(sb);
      rows++;
    }
    m_out.println(rows + " rows selected");
  }

  /**
   * True when the error text (message, SQL state and ORA- code) holds an ignored code.
   */
  private boolean isIgnored(String msg)
  {
    String upper = msg.toUpperCase(Locale.ROOT);
    for (String code : m_ignoredCodes)
    {
      if (upper.contains(code))
      {
        return true;
      }
    }
    return false;
  }

  private String substitute(String line)
  {
    if (line.indexOf('&') < 0)
    {
      return line;
    }
    Matcher m = s_variable.matcher(line);
    StringBuffer sb = new StringBuffer();
    while (m.find())
    {
      String value = m_variables.get(m.group(1));
      if (value == null)
      {
        value = m_variables.get(m.group(1).toUpperCase(Locale.ROOT));
      }
      m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  private void writeLog()
  {
    String outputFile = m_variables.get(OUTPUT_FILE);
    if (outputFile == null || outputFile.trim().isEmpty())
    {
      return;
    }
    m_out.flush();
    try
    {
      File file = new File(outputFile);
      if (file.getParentFile() != null)
      {
        file.getParentFile().mkdirs();
      }
      Files.write(file.toPath(), m_log.toString().getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      Trace.out("unable to write SQL script log %s : %s", outputFile, e.getMessage());
    }
  }
}
