package oracle.gridhome.impl.common;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

public class TransferException extends ManageableEntityException
{

   /**
    * Simple constructor to throw on the java exception  
    * @param cause
    */
   public TransferException(Throwable cause) {
      super(cause);
   } 
   
   /**
    * Constructor to generate the specific ManageableEntityException 
    * @param msgKey
    * @param msgArgs
    */
   public TransferException(MessageKey msgKey, Object... msgArgs) {
      super(msgKey,msgArgs);
   }
   
   /**
    * 
    * @param cause
    * @param msgKey
    * @param msgArgs
    */
   public TransferException(Throwable cause, MessageKey msgKey, Object... msgArgs) {
      // The superclass takes the message key first and the cause second, which is the reverse of
      // this constructor's parameter order.
      super(msgKey,cause,msgArgs);
   }
   
   /**
    * Constructor to specify the exception message (different from message key)
    * @param msg - the exception message
    * @param t
    */
   public TransferException(String msg, Throwable t) {
      // The superclass receives the cause before the message text, which is the reverse of this
      // constructor's parameter order.
      super(t, msg);
   }
}
