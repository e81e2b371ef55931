package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleHomeImpl;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * This is the shared base for grid home operations. It holds the container type, message bundle
 * and deploy settings, and collects precheck failures in m_precheckException.
 */
public class BaseOperationImpl implements BaseOperation {
    /**
     * Container type on which operation is running
     */
    protected GHOperationCommonImpl.ContainerType m_containerType;
    
    protected MessageBundle               m_msgBndl;
    
    /**
     * Reference to Base container object
     */
    protected GHOperationCommonImpl m_ghOpCommonImpl;
    /**
     * Flag to specify if no container will be used
     */
    protected boolean m_noContainer = false;

    protected RHPDeployOptions           m_rhpDeployOptions = null;
    protected GridHomeFactory.RHPMode            m_mode             = null;
    /**
     * Precheck failures are collected here instead of thrown. Each new OperationException is built
     * with the previous one, so every failure found is kept for the caller to read after the
     * checks.
     */
    public OperationException m_precheckException = null;
    
    /**
     * Validates the bug numbers of source and destination Home
     * @param srcBugNums Bug numbers on source home
     * @param dstBugNums Bug numbers on destination home
     * @throws oracle.gridhome.impl.operation.OperationException
     */
     protected void valBugNumsDelta(String srcBugNums, String dstBugNums, GHOperationType.METHOD action, 
            Version siteVer, String sourceVerStr, String destVerStr, boolean srcWCLPM) throws OperationException
    {
        valBugNumsDelta(srcBugNums, dstBugNums, action, siteVer, sourceVerStr, destVerStr, false,false);
    }
     
    
    protected void valBugNumsDelta(String srcBugNums, String dstBugNums, GHOperationType.METHOD action, 
            Version siteVer, String sourceVerStr, String destVerStr, boolean srcWCLPM, boolean isRollBackToVersion235) throws OperationException
    {
        String destwcName      = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        String swcName         = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        String srcHome         = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
        String dstImgName      = getArgValue(GridHomeOption.IMAGE.toString());
        // Only the presence of TGIP matters; its value is never read.
        Boolean isTgip         = getArgValue(GridHomeOption.TGIP.toString())!=null;
        String ignoreFlag      = getArgValue(GridHomeOption.IGNORE_WC_PATCHES.toString());
        String ignoreMissingPatches = getArgValue(GridHomeOption.IGNORE_MISSING_PATCHES.toString());
        List<String> ignoreBugNumsLst = null;        

        if (ignoreMissingPatches != null) {
            // Entries are not trimmed; "1, 2" yields " 2", which matches no bug number.
            ignoreBugNumsLst = Arrays.asList(ignoreMissingPatches.split(","));
        }

        List<String> dstBugNumsLst; 
        Trace.out(3, "srcBugs: '%s' dstBugs: '%s'", srcBugNums,
                    dstBugNums);
	Trace.out("ignoreFlag: '%s' ignoreMissingPatches: '%s' isRollBackToVersion235: ",ignoreFlag, ignoreMissingPatches,isRollBackToVersion235);
        // The first branch runs for any action other than MOVE_DATABASE and MOVE_GIHOME. It also
        // runs for MOVE_GIHOME when IGNORE_WC_PATCHES is set without TGIP and without the rollback
        // check. Every MOVE_DATABASE and every other MOVE_GIHOME takes the second branch.
        if (((ignoreFlag != null && !isTgip && !isRollBackToVersion235) || !action.equals(GHOperationType.METHOD.MOVE_GIHOME)) && ! action.equals(GHOperationType.METHOD.MOVE_DATABASE))
        {
        	if  (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) 
        	{
        	    dstBugNumsLst = getDstBugNums(dstImgName, destwcName, dstBugNums);
        	    
        	    Version destVer;
        	    try
        	    {
        	    	// An unparsable destination version aborts with an OperationException instead
        	    	// of being added to m_precheckException.
        	    	destVer = Version.getVersion(destVerStr);
        	    }
        	    catch (ConfigurationException ce)
        	    {
        	    	Trace.out("Configuration Exception %s",ce.getMessage());
        	    	throw new OperationException(ce);
        	    }

        	    // Only rows with no source version and check-in-source false can match.
        	    List<String> mandatoryBugs = getMandatoryBugs(siteVer, null, destVer, GHOperationType.METHOD.UPGRADE_DATABASE, false);
        	    String mandatoryBugsDelta = getDelta(mandatoryBugs, dstBugNumsLst,ignoreBugNumsLst);
        	    Trace.out("mandatoryBugsDelta %s",mandatoryBugsDelta);
        	    if (!mandatoryBugsDelta.isEmpty()) 
        		m_precheckException = new OperationException(m_msgBndl.getMessage("1756", true, destwcName, mandatoryBugsDelta), m_precheckException); 
        	    
        	}
        }
        else 
        {
        	// srcBugNums must be non-null on this path, or split throws.
        	List<String> srcBugNumsLst = Arrays.asList(srcBugNums.split(","));
            dstBugNumsLst = getDstBugNums(dstImgName, destwcName, dstBugNums);
            if (isRollBackToVersion235) {
            	Trace.out("checking for bug 37073604 ");
            	// The rollback check needs this bug in the destination and is not affected by
            	// IGNORE_MISSING_PATCHES.
            	if (!dstBugNumsLst.contains("37073604")) {
            	m_precheckException = new OperationException(m_msgBndl.getMessage("1756", true, destwcName, "37073604"), m_precheckException);
            	}
            } else if (ignoreFlag != null && !isTgip) {
            	// Only MOVE_DATABASE can reach this return, since a MOVE_GIHOME with these flags
            	// and no rollback took the first branch; no source and destination comparison is
            	// done.
            	return;
            }
            
            if (ignoreFlag != null && !srcWCLPM && !isTgip)
            {
            	if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) 
            	{
            		Version sourceVer;
            		try
            		{
            			sourceVer = Version.getVersion(sourceVerStr);
            		}
            		catch (ConfigurationException ce)
            		{
            			Trace.out("Configuration Exception %s",ce.getMessage());
            			throw new OperationException(ce);
            		}
            		
            		// The lookup uses ADD_DATABASE rows with check-in-source true and no
            		// destination version, so it matches on the source version only.
            		List<String> mandatoryBugs = getMandatoryBugs(siteVer, sourceVer, null, GHOperationType.METHOD.ADD_DATABASE, true);
            		String mandatoryBugsDelta = getDelta(mandatoryBugs, dstBugNumsLst, ignoreBugNumsLst);
                	Trace.out("mandatoryBugs %s",mandatoryBugsDelta);
            		if (!mandatoryBugsDelta.isEmpty()) 
            	    	m_precheckException = new OperationException(m_msgBndl.getMessage("1756", true, destwcName, mandatoryBugsDelta), m_precheckException);
            	}
            }
            else 
            {
            	String bugNumsDelta = getDelta(srcBugNumsLst, dstBugNumsLst, ignoreBugNumsLst);
            	Trace.out("bugNumsDelta %s",bugNumsDelta);
            	// Missing patches are reported only when IGNORE_WC_PATCHES is absent. A TGIP
            	// MOVE_GIHOME adds its own message on top of the 1571 or 1691 one.
            	if(!bugNumsDelta.isEmpty() && ignoreFlag == null)
                {
                	if (isTgip && action.equals(GHOperationType.METHOD.MOVE_GIHOME)) 
                    	m_precheckException = new OperationException(m_msgBndl.getMessage(PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP, true, destwcName, (swcName != null ? swcName : srcHome)), m_precheckException);
                    
                	// Message 1571 names the source working copy; 1691 names the source home path
                	// when no working copy is given.
                	if(null != swcName)                 	
                    	m_precheckException = new OperationException(m_msgBndl.getMessage("1571", true, destwcName, bugNumsDelta, swcName), m_precheckException);
                	else
                    	m_precheckException = new OperationException(m_msgBndl.getMessage("1691", true, destwcName, bugNumsDelta, srcHome), m_precheckException);
                }
            	// Message 2115 is raised when srcWCLPM is set and both sides carry the same
            	// patches.
            	if (srcWCLPM && areBugNumsSame(list2String(srcBugNumsLst), list2String(dstBugNumsLst))) 
            	{
            		Trace.out("Same patches in src and dest workingcopy");
            		m_precheckException = new OperationException(m_msgBndl.getMessage("2115", true, destwcName, swcName), m_precheckException);
            	}
            }
        }
    }

    private List<String> getDstBugNums(String dstImgName, String destwcName,
                                       String dstBugNums) throws OperationException
    {
        List<String> dstBugNumsLst = null;
        try
        {
            // With no image given, the destination working copy's image is used. A working copy
            // without an image leaves only its own bug list.
            if (null == dstImgName)
            {
                WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, 
                        parametersToString(), argumentsToString());
                WCInfo  wcInfo = wcOp.fetchWCInfo(destwcName);
                dstImgName = wcInfo.getImageName();
            }

            if (null == dstImgName)
            {
                dstBugNumsLst = Arrays.asList(dstBugNums.split(","));
            }
            else
            {
                ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                ImageInfo dstImgInfo = imgOp.fetchImageInfo(dstImgName);
                
                String dstImgBugs = dstImgInfo.getImgBugNumbers();

                Trace.out(3, "dstImgNums: %s", dstImgBugs);
                // The union drops duplicates and loses order. For bugs "1,2" and image bugs "2,3",
                // the result holds 1, 2 and 3 in set order. Splitting an empty string yields one
                // empty entry, which ends up in the union.
                HashSet<String> dstImgWcNums = new HashSet<String>(Arrays.asList(dstBugNums.split(",")));
                dstImgWcNums.addAll(Arrays.asList(dstImgBugs.split(",")));
                Trace.out(3, "new dstBugNums %s",
                          dstImgWcNums.toString());
                dstBugNumsLst = new ArrayList<String>(dstImgWcNums);
            }
        }
        catch (EntityNotExistsException e)
        {
            Trace.out("EntityNotExistsException: " + e.getMessage());
            throw new OperationException(e);
        }

        return dstBugNumsLst;
    }
    
    /**
     * Looks up mandatory bugs in OracleHomeImpl.NUM_BUG_TABLE. Each row holds: 0 minimum site
     * version, 1 source version, 2 destination version, 3 method, 4 check-in-source flag, 5 bug
     * list. A null siteVer matches no row.
     */
    protected List<String> getMandatoryBugs(Version siteVer, Version sourceVer, Version destVer, GHOperationType.METHOD action, boolean isCheckInSrc) 
    {
    	List<String> mandatoryBugs = new ArrayList<String>();

    	for (List lst : OracleHomeImpl.NUM_BUG_TABLE) 
    	{
    		Version sourceVerTable = ((Version) lst.get(1)); 
    		Version destVerTable = ((Version) lst.get(2));
    		boolean sourceCheck, destCheck;

    		// A null version in a row matches only a null argument, and a null argument matches
    		// only a null row entry.
    		if (sourceVer != null && sourceVerTable != null) 
    			sourceCheck = sourceVer.equals(sourceVerTable);
    		else 
    			sourceCheck = (sourceVer == sourceVerTable);

    		if (destVer != null && destVerTable != null) 
    			destCheck = destVer.equals(destVerTable);
    		else 
    			destCheck = (destVer == destVerTable);

    		// Site versions are compared as toString4 strings with compareTo, so the order is
    		// lexicographic, not numeric. The first matching row wins, so table order decides
    		// between overlapping rows.
    		if (siteVer != null && (siteVer.toString4().compareTo(((Version) lst.get(0)).toString4()) >= 0)
    				&& sourceCheck 
    				&& destCheck
    				&& ((GHOperationType.METHOD) lst.get(3)).equals(action) 
    				&& isCheckInSrc == ((Boolean) lst.get(4))) 
    		{
    			// The table's own list object is returned, not a copy, so callers must not change
    			// it. With no matching row the result stays an empty list.
    			mandatoryBugs = (List) lst.get(5);
    			break;                
    		}
    	}
    	Trace.out("mandatoryBugs %s",mandatoryBugs);
    	return mandatoryBugs;
    }
    
    /**
     * Method determines whether src home has more bugs fixed than dst home
     * @param srcBugNums
     * @param dstBugNums
     * @return
     */
    static boolean hasSrcHomeMoreBugsFixed(String srcBugNums, String dstBugNums)
    {
        // Only counts are compared, not contents: src "1,2,3" against dst "4,5" returns true
        // though they share no bug. A null or blank source returns false; a non-blank source
        // against a blank destination returns true.
        if(srcBugNums == null || srcBugNums.trim().isEmpty())
            return false;
        if(dstBugNums == null || dstBugNums.trim().isEmpty())
            return true;
        String[] srcBugNumsArr = srcBugNums.split(",");
        String[] dstBugNumsArr = dstBugNums.split(",");
        Trace.out(3, "Src Home bugs fixed%s",
                   Arrays.toString(srcBugNumsArr));
        Trace.out(3, "Dst Home bugs fixed%s",
                   Arrays.toString(dstBugNumsArr));
        return (srcBugNumsArr.length > dstBugNumsArr.length)? true: false;
    }

    /**
     * Method determines whether dst home has more bugs fixed than source home
     * @param srcBugNums
     * @param dstBugNums
     * @return
     */
    static boolean hasDstHomeMoreBugsFixed(String srcBugNums, String dstBugNums)
    {
        // This mirrors hasSrcHomeMoreBugsFixed: counts only, a blank dst returns false, and a
        // non-blank dst against a blank src returns true.
        if(dstBugNums == null || dstBugNums.trim().isEmpty())
            return false;
        if(srcBugNums == null || srcBugNums.trim().isEmpty())
            return true;
        String[] srcBugNumsArr = srcBugNums.split(",");
        String[] dstBugNumsArr = dstBugNums.split(",");
        Trace.out(3, "Src Home bugs fixed%s",
                   Arrays.toString(srcBugNumsArr));
        Trace.out(3, "Dst Home bugs fixed%s",
                   Arrays.toString(dstBugNumsArr));
        return (dstBugNumsArr.length > srcBugNumsArr.length)? true: false;
    }
    
    /**
     * Method returns the list of additional bugs fixed at source home
     * @param srcBugNums
     * @param dstBugNums
     * @return
     */
    static String additionalBugsFixedAtSrcHome(String srcBugNums, String dstBugNums)
    {
        // Both arguments must be non-null. Duplicates are subtracted one per occurrence through
        // the two-argument getDelta.
        List<String> srcBugNumsLst = Arrays.asList(srcBugNums.split(","));
        List<String> dstBugNumsLst = Arrays.asList(dstBugNums.split(","));
        String delta = getDelta(srcBugNumsLst, dstBugNumsLst); 
        Trace.out(3, "Additional bugs are: %s", delta);
        return delta;
    }

    /**
     * Method returns the list of additional bugs fixed at dst home
     * @param srcBugNums
     * @param dstBugNums
     * @return
     */
    static String additionalBugsFixedAtDstHome(String srcBugNums, String dstBugNums)
    {
        List<String> srcBugNumsLst = Arrays.asList(srcBugNums.split(","));
        List<String> dstBugNumsLst = Arrays.asList(dstBugNums.split(","));
        String delta = getDelta(dstBugNumsLst, srcBugNumsLst); 
        Trace.out(3, "Additional bugs are: %s", delta);
        return delta;
    }
    
    /**
     * Get what elements are their in list1 but not in list2
     * @param list1
     * @param list2
     * @return
     */
    static String getDelta(List<String> list1, List<String> list2, List<String> ignoreList)
    {
        // Matching is exact string equality with no trimming, so " 123" and "123" differ. A null
        // ignoreList ignores nothing.
        Trace.out(3, "Getting delta of list1: %s and list2 %s",
                   list1.toString(), list2.toString());
        List<String> delta = new ArrayList<String>(list1);
        // removeAll drops every copy of a matching entry, unlike the two-argument overload, which
        // drops one copy per entry of list2. For list1 [1,1,2] and list2 [1] this gives [2]; the
        // other overload gives [1,2].
        delta.removeAll(list2);
        if (ignoreList!=null)
        	delta.removeAll(ignoreList);
        return list2String(delta);
    }
    
    /**
     * Get what elements are their in list1 but not in list2
     * @param list1
     * @param list2
     * @return
     */
    static String getDelta(List<String> list1, List<String> list2)
    {
        Trace.out(3, "Getting delta of list1: %s and list2 %s",
                   list1.toString(), list2.toString());
        List<String> delta = new ArrayList<String>(list1);
        for(String s : list2)
        {
            // List.remove(Object) removes only the first occurrence, so duplicates count.
            // areBugNumsSame uses this overload, so "1,1" and "1" are not the same.
            delta.remove(s);
        }
        return list2String(delta);
    }

    /**
     * Returns True if srcBugNums and dstBugNums are same
     * @param srcBugNums
     * @param dstBugNums
     * @return True if srcBugNums and dstBugNums are same
     * @throws oracle.gridhome.impl.operation.OperationException
     */
     boolean areBugNumsSame(String srcBugNums, String dstBugNums) throws 
             OperationException
    {
        // Two nulls return false, not true. If only one is null, split below throws, so callers
        // pass both or neither.
        if(srcBugNums == null && dstBugNums == null)
            return false;
        getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        Trace.out(3, "srcBugs: '%s' dstBugs: '%s'", srcBugNums,
                   dstBugNums);
        List<String> srcBugNumsLst = Arrays.asList(srcBugNums.split(","));
        List<String> dstBugNumsLst = Arrays.asList(dstBugNums.split(","));
        String bugNumsDelta1 = getDelta(srcBugNumsLst, dstBugNumsLst);
        String bugNumsDelta2 = getDelta(dstBugNumsLst, srcBugNumsLst);
        
        Trace.out(3, "bugNumsDelta1: %s, bugNumsDelta2: %s",
                   bugNumsDelta1, bugNumsDelta2);
        
        // Both sides are equal only if neither has an entry left over after removing the other's,
        // with duplicates counted.
        if(bugNumsDelta1.isEmpty() && bugNumsDelta2.isEmpty())
        {
            Trace.out("Same set of bug nums");
            return true;
        }
        return false;
    }

    public void closeServerProxy(ServerProxy proxy, OperationException oe) throws OperationException {
	m_ghOpCommonImpl.closeServerProxy(proxy, oe);
    }

    public void closeClientProxy(ClientProxy proxy, OperationException oe) throws OperationException {
	m_ghOpCommonImpl.closeClientProxy(proxy, oe);
    }

    protected String format2OEM(Map<String, String> attrs, int index){
	StringBuilder outputStr = new StringBuilder();
	Trace.out("OEM Begining format");
	// For index 0 and {a=x, b=null} this gives "#@=result[0]: a={x} b={} ". Null values print as
	// empty braces, entry order follows the map's iteration order, and the trailing space is kept.
	outputStr.append("#@=result[").append(index).append("]: ");
	for (Map.Entry<String, String> entry : attrs.entrySet())
	{
	    Trace.out("Key: %s   Value: %s",entry.getKey(), entry.getValue());
	    outputStr.append(entry.getKey()).append("={").append((entry.getValue()!=null?entry.getValue():"")).append("} ");
	}
	Trace.out("OEM Ended formatting, returning");
	return outputStr.toString();
    }
    
    boolean isRHPCPatchinProgress() throws OperationException {
    	boolean isPatchinProgress = false;	
        try {
    		GridHomeClient ghc = GridHomeFactory.getInstance().getGridHomeClient();
        	if(ghc.isGIPatchinProgress()) {
        			isPatchinProgress = true;
        	}
        	return isPatchinProgress;
        } catch (NotExistsException ex) {
            throw (new OperationException(ex));
        } catch (SoftwareModuleException ex) {
            throw (new OperationException(ex));
        }    	
    }
    
    boolean isRHPSPatchinProgress() throws OperationException {
    	boolean isPatchinProgress = false;	
        try {
    		GridHomeServer ghs = GridHomeFactory.getInstance().getGridHomeServer();
        	if(ghs.isGIPatchinProgress()) {
        			isPatchinProgress = true;
        	}
        	return isPatchinProgress;
        } catch (NotExistsException ex) {
            throw (new OperationException(ex));
        } catch (SoftwareModuleException ex) {
            throw (new OperationException(ex));
        }    	
    }
    
    String getBkpBase() throws OperationException
    {
        try
        {
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeServer ghs = ghFact.getGridHomeServer() ;
            return ghs.getOsConfigBase();
        }
        catch (NotExistsException | GridHomeServerException e)
        {
            Trace.out("attempt to retrieve backup base on RHPS failed with %s : %s", e.getClass().getName(), e);
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("attempt to retrieve backup base on RHPS failed with %s : %s", e.getClass().getName(), e);
            throw new OperationException(e);

        }
    }

    /**
     * Get host name of running RHPS
     *
     * @return Host name of running RHPS
     *@throws OperationException
     */
    String getGHSHostName() throws OperationException
    {
        try
        {
            // Without a container the local host name is returned and RHPS is not queried.
            if(m_containerType == GHOperationCommonImpl.ContainerType.NONE)
                return new Util().getLocalHostName();
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeServer ghs = ghFact.getGridHomeServer() ;
            List<Node> ghsNodes =  ghs.crsResource().fetchRunningNodes();
            if(ghsNodes.size() == 0)
                throw new GridHomeServerException(PrCgMsgID.GHS_NOT_RUNNING, new Object[] { true });
            // When RHPS runs on several nodes, only the first listed is returned. An empty list
            // raises GHS_NOT_RUNNING, rethrown below as OperationException.
            return (ghsNodes.get(0)).getName();
        }
        catch (NotExistsException | UtilException e)
        {
            // NotExistsException and UtilException both map to GHS_OR_GHC_NOT_CONFIGURED, and the
            // original exception is not passed on.
            Trace.out("RHPS resource does not exist");
            throw new OperationException(PrCgMsgID.GHS_OR_GHC_NOT_CONFIGURED, true);
        }
        catch (CRSException | NodeException | GridHomeServerException e)
        {
            Trace.out("attempt to retrieve node on which RHPS is running failed with %s : %s", e.getClass().getName(), e);
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("attempt to retrieve node on which RHPS is running failed with SoftwareModuleException : %s", e);
            throw new OperationException(e);

        }
    }
    
    /**
     * Get host name of running RHPC
     *
     * @return Host name of running RHPC
     *@throws OperationException
     */
    String getGHCHostName() throws OperationException
    {
        try
        {
            // The same rules as getGHSHostName apply for RHPC: the local host name without a
            // container, else the first running node.
            if(m_containerType == GHOperationCommonImpl.ContainerType.NONE)
                return new Util().getLocalHostName();
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeClient ghc = ghFact.getGridHomeClient() ;
            List<Node> ghcNodes =  ghc.crsResource().fetchRunningNodes();
            if(ghcNodes.size() == 0)
                throw new GridHomeClientException(PrCgMsgID.GHC_NOT_RUNNING, new Object[] { true });
            return (ghcNodes.get(0)).getName();
        }
        catch (NotExistsException | UtilException e)
        {
            Trace.out("RHPC resource does not exist");
            throw new OperationException(PrCgMsgID.GHS_OR_GHC_NOT_CONFIGURED, true);
        }
        catch (CRSException | NodeException | GridHomeServerException e)
        {
            Trace.out("attempt to retrieve node on which RHPC is running failed with %s : %s", e.getClass().getName(), e);
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("attempt to retrieve node on which RHPC is running failed with SoftwareModuleException : %s", e);
            throw new OperationException(e);

        }
    }
    
    List<String> getSubPatches(String oracleHome, String invLoc, String nodeName, List<String> destPatch, boolean isRemote,
    		RemoteUserInfo uinfo, String user) throws 
    		CmdToolUtilException, InvalidArgsException, AdminHelperException, SoftwareModuleException, UtilException, NotExistsException {
		String idPatchesStr, giUser = null;
		RHPHELPERUtil rhpHelpUtil = null;
		RemoteFactory rf = null;
		String crsHome;
		
		// The GI user is read only outside SIDB mode, and m_rhpDeployOptions must be set then.
		if(m_mode != GridHomeFactory.RHPMode.SIDB) { 
			giUser = m_rhpDeployOptions.getCRSUser();
			Trace.out("GI user is %s", giUser);
		} 
		
		idPatchesStr = Utils.strArrToString(destPatch.toArray(new String[0]), ",");
		List<String> res = new ArrayList<String>();
		// An empty patch list returns an empty list before any helper or remote call.
		if ((idPatchesStr == null) || (idPatchesStr.trim().isEmpty())) {
			return res;
		}	else {
			if(isRemote) {
				rf = RemoteFactory.getInstance();
				// On the remote path the helper runs from the remote cluster's CRS home, found
				// through nodeName.
				crsHome		 = rf.getCRSHomeOfRemoteCluster(nodeName, uinfo, false);
				rhpHelpUtil = new RHPHELPERUtil(crsHome, uinfo, user);
				res = rhpHelpUtil.getSubPatches(oracleHome, invLoc, nodeName, idPatchesStr, !m_noContainer );
			} else if((m_mode != GridHomeFactory.RHPMode.SIDB) && (user != null) && (!user.equals(giUser))) {
				for (String dpatch : destPatch){
					List<String> temp = getIDSubPatchesLspatches(oracleHome, invLoc, nodeName, dpatch, user);
					// removeAll then addAll keeps one copy of each sub-patch: res [a,b] plus temp
					// [b,c] gives [a,b,c].
					res.removeAll(temp);
					res.addAll(temp);
				}
			} else {
				// Otherwise the local CRS home is used; the last argument is true unless no
				// container is used.
				rhpHelpUtil = new RHPHELPERUtil(new Util().getCRSHome(), null, user);
				res = rhpHelpUtil.getSubPatches(oracleHome, invLoc, nodeName, idPatchesStr, !m_noContainer );
			}
		return res;
		}
	}
}
