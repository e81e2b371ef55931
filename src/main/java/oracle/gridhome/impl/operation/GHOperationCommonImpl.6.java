package oracle.gridhome.impl.operation;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.CredentialsOperation;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.SiteOperation;
import oracle.gridhome.operation.UserOperation;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.RepositoryException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implements every operation as a method that returns a formatted result string. Expected failures
 * are caught and turned into exception output via GridHomeActionResult rather than thrown, so
 * callers must check the returned status instead of catching.
 */
public class GHOperationCommonImpl implements GHOperationCommon {
    public enum ContainerType {
        NONE("NONE"), GHS("GHS"), GHC("GHC"), API("API");
        private String m_type;

        /**
         * Matching is case-insensitive, so "ghc" and "GHC" both give GHC. A null or unknown type
         * matches nothing and ends in EnumConstNotFoundException carrying the given string.
         */
        public static ContainerType getEnumMember(String type) throws EnumConstNotFoundException {
            for (ContainerType ct : values()) {
                if (ct.m_type.equalsIgnoreCase(type))
                    return ct;
            }
            throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE, new Object[] { type });
        }

        private ContainerType(String type) {
            m_type = type;
        }

        @Override
        public String toString() {
            return m_type;
        }
    }

    private GridHomeServer m_ghs;
    private MessageBundle m_msgBndl;
    /**
     * Defaults to GHS. Several operations branch on this value: resetServer refuses on GHC,
     * configServer forwards to RHPS on GHC, and deleteClient aborts jobs only on GHS.
     */
    private ContainerType m_containerType = ContainerType.GHS;

    /**
     * Starts null. It must be assigned before configServer on a non-GHC container, or before
     * backupServer or restoreServer, all of which call it directly.
     */
    private ServerCommon m_serverCommon = null;

    @Override
    public String deleteWorkingCopy(String params, String args) throws GHException {
        try {
            // RHPC with GHS invokes the operation at RHPS
            if (isDefaultToRhpcauthRHPC(params, args)) {
                return invokeRHPS(params, args, ServerProxy.ServerMethod.RUN_OPERATION_RHPCAUTH);
            }
            // Checked only after the RHPC forwarding above, so a forwarded request is never
            // scheduled locally. A scheduled request returns the scheduling result without
            // deleting anything now.
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule deleteWorkingCopy method");
                String parentJobId = getParentJobId(args);
                // A null or blank parent id schedules a standalone job. Otherwise the job is
                // scheduled as a child of that parent, with attributes taken from the parsed
                // arguments.
                if (parentJobId == null || parentJobId.trim().isEmpty()) {
                    return scheduleJob(args, params, "deleteWorkingCopy");
                }
                Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
                ArrayList<String> attrs = getChildJobAttributes(argsMap);
                return scheduleJob(args, params, "deleteWorkingCopy", parentJobId, attrs);
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            // The cast requires the factory to return WorkingCopyOperationImpl. Any other
            // implementation throws ClassCastException, which none of the catch clauses here
            // handle.
            WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
            String retval = wcOp.delete();
            return retval;
        } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String isPromptPass(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            // Same cast requirement as in deleteWorkingCopy: the factory must return
            // WorkingCopyOperationImpl.
            WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
            String retval = wcOp.isPromptPass();
            return retval;
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String configWorkingCopy(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            WorkingCopyOperation wcOp = opFact.getWorkingCopyOperation(params, args);
            return wcOp.query();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    /**
     * Removes all images and then the checkpoint files on the local node. On a GHC container it
     * does nothing and reports message PrGo-1331 as an exception status.
     */
    @Override
    public String resetServer(String params, String args) throws GHException {
        String result = null;
        BaseOperationImpl baseOp = null;

        try {
            baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);
            // preOp runs before the container check, so the finally block pairs every successful
            // construction with postOp, including on GHC.
            baseOp.preOp();
            if (this.m_containerType == ContainerType.GHC) {
                String retstatus = GridHomeActionResult.generateStatus(
                        GridHomeActionResult.ActionStatus.EXCEPTION);
                String retoutput = GridHomeActionResult.generateOutput("PrGo", "1331",
                        true, new String[0]);
                result = retstatus + retoutput;
            } else {
                ImageOperationImpl imgOp = (ImageOperationImpl) OperationFactory.getInstance(this, m_msgBndl)
                        .getImageOperation(params, args);
                imgOp.writeMessage(m_msgBndl.getMessage("1177", false));

                // Images are deleted before the checkpoint directory is emptied. A failure here
                // throws past the checkpoint step and leaves the checkpoint files in place.
                imgOp.deleteAllImagesRHPS();
                imgOp.writeMessage(m_msgBndl.getMessage("_021", false));

                // This is the checkpoint base, the platform separator and ResourceLiterals.STAR,
                // passed as one argument to the helper's deleteDir.
                String cpfiles = m_ghs.getCkptBase() + File.separator + ResourceLiterals.STAR.toString();
                Util utl = new Util();
                Trace.out("Deleting checkpoint directory %s", cpfiles);

                // Only the local node is targeted, and its host name is also the key used to read
                // the result map below. The two must stay the same string.
                List<String> localNodeList = new ArrayList<String>(1);
                String localHostName = utl.getLocalHostName();
                localNodeList.add(localHostName);

                // Runs through SuperUserCmd as the current user, because the checkpoint files may
                // need elevated rights to remove.
                Map<String, AdminResult> res = new SuperUserCmd().submit(utl.getCurrentUser(), localNodeList, "GH_SRVMHELPER", new String[] { "deleteDir", localHostName, cpfiles });
                int status = res.get(localHostName).getStatus();
                Trace.out("Status of deleting checkpoint files: %d", status);
                // Any non-zero status counts as failure. Only the first output line is parsed for
                // the message shown to the caller.
                if (status != 0) {
                    String output = ImageOperationImpl.parseSRVMOutput((String) res.get(localHostName).getOutput().get(0));
                    Trace.out(15, "failed to delete checkpoint files: %s", (new Object[] {output}));
                    result = GridHomeActionResult.genExceptionOutput(new String[] { output });
                } else {
                    Trace.out("Checkpoint files have been deleted");
                    result = GridHomeActionResult.genSuccessOutput(new String[0]);
                }
            }
        } catch (AdminHelperException | GHCommonException | NotExistsException | OperationException | UtilException e) {
            Trace.out(15, "Operation exception: %s", (new Object[] {e.getMessage()}));
            result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (SoftwareModuleException e) {
            Trace.out(15, "SoftwareModuleException: %s", (new Object[] {e.getMessage()}));
            result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } finally {
            // postOp receives whatever result was set, possibly null if construction or preOp
            // threw an unchecked exception. A postOp failure replaces the result, so an earlier
            // success is reported as an exception.
            try {
                if (baseOp != null)
                    baseOp.postOp(result);
            } catch (OperationException e) {
                Trace.out(15, "OperationException: %s", (new Object[] { e.getMessage() }));
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }

        return result;
    }

    @Override
    public String configServer(String params, String args) throws GHException {
        String result = null;
        BaseOperationImpl baseOp = null;

        try {
            baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);
            baseOp.preOp();

            // On GHC the server is not configured locally. The request is forwarded to RHPS and
            // its reply is returned as is.
            if (this.m_containerType == ContainerType.GHC) {
                result = invokeRHPS(params, args, ServerProxy.ServerMethod.CONFIG_SERVER);
            } else {
                result = m_serverCommon.configServer(params, args);
            }
        } catch (OperationException e) {
            Trace.out(15, "OperationException: %s", (new Object[] {e.getMessage()}));
            result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } finally {
            try {
                if (baseOp != null)
                    baseOp.postOp(result);
            } catch (OperationException e) {
                Trace.out(15, "OperationException: %s", (new Object[] { e.getMessage() }));
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }

        return result;
    }

    /**
     * Wrapped in preOp/postOp like the other server operations. Only OperationException is
     * converted to output; anything else thrown by the server common object propagates.
     */
    @Override
    public String backupServer(String params, String args) throws GHException {
        String result = null;
        BaseOperationImpl baseOp = null;

        try {
            baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);
            baseOp.preOp();

            result = m_serverCommon.backupServer(params, args);
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: %s", (new Object[] {e.getMessage()}));
            result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } finally {
            try {
                if (baseOp != null)
                    baseOp.postOp(result);
            } catch (OperationException e) {
                Trace.out(15, "Operation exception: %s", (new Object[] { e.getMessage() }));
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }

        return result;
    }

    /**
     * Same preOp/postOp bracketing as backupServer, with postOp failure overriding the restore
     * result.
     */
    @Override
    public String restoreServer(String params, String args) throws GHException {
        String result = null;
        BaseOperationImpl baseOp = null;

        try {
            baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);
            baseOp.preOp();

            result = m_serverCommon.restoreServer(params, args);
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: %s", (new Object[] {e.getMessage()}));
            result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } finally {
            try {
                if (baseOp != null)
                    baseOp.postOp(result);
            } catch (OperationException e) {
                Trace.out(15, "Operation exception: %s", (new Object[] { e.getMessage() }));
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }

        return result;
    }

    // ------ Operation Credentials ------
    @Override
    public String addCredentials(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            CredentialsOperation credentialsOp = opFact.getCredentialsOperation(params, args);
            return credentialsOp.addCredentials();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String queryCredentials(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            CredentialsOperation credentialsOp = opFact.getCredentialsOperation(params, args);
            return credentialsOp.queryCredentials();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String deleteCredentials(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            CredentialsOperation credentialsOp = opFact.getCredentialsOperation(params, args);
            return credentialsOp.deleteCredentials();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String exportCredentials(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            CredentialsOperation credentialsOp = opFact.getCredentialsOperation(params, args);
            return credentialsOp.exportCredentials();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String importCredentials(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            CredentialsOperation credentialsOp = opFact.getCredentialsOperation(params, args);
            return credentialsOp.importCredentials();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    // ------ Operation Site Client ------
    @Override
    public String addClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.addClient();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String exportClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.exportClient();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String deleteClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            // The site operation is built first, so argument errors surface before any client job
            // is aborted. Jobs are aborted only on GHS, where they are tracked, and before the
            // client record is deleted.
            if (this.m_containerType == ContainerType.GHS) {
                abortClientJobs(args, params);
            }
            return siteOp.deleteClient();
        } catch (GHCommonException | InvalidActionArgumentException | RepositoryException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String configClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.queryClient();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String modifyClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.modifyClient();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String verifyClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.verifyClient();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String discoverClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.discoverClient();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    // ------ Operation User ------
    @Override
    public String deleteUser(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            UserOperation usrOp = opFact.getUserOperation(params, args);
            return usrOp.delete();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String configUser(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            UserOperation usrOp = opFact.getUserOperation(params, args);
            return usrOp.query();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

}
