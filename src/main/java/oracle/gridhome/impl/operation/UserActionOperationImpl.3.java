package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.InvalidOUIInventoryDataException;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Runs the pre- or post-phase user actions for one operation. For each operation type, execute
 * builds a set of KEY=VALUE strings describing the operation, flattens them into one string and
 * passes it to executeUserActions.
 */
public class UserActionOperationImpl extends BaseOperationImpl implements
                                                              UserActionOperation
{
    private WCInfo m_wcInfo = null;
    private String m_client = null;
    private ExecType m_execType = null;
    /**
     * In execute, read only by MIGRATE_DATABASE, which forwards it as RHP_OP_PHASE and checks its
     * _SRC or _TGT suffix.
     */
    private String m_curPhase = null;
    /**
     * Defaults to true; when false, execute returns at once.
     */
    private boolean m_uaConfigured = true;
    /**
     * Sent as RHP_DBNAME by the upgrade and move database cases in place of the DBNAME argument.
     */
    private String m_dbname = null;
    /**
     * Null means unset, and MOVE_DATABASE then sends an empty RHP_DATAPATCH value.
     */
    private Boolean m_isRHPDataPatch = null;
    /**
     * Overwritten with the ZDM_USER parameter by a MIGRATE_DATABASE call.
     */
    private String m_owner = null;

    /**
     * How user actions are launched. getEnumMember matches case-insensitively and returns LOCAL
     * for any unknown or null name.
     */
    private enum ExecType
    {
        LOCAL("LOCAL"),
        CLIENT("CLIENT"),
        REMOTE("REMOTE");

        private String m_method;

        ExecType(String method)
        {
            m_method = method;
        }

        public static ExecType getEnumMember(String execType)
        {
            for (ExecType otype : ExecType.values())
            {
                if (otype.m_method.equalsIgnoreCase(execType))
                    return otype;
            }
            return LOCAL;
        }

        @Override
        public String toString()
        {
            return m_method;
        }
    }

    /**
     * if no user actions configured , no need to fetch the user info.
     */
    public void execute(ImageTypeInfo imageType,
                        UserActionOperationType opType, boolean isPre,
                        String nodes, Boolean isFirstNode, Boolean isLastNode)
                                                                              throws OperationException
    {

        // When no user actions are configured, nothing is read or executed and no exception is
        // raised.
        if (!m_uaConfigured)
        {
            Trace.out("Useractions not configured. Skipped ...");
            return;
        }

        String isAddWCStr = getParamValue(InternalParameter.IS_ADD_WC.toString());
        // Only the exact upper-case string "TRUE" marks an add-working-copy call; "true" does not.
        boolean isAddWC = (isAddWCStr != null && "TRUE".equals(isAddWCStr));
        Trace.out("execute called  ");

        // Populate Site/Client Info
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        // The client name is resolved in order: the CLIENT argument, then the site name of
        // m_wcInfo, then, only for an add-working-copy call, the STANDALONE_11204_CLUSTERNAME
        // parameter. A blank argument counts as absent.
        if( client == null || client.trim().isEmpty() ){
            if( null != m_wcInfo)
            {
                client = m_wcInfo.getSiteName();
                Trace.out("m_wcInfo : client " + client);
            }
            if((client == null || client.isEmpty()) && isAddWC){
                String paramClient = getParamValue(InternalParameter.STANDALONE_11204_CLUSTERNAME.toString());
                if( (paramClient != null) && (paramClient != "null")){
                    client = paramClient;
                    Trace.out("Target Clustername :" + client);
                }
            }
        }
        Trace.out("Execute : client "+ client);
        // Operation types not handled below keep this empty array and still reach
        // executeUserActions, with no arguments.
        String args[] = new String[]{};
        String tempStr;
        String userName = getOwner();

        // opType must be non-null, since switching on a null enum throws NullPointerException.
        switch (opType)
        {
            case ADD_WORKINGCOPY :
                // The array size must be the highest index used plus one. Adding a key means
                // growing the array, otherwise the assignment throws
                // ArrayIndexOutOfBoundsException; a slot left unset is passed on as null.
                args = new String[18];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE": "POST");
                args[2] = "RHP_WORKINGCOPY="
                        + getArgValue(GridHomeOption.WORKINGCOPY.toString());

                tempStr = getArgValue(GridHomeOption.PATH.toString());
                // With no PATH argument the home path of m_wcInfo is used; if both are missing,
                // RHP_PATH is empty.
                if (tempStr == null || tempStr.trim().isEmpty()) {
                    if( null != m_wcInfo){
                        tempStr = m_wcInfo.getHomePath();
                        Trace.out("m_wcInfo : tempStr " + tempStr);
                    }
                }

                Trace.out("Execute : path "+ tempStr);
                args[3] = "RHP_PATH" + "="
                        + ((tempStr == null) ? "" : tempStr);

                tempStr = getArgValue(GridHomeOption.STORAGETYPE.toString());
                args[4] = "RHP_STORAGETYPE" + "="
                        + ((tempStr == null) ? "" : tempStr);

                args[5] = "RHP_USER" + "=" + userName ;

                tempStr = getArgValue(GridHomeOption.NODE.toString());
                args[6] = "RHP_NODES" + "="
                        + ((tempStr == null) ? "" : tempStr);

                tempStr = getArgValue(GridHomeOption.ORACLEBASE.toString());
                args[7] = "RHP_ORACLEBASE" + "="
                        + ((tempStr == null) ? "" : tempStr);

                tempStr = getArgValue(GridHomeOption.DBNAME.toString());
                args[8] = "RHP_DBNAME" + "="
                        + ((tempStr == null) ? "" : tempStr);

                // getParamValue results are concatenated unguarded here and in the other cases, so
                // a missing parameter shows up as the text "null" rather than as an empty value.
                args[9] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[10] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[11] = "RHP_IMAGE="
                        + getArgValue(GridHomeOption.IMAGE.toString());

                args[12] = "RHP_IMAGETYPE=" + imageType.getImageTypeName();

                args[13] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[14] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());
                args[15] ="RHP_CLIENT=" + ((client == null) ? "" : client);
                String invLoc = null;
                //Get inventory loc from m_wcInfo if set
                if(null != m_wcInfo && null != m_wcInfo.getOraInventory()
                		&& !m_wcInfo.getOraInventory().equals("")) {
                	invLoc = m_wcInfo.getOraInventory();
                    Trace.out("m_wcInfo : Inventory file loc " + invLoc);
                }
                // Fallback when m_wcInfo carries no inventory: the directory two levels above the
                // inventory file. For "/a/b/c" this gives "/a".
                if(invLoc == null) {
                	try {
                		String invFileLoc = VerificationUtil.getInventoryFileLocation();
                		File invFile = new File(invFileLoc);
                		invLoc = invFile.getParentFile().getParent();
                		Trace.out("Inventory file loc " + invLoc);
                	} catch (InvalidOUIInventoryDataException e) {
                		Trace.out("Ignoring InvalidOUIInventoryDataException : " + e.getMessage());
                	}
                }
                args[16] = "RHP_INVENTORY_LOC"+ "=" + ((invLoc == null) ? "" : invLoc);
                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[17] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            case IMPORT_IMAGE :
                args = new String[11];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE": "POST");
                args[2] = "RHP_PATH" + "="
                        + getArgValue(GridHomeOption.PATH.toString());

                tempStr = getArgValue(GridHomeOption.PATHOWNER.toString());
                args[3] = "RHP_PATHOWNER" + "="
                        + ((tempStr == null) ? "" : tempStr);

                args[4] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[5] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[6] = "RHP_IMAGE="
                        + getArgValue(GridHomeOption.IMAGE.toString());

                args[7] = "RHP_IMAGETYPE=" + imageType.getImageTypeName();

                args[8] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[9] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[10] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            case REGISTER_IMAGE :
                args = new String[9];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE": "POST");
                args[2] = "RHP_PATH" + "="
                        + getArgValue(GridHomeOption.PATH.toString());

                tempStr = getArgValue(GridHomeOption.PATHOWNER.toString());
                args[3] = "RHP_PATHOWNER" + "="
                        + ((tempStr == null) ? "" : tempStr);

                args[4] = "RHP_IMAGE="
                        + getArgValue(GridHomeOption.IMAGE.toString());

                args[5] = "RHP_IMAGETYPE=" + imageType.getImageTypeName();

                args[6] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[7] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[8] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            // These cases read m_wcInfo without a null check, so it must be set before execute is
            // called for them. The same holds for every later case that reads m_wcInfo directly.
            case ADDNODE_DATABASE:
            case DELETENODE_DATABASE:
            case ADD_DATABASE:
            case DELETE_DATABASE:
                args = new String[12];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");
                args[2] = "RHP_WORKINGCOPY=" + m_wcInfo.getName();
                args[3] = "RHP_CLIENT=" + ((client == null) ? "" : client);
                args[4] = "RHP_DBNAME=" + getArgValue(GridHomeOption.DBNAME.toString());

                args[5] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[6] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[7] = "RHP_IMAGE=" + m_wcInfo.getImageName();

                args[8] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[9] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[10] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[11] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            case ADD_PDB_DATABASE:
            case DELETE_PDB_DATABASE:
            case MOVE_PDB_DATABASE:
                Trace.out("ADD_PDB_DATABASE called");
                args = new String[13];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");
                args[2] = "RHP_WORKINGCOPY=" + m_wcInfo.getName();
                args[3] = "RHP_CLIENT=" + ((client == null) ? "" : client);
                args[4] = "RHP_DBNAME=" + getArgValue(GridHomeOption.DBNAME.toString());
                // The PDB name value comes from the PDB_PREFIX option.
                args[5] = "RHP_PDBNAME=" + getArgValue(GridHomeOption.PDB_PREFIX.toString());

                args[6] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[7] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[8] = "RHP_IMAGE=" + m_wcInfo.getImageName();

                args[9] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[10] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[11] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[12] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            case UPDATE_EXADATA :
                args = new String[11];
                Trace.out(" getArgValue(GridHomeOption.PATH.toString() "
                        + getArgValue(GridHomeOption.PATH.toString()));
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");
                args[2] = "RHP_PATH" + "="
                        + getArgValue(GridHomeOption.PATH.toString());

                tempStr = getArgValue(GridHomeOption.PATHOWNER.toString());
                args[3] = "RHP_PATHOWNER" + "="
                        + ((tempStr == null) ? "" : tempStr);

                args[4] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[5] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[6] = "RHP_IMAGE="
                        + getArgValue(GridHomeOption.IMAGE.toString());

                args[7] = "RHP_IMAGETYPE=" + imageType.getImageTypeName();

                args[8] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[9] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[10] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            case ADDNODE_WORKINGCOPY :
            case DELETE_WORKINGCOPY :
            case ADDNODE_GIHOME:
            case DELETENODE_GIHOME:
                args = new String[12];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");
                args[2] = "RHP_WORKINGCOPY=" + m_wcInfo.getName();
                args[3] = "RHP_CLIENT=" + ((client == null) ? "" : client);
                args[4] = "RHP_PATH" + "="
                        + ((m_wcInfo.getHomePath() == null) ? "" : m_wcInfo.getHomePath());

                args[5] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[6] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[7] = "RHP_IMAGE=" + m_wcInfo.getImageName();

                args[8] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[9] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[10] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[11] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            case UPGRADE_DATABASE :
                args = new String[15];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");

                tempStr = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
                args[2] = "RHP_SOURCEWC" + "=" + tempStr;

                args[3] = "RHP_SOURCEPATH"
                        + "="
                        + getParamValue(InternalParameter.SRCHOME.toString());
                args[4] = "RHP_DESTINATIONWC" + "=" + m_wcInfo.getName();
                args[5] = "RHP_DESTINATIONPATH" + "=" + m_wcInfo.getHomePath();
                args[6] = "RHP_DBNAME" + "=" + m_dbname;

                args[7] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[8] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[9] = "RHP_IMAGE=" + m_wcInfo.getImageName();
                args[10] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[11] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[12] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[13] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);

                // An unset TARGETNODE is sent as an empty value rather than as "null".
                args[14] = "RHP_TARGETNODE" + "=" +
                         ((getArgValue(GridHomeOption.TARGETNODE.toString()) != null) ?
                            getArgValue(GridHomeOption.TARGETNODE.toString()) : "");
                break;
            case ZDTUPGRADE_DATABASE:
            case ZDTUPGRADE_DATABASE_SNAPDB:
            case ZDTUPGRADE_DATABASE_DBUA:
            case ZDTUPGRADE_DATABASE_SWITCHBACK: {
                args = new String[18];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");
                args[2] = "RHP_SOURCEWC" + "=" + getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
                args[3] = "RHP_SOURCEPATH" + "=" + getParamValue(InternalParameter.SRCHOME.toString());
                args[4] = "RHP_DESTINATIONWC" + "=" + m_wcInfo.getName();
                args[5] = "RHP_DESTINATIONPATH" + "=" + m_wcInfo.getHomePath();
                // The GGSRCWC and GGDSTWC working copies are looked up through a separate
                // WorkingCopyOperationImpl built from this operation's parameters and arguments.
                // An option left unset yields empty values. A name that does not exist raises
                // EntityNotExistsException, which is rethrown as OperationException, so no user
                // action runs.
                try {
                    WorkingCopyOperationImpl wcOp =
                            new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                                         argumentsToString());
                    String srcGGWC = getArgValue(GridHomeOption.GGSRCWC.toString());
                    WCInfo srcggWCInfo = srcGGWC != null ? wcOp.fetchWCInfo(srcGGWC) : null;
                    args[6] = "RHP_SRCGGWC" + "=" + ((srcGGWC != null) ? srcGGWC : "");
                    args[7] = "RHP_SRCGGPATH" + "=" + ((srcGGWC != null) ? srcggWCInfo.getHomePath() : "");
                    String destGGWC = getArgValue(GridHomeOption.GGDSTWC.toString());
                    WCInfo dstggWCInfo = destGGWC != null ? wcOp.fetchWCInfo(destGGWC) : null;
                    args[8] = "RHP_DSTGGWC" + "=" + ((destGGWC != null) ? destGGWC : "");
                    args[9] = "RHP_DSTGGPATH" + "=" + ((destGGWC != null) ? dstggWCInfo.getHomePath() : "");
                } catch (EntityNotExistsException enee) {
                    Trace.out("WC does not exist : %s", enee.getMessage());
                    throw new OperationException(enee);
                }

                args[10] = "RHP_DBNAME" + "=" + m_dbname;
                args[11] = "RHP_PROGRESSLISTENERHOST=" + getParamValue(InternalParameter.PLSNRHOST.toString());
                args[12] = "RHP_PROGRESSLISTENERPORT=" + getParamValue(InternalParameter.PLSNRPORT.toString());
                args[13] = "RHP_IMAGE=" + m_wcInfo.getImageName();
                args[14] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();
                args[15] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());
                args[16] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                String uaData = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[17] = "RHP_USERACTIONDATA" + "=" + ((uaData == null) ? "" : uaData);

                // Remote execution takes priority over a client. The m_client field, not the local
                // client value, decides CLIENT. Only the ZDT, MOVE_DATABASE and MIGRATE_DATABASE
                // cases set m_execType; the other cases leave whatever an earlier call set.
                if (isRemoteExec()) {
                    m_execType = ExecType.REMOTE;
                } else if (m_client != null) {
                    m_execType = ExecType.CLIENT;
                } else {
                    m_execType = ExecType.LOCAL;
                }
                Trace.out("setting m_execType : " + m_execType);
                break;
            }
            case MOVE_DATABASE:
                args = new String[19];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");

                tempStr = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
                args[2] = "RHP_SOURCEWC" + "=" + tempStr;

                args[3] = "RHP_SOURCEPATH"
                        + "="
                        + getParamValue(InternalParameter.SRCHOME.toString());

                args[4] = "RHP_DESTINATIONWC" + "=" + m_wcInfo.getName();
                args[5] = "RHP_DESTINATIONPATH" + "=" + m_wcInfo.getHomePath();
                args[6] = "RHP_DBNAME" + "=" + m_dbname;

                args[7] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[8] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[9] = "RHP_IMAGE=" + m_wcInfo.getImageName();
                args[10] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[11] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                // The replacement puts three backslashes before each parenthesis, so "a(b)"
                // becomes a\\\(b\\\). The parentheses that remain are still turned into "___" at
                // the end of execute, which gives a\\\___b\\\___ for this value.
                args[12] = "RHP_CLI" + "="
	                        + getParamValue(InternalParameter.AUDIT_CLI.toString());
                // Escape parentheses in the recorded command line
                args[12] = args[12].replaceAll("\\(", "\\\\\\\\\\\\(").replaceAll("\\)", "\\\\\\\\\\\\)");

		// Boolean.toString gives "true" or "false"; an unset value gives an empty string.
		args[13] = "RHP_DATAPATCH" + "=" + ((m_isRHPDataPatch == null) ? "" : m_isRHPDataPatch.toString());
		args[14] = "RHP_NODES" + "=" + ((null == m_wcInfo.getNode()) ? "" : m_wcInfo.getNode());
                Trace.out("node name UA : " + m_wcInfo.getNode());
                // nodes is not guarded, so a null node list is sent as "RHP_EXEC_NODE=null".
                args[15] = "RHP_EXEC_NODE" + "=" + nodes;
                Trace.out("UA_EXEC_NODE " + nodes);

                args[16] = "RHP_CLIENT" + "=" + ((client == null) ? "" : client);
                Trace.out("client name UA : " + m_wcInfo.getSiteName());

		tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[17] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);

                args[18] = "RHP_TARGETNODE" + "=" +
                         ((getArgValue(GridHomeOption.TARGETNODE.toString()) != null) ?
                            getArgValue(GridHomeOption.TARGETNODE.toString()) : "");

                if (isRemoteExec())
                {
                    m_execType = ExecType.REMOTE;
                }
                else if (m_client != null)
                {
                    m_execType = ExecType.CLIENT;
                }
                else
                {
                    m_execType = ExecType.LOCAL;
                }
                Trace.out("setting m_execType : " + m_execType);
                break;
            // No break here. UPGRADE_GIHOME falls through into MOVE_GIHOME, so both build the same
            // fifteen arguments. Only UPGRADE_GIHOME first overrides the USER argument, with the
            // owner parsed from m_wcInfo, or null when m_wcInfo is unset.
            case UPGRADE_GIHOME :
                setArgument(GridHomeOption.USER.toString(), (m_wcInfo != null) ? parseUser(m_wcInfo.getUserName()) : null);
                Trace.out("User Actions will be run as user " + getArgValue(GridHomeOption.USER.toString()));
            case MOVE_GIHOME :
                args = new String[15];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");

                tempStr = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
                args[2] = "RHP_SOURCEWC" + "=" + tempStr;

                args[3] = "RHP_SOURCEPATH"
                        + "="
                        + getParamValue(InternalParameter.SRCHOME.toString());

                args[4] = "RHP_DESTINATIONWC" + "=" + m_wcInfo.getName();
                args[5] = "RHP_DESTINATIONPATH" + "=" + m_wcInfo.getHomePath();

                args[6] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[7] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[8] = "RHP_IMAGE=" + m_wcInfo.getImageName();
                args[9] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[10] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[11] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                args[12] = "RHP_CLIENT" + "=" + ((client == null) ? "" : client);
                Trace.out("client name UA : " + m_wcInfo.getSiteName());

                args[13] = "RHP_EXEC_NODE" + "=" + nodes;
                Trace.out("UA_EXEC_NODE " + nodes);

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[14] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
	// Some keys in this case are added only when their value is non-empty, so the count varies and
	// a list is used instead of a fixed-size array.
	case MIGRATE_DATABASE:
	        ArrayList<String> argList = new ArrayList<String>();

                argList.add("RHP_OPTYPE=" + opType.toString());
                argList.add("RHP_PHASE=" + ((isPre) ? "PRE" : "POST"));

                argList.add("ZDM_SRCDB" + "=" + getParamValue(InternalParameter.SRCDB.toString()));
                argList.add("ZDM_SRCDBSID" + "=" + getParamValue(InternalParameter.SRCDBSID.toString()));
                argList.add("ZDM_SRCDBHOME" + "=" + getParamValue(InternalParameter.SRCHOME.toString()));
                argList.add("ZDM_SRCDBPDB" + "=" + getParamValue(InternalParameter.SRCDBPDB.toString()));

                argList.add("ZDM_TARGETDB" + "=" + getParamValue(InternalParameter.TGTDB.toString()));
                argList.add("ZDM_TGTDBSID" + "=" + getParamValue(InternalParameter.TGTDBSID.toString()));
                argList.add("ZDM_TARGETDBHOME" + "=" + getParamValue(InternalParameter.DESTHOME.toString()));
                argList.add("ZDM_TARGETDBPDB" + "=" + getParamValue(InternalParameter.TGTDBPDB.toString()));

                argList.add("RHP_PROGRESSLISTENERHOST=" + getParamValue(InternalParameter.PLSNRHOST.toString()));
                argList.add("RHP_PROGRESSLISTENERPORT=" + getParamValue(InternalParameter.PLSNRPORT.toString()));

                argList.add("RHP_VERSION" + "="
                               + getParamValue(InternalParameter.VERSION.toString()));
                argList.add("RHP_CLI" + "="
                               + getParamValue(InternalParameter.AUDIT_CLI.toString()));

                String srcLogPath = getParamValue(InternalParameter.SRC_LOG_PATH.toString());
                String tgtLogPath = getParamValue(InternalParameter.TGT_LOG_PATH.toString());

                String currUABaseDir = getUADirPath();
                // The phase suffix decides which side the user action directory belongs to. For a
                // phase such as "X_SRC" only isSource is true, and for a null phase both flags are
                // false.
                boolean isSource = (m_curPhase != null) && m_curPhase.endsWith("_SRC");
                boolean isTarget = (m_curPhase != null) && m_curPhase.endsWith("_TGT");

                // An explicit SRC_LOG_PATH parameter wins. Otherwise the user action directory is
                // used, but only in a source phase. Otherwise the value is empty and the key is
                // left out entirely.
                srcLogPath = (srcLogPath != null) ? srcLogPath :
                                 ((currUABaseDir != null && isSource) ? currUABaseDir : "");
                if(srcLogPath != null && !srcLogPath.isEmpty())
                    argList.add("SRC_LOG_PATH" + "=" + srcLogPath);
                // Same rule for the target side: the explicit parameter first, then the user
                // action directory in a _TGT phase; otherwise the key is omitted.
                tgtLogPath = (tgtLogPath != null) ? tgtLogPath :
                                 ((currUABaseDir != null && isTarget) ? currUABaseDir : "");
                if(tgtLogPath != null && !tgtLogPath.isEmpty())
                    argList.add("TGT_LOG_PATH" + "=" + tgtLogPath);

                String srcScanName = getParamValue(InternalParameter.SRC_SCAN_NAME.toString());
                String srcScanPort = getParamValue(InternalParameter.SRC_SCAN_PORT.toString());
                argList.add("SRC_SCAN_NAME" + "=" + (srcScanName != null ? srcScanName : ""));
                argList.add("SRC_SCAN_PORT" + "=" + (srcScanPort != null ? srcScanPort : ""));
                String srcDBService = getParamValue(InternalParameter.SRC_DB_SERVICE.toString());
                argList.add("SRC_DB_SERVICE" + "=" + (srcDBService != null ? srcDBService : ""));

                String tgtScanName = getParamValue(InternalParameter.TGT_SCAN_NAME.toString());
                String tgtScanPort = getParamValue(InternalParameter.TGT_SCAN_PORT.toString());
                argList.add("TGT_SCAN_NAME" + "=" + (tgtScanName != null ? tgtScanName : ""));
                argList.add("TGT_SCAN_PORT" + "=" + (tgtScanPort != null ? tgtScanPort : ""));
                String tgtDBService = getParamValue(InternalParameter.TGT_DB_SERVICE.toString());
                argList.add("TGT_DB_SERVICE" + "=" + (tgtDBService != null ? tgtDBService : ""));

                String exportDirName = getParamValue(InternalParameter.EXPORTDIR_NAME.toString());
		if(exportDirName != null && !exportDirName.isEmpty())
	                argList.add("ZDM_DATAPUMP_EXPORT_DIR_NAME" + "=" + exportDirName);
                String exportDirPath = getParamValue(InternalParameter.EXPORTDIR_PATH.toString());
		if(exportDirPath != null && !exportDirPath.isEmpty())
	                argList.add("ZDM_DATAPUMP_EXPORT_DIR_PATH" + "=" + exportDirPath);

                String dumpPrefix = getParamValue(InternalParameter.DUMP_PREFIX.toString());
		if(dumpPrefix != null && !dumpPrefix.isEmpty())
	                argList.add("ZDM_DATAPUMP_DUMP_PREFIX" + "=" + dumpPrefix);

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                argList.add("RHP_USERACTIONDATA" + "="
                                + ((tempStr == null) ? "" : tempStr));

                tempStr = (m_curPhase != null) ? m_curPhase : "";
                argList.add("RHP_OP_PHASE=" + tempStr);
                Trace.out("Current phase " + tempStr);
                // Migration user actions see ZDM_ prefixed keys
                replaceStringsInList(argList, "RHP_", "ZDM_");

                args = argList.toArray(new String[argList.size()]);

                // Migration actions always run remotely, whatever isRemoteExec() says. m_owner is
                // replaced with the ZDM_USER parameter, and the new owner stays on this instance
                // for later calls.
                m_execType = ExecType.REMOTE;

                m_owner = getParamValue(InternalParameter.ZDM_USER.toString());
                break;
            default:
                break;
        }

        // All values are joined into one string and flattened after the switch, so every case gets
        // the same treatment. Each space becomes "__" and each parenthesis becomes "___", so a
        // value "a b(c)" ends up as a__b___c___.
        String argStr = Utils.strArrToList(args).replaceAll(" ", "__");
        argStr = argStr.replaceAll("[()]","___");
        Trace.out("Executing user actions...");
        // imageType is dereferenced here for every operation type, so it must be non-null even for
        // types that build no arguments.
        executeUserActions(imageType.getImageTypeName(), opType.toString(),
                argStr, new Boolean(isPre), nodes, isFirstNode, isLastNode);
    }

}
