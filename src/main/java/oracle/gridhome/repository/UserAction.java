package oracle.gridhome.repository;

import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Granular representation of a script that can be used to add custom tasks to perform in various phases of an operation.
 * 
 */
public interface UserAction extends UserActionGetter {

	/**
	 * Sets the name of the UserAction
	 * @param userActionName The name of the UserAction
	 * @throws oracle.gridhome.repository.UserActionException Thrown in case of any UserAction failures
	 */
	public void setUserActionName(String userActionName) throws UserActionException;
	
	/**
	 * Sets the user action script
	 * @param actionScript The script of the UserAction
	 * @throws oracle.gridhome.repository.UserActionException Thrown in case of any UserAction failures
	 */
	public void setActionScript(String actionScript) throws UserActionException;
	
	/**
	 * Sets the user action file
	 * @param actionFile The file of the UserAction
	 * @throws oracle.gridhome.repository.UserActionException Thrown in case of any UserAction failures
	 */
	public void setActionFile(String actionFile) throws UserActionException;
	
	/**
	 * Sets the output level of the UserAction
	 * @param outputFrom The output level to be set
	 * @throws oracle.gridhome.repository.UserActionException Thrown in case of any UserAction failures
	 */
	public void setOutputFrom(String outputFrom) throws UserActionException;
		
	/**
	 * Sets the user to run the action as.
	 * @param asUser The user to run the action as.
	 */
	public void setAsUser(String asUser); 
	
	/**
	 * Tells RHP if the user action is to be run pre or post.
	 * @param b The indicator of when the action should be run.
	 * @throws oracle.gridhome.repository.UserActionException Thrown in case of exceptions
	 */
	public void setPreOrPost(boolean b) throws UserActionException;
	
	/**
	 * Tells RHP the operation type of the useraction.
	 * @param t The type of the operation.
	 * @throws oracle.gridhome.repository.UserActionException Thrown in case of exceptions
	 */
	public void setOpType(UserActionOperationType t) throws UserActionException;
	
	/**
	 * Tells RHP the phase of the operation.
	 * @param p The phase of the operation
	 * @throws oracle.gridhome.repository.UserActionException Thrown in case of exceptions
	 */
	public void setPhase(String p) throws UserActionException;
	
	/**
	 * {@inheritDoc}
	 */
	public String getPhase() throws UserActionException;
	
	/**
	 * Tells RHP what action to take on error.
	 * @param onError The action to take on error
	 * @throws oracle.gridhome.repository.UserActionException Thrown in case of exceptions.
	 */
	public void setOnError(OnError onError) throws UserActionException;
	
	/**
	 * Tells RHP on which node the user action is to be run.
	 * @param runScope The node to run the user action on
	 * @throws oracle.gridhome.repository.UserActionException Thrown in case of exceptions.
	 */
	public void setRunScope(RunScope runScope) throws UserActionException;
	
	/**
	 * Returns the user action script
	 * 
	 * @return The user action script
	 */
	public String getScript();

	/**
	 * Sets the user action script 
	 * @param script The user action script
	 */
	public void setScript(String script);
	
	/**
	 * Returns the user action file
	 * @return The user action file
	 */
	public String getFile();

	/**
	 * Sets the user action file
	 * @param file the user action file
	 */
	public void setFile(String file);

	/**
	 * The string representation of this Object.
	 * 
	 * @return The string representation of this Object.
	 */
	public String toString();

	
	/**
	 * Returns true if the UserAction is to be run as part of the Eval phase.
	 * @return True if the UserAction is to be run as part of the Eval phase. Otherwise false
	 * @throws UserActionException
	 */
	public boolean getIsEval() throws UserActionException;
	
	/**
	 * If true this UserAction will be treated as an Eval phase userAction.
	 * @param isEval
	 * @throws UserActionException
	 */
	public void setIsEval(boolean isEval) throws UserActionException;
	
