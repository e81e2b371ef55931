/*
 * Checked validation exception whose message prefers the cause's non-empty message over its own;
 * toString returns only that message, without the class name.
 */
package oracle.gridhome.impl.operation;

public class GHValidationException extends Exception {
  public GHValidationException(String msg) {
    super(msg);
  }

  public GHValidationException(Throwable cause) {
    super(cause);
  }

  public GHValidationException(String msg, Throwable t) {
    super(msg, t);
  }

  @Override
  public String toString() {
    return getMessage();
  }

  @Override
  public String getMessage() {
	  Throwable causedBy = super.getCause();
	  if (causedBy == null)
	  {

		  return super.getMessage();
	  }
	  String supermsg = super.getMessage();
	  String causedmsg = causedBy.getMessage();
	  // A null or empty cause message falls back to this exception's own message, which may itself
	  // be null.
	  if (causedmsg != null && causedmsg.length()>0){
		  return causedmsg;
		  
	  }
	  
	  return supermsg;
  }
  
}
