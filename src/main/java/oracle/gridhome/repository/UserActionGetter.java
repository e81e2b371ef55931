package oracle.gridhome.repository;

import java.util.List;

/**
 * Represents a granular representation of a script that is used to add custom tasks to perform in various phases of an operation.
 */
public interface UserActionGetter extends Store
{
       /**
        * Returns the userActionName attribute associated with this UserAction object. 
        * @return UserAction Name
        */
	public String getUserActionName();
	/**
	 * Returns the user action script 
	 * 
	 * @return The user action script
	 */
	public String getActionScript();
	/**
	 * Counterpart of UserAction.setOutputFrom.
	 */
	public String getOutputFrom();
	/**
	 * Counterpart of UserAction.setAsUser. Neither declares an exception.
	 */
	public String getAsUser(); 
	/**
	 * Returns the user action file 
	 * 
	 * @return The user action file
	 */
	public String getActionFile();
	
	/**
	 * Corresponds to the Pre and Post elements associated with this UserAction
	 * @return pre/post as a boolean
	 */
	public boolean isPre();
	
	/**
	 * Returns the operation type
	 * @return operation type like IMPORT_IMAGE, REGISTER_IMAGE etc.
	 * @throws UserActionException
	 */
	public UserActionOperationType getOpType() throws UserActionException;
	/**
	 * Declares no exception, unlike getRunScope, so a missing value can only show up as the
	 * returned reference.
	 */
	public UserAction.OnError getOnError(); 
	/**
	 * May throw, for example when a stored scope string has no matching RunScope constant.
	 */
	public UserAction.RunScope getRunScope() throws UserActionException;
	/**
	 * Returns Imagetype list associated with this UserAction. 
	 * 
	 * @return Imagetype list 
	 */
	public List<ImageTypeGetter> getImageTypeList();
	
	/**
	 * String Representation for this UserAction.
	 * @return
	 */
	public String cvt2String();
	/**
	 * Redeclared in UserAction with inherited docs; both declarations carry the same throws
	 * clause.
	 */
	public String getPhase() throws UserActionException;
	
	/**
	 * T/F representation based on whether the user action is run as root
	 * @return  True/False value indicating whether the action is to be run as root
	 */
	public boolean isRoot();
}
