package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Represents exceptions related to working copy.
 * 
 */
public class WorkingCopyException extends StoreException
{
	/**
	 * Creates an WorkingCopyException object with the specified detail message
	 * 
	 * @param msg String message
	 */
	public WorkingCopyException(String msg)
	{
		// Uses the text as given, with no NLS lookup.
		super(msg);
	}
	
	/**
	 * Creates an WorkingCopyException object with the specified message key and substitutable parameters;
	 * message key in conjunction with substitutable parameters will result in final detail message for this exception
	 * 
	 * @param key NLS message key resulting in final detail message for this exception
	 * @param args MessageKey formatting parameters (optional)
	 */
	public WorkingCopyException(MessageKey key, Object... args)
	{
		// The message is resolved from the bundle when the exception is built. args fill the key's
		// placeholders in order.
		super(MessageBundle.getMessage(key, true, args));
	}
}
