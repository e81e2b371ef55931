/*
 * Failure type for the HTTP client that carries an HTTP status code with its message. The code is
 * 500 unless the (int, String) constructor or the setter supplies another.
 */
package oracle.gridhome.resthelper;

import oracle.gridhome.impl.operation.OperationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class HTTPOperationException
  extends OperationException
{
  private int m_httpCode = 500;
  
  public int getHttpResponseCode() {
	  return m_httpCode;
  }
  
  public void setHttpResponseCode( int httpCode){
	  this.m_httpCode = httpCode;
  }
	
  public HTTPOperationException(Throwable cause)
  {
    super(cause);
  }
  
  public HTTPOperationException(String msg)
  {
    super(msg);
  }
  
  public HTTPOperationException(int httpCode, String msg) {
	super(msg);
	m_httpCode = httpCode;
  }
  
  public HTTPOperationException(MessageKey key, Object... args)
  {
    super(key, args);
  }
  
  public HTTPOperationException(MessageKey key, Throwable cause, Object... args)
  {
    super(key, cause, args);
  }
  
  /**
   * Looks up the message text from the key's bundle immediately and passes it on as plain text,
   * unlike the key-and-args constructors, which hand the key itself to the superclass.
   */
  public HTTPOperationException(MessageKey key, Throwable cause)
  {
    super(MessageBundle.getMessageBundle(key).getMessage(key, true), cause);
  }
  
  public HTTPOperationException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
