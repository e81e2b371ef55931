// Stand-in for the host cluster stack: the result of a command (status, output and error lines, exception).
package oracle.ops.mgmt.command;

import oracle.ops.mgmt.nativesystem.NativeResult;

public class CommandResult extends NativeResult
{
  private String[] m_errorString;

  public CommandResult()
  {
  }

  /** A result with this status, whose output (or error, on failure) is result. */
  public CommandResult(boolean status, String[] result)
  {
    setStatus(status);
    setBooleanResult(status);
    setResultString(result);
    setOutputString(result);
    if (!status)
    {
      m_errorString = result;
    }
  }

  public String getErrorString()
  {
    return m_errorString == null ? null : String.join(System.lineSeparator(), m_errorString);
  }

  public String[] getOSStrings()
  {
    return getOSString() == null ? new String[0] : new String[] { getOSString() };
  }
}
