/*
 * Defines the operations a user action can attach to, each carrying a string label equal to its
 * constant name. toString returns that label and getEnumMember maps text back to a constant
 * ignoring case, so stored or typed text round-trips to the enum.
 */
package oracle.gridhome.repository;

import oracle.gridhome.resources.PrGrMsgID;

public enum UserActionOperationType {
	IMPORT_IMAGE("IMPORT_IMAGE"),
	REGISTER_IMAGE("REGISTER_IMAGE"),
	ADD_WORKINGCOPY("ADD_WORKINGCOPY"),
	DELETE_WORKINGCOPY("DELETE_WORKINGCOPY"),
	ADD_DATABASE("ADD_DATABASE"),
	ADD_PDB_DATABASE("ADD_PDB_DATABASE"),
	DELETE_DATABASE("DELETE_DATABASE"),
       	DELETE_PDB_DATABASE("DELETE_PDB_DATABASE"),
	MOVE_DATABASE("MOVE_DATABASE"),
	MOVE_GIHOME("MOVE_GIHOME"),
	MOVE_PDB_DATABASE("MOVE_PDB_DATABASE"),
	UPGRADE_DATABASE("UPGRADE_DATABASE"),
	MIGRATE_DATABASE("MIGRATE_DATABASE"),
	ZDTUPGRADE_DATABASE("ZDTUPGRADE_DATABASE"),
	ZDTUPGRADE_DATABASE_SNAPDB("ZDTUPGRADE_DATABASE_SNAPDB"), 
	ZDTUPGRADE_DATABASE_DBUA("ZDTUPGRADE_DATABASE_DBUA"),
	ZDTUPGRADE_DATABASE_SWITCHBACK("ZDTUPGRADE_DATABASE_SWITCHBACK"), 
	UPGRADE_GIHOME("UPGRADE_GIHOME"),
	ADDNODE_GIHOME("ADDNODE_GIHOME"),
	DELETENODE_GIHOME("DELETENODE_GIHOME"),
	ADDNODE_DATABASE("ADDNODE_DATABASE"),
	DELETENODE_DATABASE("DELETENODE_DATABASE"),
	ADDNODE_WORKINGCOPY("ADDNODE_WORKINGCOPY"),
	UPDATE_EXADATA("UPDATE_EXADATA"),
	APPLY_PATCH("APPLY_PATCH"),
	ROLLBACK_PATCH("ROLLBACK_PATCH"),
	EVALUATE_PATCH("EVALUATE_PATCH");

	/**
	 * Label set once by the constructor; getEnumMember compares against it, not against name().
	 */
	private String m_type;

	private UserActionOperationType(String optype)
	{
		m_type = optype;
	}

	/**
	 * Returns the String representation of this Enum member.
	 */
	public String toString()
	{
		return m_type;
	}

	/**
	 * @param optype The String representation of the Enum member.
	 * @return The Enum member.
	 * @throws UserActionException if the optype does not represent a valid Enum member.
	 */
	public static UserActionOperationType getEnumMember(String optype) throws UserActionException
	{
		// Linear scan with a case-insensitive match, so "apply_patch" returns APPLY_PATCH; a null
		// argument matches nothing because equalsIgnoreCase returns false for null.
		for (UserActionOperationType otype : UserActionOperationType.values())
			if (otype.m_type.equalsIgnoreCase(optype))
				return otype;

		// Reached for any unmatched text, including null or empty, with the input passed as the
		// message argument.
		throw new UserActionException(PrGrMsgID.INVALID_OPERATION_TYPE, optype);
	}
}
