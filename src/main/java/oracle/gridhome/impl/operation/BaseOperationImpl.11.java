package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import oracle.cluster.concurrency.ParallelCommandFactory;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Base for grid home operations. It tracks whether the operation sits in the RHPS and RHPC active
 * operation tables, so cleanup removes entries only where they were inserted.
 */
public class BaseOperationImpl implements BaseOperation
{
    protected Repository            m_repository;

    protected GHOperationCommonImpl.ContainerType m_containerType;

    protected MessageBundle         m_msgBndl;

    protected GHOperationCommonImpl m_ghOpCommonImpl;

    /**
     * Set to true when the operation has no container
     */
    protected boolean               m_noContainer   = false;

    /**
     * Set to true when the operation should not be relayed to RHPC
     */
    protected boolean               m_isNoRHPC      = false;

    /**
     * Set to true when operation is inserted into RHP server's
     * active operation table
     */
    private boolean                 m_isInRHPSActiveOT    = false;

    /**
     * Set to true when operation is inserted into RHP client's
     * active operation table
     */
    private boolean                 m_isInRHPCActiveOT    = false;

    /**
     * RHP mode of the operation; SIDB operations skip pre-operation
     * processing and auditing
     */
    protected GridHomeFactory.RHPMode m_mode        = null;

    /***********************************************************************
     * insertIntoRHPCActiveOT
     * 
     * @return String xmlOutput.
     * @exception OperationException
     ***********************************************************************/
    protected String insertIntoRHPCActiveOT() throws OperationException
    {
        // On the server this relays the insert to the client named by CLIENT; on any other
        // container it inserts into the local table. It returns null when nothing was attempted.
        String retVal = null;
        Trace.out("Entering insert into RHPC active operation table.");

        boolean pre122ghc = false;
        boolean ghcNotExists = false;

        if (m_containerType == GHOperationCommonImpl.ContainerType.GHS) {
            String ghcName = getArgValue(GridHomeOption.CLIENT.toString());
            if (ghcName != null) {
                try {
                    SiteFactory sfact = SiteFactory.getInstance(m_repository);
                    Site ghcSite = sfact.fetchSite(ghcName);
                    // This returns success before the flag is set. The client table is then never
                    // touched here, neither on insert nor through the flag-guarded removal.
                    if (ghcSite.getHostName() == null) {
                        //succeed if the client site has no host name
                        return GridHomeActionResult.genSuccessOutput(new String[] {});
                    }
                    Trace.out("Before getting site type...");
                    String versionStr = ghcSite.getghcVersion();
                    // A null or unparsable client version leaves pre122ghc false, so the relay is
                    // still attempted.
                    if (null != versionStr) {
                        try {
                            Version version = Version.getVersion(versionStr);
                            if (Version.isPre122(version)) {
                                pre122ghc = true;
                            }
                        } catch (ConfigurationException e) {
                            Trace.out("Ignore. Version was not found" + e.getMessage());
                        }
                    }
                } catch (SiteException e) {
                    Trace.out("Ignore. SiteException while getting version of ghc " + e.getMessage());
                } catch (RepositoryException e) {
                    Trace.out("Ignore. RepositoryException while getting version of ghc " + e.getMessage());
                } catch (EntityNotExistsException e) {
                    // A missing ghc is not fatal
                    Trace.out("ghc not exists: " + e.getMessage());
                    ghcNotExists = true;
                }
                // If pre 12.2 ghc, don't relay insert into active 
                // ot operation
                if (pre122ghc || ghcNotExists || m_isNoRHPC) {
                    Trace.out("Do not call insertIntoActiveOTGHC");
                } else {
                    Trace.out("12.2 or later ghc and ghc exists");
                    retVal = invokeRHPC(ghcName, ClientProxy.ClientMethod.INSERT_INTO_ACTIVE_OT);
                }
            }
            else
            {
                Trace.out("No need to call insert RHPC Active OT");
            }
        }
        else
        {
            // Following piece of code should only be executed on the RHPC node.
            ActiveOperationTable activeOT = ActiveOperationTable.getInstance(m_ghOpCommonImpl, m_msgBndl);
            try
            {
                // Local insert failures become exception output rather than propagating. The
                // common check below then rethrows them with the original message.
                activeOT.insertIntoActiveOT(parametersToString(), argumentsToString());
                Trace.out("Operation inserted into RHPC active operation table.");
                retVal = GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            catch (ActiveOperationException e)
            {
                Trace.out("ActiveOperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
            catch (OperationException e)
            {
                Trace.out("OperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }
        
        // A null retVal means no insert was attempted. Both local and relayed outcomes arrive here
        // as result strings, so one check turns any failure into an OperationException.
        if (null != retVal)
        {
            try
            {
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if (!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
                else
                {
                    Trace.out("Operation inserted into RHPC active operation table.");
                    // The flag is set only after a successful result. An early return, a skipped
                    // relay or a failed insert leaves it false, so the later removal never targets
                    // a client table that holds no entry.
                    setInRHPCActiveOT(true);
                }
            }
            catch (GridHomeActionException e)
            {
                Trace.out("GridHomeActionException: " + e.getMessage());
                throw new OperationException(e);
            }
        }

        Trace.out("Exiting insertIntoRHPCActiveOT");
        return retVal;
    }

    /***********************************************************************
     * removeFromRHPSActiveOT
     * @return String xmlOutput.
     * @exception OperationException
     ***********************************************************************/
    protected String removeFromRHPSActiveOT() throws OperationException
    {
        Trace.out("Entering remove from RHPS activeOT");
        String retVal = null;
        
        // On a client container the removal is relayed to the server; on any other container it is
        // done in the local table.
        if(m_containerType == GHOperationCommonImpl.ContainerType.GHC)
        {
            retVal = invokeRHPS(ServerProxy.ServerMethod.REMOVE_FROM_ACTIVE_OT);
        }
        else 
        {
            // Following piece of code should only be executed on the RHPS.
            ActiveOperationTable activeOT = ActiveOperationTable.getInstance(m_ghOpCommonImpl, m_msgBndl);
            try
            {
                activeOT.removeFromActiveOT(parametersToString(), argumentsToString());
                Trace.out("Removal from RHPS activeOT done succesfully.");                    
                retVal = GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            catch (ActiveOperationException e)
            {
                Trace.out("ActiveOperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
            catch (OperationException e)
            {
                Trace.out("OperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }
        
        if(null != retVal)
        {
            try
            {
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if(!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
            }
            catch(GridHomeActionException e)
            {
                Trace.out("GridHomeActionException: " + e.getMessage());
                throw new OperationException(e);
            }
        }
        Trace.out("Operation removed from RHPS activeOT");
        return retVal;
    }

    /*********************************************************************************
     * removeFromRHPCActiveOT
     * @return String xmlOutput.
     * @exception OperationException
     *********************************************************************************/
    protected String removeFromRHPCActiveOT() throws OperationException
    {
        Trace.out("Entering remove from RHPC activeOT");
        String retVal = null;
        // On the server this relays to the client named by CLIENT. Without CLIENT it returns null
        // and removes nothing.
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHS)
        {
            String ghcName = getArgValue(GridHomeOption.CLIENT.toString());
            if (ghcName != null)
            {
                retVal = invokeRHPC(ghcName, ClientProxy.ClientMethod.REMOVE_FROM_ACTIVE_OT);
            }
            else
            {
                Trace.out("No need to call remove from RHPC Active OT");
            }
        }
        else
        {
            ActiveOperationTable activeOT = ActiveOperationTable.getInstance(m_ghOpCommonImpl, m_msgBndl);
            try
            {
                activeOT.removeFromActiveOT(parametersToString(), argumentsToString());
                Trace.out("Removal from RHPC activeOT done succesfully.");
                retVal = GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            catch (ActiveOperationException e)
            {
                Trace.out("ActiveOperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
            catch (OperationException e)
            {
                Trace.out("OperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }
        
        if (null != retVal)
        {
            try
            {
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if (!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
            }
            catch (GridHomeActionException e)
            {
                Trace.out("GridHomeActionException: " + e.getMessage());
                throw new OperationException(e);
            }
        }
        Trace.out("Operation removed from RHPC activeOT");
        return retVal;
    }

    /********************************************************************************* 
     * @return <code>true</code> if operation is inserted into RHPS
     *          <code>false</code> otherwise
     *********************************************************************************/
    protected boolean isInRHPSActiveOT()
    {
        return m_isInRHPSActiveOT;
    }

    /*********************************************************************************
     * Sets if operation is inserted into RHPS active op table
     * @param isInRHPSActiveOT
     *********************************************************************************/
    protected void setInRHPSActiveOT(boolean isInRHPSActiveOT)
    {
        m_isInRHPSActiveOT = isInRHPSActiveOT;
    }

    /*********************************************************************************
     * @return <code>true</code> if operation is inserted into RHPC
     *          <code>false</code> otherwise
     *********************************************************************************/
    protected boolean isInRHPCActiveOT()
    {
        return m_isInRHPCActiveOT;
    }

    /**
     * Sets if operation is inserted into RHPC active op table
     * @param isInRHPCActiveOT
     */
    protected void setInRHPCActiveOT(boolean isInRHPCActiveOT)
    {
        m_isInRHPCActiveOT = isInRHPCActiveOT;
    }

    /*********************************************************************************
     * Removes an operation from RHPS/RHPC active op table
     *********************************************************************************/
    private void removeFromActiveOperationTables()
    {
        try
        {
            // RHPS is removed before RHPC. Both calls share one try, so an exception from the RHPS
            // removal leaves the RHPC entry in place, and all failures are only traced.
            if (isInRHPSActiveOT())
            {
                removeFromRHPSActiveOT();
            }
            if (isInRHPCActiveOT())
            {
                removeFromRHPCActiveOT();
            }
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
        }
    }

    /*********************************************************************************
     * Inserts an operation into RHPS/RHPC active operation table.
     * 
     * @throws OperationException
     *********************************************************************************/
    private void insertIntoActiveOperationTables() throws OperationException
    {
        // RHPS is inserted before RHPC. An exception from the RHPC insert propagates without
        // undoing the RHPS insert here.
        insertIntoRHPSActiveOT();
        insertIntoRHPCActiveOT();
    }

    /*********************************************************************************
     * Audit Operation method
     * 
     * @throws OperationException
     *********************************************************************************/
    public void auditOp() throws OperationException
    {
        // No audit record is written in SIDB mode, without a container, or when the repository is
        // unavailable.
        if (m_mode != GridHomeFactory.RHPMode.SIDB && !m_noContainer && isRepositoryAvailable())
        {
            writeAuditRecord();
        }
    }

    /*********************************************************************************
     * Audit Operation method using a custom result param
     * 
     * @param result for the operation
     * @throws OperationException
     *********************************************************************************/
    public void auditOp(String result) throws OperationException
    {
        // The same conditions as auditOp() apply; only the result text is supplied by the caller.
        if (m_mode != GridHomeFactory.RHPMode.SIDB && !m_noContainer && isRepositoryAvailable())
        {
            writeAuditRecord(result);
        }
    }

    /*********************************************************************************
     * Executed prior to running any command-specific logic. This validates the parameters,
     * gates the operation and inserts into active operation table
     * 
     * @throws OperationException
     *********************************************************************************/
    void preOp() throws OperationException
    {
        // By default the operation is inserted into the active operation tables.
        preOp(true);
    }

    /*********************************************************************************
     * Executed prior to running any command-specific logic. This validates the parameters,
     * gates the operation and inserts into active operation table
     * 
     * @param insertIntoAOT whether or not to insert into the Active Operation Table
     * @throws OperationException
     *********************************************************************************/
    void preOp(boolean insertIntoAOT) throws OperationException
    {
        // All pre-operation processing, including SSH checks, gating and insertion into the active
        // operation tables, is skipped in SIDB mode or when there is no container.
        if (m_mode != GridHomeFactory.RHPMode.SIDB && !m_noContainer)
        {
            String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
            String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
            String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
            String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
            String node = getArgValue(GridHomeOption.NODE.toString());

            Trace.out("verb : " + verb + "  noun :  " + noun + " authPlugin : " + authPlugin + " node : " + node);
            
            boolean isMetaDataOnly = getArgValue(GridHomeOption.METADATA_ONLY.toString()) != null;
            // checkAndDefaultToRHPCAuth may rewrite TARGETNODE and AUTH_PLUGIN, so both are read
            // again after it.
            if (checkAndDefaultToRHPCAuth())
            {
                targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
            }
            else
            {
                authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
            }
            // In an FPPCS env, set a high min wait time for ParallelCommand
            if (isFPPCSEnv())
            {
                Trace.out("Setting minimum wait time:360");
                // The minimum wait time for parallel commands is raised only in an FPPCS
                // environment.
                ParallelCommandFactory.setMinWaitTime(360);
            }
            // The RHPCTL verb and noun parameters must be set: equals is called on them directly,
            // and also when the key for the active operation table is built below.
            if (verb.equals("add") && noun.equals("database"))
            {
                if (null != authPlugin && authPlugin.equals("rhpcauth"))
                {
                    // NODE must be set for add database with rhpcauth. Its first comma-separated
                    // entry becomes the target node, so "n1,n2" gives "n1". The local targetNode
                    // keeps its earlier value, but rhpcauth skips the SSH check below anyway.
                    Trace.out("target node : " + node.split(",")[0]);
                    setArgument(GridHomeOption.TARGETNODE.toString(), node.split(",")[0]);
                    setArgument(GridHomeOption.DIRECT_ACCESS.toString(), "TRUE");
                }
            }
            if (targetNode != null)
            {
                // SSH connectivity is checked only when a target node is given. It is skipped for
                // the rhpcauth and restauth plugins and for a metadata-only delete.
                if ((null != authPlugin) && (authPlugin.equals("rhpcauth") || authPlugin.equals("restauth")))
                {
                    Trace.out("Skip ssh con check as this is not a ssh plugin case");
                }
                else if (isMetaDataOnly && verb.equals("delete"))
                {
                    // metadata-only delete needs no SSH connectivity check
                }
                else
                {
                    checkSSHConnectivity(targetNode);
                }
            }
            /* Gate the operation */
            gateOperation();

            //Set the auth log level from the RHP preference file
            setAuthLogLevelFromRHPPrefFile();

            // For moveGIHome with an image that is not an Exa-patch image,
            // and for moveDatabase/upgradeGIHome/upgradeDatabase with an image,
            // put out a warning.

            String methodName = getParamValue(InternalParameter.METHOD_NAME.toString());
            // For moveGIHome, warning 2161 is written only when the image's base type is known and
            // is not EXAPATCHSOFTWARE. A missing image or an unknown type is only traced.
            if ((null != methodName) && methodName.equals("moveGIHome") && getArgValue(GridHomeOption.IMAGE.toString()) != null)
            {
                String image = getArgValue(GridHomeOption.IMAGE.toString());
                if (image != null)
                {
                    try
                    {
                        ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                        ImageInfo imgInfo = imgOp.fetchImageInfo(image);
                        String baseTypeStr = imgInfo.getBaseType();
                        Trace.out(" baseTypeStr : " + baseTypeStr);
                        if (baseTypeStr !=null)
                        {
                            BaseImageType baseType = BaseImageType.getEnumMember(baseTypeStr);
                            Trace.out(" base image type is : " + baseTypeStr );
                            if(baseType != BaseImageType.EXAPATCHSOFTWARE)
                              writeMessage(m_msgBndl.getMessage("2161", false));
                        }
                    }
                    catch(EntityNotExistsException | ImageTypeException e)
                    {
                        Trace.out(" exception : " + e.getMessage());
                    }
                }
            }
            else if ((null != methodName) && (methodName.equals("moveDatabase")|| methodName.equals("upgradeGIHome") || methodName.equals("upgradeDatabase"))&& getArgValue(GridHomeOption.IMAGE.toString()) != null) 
            {
                // For these methods the warning is written whenever an image is given, with no
                // check on its type.
                writeMessage(m_msgBndl.getMessage("2161", false));
            }

            // The parameter is TRUE when CHECKDBPATCHING is given or the preference of the same
            // name parses as true. Boolean.valueOf ignores case and treats null as false.
            if ((methodName != null) && ((methodName.equals("moveGIHome")) || (methodName.equals("upgradeGIHome"))))
            {
                /**
                 * Check for ongoing db patching only if the user asked for it
                 * or the preference enables it
                 */
                setParameter(InternalParameter.GI_PATCHING_CHECK_ONGOING_DB_PATCHING.toString(), (getArgValue(GridHomeOption.CHECKDBPATCHING.toString()) == null) && !Boolean.valueOf(getValueFromRHPPref("GI_PATCHING_CHECK_ONGOING_DB_PATCHING")) ? "FALSE": "TRUE");
            }

            // The key is "verb noun", for example "add database". Only keys found in
            // ActiveOperationTable.getOpMap() are inserted into the active operation tables.
            String operation = verb + " " + noun;
            Trace.out("preop for operation " + operation);

            /* Set target cluster name as parameter */
            setTargetClusterParam();
            // When IS_STANDBY_RESUME is set, insertion is skipped even if insertIntoAOT is true.
            String isStandbyQueryJob = getParamValue(InternalParameter.IS_STANDBY_RESUME.toString());
            
            /**
             * Don't check and add to active operation table for Standby resume operation
             */
            if (insertIntoAOT && (null != ActiveOperationTable.getOpMap().get(operation)) && isStandbyQueryJob == null)
            {
                /* Insert operation into Active Operation Table after validation */
                insertIntoActiveOperationTables();
            }

            //Check if EVAL command is issued
            if (isEvalCMD())
            {
                String evalNode = getParamValue(InternalParameter.EVAL_NODE.toString());

                // No evaluation message is written for this fixed evalNode value, or for queryJob,
                // addUserAction and modifyUserAction, which are matched ignoring case.
                if ("Node_NA For Move Or Upgrade".equals(evalNode))
                {
                    Trace.out("Evaluation for adding patched working copy is in progress...");
                }
                else
                {
                    if(methodName != null && (methodName.equalsIgnoreCase("queryJob") 
                        || methodName.equalsIgnoreCase("addUserAction")
                        || methodName.equalsIgnoreCase("modifyUserAction")))
                    {
                        //no evaluation message for these methods
                    }
                    else
                       writeMessage(m_msgBndl.getMessage("_036", false, new String[] { operation }));
                }
            }
            
            String path = getArgValue(GridHomeOption.PATH.toString());
            if (null != path)
            {
                // The separator is escaped because it is a regex metacharacter on Windows, and
                // quoteReplacement keeps FSEP literal. Every run of File.separator collapses to
                // one GHConstants.FSEP. With "/" for both, "/u01//app///db/" becomes
                // "/u01/app/db/".
                String s1 = "\\" + File.separator + "+";
                path = path.replaceAll(s1, Matcher.quoteReplacement(GHConstants.FSEP));
                // The length check keeps a bare root "/" from being cut to an empty path. A longer
                // path loses one trailing separator, so "/u01/app/db/" becomes "/u01/app/db".
                if (path.endsWith(File.separator) && (path.length() > 1))
                {
                    path = path.substring(0, path.length() - 1);
                }
                setArgument(GridHomeOption.PATH.toString(), path);
                Trace.out("path is: %s", path);
            }

            //Check if FPPCS env then set special properties
            if (isFPPCSEnv())
            {
                // FPPCS properties from the preference file are applied only to move and upgrade
                // methods, and only in an FPPCS environment.
                if (((methodName != null)) && ((methodName.equals("moveGIHome"))
                        || (methodName.equals("moveDatabase")) || (methodName.equals("upgradeDatabase")) || (methodName.equals("upgradeGIHome"))))
                {
                    String fppcsPropVal = getValueFromRHPPref("FPPCS_PROPS");
                    Trace.out("FPPCS Specific property:" + fppcsPropVal);
                    processFppcsProps(fppcsPropVal);
                }
            }

            validateSpecifiedHostnames();

            // For upgradeGIHome without root, sudouser or authplugin credentials, set up dynamic ops on the client
            String sudoUser = getArgValue(GridHomeOption.SUDOUSER.toString());
            String root = getArgValue(GridHomeOption.ROOT.toString());
            if ((methodName != null) && methodName.equals("upgradeGIHome"))
            {

                // This block runs only on the server, for upgradeGIHome, when no sudo user, root
                // or auth plugin is given. The client comes from CLIENT, or else from the site of
                // DESTWORKINGCOPY.
                if (isGHS() && sudoUser == null && root == null && authPlugin == null)
                {
                    String client = getArgValue(GridHomeOption.CLIENT.toString());
                    try{
                       if (client == null)
                       {
                         String pwcName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());  
                         client = WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(pwcName).getSiteName();
                       }
                       Site site = SiteFactory.getInstance(m_repository).fetchSite(client);
                       // Only GHC and GHS sites are accepted. Any other site type fails with
                       // message 4108.
                       if( site.getSiteType() != SiteType.GHC && site.getSiteType() !=  SiteType.GHS)
                           throw new OperationException(m_msgBndl.getMessage("4108", true, new Object[] { client}));

                       if(site.getSiteType() != SiteType.GHS)
                       { 
                         //If the client version is  18.1/18.2 throw an Error.
                         Trace.out("Checking the client version ");
                         // Only clients whose cluster version is 18 or later but before 19 have
                         // their full version fetched. One reported as earlier than 18.3, such as
                         // 18.2, fails with 4108, while 18.3 passes.
                         if(site.getClusterVersion() != null && !Version.isPre18(site.getClusterVersion()) &&  Version.isPre19(site.getClusterVersion()))
                         {
                           String retVal = invokeRHPC(client,ClientProxy.ClientMethod.FETCH_GIINFO);
                           GridHomeActionResult result = new GridHomeActionResult(retVal);
                           if(!result.isSuccess())
                           {
                               Trace.out("JMX to RHPC failed with the result:"+result.getAllOutputs());
                               throw new OperationException(m_msgBndl.getMessage("1709", true));
                           }    
                           Map<String,String> giInfo = result.getReturnValues();
                           FullVersion fullVersion = FullVersion.parseFullVersion(giInfo.get("clientFullVers"));
                           Trace.out("Full version : "+ fullVersion);
                           if (isPre(fullVersion,FullVersion.parseFullVersion("18.3")))
                               throw new OperationException(m_msgBndl.getMessage("4108", true, new Object[] { client}));

                         }

                       }
                       // Dynamic ops are not set up when the client is the RHPS cluster itself,
                       // compared ignoring case.
                       if (!client.equalsIgnoreCase(getRHPSClusterName()))
                       {
                           Trace.out("Setting up dynamicOps setup on the client " + client);
                           setupDynamicOps(client);
                           Trace.out("Successfully setup the dynamicOps for the client");
                       }
                    } catch (RepositoryException | WorkingCopyException | EntityNotExistsException | SiteException | GridHomeActionException | FullVersionException e) {
                      // Repository, relay and version-parse failures are all reported as
                      // FETCH_REPO_INFO_FAILED, with the cause kept.
                      Trace.out("Exception in accessing respository "+ e.getMessage());
                       String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                       .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                              throw new OperationException(errorMsg, e);
                    }
                }
            }
            else if ((methodName != null) && methodName.equals("moveGIHome"))
            {
                try{
                   String pwcName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
                   Trace.out("Try to check if credentials were necessary for move to destinatnon wc "+pwcName);
                   // DIRECT_ACCESS or NO_RHPC skips this check. Otherwise, supplying credentials
                   // for a destination working copy on a GHC site fails with message 1374.
                   boolean isNoRHPCArg = (getArgValue(GridHomeOption.DIRECT_ACCESS.toString()) != null)||(getArgValue(GridHomeOption.NO_RHPC.toString()) != null);
                   if (!isNoRHPCArg && isGHS() && (pwcName != null) && (sudoUser != null || root != null || authPlugin != null))
                   {
                     String client = WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(pwcName).getSiteName();
                     Site site =  SiteFactory.getInstance(m_repository).fetchSite(client);
                     if(site.getSiteType() ==  SiteType.GHC )
                     {
                       Trace.out("Unless direct, super user credentials are not required ...");
                       throw new OperationException(m_msgBndl.getMessage("1374", true));
                     }
                   }
                }catch(EntityNotExistsException e)  // Silent drop
                    {Trace.out("Deprecated/unsupported mode to provision wc during move. Ignoring it ..."); }
                catch (RepositoryException | WorkingCopyException |  SiteException  e) {
                   Trace.out("Exception in accessing respository "+ e.getMessage());
                   String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                   .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                          throw new OperationException(errorMsg, e);
                }
            }
        }
    }


}
