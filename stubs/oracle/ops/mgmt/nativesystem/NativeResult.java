// Stand-in for the host cluster stack: the result of a command run on a node (status, exit code, output lines, error).
package oracle.ops.mgmt.nativesystem;

public class NativeResult
{
  private boolean m_status;
  private boolean m_booleanResult;
  private int m_osErrCode;
  private String m_osString;
  private String[] m_resultString;
  private String[] m_outputString;
  private Exception m_exception;

  public NativeResult()
  {
  }

  /** The result of a command whose whole output is given (null: the command failed). */
  public NativeResult(String output)
  {
    m_status = output != null;
    m_booleanResult = m_status;
    m_resultString = output == null ? new String[0] : output.split("\\R");
  }

  public boolean getStatus()
  {
    return m_status;
  }

  public void setStatus(boolean status)
  {
    m_status = status;
  }

  public boolean getBooleanResult()
  {
    return m_booleanResult;
  }

  public void setBooleanResult(boolean result)
  {
    m_booleanResult = result;
  }

  public int getOSErrCode()
  {
    return m_osErrCode;
  }

  public void setOSErrCode(int code)
  {
    m_osErrCode = code;
  }

  /** A text for the failure, e.g. the error output. */
  public String getOSString()
  {
    return m_osString;
  }

  public void setOSString(String s)
  {
    m_osString = s;
  }

  /** The command's output lines. */
  public String[] getResultString()
  {
    return m_resultString;
  }

  public void setResultString(String[] result)
  {
    m_resultString = result;
  }

  /** The command's error lines, or the result that a command stored. */
  public String[] getOutputString()
  {
    return m_outputString;
  }

  public void setOutputString(String[] output)
  {
    m_outputString = output;
  }

  public Exception getException()
  {
    return m_exception;
  }

  public void setException(Exception e)
  {
    m_exception = e;
  }
}