	/**
	 * String forms used by getEnumMember. Each constant's string equals its own name, so
	 * toString() gives back the name and lookups compare against it case-insensitively.
	 */
	public enum RunScope
	{
		ALLNODES("ALLNODES"),
		ONENODE("ONENODE"),
		ALLNODESONRHPS("ALLNODESONRHPS"),
		FIRSTNODEONRHPS("FIRSTNODEONRHPS"),
		LASTNODEONRHPS("LASTNODEONRHPS"),
		AUTO("AUTO"),
		ALLNODESROOT("ALLNODESROOT"), 
		ONENODEROOT("ONENODEROOT"),
		AUTOROOT("AUTOROOT"),
		ALLNODESRUNNINGINSTANCE("ALLNODESRUNNINGINSTANCE"), 
		ONENODERUNNINGINSTANCE("ONENODERUNNINGINSTANCE"),
		AUTORUNNINGINSTANCE("AUTORUNNINGINSTANCE");
		;
		
		private final String m_runScope;
		
		private RunScope (String s)
		{
			m_runScope = s;
		}
		
		/**
		 *@return The String representation of this Enum.
		 */
		public String toString()
		{
			return m_runScope;
		}
		
		/**
		 * @param s The String representation of an Enum member
		 * @return the Enum member represented by s.
		 * @throws UserActionException
		 */
		public static RunScope getEnumMember(String s) throws UserActionException
		{
		    // Looks up s exactly as given, with no ROOT or RUNNINGINSTANCE suffix added.
		    return getEnumMember(s, false, false);
		}
		
		/**
		 * Builds the lookup key by appending suffixes to s. ROOT is appended first, then
		 * RUNNINGINSTANCE. For example, "allnodes" with isRunAsRootAction true becomes
		 * "allnodesROOT" and resolves to ALLNODESROOT. With both flags true the key ends in
		 * "ROOTRUNNINGINSTANCE", which no constant has, so the lookup always throws.
		 */
		public static RunScope getEnumMember(String s, boolean isRunAsRootAction, boolean isRunningInstanceAction) throws UserActionException
        {
            if (isRunAsRootAction)
            {
                s = s + "ROOT";
            }
            if (isRunningInstanceAction)
            {
                s = s + "RUNNINGINSTANCE";
            }
            
            // Writes one trace line for every constant examined before a match, so a late match or
            // a miss traces the whole list.
            for (RunScope rs : RunScope.values())
            {
                Trace.out("runscope : " + rs.toString());
                // A null s never matches, because equalsIgnoreCase(null) is false. With a flag
                // set, s has already become "nullROOT" or similar, which also fails to match.
                if (rs.m_runScope.equalsIgnoreCase(s))
                {
                    Trace.out("runscope : " + rs.name());
                    return rs;
                }
            }
            
            // Reports the suffixed key, not the caller's original string.
            throw new UserActionException(PrGrMsgID.INVALID_RUNSCOPE, s);
        }
	};
	
	/**
	 * How a failing user action is treated. The string forms equal the constant names and are
	 * matched case-insensitively.
	 */
	public enum OnError
	{
		ABORT("ABORT"),
		CONTINUE("CONTINUE"),
		;
		
		private final String m_onError;
		
		private OnError(String s)
		{
			m_onError = s;
		}
		
		/**
		 * 
		 * @return The String representation of this Enum member.
		 */
		public String toString()
		{
			return m_onError;
		}
		
		/**
		 * 
		 * @param s The String representation of an Enum member.
		 * @return The Enum Member represented by S.
		 * @throws UserActionException
		 */
		public static OnError getEnumMember(String s) throws UserActionException
		{
			// Linear scan of both constants. Null or any other string falls through to the
			// exception.
			for (OnError oe : OnError.values())
				if (oe.m_onError.equalsIgnoreCase(s))
				{
					return oe;
				}
			
			// The rejected input, null included, is passed as the message argument.
			throw new UserActionException(PrGrMsgID.INVALID_ONERROR, s);
		}
	};
};
