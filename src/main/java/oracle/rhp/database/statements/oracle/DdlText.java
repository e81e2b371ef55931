package oracle.rhp.database.statements.oracle;

import java.util.Locale;

/**
 * Text helpers for DDL that the database produced.
 */
final class DdlText
{
  private DdlText()
  {
  }

  /**
   * The DDL trimmed, without a trailing semicolon or "/" line that a script would end it with.
   */
  static String strip(String ddl)
  {
    String text = ddl.trim();
    if (text.endsWith("/"))
    {
      text = text.substring(0, text.length() - 1).trim();
    }
    if (text.endsWith(";") && !text.toUpperCase(Locale.ROOT).endsWith("END;"))
    {
      text = text.substring(0, text.length() - 1).trim();
    }
    return text;
  }
}
