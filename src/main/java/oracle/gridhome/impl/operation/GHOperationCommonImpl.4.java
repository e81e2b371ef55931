package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.DatabaseOperation;
import oracle.gridhome.operation.DatapatchOperation;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class GHOperationCommonImpl implements GHOperationCommon
{
    private Repository m_repository = null;
    private MessageBundle m_msgBndl;
    private static final String FSEP = File.separator;

    /**
     * Keys match case-insensitively. When several keys match, the last one in the map's iteration
     * order wins. The method returns "" when nothing matches, and never returns null.
     */
    private String getParamValueFromRHPPref(String param) throws OperationException
    {
        String res = "";
        Trace.out("Fetch the value for the param " +  param +  " from the rhp pref file");
        Map<String, String> prefMap = getAllPreferences();
        if (prefMap != null)
        {
            for (Map.Entry<String, String> entry : prefMap.entrySet())   {
                if (entry.getKey().equalsIgnoreCase(param)) {
                    res = entry.getValue();
                }
            }
        }
        Trace.out("param value : " + res);
        return res;
    }
    /**
     * The file is found under the CRS Oracle base. In no-GI mode it is in conf. Otherwise it is in
     * crsdata/<local node>/rhp/conf.
     */
    private Map<String, String> getAllPreferences() throws OperationException
    {
        String PREF_COMMENT = "#";
        String PREF_TAG_START = "<p>";

        Map<String, String> prefMap = new HashMap<String, String>();
        try {
            String crsBase = RHPDeployOptions.getInstance().getCRSHomeOracleBase();
            String localHost = RHPDeployOptions.getInstance().getLocalNodeName();
            String rhpPrefPath = null;
            if (isNoGIModeEnabled())
            {
                rhpPrefPath = crsBase + FSEP + "conf";
            } else
            {
                rhpPrefPath = crsBase + FSEP + "crsdata" + FSEP + localHost + FSEP + "rhp" + FSEP + "conf";
            }
            Trace.out("RHP pref location : " + rhpPrefPath);
            String prefFile = rhpPrefPath + FSEP + "rhp.pref";
            // File.length() is 0 both for an empty file and for a missing one. Either way an empty
            // map is returned without reading.
            if (new File(prefFile).length() == 0) {
                Trace.out("No pref file " + prefFile);
                return prefMap;
            }
            Path prefPath = Paths.get(prefFile);
            List<String> lines = Files.readAllLines(prefPath);
            for (String rline : lines) {
                String line = rline.trim();
                // Blank lines are skipped. So are lines that start with "#" after trimming.
                if (line.isEmpty() || line.startsWith(PREF_COMMENT)) {
                    continue;
                }
                Trace.out("processed pref is...." + line);
                // The line is split at the first "=" only, so values may contain "=". For example,
                // "KEY = a=b" gives key "KEY" and value "a=b".
                String[] key = line.split("=", 2);
                // A line without "=" makes the whole read fail. Preferences parsed before it are
                // not returned.
                if (key.length < 2) {
                    Trace.out("prefs format error :" + line);
                    throw new OperationException(m_msgBndl.getMessage("2473", true,
                            new Object[] {line}));
                }
                Trace.out(3, "Value " + Arrays.asList(key) + ":" + key.length);
                String val = (key.length > 1) ? key[1].trim() : "";
                Trace.out(3, "val = " + val);
                // For a duplicate key, the later line replaces the earlier one.
                prefMap.put(key[0].trim(), val);
            }
            return prefMap;
        } catch (IOException | UtilException | SoftwareModuleException e) {
            Trace.out("exception in getting pref args:" + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * A listener is made only when both host and port are given. The UID may be absent. If
     * creating the client fails, null is returned, and callers then write to the trace.
     */
    private ProgressListener getProgressListener(String params)
    {
        ProgressListener plsnr = null;
        String plsnrHost, port;
        int plsnrPort;
        String plsnrUID;

        Map<String, String> paramsMap = BaseOperationImpl.processParameters(params);
        plsnrHost = paramsMap.get(InternalParameter.PLSNRHOST.toString());
        port = paramsMap.get(InternalParameter.PLSNRPORT.toString());
        plsnrUID = paramsMap.get(InternalParameter.PLSNRUID.toString());

        if ((plsnrHost != null) && (port != null))
        {
            // The port must be a decimal integer string.
            plsnrPort = new Integer(port);
            Trace.out("PLSNR: plsnrHost=" + plsnrHost);
            Trace.out("PLSNR: plsnrPort=" + plsnrPort);
            Trace.out("PLSNR: plsnrUID=" + plsnrUID);

            try
            {
                Trace.out("PLSNR: Instantiating ProgressListener object");
                plsnr = CommonFactory.getInstance().getProgressListenerClient(plsnrHost, plsnrPort, plsnrUID);
            } catch (ManageableEntityException mee)
            {
                Trace.out("PLSNR:Exception while instantiating ProgressListener object, exc=" + mee.getMessage());
            }

            return plsnr;
        }

        return null;
    }

    /**
     * Enum to store container types
     */
    public enum ContainerType
    {
        NONE("NONE"),
        GHS("GHS"),
        GHC("GHC"),
        API("API");

        private String m_type = null;

        /**
         * Method to retrieve Container type from string
         *
         * @param type String type of the container
         * @return container type
         * @throws EnumConstNotFoundException if no container type matches the string
         */
        public static ContainerType getEnumMember(String type) throws EnumConstNotFoundException
        {
            // Matching ignores case. A null or unknown string matches nothing and throws
            // EnumConstNotFoundException.
            for (ContainerType ct : ContainerType.values())
            {
                if (ct.m_type.equalsIgnoreCase(type))
                {
                    return ct;
                }
            }

            throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE, new Object[]{type});
        }

        /**
         * Constructor
         *
         * @param type string value of the container type
         */
        ContainerType(String type)
        {
            this.m_type = type;
        }

        /**
         * Method to retrieve the string value of the enum
         *
         * @return string value of the container type
         */
        @Override
        public String toString()
        {
            return (m_type);
        }
    }

    /**
     * Starts as GHS. moveGIHome adds a check only for GHC.
     */
    private ContainerType m_containerType = ContainerType.GHS;
    private ServerCommon m_serverCommon = null;

    @Override
    public String applyDatapatch(String params, String args) throws GHException
    {
        try
        {
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule moveGIHome method");
                return (scheduleJob(args, params, "moveGIHome"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);

            DatapatchOperation datapatchOp = opFact.getDatapatchOperation(params, args);
            return datapatchOp.apply();
        } catch (GHCommonException | OperationException | InvalidActionArgumentException | NotExistsException e)
        {
            // Every checked failure comes back as exception output instead of being thrown.
            // Callers read the status from the returned string.
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (SoftwareModuleException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String moveDatabase(String params, String args) throws GHException
    {
        boolean retryCommand = false;
        String retryprefval = "0";
        int retryCount = 0;

        ProgressListener plnsr = getProgressListener(params);

        MessageBundle.getMessageBundle(PrGpMsgID.facility);
        Map<String, String> argsMap = null;
        Map<String, String> paramsMap = null;
        try {
            // Delegation through rhpcauth happens before any parsing and skips the retry loop
            // entirely.
            if (isDefaultToRhpcauthRHPC(params, args))
            {
                Trace.out("executing move database through rhpcauth on RHPS");
                return invokeRHPS(params, args, ServerProxy.ServerMethod.RUN_OPERATION_RHPCAUTH);
            }
            argsMap = m_serverCommon.processArgs(args);
            paramsMap = m_serverCommon.processParameters(params);
            // The arguments and parameters are parsed before the preference is read. If the
            // preference read fails, both maps are already filled and only retryCount stays 0, so
            // the move still runs once.
            retryprefval = getParamValueFromRHPPref("RETRY_RHP_COMMAND");
            if (retryprefval != null && !retryprefval.trim().isEmpty()) {
                retryCount = Integer.parseInt(retryprefval);
            }
        } catch (OperationException e) {
            Trace.out(" Exception " + e.getMessage());
        } catch (InvalidActionArgumentException iae) {
            Trace.out("invalid argument exception " + iae.getMessage());
            throw new GHException(iae);
        }
        int retryAttempt = 0;
        String res = null;
        Trace.out("retry count " + retryCount);
        boolean isSuccess = false;
        // The loop runs at most retryCount + 1 times. For example, RETRY_RHP_COMMAND=2 gives the
        // first run plus up to two retries, three in all. With retryCount 0, the first failure
        // sets retryAttempt to 1, and 1 <= 0 ends the loop.
        do
        {
            try
            {
                retryCommand = false;
                // run as a scheduled job when a schedule option is given
                if (userSpecifiedScheduleOption(args))
                {
                    Trace.out("Trying to schedule moveDatabase method");
                    String parentJobId = getParentJobId(args);
                    if (parentJobId != null && !parentJobId.trim().isEmpty())
                    {
                        // The three scheduling branches return straight away, so a scheduled move
                        // is never retried here. A parent job id makes a child job. Otherwise TAGS
                        // makes a tag-based job, and anything else makes a plain job.
                        ArrayList<String> attrs = getChildJobAttributes(argsMap);
                        return (scheduleJob(args, params, "moveDatabase", parentJobId, attrs));
                    } else if (getArgValue(args, GridHomeOption.TAGS.toString()) != null)
                    {
                        return scheduleTagBasedOperationsJob(params, args, "moveDatabase");
                    } else
                    {
                        return (scheduleJob(args, params, "moveDatabase"));
                    }
                }

                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
                // A retry first reports the previous attempt's output and a retry notice. They go
                // to the progress listener when there is one, otherwise to the trace.
                if (retryAttempt > 0) {
                    Trace.out("==========================================================");
                    Trace.out("moveDatabase retry attempt " + retryAttempt);
                    Trace.out("==========================================================");
                    String result = new GridHomeActionResult(res).getAllOutputs();
                    String retryMsg = MessageBundle.getMessage(PrGpMsgID.RETRY_MESSAGE1, true,
                                    new Object[] {retryAttempt});
                    if (plnsr != null) {
                        plnsr.write(result);
                        plnsr.write(retryMsg);
                    }  else {
                        Trace.out(result);
                        Trace.out(retryMsg);
                    }
                }

                String serverName = argsMap.get(GridHomeOption.SERVER.toString());
                if (serverName != null) {
                    try
                    {
                        SiteFactory sFact = SiteFactory.getInstance(m_repository);
                        Site site = sFact.fetchSite(serverName);
                        // Only a PEERRHPS site is forwarded to. CLUSTERNAME is set to the site's
                        // name before the parameter map is sent. For any other site type the move
                        // is not run here, and res keeps its earlier value.
                        if (serverName != null && site.getSiteType() != SiteType.PEERRHPS)
                        {
                            Trace.out("The specified server is not of type PEERRHPS");
                        } else if (site.getSiteType() == SiteType.PEERRHPS)
                        {
                            paramsMap.put(InternalParameter.CLUSTERNAME.toString(), site.getSiteName());
                            res = invokePeerRHPS(paramsMap.toString(), args, serverName, 
                                            PeerServerProxy.PeerServerMethod.MOVE_DATABASE);

                        }
                    } catch (EntityNotExistsException | SiteException | RepositoryException e)
                    {
                        Trace.out("Error while fetching site object " + e.getMessage());
                        throw new OperationException(e);
                    }

                } else {
                    res = dbOp.move();
                }
                try
                {

                    // A retry is queued when the result carries a retry error, or when the
                    // parameters contain "-eval" and the status is not SUCCESS. Any other outcome
                    // ends the loop.
                    if ((isRetryError(res)) || (params.contains("-eval") && 
                                         GridHomeActionResult.getStatus(res) != GridHomeActionResult.ActionStatus.SUCCESS))
                    {
                        retryCommand = true;
                        retryAttempt++;
                    } else {
                        isSuccess = true;
                        if (retryAttempt > 0) {
                            Trace.out("==========================================================");
                            Trace.out("moveDatabsae move database succeeded after " +
                                        retryAttempt + " retry attempt");
                            Trace.out("==========================================================");
                            String retryMsg = MessageBundle.getMessage(PrGpMsgID.RETRY_MESSAGE2, true,
                                                new Object[] {retryAttempt});
                            if (plnsr != null) {
                                plnsr.write(retryMsg);
                            } else {
                                Trace.out(retryMsg);
                            } 
                        }  
                    }
                } catch (GridHomeActionException ge)
                {
                    Trace.out("ignore GridHomeActionException " + ge.getMessage());
                }
            } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e)
            {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                res = GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
                // The retry test uses the exception message, and also the generated output, which
                // can never have SUCCESS status. So with "-eval", any caught failure is retried.
                try
                {
                    if ((isRetryError(e.getMessage())) || (params.contains("-eval") &&
                             GridHomeActionResult.getStatus(res) != GridHomeActionResult.ActionStatus.SUCCESS))
                    {
                        retryCommand = true;
                        retryAttempt++;
                    }
                } catch (GridHomeActionException ge)
                {
                    Trace.out("ignore GridHomeActionException " + ge.getMessage());

                }
            }

        } while (retryCommand && (retryAttempt <= retryCount));
        // The final failure notice appears only when retries were configured, at least one was
        // made, and none succeeded. It reports the configured count, not the attempts made.
        if (!isSuccess && (retryCount > 0) && (retryAttempt > 0))
        {
            String retryFailMsg = MessageBundle.getMessage(PrGpMsgID.RETRY_FAILED_MESSAGE, true,
                                new Object[] {retryCount});
            if (plnsr != null) {
                plnsr.write(retryFailMsg);
            } else {
                Trace.out(retryFailMsg);
            }
        }
        // This is the result of the last attempt, or null if no attempt produced one.
        return res;

    }

    @Override
    public String movePdbDatabase(String params, String args) throws GHException
    {
        try
        {
            // The scheduled path returns before any operation object is built.
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule movePdbDatabase method");
                return (scheduleJob(args, params, "movePdbDatabase"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
            return dbOp.move();
        } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String upgradeDatabase(String params, String args) throws GHException
    {
        try
        {
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule upgradeDatabase method");
                return (scheduleJob(args, params, "upgradeDatabase"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
            return dbOp.upgrade();
        } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String zdtupgradeDatabase(String params, String args) throws GHException
    {
        try
        {
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule zdtupgrade database method");
                return (scheduleJob(args, params, "zdtupgradeDatabase"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
            return dbOp.zdtupgrade();
        } catch (GHCommonException | OperationException | NotExistsException
                       | SoftwareModuleException e)
        {
            Trace.out(15, "ZDT upgrade operation failed due to %s : %s",
                         new Object[]{e.getClass().getName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String migrateDatabase(String params, String args) throws GHException
    {
        try
        {
            // Listing phases (LIST_PHASE) always runs directly, even when a schedule option is
            // given.
            if (userSpecifiedScheduleOption(args)
                && !isOptionSpecified(args, GridHomeOption.LIST_PHASE.toString()))
            {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                // checkBlockMigrate runs before the job is scheduled, so nothing is scheduled for
                // a database this check rejects.
                DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
                Trace.out("checking if database is already being migrated..");
                dbOp.checkBlockMigrate();
                Trace.out("Trying to schedule migrate database method");
                return (scheduleJob(args, params, "migrateDatabase"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
            return dbOp.migrate();
        } catch (GHCommonException | OperationException | NotExistsException
                       | SoftwareModuleException e)
        {
            Trace.out(15, "ZDM migrate operation failed due to %s : %s",
                         new Object[]{e.getClass().getName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String moveGIHome(String params, String args) throws GHException
    {
        try
        {
            // In a GHC container, a nonrolling request is turned into an error result before any
            // delegation or scheduling.
            if (m_containerType == ContainerType.GHC)
            {
                Map<String, String> argsMap = m_serverCommon.processArgs(args);
                if (argsMap.get(GridHomeOption.NONROLLING.toString()) != null)
                {
                    return (GridHomeActionResult.genExceptionOutput(new String[]{
                        m_msgBndl.getMessage("1726",
                                             true,
                                             new Object[]{"nonrolling"})}));
                }
            }

            // Delegation through rhpcauth comes before scheduling, so a delegated request is never
            // scheduled locally.
            if (isDefaultToRhpcauthRHPC(params, args))
            {
                return invokeRHPS(params, args, ServerProxy.ServerMethod.RUN_OPERATION_RHPCAUTH);
            }
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule moveGIHome method");
                String parentJobId = getParentJobId(args);
                // Same order as in moveDatabase: a parent job id makes a child job, then TAGS
                // makes a tag-based job, and otherwise a plain job is scheduled.
                if (parentJobId != null && !parentJobId.trim().isEmpty())
                {
                    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
                    ArrayList<String> attrs = getChildJobAttributes(argsMap);
                    return (scheduleJob(args, params, "moveGIHome", parentJobId, attrs));
                } else if (getArgValue(args, GridHomeOption.TAGS.toString()) != null)
                {
                    return scheduleTagBasedOperationsJob(params, args, "moveGIHome");
                } else
                {
                    return (scheduleJob(args, params, "moveGIHome"));
                }
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);

            GIHomeOperation mvGIOp = opFact.getGIHomeOperation(params, args);
            return mvGIOp.move();
        } catch (GHCommonException | OperationException | InvalidActionArgumentException | NotExistsException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (SoftwareModuleException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String upgradeGIHome(String params, String args) throws GHException
    {
        try
        {
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule upgradeGIHome method");
                return (scheduleJob(args, params, "upgradeGIHome"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);

            GIHomeOperation mvGIOp = opFact.getGIHomeOperation(params, args);
            return mvGIOp.upgrade();
        } catch (GHCommonException | OperationException | InvalidActionArgumentException | NotExistsException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (SoftwareModuleException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

}
